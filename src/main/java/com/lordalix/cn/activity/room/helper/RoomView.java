/*
 * Display interface through which room logic drives the screen. It covers gifts and SVGA
 * animations, PK and contest flows, countdowns, mic seats, banners, barrages and notices. Its
 * implementation is handed to RoomHomeController.setView. getSeatList is the only method here that
 * returns a value; every other method is a void command, so the view reports nothing back through
 * them.
 */
package com.lordalix.cn.activity.room.helper;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.gift.bean.UserDetail;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.model.bean.BadgeInfo;
import com.lordalix.cn.model.bean.UserBrief;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.GiftBroadcast;
import com.lordalix.cn.room.model.GiftRankItem;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.room.model.GuardTransferInfo;
import com.lordalix.cn.room.model.HomeModuleConfig;
import com.lordalix.cn.room.model.HomeRankInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.RoomInfo;
import com.lordalix.cn.room.model.TeamBattleInfo;
import com.lordalix.cn.room.model.UserLabelInfo;
import com.lordalix.cn.activity.room.main.gift.AllRewardHelper;
import com.lordalix.cn.activity.room.main.gift.GiftRewardHelper;
import com.lordalix.cn.activity.room.view.RoomCommentBarrageView;

import java.util.List;

/**
 * 显示代理接口
 * 用于通信的代理接口
 */
public interface RoomView {
    void updateMusicView();

    void updateKSongThemeImg();

    void updateRoomHours(HomeRankInfo homeRankInfo);

    void showCollect();

    void initTitleInfo();

    void updateBlindRoomInfo();

    void updateGuardCount();

    void setTopRankList(List<RankItem.UserInfo> userInfoList);

    void showGiftAnimation(GiftBroadcast giftBroadcast);

    void removeUserGiftInBanner();

    void startPlaneInfoNotice(RoomInfo roomInfo);

    void onRoomClosed();

    void showLuckMarkDialog(UserLabelInfo userLabelInfo);

    void notifyOutsidePkInvite();

    /**
     * The first argument is an untyped Object, so callers may pass any value alongside the
     * UserDetail.
     */
    void loadGiftCount(Object object, UserDetail userDetail);

    void setPlaceViewGameStatus(int gameStatus);

    void startPlaneInfoOpenNoble(BadgeInfo badgeInfo);

    /**
     * The only query on this interface; it returns the view's seat users.
     */
    List<JoinRoomInfoModel.SeatUser> getSeatList();

    void showSeatUpdate(UserBrief userBrief);

    /**
     * Takes two fastjson JSONObject payloads plus an isSilentEnter flag.
     */
    void updateRoomInfo2(JSONObject jsonObject, JSONObject roomObject, boolean isSilentEnter);

    void startOutsidePk();

    void hideCollect();

    void startPlaneInfoNoticeFirst(RoomInfo roomInfo);

    /**
     * Takes no arguments, while updateUpMicStatus takes the seat user and a refreshUserPanel flag.
     */
    void updateDownMicStatus();

    void updateGoddessProgress(GoddessHolder.GoddessData goddessData);

    void hideToolbar();

    void setMicEnabled(boolean enabled);

    void showWeeksStar(GiftRankItem giftRankItem);

    /**
     * Paired with stopCountdown, which takes no arguments either.
     */
    void startCountdown();

    void stopCountdown();

    void setLuckTimeShow(JoinRoomInfoModel.LuckyInfo luckyInfo, String titleBarPic);

    void updateHallWarView(TeamBattleInfo teamBattleInfo);

    void updateGameView(View view);

    void showGiftBubble(ChatMessage chatMessage);

    void processContestBean();

    void showMicSeat(boolean visible);

    void updateOtherKSongView();

    void effectAddJoinUser(UserInfo userInfo);

    void startPlaneLotteryNotice(HomeModuleConfig homeModuleConfig);

    void updatePublicScreenList(boolean allowed);

    /**
     * Takes two int amounts, totalDiamond and diamond.
     */
    void updateLuckThroneProgress(int totalDiamond, int diamond);

    void setSwitchBlindState(int blindState);

    void clearTimer();

    void showRedPacket(GuardTransferInfo guardTransferInfo);

    void endOutsidePk();

    void updatePkPg();

    void startContestCountDown();

    /**
     * The parameter is named locked, like the one on setLocked; both take a single boolean.
     */
    void setMute(boolean locked);

    void hidePkResultDialog();

    void showPkResult(ActivityInfo2 activityInfo2);

    void showTip(String targetUid, int giftRank);

    /**
     * Like loadGiftSvga, but with an extra jump flag.
     */
    void loadGiftSvgaJump(boolean jump, String svgaUrl);

    void playXqFailAnim();

    void resetAllChats();

    void bindPlaceView(JoinRoomInfoModel.SeatUser seatUser);

    void endContest();

    /**
     * Shares the svgaUrl and user-list shape with showGiftResult, which also takes an add mode.
     */
    void showSendGift(String svgaUrl, AllRewardHelper.GiftAnimTask giftAnimTask, List<UserDetail> userList);

    void updateTimeLuckThroneView(int seconds);

    void loadGiftSvga(String svgaUrl);

    void showGiftResult(String svgaUrl, GiftRewardHelper.RewardBatch rewardBatch, List<UserDetail> userList, int addMode);

    void setLocked(boolean locked);

    /**
     * Paired with gameStart; neither takes arguments.
     */
    void gameDestroy();

    void updateTimeGoddessView(String countdownText);

    /**
     * Takes a URL string.
     */
    void showSkyFallBoxH5(String skyFallBoxUrl);

    /**
     * Takes a long, while setSwitchBlindState takes an int.
     */
    void setCountdown(long pkGroupId);

    void showLoginPrompt();

    void showTags(List<String> messageList);

    void showBarrage(RoomCommentBarrageView.BarrageData barrageData);

    void gameStart();

    void updateUpMicStatus(JoinRoomInfoModel.SeatUser user, boolean refreshUserPanel);

    void setCharmInfo(String charm);
}
