package com.lordalix.cn.activity.room.midlistener;

import base.net.callback.Callback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.common_data.helper.TimerHelper;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.karaoke.AudioSettings;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.activity.room.helper.RoomPlaceListHelper;
import com.lordalix.cn.activity.room.helper.RoomUserStateHelper;
import com.lordalix.cn.activity.room.helper.RoomTypeHelper;
import com.lordalix.cn.activity.room.helper.RoomView;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomInfoHelper;
import com.lordalix.cn.activity.room.request.RoomNetRequest;
import com.lordalix.cn.activity.room.view.FloatKSongChooseView;

import java.util.ArrayList;

/**
 * Placeholder controller that only logs calls and hands out lazily created empty models.
 */
public class MidListenerReplaceImpl implements RoomHomeController {
    /**
     * Nothing in this class assigns roomInfoHelper, so getRoomInfoHelper always hands callers
     * null.
     */
    private RoomInfoHelper roomInfoHelper;
    private RoomPlaceListHelper roomPlaceListHelper;
    /**
     * Created on first getPlaceMap call and then kept, so entries a caller puts in stay visible to
     * later callers of this object.
     */
    private SparseArray<JoinRoomInfoModel.SeatUser> placeMap;
    private RoomUserStateHelper userStateHelper;
    private JoinRoomInfoModel roomInfoModel;
    private JoinRoomInfoModel.VoiceBean voiceBean;
    private JoinRoomInfoModel.OwnerInfo userInfo;
    private JoinRoomInfoModel.HomeInfo homeInfo;
    /**
     * Filled lazily by getUpdateShow only; setUpdateShow does not store its argument here.
     */
    private RoomViewUpdater updateShow;
    /**
     * Never read: log and the direct Logger.logFile calls pass the tag literal themselves.
     */
    private final String logTag;

    public MidListenerReplaceImpl() {
        logTag = "MidListenerReplaceImpl";
    }

    /**
     * Every call goes to the file log under one fixed tag, so which stub method ran can be traced
     * from that file alone.
     */
    private void log(String msg) {
        Logger.logFile("MidListenerReplaceImpl", msg);
    }

    @Override
    public boolean isOnWaiterPlace() {
        log("isOnWaiterPlace: ");
        return false;
    }

    /**
     * The first call creates an empty HomeInfo and later calls return that same object.
     * setHomeInfoBean and updateRoomInfo do not replace it, so changes only stick if made on this
     * returned instance.
     */
    @Override
    public JoinRoomInfoModel.HomeInfo getHomeInfo() {
        log("getHomeInfo: ");
        if (homeInfo == null) {
            homeInfo = new JoinRoomInfoModel.HomeInfo();
        }
        return homeInfo;
    }

    /**
     * Returns an empty string rather than null, so callers that compare or concatenate ids do not
     * hit a NullPointerException; isSelf and isOwner(String) still answer false for any id.
     */
    @Override
    public String getUserId() {
        log("getUserId: ");
        return "";
    }

    @Override
    public void updateRightPage() {
        log("updateRightPage: ");
    }

    @Override
    public void upMic(JoinRoomInfoModel.SeatUser micSeat) {
        log("upMic() called with: micSeat = [" + micSeat + "]");
    }

    @Override
    public void destroyReplaced() {
        log("destroyReplaced: ");
    }

    @Override
    public boolean isOwner() {
        log("isOwner: ");
        return false;
    }

    @Override
    public String getHomeId() {
        log("getHomeId: ");
        return "";
    }

    @Override
    public void exitRoom() {
        log("exitRoom: ");
    }

    @Override
    public void cancelCollect() {
        log("cancelCollect() called");
    }

    /**
     * One model per controller, built on first use. init, initPartReset and initPartModelReset
     * ignore the model passed to them, so this never becomes the caller's model.
     */
    @Override
    public JoinRoomInfoModel getRoomInfoModel() {
        log("getRoomInfoModel: ");
        if (roomInfoModel == null) {
            roomInfoModel = new JoinRoomInfoModel();
        }
        return roomInfoModel;
    }

    @Override
    public void updateBlindRoomInfo() {
        log("updateblindRoomInfo() called with: homeInfo = ");
    }

    @Override
    public void showRank() {
        log("showRank: ");
    }

    @Override
    public void skipMain() {
        log("skipMain: ");
    }

    @Override
    public void reqCloseRoom() {
        log("reqCloseRoom: ");
    }

    @Override
    public int getHomeTypeId() {
        log("getHomeTypeId: ");
        return 0;
    }

    /**
     * The argument is dropped; getUpdateShow keeps returning this class's own RoomViewUpdater.
     */
    @Override
    public void setUpdateShow(RoomView roomView) {
        log("setUpdateShow: ");
    }

    @Override
    public void showWelcomeSettingDialog() {
        log("showWelcomeSettingDialog: ");
    }

    @Override
    public void sendOpMsg(String msg) {
        log("sendOpMsg: ");
    }

    @Override
    public void removePlaceUser(int index, boolean notify) {
        log("removePlaceUser: ");
    }

    @Override
    public boolean isSuperAdmin() {
        log("isSuperAdmin: ");
        return false;
    }

    /**
     * Returns null, so callers must check before starting or reading a contest timer.
     */
    @Override
    public TimerHelper getContestTimerHelper() {
        log("getContestTimerHelper: ");
        return null;
    }

    @Override
    public void showGuardInfoDialog(JoinRoomInfoModel.SeatUser micSeat) {
        log("showGuardInfoDialog: ");
    }

    @Override
    public void setRelayMicSwitch(CompoundButton button, boolean isChecked) {
        log("setRelayMicSwitch: ");
    }

    @Override
    public void updateGiftDialog() {
        log("updateGiftDialog() called");
    }

    @Override
    public void updateShowDialog() {
        log("updateShowDialog() called");
    }

    @Override
    public void showMsgListDialog() {
        log("showMsgListDialog: ");
    }

    /**
     * Hands back the shared RoomVoiceHelper singleton instead of a per-controller object, so
     * anything done to it is seen outside this stub.
     */
    @Override
    public RoomVoiceHelper getRoomVoiceHelper() {
        log("getRoomVoiceHelper: ");
        return RoomVoiceHelper.getInstance();
    }

    @Override
    public void reqClearPlaceStatistic(String userId) {
        log("reqClearPlaceStatistic() called with: userId = [" + userId + "]");
    }

    @Override
    public void addPlaceUser(JoinRoomInfoModel.SeatUser micSeat) {
        log("addPlaceUser: ");
    }

    @Override
    public void showRoomNotice() {
        log("showRoomNotice: ");
    }

    @Override
    public void removeAllCommonPlace() {
        log("removeAllCommonPlace: ");
    }

    @Override
    public void showXYLXDialog() {
        log("showXYLXDialog: ");
    }

    @Override
    public boolean isChatScrollBottom() {
        log("isChatScrollBottom: ");
        return false;
    }

    @Override
    public void startContestPreCountDown(int seconds, TimerHelper.TimerCallbackAdapter timerCallback) {
        log("startContestPreCountDown: ");
    }

    @Override
    public void cancelArrangeMic() {
        log("cancelArrangeMic: ");
    }

    @Override
    public void showUserInfoCard(String userId) {
        Logger.logFile("MidListenerReplaceImpl", "showUserInfoCard: ");
    }

    @Override
    public void showOutsidePkDialogCheck() {
        log("showOutsidePkDialogCheck: ");
    }

    @Override
    public void showHoursRank(String rankId) {
        log("showHoursRank: ");
    }

    @Override
    public int getAuthor() {
        log("getAuthor: ");
        return 0;
    }

    @Override
    public void showPkListDialog() {
        log("showPkListDialog: ");
    }

    @Override
    public void setChatMsgListenerWrapper() {
        log("setChatMsgListenerWrapper: ");
    }

    @Override
    public JoinRoomInfoModel.VoiceBean getVoiceBean() {
        log("getVoiceBean: ");
        if (voiceBean == null) {
            voiceBean = new JoinRoomInfoModel.VoiceBean();
        }
        return voiceBean;
    }

    @Override
    public void setAuthor(int author) {
        log("setAuthor: ");
    }

    @Override
    public void processPlaceClick(JoinRoomInfoModel.SeatUser micSeat) {
        log("processPlaceClick: ");
    }

    @Override
    public void finishReleaseView() {
        log("finishReleaseView: ");
    }

    @Override
    public JoinRoomInfoModel.OwnerInfo getUserInfo() {
        log("getUserInfo: ");
        if (userInfo == null) {
            userInfo = new JoinRoomInfoModel.OwnerInfo();
        }
        return userInfo;
    }

    @Override
    public RoomInfoHelper getRoomInfoHelper() {
        log("getRoomInfoHelper: ");
        return roomInfoHelper;
    }

    @Override
    public void checkRelayMic() {
        log("checkRelayMic: ");
    }

    /**
     * Reads the game info through getRoomInfoModel, which also creates the room model if needed.
     * When it holds no game info, the value from a freshly constructed JoinRoomInfoModel is copied
     * in. The result is only non-null if such a new model starts with one, and the check runs
     * again on every call while it stays null.
     */
    @Override
    public JoinRoomInfoModel.GameInfo getGameInfo() {
        log("getGameInfo: ");
        if (getRoomInfoModel().getGameInfo() == null) {
            getRoomInfoModel().setGameInfo(new JoinRoomInfoModel().getGameInfo());
        }
        return getRoomInfoModel().getGameInfo();
    }

    @Override
    public void dialogMicDownUserMenu(String uid, String userName) {
        log("dialogMicDownUserMenu() called with: uid = [" + uid + "], userName = [" + userName + "]");
    }

    @Override
    public void pickSongConfirm() {
        log("pickSongConfirm() called");
    }

    @Override
    public void sendMsg(String msg) {
        log("sendMsg: ");
    }

    @Override
    public void reqPublicScreenUserSilent(String targetUserId, int timeId) {
        log("reqPublicScreenUserSilent() called with: targetUserId = [" + targetUserId + "], timeId = [" + timeId + "]");
    }

    @Override
    public void chatScrollBottom(boolean smooth) {
        log("chatScrollBottom: ");
    }

    @Override
    public void showRoomStatistic() {
        log("showRoomStatistic() called");
    }

    /**
     * responseCallback is never invoked, so a caller waiting on it for the result gets no reply.
     * The same holds for reqKSongSet, performKickOutUser, reqKSongUpdateTheme and
     * reqKSongSetDetail.
     */
    @Override
    public void reqSetMusicOrigin(boolean origin, Callback<Object> responseCallback) {
        log("reqSetMusicOrigin: ");
    }

    @Override
    public void reqClearPlaceStatistic() {
        log("reqClearPlaceStatistic() called");
    }

    @Override
    public void internalContestMicToDestRoom(boolean enable) {
        log("internalContestMicToDestRoom: ");
    }

    @Override
    public void reqKSongSet(int first, int second, int third, boolean firstFlag, boolean secondFlag, Callback<Object> responseCallback) {
        log("reqKSongSet: ");
    }

    @Override
    public void setHiddenXqFinishDialog() {
        log("setHiddenXqFinishDialog: ");
    }

    @Override
    public void addPlaceUser(JoinRoomInfoModel.SeatUser micSeat, boolean notify) {
        log("addPlaceUser: ");
    }

    @Override
    public void confirmCleanArrangeMic() {
        log("confirmCleanArrangeMic: ");
    }

    @Override
    public void performKickOutUser(String targetUserId, int timeId, Callback<Object> responseCallback) {
        log("performKickOutUser() called with: targetUserId = [" + targetUserId + "], timeId = [" + timeId + "]");
    }

    @Override
    public boolean isOnPlace() {
        log("isOnPlace: ");
        return false;
    }

    @Override
    public void confirmCleanArrangeMicXq() {
        log("confirmCleanArrangeMicXq: ");
    }

    /**
     * Returns null whatever was passed to setOnLotteryDismiss, because that setter keeps nothing.
     */
    @Override
    public DialogInterface.OnDismissListener getOnLotteryDismiss() {
        log("getOnLotteryDismiss()");
        return null;
    }

    @Override
    public boolean isOwnerType() {
        log("isOwnerType: ");
        return false;
    }

    @Override
    public void resetThroneCountDown() {
        log("resetThroneCountDown() called");
    }

    @Override
    public boolean updateAdminOutsidePkDialog() {
        log("updateAdminOutsidePkDialog: ");
        return false;
    }

    @Override
    public void showBottomMenuDialog() {
        log("showBottomMenuDialog() called");
    }

    @Override
    public void setGiftPlaySwitch(boolean isPlay) {
        log("setGiftPlaySwitch() called with: isPlay = [" + isPlay + "]");
    }

    @Override
    public boolean isAdmin() {
        log("isAdmin: ");
        return false;
    }

    @Override
    public boolean isReception() {
        log("isReception: ");
        return false;
    }

    @Override
    public void updateHomeName(String homeName) {
        log("updateHomeName: ");
    }

    @Override
    public void initPartReset(Context context, JoinRoomInfoModel roomModel) {
        log("initPartReset: ");
    }

    @Override
    public void setFreeUpMicStatus(boolean isFreeMic) {
        log("setFreeUpMicStatus() called with: isFreeMic = [" + isFreeMic + "]");
    }

    @Override
    public void switchMicPlace(JoinRoomInfoModel.SeatUser micListsBean) {
        log("switchMicPlace() called with: micListsBean = [" + micListsBean + "]");
    }

    @Override
    public void showRoomChatDialog(boolean show) {
        log("showRoomChatDialog: ");
    }

    @Override
    public void startLuckThroneTime(JoinRoomInfoModel.LuckyInfo lucky) {
        log("startLuckThroneTime() called with: lucky = [" + lucky + "]");
    }

    @Override
    public void moveRoomToBack() {
        log("moveRoomToBack: ");
    }

    @Override
    public void dialogMicUpUserMenu(JoinRoomInfoModel.SeatUser micSeat) {
        log("dialogMicUpUserMenu: ");
    }

    @Override
    public void startGoddessTime(GoddessHolder.GoddessData goddessData) {
        log("startGoddessTime: ");
    }

    @Override
    public void confirmKSongSwitch() {
        log("confirmKSongSwitch() called");
    }

    @Override
    public void sendSimulateMsg(String msg, int type) {
        log("sendSimulateMsg: ");
    }

    @Override
    public void selectNextAction(JoinRoomInfoModel.SeatUser micSeat) {
        log("selectNextAction: ");
    }

    /**
     * Built once with both constructor arguments null, then reused on every later call.
     */
    @Override
    public RoomUserStateHelper getUserStateHelper() {
        log("getUserStateHelper: ");
        if (userStateHelper == null) {
            userStateHelper = new RoomUserStateHelper(null, null);
        }
        return userStateHelper;
    }

    @Override
    public void showXqResetFlowDialog(String content) {
        log("showXqResetFlowDialog: ");
    }

    @Override
    public void startGameInit(Activity activity, long gameId) {
        log("startGameInit: ");
    }

    /**
     * Returns null, so any request chained off this result needs a null check first.
     */
    @Override
    public RoomNetRequest getRoomNetRequest() {
        log("getRoomNetRequest: ");
        return null;
    }

    @Override
    public void reqKSongUpdateTheme(int themeId, Callback<Object> responseCallback) {
        log("reqKSongUpdateTheme: ");
    }

    @Override
    public void updateFloatBoxStatus() {
        log("updateFloatBoxStatus: ");
    }

    @Override
    public void showInsidePkOpDialog(String pkId) {
        log("showInsidePkOpDialog: ");
    }

    @Override
    public void updatePkListDialog() {
        log("updatePkListDialog: ");
    }

    @Override
    public boolean isOwner(String userId) {
        log("isOwner: ");
        return false;
    }

    /**
     * Builds a new RoomTypeHelper on every call and writes no log line, so state set on one
     * returned helper is not visible on the next.
     */
    @Override
    public RoomTypeHelper getRoomTypeHelper() {
        return new RoomTypeHelper();
    }

    @Override
    public void showGiftList() {
        log("showGiftList: ");
    }

    @Override
    @Nullable
    public SparseArray<JoinRoomInfoModel.SeatUser> getPlaceMap() {
        log("getPlaceMap: ");
        if (placeMap == null) {
            placeMap = new SparseArray<>();
        }
        return placeMap;
    }

    @Override
    public void showSeatStatisticDialog() {
        log("showSeatStatisticDialog: ");
    }

    @Override
    public void updateHomeImg(String homeImg) {
        log("updateHomeImg: ");
    }

    @Override
    public void showHoldLightUsersDialog(ArrayList<JoinRoomInfoModel.SeatUser> users) {
        log("showHoldLightUsersDialog: ");
    }

    @Override
    public void closeUserGift() {
        log("closeUserGift()");
    }

    @Override
    public void destroyGame() {
        log("destroyGame: ");
    }

    @Override
    public void collectRoom(View collectView) {
        log("collectRoom() called with: collectView = [" + collectView + "]");
    }

    @Override
    public void selfDownMic() {
        log("selfDownMic: ");
    }

    @Override
    public void roomDownMicInitiative(JoinRoomInfoModel.SeatUser micSeat) {
        log("roomDownMicInitiative: ");
    }

    @Override
    public void initPart(Context context) {
        log("initPart: ");
    }

    @Override
    public void confirmSingerPrepare() {
        log("confirmSingerPrepare: ");
    }

    @Override
    public void reqKSongSetDetail(Callback<AudioSettings> reqKSongSetDetail) {
        log("reqKSongSetDetail() called with: reqKSongSetDetail = [" + reqKSongSetDetail + "]");
    }

    @Override
    public boolean isSelf(String userId) {
        log("isSelf: ");
        return false;
    }

    @Override
    public void performInitiativeDownMic() {
        log("performInitiativeDownMic() called");
    }

    /**
     * Returns null, so callers fall back to their own default float-view direction;
     * saveKsFloatViewLocation stores nothing that could change this.
     */
    @Override
    @Nullable
    public FloatKSongChooseView.Direction getKsFloatViewDirection() {
        log("getKsFloatViewDirection: ");
        return null;
    }

    @Override
    public void removePlaceUser(int index) {
        log("removePlaceUser: ");
    }

    @Override
    public void setMuteAllAudioStream(boolean mute) {
        log("setMuteAllAudioStream: ");
    }

    @Override
    public void setHomeInfoBean(JoinRoomInfoModel.HomeInfo homeInfo) {
        log("setHomeInfoBean: ");
    }

    @Override
    public void setMicEnable(boolean enable) {
        log("setMicEnable: ");
    }

    /**
     * Returns null; code that shows dialogs through this manager must not dereference it
     * unchecked.
     */
    @Override
    public FragmentManager getFragmentManager() {
        log("getFragmentManager: ");
        return null;
    }

    @Override
    public void showRoomMenuDialog() {
        log("showRoomMenuDialog: ");
    }

    /**
     * Created once and reused, independent of anything passed to setUpdateShow.
     */
    @Override
    public RoomView getUpdateShow() {
        log("getUpdateShow: ");
        if (updateShow == null) {
            updateShow = new RoomViewUpdater();
        }
        return updateShow;
    }

    @Override
    public void switchMicPlaceDialog(JoinRoomInfoModel.SeatUser micListsBean) {
        log("switchMicPlaceDialog() called with: micListsBean = [" + micListsBean + "]");
    }

    @Override
    public void execExitRoom(boolean force) {
        log("execExitRoom: ");
    }

    @Override
    public void performGlobalPeopleWarn(String userId) {
        Logger.logFile("MidListenerReplaceImpl", "performGlobalPeopleWarn: ");
    }

    @Override
    public void clickEmptyPlaceMenu(JoinRoomInfoModel.SeatUser micListsBean) {
        log("clickEmptyPlaceMenu() called with: micListsBean = [" + micListsBean + "]");
    }

    @Override
    public void dialogOutsidePkResult() {
        log("dialogOutsidePkResult: ");
    }

    @Override
    public void startUpdatePlaceInfo() {
        log("startUpdatePlaceInfo: ");
    }

    @Override
    public void setMicPlaceOpen(int index) {
        log("setMicPlaceOpen: ");
    }

    /**
     * Logs the same text as sendMsg, so the file log cannot tell the two calls apart.
     */
    @Override
    public void sendRoomMsg(String msg) {
        log("sendMsg: ");
    }

    @Override
    public void destroyRoom() {
        log("destroyRoom: ");
    }

    @Override
    public void showKSongUpMicTipDialog() {
        log("showKSongUpMicTipDialog: ");
    }

    @Override
    public void gameRunAway() {
        log("gameRunAway: ");
    }

    @Override
    public void volumeChanged(int first, int second, int third) {
        log("volumeChanged: ");
    }

    @Override
    public void setScreenCommentStatus(boolean isOpen) {
        log("setScreenCommentStatus() called with: isOpen = [" + isOpen + "]");
    }

    @Override
    public void micQueueCommon() {
        log("micQueueCommon: ");
    }

    /**
     * Built once from its own empty HomeInfo and an empty list. That HomeInfo is a separate object
     * from the one getHomeInfo returns, so edits to one do not show in the other.
     */
    @Override
    public RoomPlaceListHelper getRoomPlaceListHelper() {
        log("getRoomPlaceListHelper: ");
        if (roomPlaceListHelper == null) {
            roomPlaceListHelper = new RoomPlaceListHelper(new JoinRoomInfoModel.HomeInfo(), new ArrayList<>());
        }
        return roomPlaceListHelper;
    }

    @Override
    public void initSingerConfig() {
        log("initSingerConfig() called");
    }

    @Override
    public void showBroadcastDialog() {
        log("showBroadcastDialog: ");
    }

    @Override
    public void setMainViewLoadFinish() {
        log("setMainViewLoadFinish() called");
    }

    @Override
    public void banAccount(String userId, int timeId) {
        log("banAccount: ");
    }

    @Override
    public void saveKsFloatViewLocation(boolean left, float x, float y) {
        log("saveKsFloatViewLocation: ");
    }

    @Override
    public void respCloseRoom(boolean success) {
        log("respCloseRoom: ");
    }

    @Override
    public void dialogEmptyPlaceMenu(JoinRoomInfoModel.SeatUser micSeat) {
        log("dialogEmptyPlaceMenu: ");
    }

    @Override
    public void initPartModelReset(JoinRoomInfoModel roomModel) {
        log("initPartModelReset: ");
    }

    @Override
    public void hidePkDialog() {
        log("hidePkDialog: ");
    }

    @Override
    public void updateRoomInfo(JoinRoomInfoModel.HomeInfo homeInfo) {
        log("updateRoomInfo() called with: homeInfo = [" + homeInfo + "]");
    }

    @Override
    public void init(Context context, JoinRoomInfoModel roomModel) {
        log("init: ");
    }

    @Override
    public void setOnLotteryDismiss(DialogInterface.OnDismissListener listener) {
        log("setOnLotteryDismiss");
    }

    /**
     * From here on the methods return fixed defaults without logging, so calls to them leave no
     * trace in the file log.
     */
    @Override
    public boolean isContestType() {
        return false;
    }

    @Override
    public boolean isContest() {
        return false;
    }

    @Override
    public void initContestType(int status) {}

    @Override
    public int getPid() {
        return 0;
    }

    @Override
    public void cleanContest() {}

    @Override
    public boolean isScreen() {
        return false;
    }

    @Override
    public void setRoomVoice(boolean flag) {}

    @Override
    public void updateRoleTag(String uid, String roleTag) {}

    @Override
    public void setVideoAndAudio(boolean isOpen) {}

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public boolean isContestMicIndex() {
        return false;
    }

    @Override
    public void setPkLabel(String homeTag) {}

    @Override
    public void setKtv(String emceeId, int value) {}
}
