/*
 * Receives room events through the RoomView callbacks and passes them on to parts of a
 * RoomMidView: the top bar, bottom bar, seat (place) views, user panel, chat view, banner and
 * effect layer. Many methods are one-line delegations. Others first read room state from
 * roomMidView.roomMidController and pick a branch, for example on whether K-song is enabled, a
 * home game is running or the room is a radio hall. Game handling is paired: updateGameView puts
 * the activity into game mode and fills gameContainer, and gameDestroy undoes both. Private
 * helpers build one-off effects, such as the blind-date success SVGA, the PK match banner and the
 * inside PK result dialog, and hand them to the effect layer or the fragment manager.
 */
package com.lordalix.cn.activity.room.main;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.helper.RoomPlaceListHelper;
import com.lordalix.cn.activity.room.helper.RoomView;
import com.lordalix.cn.activity.room.dialog.LotteryDialogFragment;
import com.lordalix.cn.activity.room.dialog.RoomLuckMarkDialog;
import com.lordalix.cn.activity.room.dialog.pk.InsidePkResultDialog;
import com.lordalix.cn.activity.room.main.gift.AllRewardHelper;
import com.lordalix.cn.activity.room.main.gift.GiftRewardHelper;
import com.lordalix.cn.activity.room.main.top.RoomTopBarApi;
import com.lordalix.cn.activity.room.main.userview.UserViewItem;
import com.lordalix.cn.activity.room.view.RoomCommentBarrageView;
import com.lordalix.cn.activity.room.view.pk.outside.PKMatchSuccessView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.model.bean.BadgeInfo;
import com.lordalix.cn.model.bean.UserBrief;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.message.UserInfo;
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
import com.lordalix.cn.gift.bean.UserDetail;
import com.lordalix.cn.pk.bean.PkContestInfo;
import com.lordalix.cn.pk.bean.PkInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps no state of its own beyond the RoomMidView it drives and reaches every view through that
 * object's fields. The helper callbacks it creates (MicSeatPlaceChecker, PlaceSeatChecker,
 * SvgaDrawableLoader, EffectViewRemover, DismissClickListener) are each given this listener.
 */
class RoomMidListener implements RoomView {
    /**
     * Set once in the constructor and final; most callbacks dereference it and its fields without
     * null checks, so it must be fully set up before events arrive.
     */
    final RoomMidView roomMidView;

    RoomMidListener(RoomMidView roomMidView) {
        this.roomMidView = roomMidView;
    }

    @Override
    public void updateGameView(View view) {
        // The container is prepared before anything else, so the activity is told a game is
        // showing only once there is a place to put it. gameDestroy undoes these steps in reverse.
        roomMidView.onGameStart();
        // Game mode and the video background are switched only when the view is hosted by a
        // RoomActivity; in any other host only the container steps below run.
        if (roomMidView.getContext() instanceof RoomActivity) {
            ((RoomActivity) roomMidView.getContext()).setGameModeActive(true);
            ((RoomActivity) roomMidView.getContext()).controlVideoBackground(false, roomMidView.roomMidController.getHomeInfo().getSuffix());
        }
        // The game view is recorded in placeholderView as well as being added to the container.
        roomMidView.placeholderView = view;
        // -1 and -1 are MATCH_PARENT for width and height, so the game view fills gameContainer.
        roomMidView.gameContainer.addView(view, -1, -1);
    }

    @Override
    public void showGiftAnimation(GiftBroadcast giftBroadcast) {
        roomMidView.playGiftBanner(giftBroadcast);
    }

    @Override
    public void removeUserGiftInBanner() {
        // An explicit Iterator is used so entries can be removed while walking the list; calling
        // remove on the list inside a for-each loop would throw ConcurrentModificationException.
        // For example, the list banner, user gift, banner becomes banner, banner.
        Iterator<BannerModel> it = roomMidView.tempBannerList.iterator();
        while (it.hasNext()) {
            if (it.next().getLocalType() == BannerModel.LOCAL_TYPE_USER_GIFT) {
                it.remove();
            }
        }
        // The banner is refreshed from the filtered list, which keeps every entry that is not a
        // user gift in its original order.
        roomMidView.banner.updateData(roomMidView.tempBannerList);
    }

    @Override
    public void updatePublicScreenList(boolean allowed) {
        roomMidView.mVpChatView.setAllChatAllowed(allowed);
    }

    @Override
    public void showSeatUpdate(UserBrief userBrief) {
        roomMidView.roomEffectAnim.showNobleEffect(userBrief);
    }

    @Override
    public void hideCollect() {
        // topBarView is null-checked here and in showCollect, so collect visibility calls are
        // skipped when there is no top bar.
        RoomTopBarApi roomTopBarApi = roomMidView.topBarView;

        if (roomTopBarApi != null) {
            roomTopBarApi.setCollectVisible(false);
        }
    }

    @Override
    public void startPlaneInfoNoticeFirst(RoomInfo roomInfo) {
        roomMidView.roomEffectAnim.startGift(roomInfo);
    }

    @Override
    public void updateDownMicStatus() {
        // After a user leaves the mic, the user panel's noble state and content are refreshed, the
        // bottom bar is set to its off state, and the music view and seat adapter are redrawn, in
        // that order.
        roomMidView.roomMidUser.updateNoble();
        roomMidView.roomMidUser.refresh();
        roomMidView.roomBottomBar.setBottomBarState(false);
        updateMusicView();
        roomMidView.getRoomPlaceView().updateAdapterData();
    }

    @Override
    public void updateGoddessProgress(GoddessHolder.GoddessData goddessData) {
        // The goddess layout may be absent in this room layout. In that case both
        // updateGoddessProgress and updateTimeGoddessView do nothing.
        if (roomMidView.goddessDayLayout == null) {
            return;
        }
        // While the event is open, progress is drawn from the dynamic open and current values and
        // the data is also passed to the controller; while closed, the plain open and current
        // values are used and the controller is not told.
        if (goddessData.isStatus()) {
            roomMidView.goddessDayLayout.showOpen();
            roomMidView.goddessDayLayout.setLifeProgress(goddessData.getDynamicOpenValue(), goddessData.getCurrentDynamicValue());
            roomMidView.roomMidController.setPkRecord(goddessData);
            return;
        }
        roomMidView.goddessDayLayout.showClosed();
        roomMidView.goddessDayLayout.setLifeProgress(goddessData.getOpenValue(), goddessData.getCurrentValue());
    }

    @Override
    public void hideToolbar() {
        roomMidView.roomBottomBar.resetLeftView();
    }

    @Override
    public void setMicEnabled(boolean enabled) {
        roomMidView.roomBottomBar.setMicState(enabled);
    }

    @Override
    public void showWeeksStar(GiftRankItem giftRankItem) {
        roomMidView.roomEffectAnim.showWeeksStar(giftRankItem);
    }

    @Override
    public void startCountdown() {
        // Starting the countdown only asks the controller to refresh its state; stopping it
        // redraws the title.
        roomMidView.roomMidController.refreshState();
    }

    @Override
    public void stopCountdown() {
        initTitleInfo();
    }

    @Override
    public void setCountdown(long pkGroupId) {
        // Effects are paused before the controller opens the group for pkGroupId with the current
        // activity.
        roomMidView.roomEffectAnim.pauseAll();
        roomMidView.roomMidController.openGroup(roomMidView.getActivity(), pkGroupId);
    }

    @Override
    public void setLuckTimeShow(JoinRoomInfoModel.LuckyInfo luckyInfo, String titleBarPic) {
        roomMidView.setLuckTimeShow(luckyInfo, titleBarPic);
    }

    @Override
    public void effectAddJoinUser(UserInfo userInfo) {
        // Join effects are skipped while a home game is running, that is when the home game id is
        // above zero; with an id of 0 or less the user's effect is queued.
        if (roomMidView.roomMidController.getRoomData().getHomeGameId() > 0) {
            return;
        }
        roomMidView.roomEffectAnim.enqueueEffect(userInfo);
    }

    @Override
    public void setSwitchBlindState(int blindState) {
        roomMidView.getRoomPlaceView().setSwitchBlindState(blindState);
    }

    @Override
    public void showMicSeat(boolean visible) {
        roomMidView.roomPlaceView.setPlaceVisible(visible);
    }

    @Override
    public void updateOtherKSongView() {
        JoinRoomInfoModel.HomeInfo homeInfo = roomMidView.roomMidController.getHomeInfo();
        UserViewItem userViewItem = roomMidView.roomMidUser;
        // roomMidUser is null-checked here, so the PK waiter is hidden only when the user panel
        // exists.
        if (userViewItem != null) {
            userViewItem.hidePkWaiter();
        }
        // With K-song enabled, the float view is set up, seats are refreshed through
        // updateMusicView and the banner is not zoomed. Otherwise the float view is removed from
        // the layout, the seat K-song flow is hidden and the banner is zoomed.
        if (homeInfo.isOtherKsEnable()) {
            roomMidView.initKSongFloatView();
            updateMusicView();
            roomMidView.updateBannerZoom(false);
            return;
        }
        // The float view is looked up by id; when it is not in the layout, findViewById returns
        // null and nothing is removed.
        View ksFloatView = roomMidView.parentRoomMiddleView.findViewById(R.id.room_ks_float_view);
        if (ksFloatView != null) {
            roomMidView.parentRoomMiddleView.removeView(ksFloatView);
        }
        roomMidView.getRoomPlaceView().setKSongFlowVisible(false);
        roomMidView.updateBannerZoom(true);
    }

    @Override
    public void showTip(String targetUid, int giftRank) {
        roomMidView.roomEffectAnim.showBlindGift(targetUid, giftRank);
    }

    @Override
    public void loadGiftSvga(String svgaUrl) {
        roomMidView.roomEffectAnim.playSvga(svgaUrl);
    }

    @Override
    public void setTopRankList(List<RankItem.UserInfo> list) {
        roomMidView.topBarView.updateRankList(list);
    }

    @Override
    public void updateRoomHours(HomeRankInfo homeRankInfo) {
        // Hourly rank updates are dropped while the controller reports recording.
        if (roomMidView.roomMidController.isRecording()) {
            return;
        }
        roomMidView.topBarView.refreshHoursRank(homeRankInfo);
    }

    @Override
    public void startPlaneLotteryNotice(HomeModuleConfig homeModuleConfig) {
        roomMidView.roomEffectAnim.playRewardEffect(homeModuleConfig);
    }

    @Override
    public void showBarrage(RoomCommentBarrageView.BarrageData barrageData) {
        // The barrage item is added first, and start is called after every add.
        roomMidView.roomCommentBarrageView.addBarrage(barrageData);

        roomMidView.roomCommentBarrageView.start();
    }

    @Override
    public void updateTimeGoddessView(String countdownText) {
        if (roomMidView.goddessDayLayout == null) {
            return;
        }
        roomMidView.goddessDayLayout.setCountdownText(countdownText);
    }

    @Override
    public void setCharmInfo(String charm) {
        roomMidView.topBarView.setCharmInfo(charm);
    }

    @Override
    public void showSkyFallBoxH5(String skyFallBoxUrl) {
        // A null or empty PHP URL in the OSS config stops the sky-fall box from opening.
        if (DbHelper.getOssConfig().getPhpurl() == null || TextUtils.isEmpty(DbHelper.getOssConfig().getPhpurl())) {
            return;
        }
        // The dialog is made full screen and loaded with the box URL and the room's id and number
        // before it is shown under the tag sky_fall_box.
        LotteryDialogFragment lotteryDialogFragment = new LotteryDialogFragment();
        JoinRoomInfoModel.HomeInfo homeInfo = roomMidView.roomMidController.getHomeInfo();
        lotteryDialogFragment.setFullScreen(true);
        lotteryDialogFragment.showFullScreen(roomMidView.getContext(), skyFallBoxUrl, homeInfo.getId(), homeInfo.getHomeNumber(), true);
        // The extra parameter is the key/value pair type=1.
        lotteryDialogFragment.setExtraParams(
                Pair.create("type", "1"));

        lotteryDialogFragment.show(roomMidView.getFragmentManager(), "sky_fall_box");
    }

    @Override
    public void updateGuardCount() {
        roomMidView.roomMidUser.showPkWaiter();
    }

    @Override
    public void updateKSongThemeImg() {
        roomMidView.roomMidUser.onAttach();
    }

    @Override
    public void updateBlindRoomInfo() {
        initTitleInfo();
    }

    @Override
    public void updateMusicView() {
        // There are three cases. With other-user K-song enabled, the float view is set up and the
        // seat K-song flow shown. Otherwise a type 16 room refreshes the seats and detaches the
        // user panel. Any other room writes only a log line.
        if (roomMidView.roomMidController.getHomeInfo().isOtherKsEnable()) {
            roomMidView.initKSongFloatView();
            roomMidView.getRoomPlaceView().refreshAdapter();
            roomMidView.getRoomPlaceView().setKSongFlowVisible(true);
        } else if (roomMidView.roomMidController.getRoomTypeHelper().isType16()) {
            roomMidView.getRoomPlaceView().refreshAdapter();
            roomMidView.getRoomMidUser().onDetach();
        } else {
            Logger.logFile("RoomMidView", "updateMusicView: 没有需要更新音乐view");
        }
    }

    @Override
    public void updateLuckThroneProgress(int totalDiamond, int diamond) {
        // The throne layout is passed in with both diamond counts, so the owning view draws
        // progress from totalDiamond and diamond.
        roomMidView.setLuckThroneDiamond(roomMidView.luckThroneLayout, totalDiamond, diamond);
    }

    @Override
    public void hidePkResultDialog() {
        // dismissAllowingStateLoss does not throw when the state is already saved; any other
        // exception is printed and ignored, so this callback does not throw.
        try {
            if (roomMidView.insidePkDialog != null) {
                roomMidView.insidePkDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLuckMarkDialog(UserLabelInfo userLabelInfo) {
        try {
            // If a RoomLuckMarkDialog is already visible under this tag, the call returns and no
            // second dialog is stacked. A hidden or missing one is replaced by a new dialog with
            // the given label info.
            Fragment fragment = roomMidView.getFragmentManager().findFragmentByTag("roomLuckMarkDialog");
            if (fragment != null && (fragment instanceof RoomLuckMarkDialog) && fragment.isVisible()) {
                return;
            }
            RoomLuckMarkDialog roomLuckMarkDialog = new RoomLuckMarkDialog();
            roomLuckMarkDialog.setDetailInfo(userLabelInfo);
            roomLuckMarkDialog.show(roomMidView.getFragmentManager(), "roomLuckMarkDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCollect() {
        RoomTopBarApi roomTopBarApi = roomMidView.topBarView;

        if (roomTopBarApi != null) {
            roomTopBarApi.setCollectVisible(true);
        }
    }

    @Override
    public void initTitleInfo() {
        roomMidView.topBarView.updateTitle();
    }

    @Override
    public void setMute(boolean locked) {
        // The locked flag directly sets the visibility of the bottom bar's left view.
        roomMidView.roomBottomBar.setLeftViewVisible(locked);
    }

    @Override
    public void updateTimeLuckThroneView(int seconds) {
        // The seconds value is passed to the throne layout as its number.
        roomMidView.luckThroneLayout.setThroneNumber(seconds);
    }

    @Override
    public void loadGiftCount(Object object, UserDetail userDetail) {
        roomMidView.roomEffectAnim.loadGiftSvga(object, userDetail);
    }

    @Override
    public void bindPlaceView(JoinRoomInfoModel.SeatUser seatUser) {
        roomMidView.getRoomPlaceView().updatePlaceView(seatUser);
    }

    @Override
    public void showRedPacket(GuardTransferInfo guardTransferInfo) {
        roomMidView.roomEffectAnim.startGoddessPlane(guardTransferInfo);
    }

    @Override
    public void updatePkPg() {
        // Seats redraw their PK state first, then the banner zoom is recomputed, then arm images
        // are reapplied from the inside PK info.
        roomMidView.roomPlaceView.refreshPkState();
        roomMidView.refreshBannerZoom();
        updateArmImages();
    }

    @Override
    public void showSendGift(String svgaUrl, AllRewardHelper.GiftAnimTask giftAnimTask, List<UserDetail> userList) {
        // The seat check listener is attached only when no gift animation is playing; while one
        // plays, the listener already set is kept and the new URLs are still passed to
        // loadSvgaUrls.
        if (!roomMidView.roomEffectAnim.isGiftPlaying()) {
            roomMidView.roomEffectAnim.setGiftCheckListener(new MicSeatPlaceChecker(this));
        }
        roomMidView.roomEffectAnim.loadSvgaUrls(svgaUrl, giftAnimTask, userList);
    }

    @Override
    public void updateRoomInfo2(JSONObject firstUser, JSONObject secondUser, boolean isSkyFall) {
        playXqSuccessAnim(firstUser, secondUser, isSkyFall);
    }

    @Override
    public void processContestBean() {
        // Clears the seats on the user panel.
        roomMidView.getRoomMidUser().clearSeat();

    }

    @Override
    public void showGiftBubble(ChatMessage chatMessage) {
        roomMidView.roomEffectAnim.showBanner(chatMessage);

    }

    @Override
    public void startPlaneInfoNotice(RoomInfo roomInfo) {
        // Radio hall rooms get no gift plane.
        if (roomInfo.isRadioHall()) {
            return;
        }

        roomMidView.roomEffectAnim.showGiftPlane(roomInfo);
    }

    @Override
    public void notifyOutsidePkInvite() {
        // The bottom bar's right view shows whether the room data holds a pending outside PK
        // invite and is reset when it does not.
        if (roomMidView.roomMidController.getRoomData().hasOutsidePkInvite()) {
            roomMidView.roomBottomBar.refreshRightView();
        } else {
            roomMidView.roomBottomBar.resetRightView();
        }
    }

    @Override
    public void endOutsidePk() {
        // The contest countdown is stopped and the outside PK waiter hidden before the banner zoom
        // and seat users are reset. getRoomAction may return null, in which case the reset is
        // skipped.
        roomMidView.roomPlaceView.startContestCountDown(false);
        roomMidView.roomMidUser.setOutsidePkWaiterViewShow(false);
        roomMidView.refreshBannerZoom();
        RoomPlaceListHelper helper = roomMidView.getRoomMidListener().getRoomAction();
        if (helper != null) {
            helper.resetAllUsers();
        }
    }

    @Override
    public void startOutsidePk() {
        // Without outside PK info nothing is shown, and the countdown, frame and seat reset are
        // all skipped.
        PkInfo pkInfo = roomMidView.roomMidController.getRoomData().getOutsidePkInfoBean();
        if (pkInfo == null) {
            return;
        }
        // The red team is shown on top and the blue team below before the countdown starts.
        showPkMatchSuccess(pkInfo);
        roomMidView.roomPlaceView.startContestCountDown(true);
        roomMidView.roomMidController.hideFrame();
        RoomPlaceListHelper helper = roomMidView.getRoomMidListener().getRoomAction();
        if (helper != null) {
            helper.resetAllUsers();
        }
        roomMidView.refreshBannerZoom();
    }

    @Override
    public void showGiftResult(String svgaUrl, GiftRewardHelper.RewardBatch rewardBatch, List<UserDetail> userList, int addMode) {
        // Same pattern as showSendGift, but for blind gifts: the listener is attached only when no
        // blind gift is playing.
        if (!roomMidView.roomEffectAnim.isBlindGiftPlaying()) {
            roomMidView.roomEffectAnim.setBlindGiftCheckListener(new PlaceSeatChecker(this));
        }
        roomMidView.roomEffectAnim.loadSvgaWithCallback(svgaUrl, rewardBatch, userList, addMode);
    }

    @Override
    public void startPlaneInfoOpenNoble(BadgeInfo badgeInfo) {
        // Radio hall rooms get no noble effect or noble banner.
        if (badgeInfo.isRadioHall()) {
            return;
        }
        roomMidView.roomEffectAnim.openNoble(badgeInfo);
        roomMidView.playNobleBanner(badgeInfo);
    }

    @Override
    public List<JoinRoomInfoModel.SeatUser> getSeatList() {
        return roomMidView.roomPlaceView.getPlaceList();
    }

    @Override
    public void showLoginPrompt() {
        roomMidView.roomPlaceView.refreshSeatLayout();
    }

    @Override
    public void showTags(List<String> messageList) {
        roomMidView.roomBottomBar.handleMessageList(messageList);
    }

    /**
     * A failed blind-date match has no animation of its own; only the success pair is played.
     */
    @Override
    public void playXqFailAnim() {
    }

    @Override
    public void onRoomClosed() {
        roomMidView.roomPlaceView.destroy();
    }

    @Override
    public void loadGiftSvgaJump(boolean jump, String svgaUrl) {
        // A null or empty URL plays nothing.
        if (!TextUtils.isEmpty(svgaUrl)) {
            roomMidView.roomEffectAnim.playSvgaLooped(jump, svgaUrl);
        }
    }

    @Override
    public void resetAllChats() {
        roomMidView.mVpChatView.resetAllChats();
    }

    @Override
    public void setPlaceViewGameStatus(int gameStatus) {
        roomMidView.topBarView.setPlaceViewGameStatus(gameStatus);
    }

    /**
     * This runs the same reset as startContestCountDown, and also shows the result dialog and the arm
     * images.
     */
    @Override
    public void endContest() {
        roomMidView.roomMidUser.refreshLabels();
        roomMidView.roomPlaceView.updateInsidePkProgress();
        roomMidView.refreshBannerZoom();
        showInsidePkResult();
        updateArmImages();
    }

    @Override
    public void updateHallWarView(TeamBattleInfo teamBattleInfo) {
        roomMidView.updateHallWarView(teamBattleInfo);
    }

    @Override
    public void startContestCountDown() {
        roomMidView.roomMidUser.refreshLabels();
        roomMidView.roomPlaceView.updateInsidePkProgress();
        roomMidView.refreshBannerZoom();
    }

    @Override
    public void clearTimer() {
        // Stops the contest countdown with the same false flag endOutsidePk uses, then recomputes
        // the banner zoom.
        roomMidView.roomPlaceView.startContestCountDown(false);
        roomMidView.refreshBannerZoom();
    }

    @Override
    public void showPkResult(ActivityInfo2 activityInfo2) {
        // Radio hall rooms get no activity effect.
        if (activityInfo2.isRadioHall()) {
            return;
        }
        roomMidView.roomEffectAnim.showActivity(activityInfo2);
    }

    @Override
    public void setLocked(boolean locked) {
    }

    /**
     * This reverses updateGameView: the activity leaves game mode, the room panel comes back, and
     * the game container is emptied before the game state is reset.
     */
    @Override
    public void gameDestroy() {
        // The true flag turns the video background back on, matching the false that updateGameView
        // sends.
        if (roomMidView.getContext() instanceof RoomActivity) {
            ((RoomActivity) roomMidView.getContext()).setGameModeActive(false);
            ((RoomActivity) roomMidView.getContext()).controlVideoBackground(true, roomMidView.roomMidController.getHomeInfo().getSuffix());
        }
        roomMidView.gameContainer.removeAllViews();
        roomMidView.resetGameState();
    }

    @Override
    public void updateUpMicStatus(JoinRoomInfoModel.SeatUser user, boolean refreshUserPanel) {
        // The mic user is handed to the owning view before the panel and music views are redrawn.
        roomMidView.onMicUserUpdate(user);
        // The user panel is refreshed only when asked. The place views are always refreshed
        // through updateMusicView.
        if (refreshUserPanel) {
            roomMidView.roomMidUser.refresh();
        }
        updateMusicView();
    }

    @Override
    public void gameStart() {

    }


    /**
     * Builds a one-loop SVGA view for a blind-date success and fills it with both users' avatars
     * and nicknames once the asset is decoded. Both JSON objects and all four strings must be
     * non-null; otherwise a log line is written and nothing is added. The view is added to the
     * effect layer right away, while decoding runs, and SvgaDrawableLoader receives it to draw
     * into.
     */
    private void playXqSuccessAnim(JSONObject firstUser, JSONObject secondUser, boolean isSkyFall) {
        if (AppUtils.hasNull(firstUser, secondUser)) {
            Logger.logFile("RoomMidView", "playXqSuccessAnim: 数据异常");
            return;
        }
        // Avatars are read from the avator key and names from the nickname key of each object.
        final String avatar1 = firstUser.getString("avator");
        final String nickname1 = firstUser.getString("nickname");
        final String avatar2 = secondUser.getString("avator");
        final String nickname2 = secondUser.getString("nickname");
        if (AppUtils.hasNull(avatar1, nickname1, avatar2, nickname2)) {
            Logger.logFile("RoomMidView", "playXqSuccessAnim: 数据为空");
            return;
        }
        final SVGAImageView svgaImageView = new SVGAImageView(roomMidView.getContext());
        // One loop plays the animation once, and CENTER_CROP with MATCH_PARENT parameters makes it
        // fill its parent.
        svgaImageView.setLoops(1);
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        svgaImageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // isSkyFall true picks xq/blindSuccess_s.svga and false picks xq/blindSuccess.svga.
        new SVGAParser(roomMidView.getContext()).decodeFromAssets(isSkyFall ? "xq/blindSuccess_s.svga" : "xq/blindSuccess.svga", new SvgaDrawableLoader(this, avatar1, avatar2, nickname1, nickname2, svgaImageView), null);
        roomMidView.roomEffectAnim.addView(svgaImageView);

    }

    /**
     * Shows a PK match banner with the red team's head image, name and number on top and the blue
     * team's below. Both team infos are read without null checks, so the PkInfo must carry both.
     * The view is added to the effect layer before its sequence starts, and EffectViewRemover is
     * its animation listener.
     */
    private void showPkMatchSuccess(PkInfo pkInfo) {
        PkInfo.PkTeamInfo redInfo = pkInfo.getRedInfo();
        PkInfo.PkTeamInfo blueInfo = pkInfo.getBlueInfo();
        String homeHead = redInfo.getHomeHead();
        String homeName = redInfo.getHomeName();
        String homeNumber = redInfo.getHomeNumber();
        String homeHead2 = blueInfo.getHomeHead();
        String homeName2 = blueInfo.getHomeName();
        String homeNumber2 = blueInfo.getHomeNumber();
        PKMatchSuccessView matchSuccessView = new PKMatchSuccessView(roomMidView.getContext());
        matchSuccessView.setTopInfo(homeHead, homeName, homeNumber);
        matchSuccessView.setBottomInfo(homeHead2, homeName2, homeNumber2);
        roomMidView.roomEffectAnim.addView(matchSuccessView);
        matchSuccessView.setAnimListener(new EffectViewRemover(this));
        matchSuccessView.startSequence();
    }

    /**
     * Shows the inside PK result dialog unless there is no fragment manager or a
     * LotteryDialogFragment tagged show_lottery is visible; in both of those cases a log line is
     * written and nothing is shown.
     */
    private void showInsidePkResult() {
        FragmentManager fManager = roomMidView.getFragmentManager();
        if (fManager == null) {
            Logger.logFile("RoomMidView", "showInsidePkResult: ");
            return;
        }
        Fragment fragment = fManager.findFragmentByTag("show_lottery");
        if (fragment instanceof LotteryDialogFragment && fragment.isVisible()) {
            Logger.logFile("RoomMidView", "showInsidePkResult: 不显示pk结果 ");
            return;
        }
        PkContestInfo insidePkInfoBean = roomMidView.roomMidController.getRoomData().getInsidePkInfoBean();
        if (insidePkInfoBean != null) {
            int winner = insidePkInfoBean.getWinner();
            String task = insidePkInfoBean.getTask();
            PkContestInfo.PkMember mvp = insidePkInfoBean.getMvp();
            List<PkContestInfo.PkMember> redList = insidePkInfoBean.getRedList();
            List<PkContestInfo.PkMember> blueList = insidePkInfoBean.getBlueList();
            // The dialog is created once and then reused, so each result overwrites the previous
            // data and hidePkResultDialog can dismiss the same instance.
            if (roomMidView.insidePkDialog == null) {
                roomMidView.insidePkDialog = new InsidePkResultDialog();
            }
            // mvp is dereferenced directly, so the contest info must carry an MVP.
            roomMidView.insidePkDialog.setResult(winner, mvp.getAvator(), redList, blueList);
            // The PK-again button gets a DismissClickListener carrying the task only when the user
            // is seated or the controller reports visible; with both false the listener is set to
            // null.
            if (!roomMidView.roomMidController.isSeated() && !roomMidView.roomMidController.isVisible()) {
                roomMidView.insidePkDialog.setPkAgainClickListener(null);
            } else {
                roomMidView.insidePkDialog.setPkAgainClickListener(new DismissClickListener(this, task));
            }
            roomMidView.insidePkDialog.show(roomMidView.getFragmentManager(), "pk_end_result");
        }
    }


    /**
     * Sets armImg on each listed seat whose user exists and is bound to a place view, then has
     * that place view redraw its arm image. Empty seats and unbound users are skipped.
     */
    private void setArmImages(String armImg, RoomPlaceListHelper roomPlaceListHelper, int[] seats) {
        for (int seatIndex : seats) {
            JoinRoomInfoModel.SeatUser userBySeat = roomPlaceListHelper.getUserBySeat(seatIndex);
            if (userBySeat != null && userBySeat.isBindPlaceView()) {
                userBySeat.setArmImg(armImg);
                userBySeat.getRoomPlaceBaseView().updateArmImage();
            }
        }
    }

    /**
     * Seats 1, 2, 5 and 6 take the red arms image and seats 3, 4, 7 and 8 take the blue one, each
     * side only when its change-once flag is set. Nothing happens without inside PK info.
     */
    private void updateArmImages() {
        PkContestInfo insidePkInfoBean = roomMidView.roomMidController.getRoomData().getInsidePkInfoBean();
        if (insidePkInfoBean != null) {
            RoomPlaceListHelper placeHelper = roomMidView.roomMidController.getRoomAction();
            if (insidePkInfoBean.isChangeRedArmImgOnce()) {
                setArmImages(insidePkInfoBean.getRedArmsImg(), placeHelper, new int[]{1, 2, 5, 6});
            }
            if (insidePkInfoBean.isChangeBlueArmImgOnce()) {
                setArmImages(insidePkInfoBean.getBlueArmsImg(), placeHelper, new int[]{3, 4, 7, 8});
            }
        }
    }
}
