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
    /**
     * Every method here except getSeatList returns void, so the caller never learns whether a
     * show, hide or update took effect.
     */
    void showLoadingView();

    void hideEmptyView();

    void bindMicInfo(HomeRankInfo homeRankInfo);

    void refreshMicList();

    void dismissDialog();

    void showEmptyView();

    void hideKeyboard();

    void setTopRankList(List<RankItem.UserInfo> userInfoList);

    void showGiftAnimation(GiftBroadcast msg);

    void clearGiftQueue();

    void showUserCard(RoomInfo userId);

    void onRoomClosed();

    void showNoticeBar(UserLabelInfo msg);

    void showRecharge();

    void onMessageReceived(Object text, UserDetail click);

    void setOnlineCount(int number);

    void showPopupMenu(BadgeInfo memberInfo);

    /**
     * The only method that hands data back to the caller; all others push state into the view.
     */
    List<JoinRoomInfoModel.SeatUser> getSeatList();

    void showSeatUpdate(UserBrief userBrief);

    /**
     * Takes raw fastjson objects rather than model classes, so field names are read by the
     * implementation.
     */
    void updateRoomInfo2(JSONObject jsonObject, JSONObject roomObject, boolean isSilentEnter);

    void refreshHeader();

    void showRankDialog();

    void showCharmRank(RoomInfo teamInfoId);

    void showBanned();

    void showTeamInfo(GoddessHolder.GoddessData userInfo);

    void hideToolbar();

    void setMicEnabled(boolean b);

    void showFollowState(GiftRankItem userInfo);

    void startCountdown();

    void stopCountdown();

    void showAnnouncement(JoinRoomInfoModel.LuckyInfo jsonObject, String roomType6IconUrl);

    void showMessageItem(TeamBattleInfo msg);

    void addHeaderView(View view);

    void showGiftBubble(ChatMessage chatMessage);

    void hideGiftBubble();

    void setLoading(boolean number);

    void onEnterRoom();

    void showCards(UserInfo cardlist);

    void showTeamCard(HomeModuleConfig seatUser);

    void setPkVisible(boolean number);

    void updateScore(int id, int is_lock);

    void setTimer(int number);

    void clearTimer();

    void showRedPacket(GuardTransferInfo lotteryResp);

    void hideRedPacket();

    void resetView();

    void showCoinTip();

    void setMute(boolean text);

    void refreshAll();

    void showPkResult(ActivityInfo2 pkResult);

    void showTip(String pkValue, int pkType);

    void setBadge(boolean pkStartTime, String groupName);

    void showGuide();

    void hideGuide();

    void showUserMenu(JoinRoomInfoModel.SeatUser userInfo);

    void onActivityResume();

    /**
     * Shares the userId and user-list shape with showGiftResult, which also takes a message type.
     */
    void showSendGift(String userId, AllRewardHelper.GiftAnimTask item, List<UserDetail> user);

    void setRole(int messageType);

    void showWarning(String preEnterRoom);

    void showGiftResult(String userId, GiftRewardHelper.RewardBatch item, List<UserDetail> guardInfo, int messageType);

    void setLocked(boolean text);

    void dismissAll();

    void showMessage(String text);

    void showToast(String guideMsg);

    /**
     * Takes a long, while setTimer takes an int.
     */
    void setCountdown(long time);

    void showLoginPrompt();

    void showTags(List<String> finalTags);

    void showBarrage(RoomCommentBarrageView.BarrageData barrageData);

    void scrollToBottom();

    void updateMember(JoinRoomInfoModel.SeatUser roomId, boolean number);

    void setCharmInfo(String teamName);
}
