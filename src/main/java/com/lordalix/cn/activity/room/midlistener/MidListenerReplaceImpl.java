/*
 * Implements the room home controller contract without any room logic: most methods write a fixed
 * message to the file logger and return a neutral value such as false, 0, an empty string or null.
 * A handful of getters keep state: each creates an empty model or helper on its first call, stores
 * it in a field and returns that same instance afterwards, so every caller shares one object.
 * getRoomConfig builds on getRoomData, so the game info it returns lives inside the cached room
 * model. The setters only log and never replace the cached objects. Lazy creation is
 * unsynchronized, so the one-instance behaviour holds for calls from a single thread.
 */
package com.lordalix.cn.activity.room.midlistener;

import io.reactivex.functions.Consumer;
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
     * Returned unchanged by getRoomFrame; unlike the other cached fields, no getter creates it on
     * demand.
     */
    private RoomInfoHelper roomInfoHelper;
    private RoomPlaceListHelper roomPlaceListHelper;
    /**
     * Seat index to seated user, created empty by getSeatUsers; since the same instance is always
     * returned, entries a caller adds stay visible to later callers, and clearSeatUsers does not
     * remove them.
     */
    private SparseArray<JoinRoomInfoModel.SeatUser> placeMap;
    /**
     * Created once by getRoomTimer and reused for every later call.
     */
    private RoomUserStateHelper userStateHelper;
    /**
     * Root room model shared by getRoomData and getRoomConfig; the game info attached by
     * getRoomConfig is stored on this object.
     */
    private JoinRoomInfoModel roomInfoModel;
    /**
     * Cached by getRoomSettings; starts as a default VoiceBean.
     */
    private JoinRoomInfoModel.VoiceBean voiceBean;
    /**
     * Holds an OwnerInfo despite its name, created and cached by getRoomRankInfo.
     */
    private JoinRoomInfoModel.OwnerInfo userInfo;
    /**
     * Cached by getHomeInfo; setHomeInfo and setHomeInfoData never assign it, so it stays the
     * default object.
     */
    private JoinRoomInfoModel.HomeInfo homeInfo;
    /**
     * The RoomView handed out by getRoomView; setView does not overwrite it.
     */
    private RoomViewUpdater updateShow;
    /**
     * Set once in the constructor; log passes the same literal tag directly rather than reading
     * this field.
     */
    private final String logTag;

    /**
     * Creates no models, so every cached field starts null and is filled on the first call to its
     * getter.
     */
    public MidListenerReplaceImpl() {
        logTag = "MidListenerReplaceImpl";
    }

    /**
     * Sends each message to Logger.logFile under the class-name tag; setNotice and setTopTitle
     * call Logger.logFile directly with the same tag, so their output matches.
     */
    private void log(String msg) {
        Logger.logFile("MidListenerReplaceImpl", msg);
    }

    @Override
    public boolean isGameStarted() {
        log("isOnWaiterPlace: ");
        return false;
    }

    /**
     * Creates a default HomeInfo on the first call, then returns that same object, so changes one
     * caller makes to it are seen by every other caller.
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
     * hit a NullPointerException; isSelf and hasFollowed(String) still answer false for any id.
     */
    @Override
    public String getRoomId() {
        log("getUserId: ");
        return "";
    }

    @Override
    public void refreshState() {
        log("updateRightPage: ");
    }

    /**
     * String concatenation turns a null micSeat into the text null, so this logging cannot throw
     * on a null argument; the same holds for the other methods that log their parameters.
     */
    @Override
    public void setUserInfoListener(JoinRoomInfoModel.SeatUser micSeat) {
        log("upMic() called with: micSeat = [" + micSeat + "]");
    }

    @Override
    public void showLoading() {
        log("destroyReplaced: ");
    }

    @Override
    public boolean isSeated() {
        log("isOwner: ");
        return false;
    }

    @Override
    public String getRoomName() {
        log("getHomeId: ");
        return "";
    }

    @Override
    public void joinRoom() {
        log("exitRoom: ");
    }

    @Override
    public void leaveRoom() {
        log("leaveRoom() called");
    }

    /**
     * Example: the first call creates a JoinRoomInfoModel and stores it; a second call, including
     * the two made inside getRoomConfig, returns that same instance, so data attached to it
     * persists.
     */
    @Override
    public JoinRoomInfoModel getRoomData() {
        log("getRoomInfoModel: ");
        if (roomInfoModel == null) {
            roomInfoModel = new JoinRoomInfoModel();
        }
        return roomInfoModel;
    }

    @Override
    public void showSettings() {
        log("updateblindRoomInfo() called with: homeInfo = ");
    }

    @Override
    public void hideSettings() {
        log("showRank: ");
    }

    @Override
    public void refreshSeat() {
        log("skipMain: ");
    }

    @Override
    public void startGame() {
        log("reqCloseRoom: ");
    }

    @Override
    public int getGameType() {
        log("getHomeTypeId: ");
        return 0;
    }

    @Override
    public void setView(RoomView roomView) {
        log("setUpdateShow: ");
    }

    @Override
    public void detachView() {
        log("showWelcomeSettingDialog: ");
    }

    @Override
    public void setTitle(String msg) {
        log("sendOpMsg: ");
    }

    @Override
    public void setMicState(int index, boolean notify) {
        log("removePlaceUser: ");
    }

    @Override
    public boolean isMuted() {
        log("isSuperAdmin: ");
        return false;
    }

    /**
     * Returns null instead of a timer, so callers must check for null before using the result.
     */
    @Override
    public TimerHelper getSeatInfo() {
        log("getContestTimerHelper: ");
        return null;
    }

    @Override
    public void setSeatListener(JoinRoomInfoModel.SeatUser micSeat) {
        log("showGuardInfoDialog: ");
    }

    @Override
    public void onSwitchChanged(CompoundButton button, boolean isChecked) {
        log("setRelayMicSwitch: ");
    }

    @Override
    public void openMic() {
        log("openMic() called");
    }

    @Override
    public void closeMic() {
        log("closeMic() called");
    }

    @Override
    public void lockRoom() {
        log("showMsgListDialog: ");
    }

    @Override
    public RoomVoiceHelper getRoomTask() {
        log("getRoomVoiceHelper: ");
        return RoomVoiceHelper.getInstance();
    }

    @Override
    public void sendMessage(String userId) {
        log("resetAction() called with: userId = [" + userId + "]");
    }

    @Override
    public void setMemberListener(JoinRoomInfoModel.SeatUser micSeat) {
        log("addPlaceUser: ");
    }

    @Override
    public void refreshMembers() {
        log("showRoomNotice: ");
    }

    @Override
    public void onResume() {
        log("removeAllCommonPlace: ");
    }

    @Override
    public void onPause() {
        log("showXYLXDialog: ");
    }

    @Override
    public boolean isAdmin() {
        log("isChatScrollBottom: ");
        return false;
    }

    @Override
    public void requestSeatInfo(int seconds, TimerHelper.TimerCallbackAdapter timerCallback) {
        log("startContestPreCountDown: ");
    }

    @Override
    public void reloadRoom() {
        log("cancelArrangeMic: ");
    }

    @Override
    public void setNotice(String userId) {
        Logger.logFile("MidListenerReplaceImpl", "showUserInfoCard: ");
    }

    @Override
    public void hideNotice() {
        log("showOutsidePkDialogCheck: ");
    }

    @Override
    public void showNotice(String rankId) {
        log("showHoursRank: ");
    }

    @Override
    public int getAuthor() {
        log("getAuthor: ");
        return 0;
    }

    @Override
    public void clearMessages() {
        log("showPkListDialog: ");
    }

    @Override
    public void onDestroy() {
        log("setChatMsgListenerWrapper: ");
    }

    @Override
    public JoinRoomInfoModel.VoiceBean getRoomSettings() {
        log("getVoiceBean: ");
        if (voiceBean == null) {
            voiceBean = new JoinRoomInfoModel.VoiceBean();
        }
        return voiceBean;
    }

    @Override
    public void setBackground(int author) {
        log("setAuthor: ");
    }

    @Override
    public void setGiftListener(JoinRoomInfoModel.SeatUser micSeat) {
        log("processPlaceClick: ");
    }

    @Override
    public void showAdminPanel() {
        log("finishReleaseView: ");
    }

    @Override
    public JoinRoomInfoModel.OwnerInfo getRoomRankInfo() {
        log("getUserInfo: ");
        if (userInfo == null) {
            userInfo = new JoinRoomInfoModel.OwnerInfo();
        }
        return userInfo;
    }

    @Override
    public RoomInfoHelper getRoomFrame() {
        log("getRoomInfoHelper: ");
        return roomInfoHelper;
    }

    @Override
    public void hideFrame() {
        log("checkRelayMic: ");
    }

    @Override
    public JoinRoomInfoModel.GameInfo getRoomConfig() {
        log("getGameInfo: ");
        if (getRoomData().getGameInfo() == null) {
            getRoomData().setGameInfo(new JoinRoomInfoModel().getGameInfo());
        }
        return getRoomData().getGameInfo();
    }

    @Override
    public void updateTag(String uid, String userName) {
        log("dialogMicDownUserMenu() called with: uid = [" + uid + "], userName = [" + userName + "]");
    }

    @Override
    public void stopRecording() {
        log("stopRecording() called");
    }

    @Override
    public void setAvatar(String msg) {
        log("sendMsg: ");
    }

    @Override
    public void setEffect(String targetUserId, int timeId) {
        log("reqPublicScreenUserSilent() called with: targetUserId = [" + targetUserId + "], timeId = [" + timeId + "]");
    }

    @Override
    public void setSwitch(boolean smooth) {
        log("chatScrollBottom: ");
    }

    @Override
    public void toggleSwitch() {
        log("toggleSwitch() called");
    }

    @Override
    public void requestAction(boolean origin, Consumer<Object> responseCallback) {
        log("reqSetMusicOrigin: ");
    }

    @Override
    public void resetAction() {
        log("resetAction() called");
    }

    @Override
    public void setPinned(boolean enable) {
        log("internalContestMicToDestRoom: ");
    }

    @Override
    public void requestRoomEnter(int first, int second, int third, boolean firstFlag, boolean secondFlag, Consumer<Object> responseCallback) {
        log("reqKSongSet: ");
    }

    @Override
    public void onRoomEntered() {
        log("setHiddenXqFinishDialog: ");
    }

    @Override
    public void setUserRole(JoinRoomInfoModel.SeatUser micSeat, boolean notify) {
        log("addPlaceUser: ");
    }

    @Override
    public void hideUserRole() {
        log("confirmCleanArrangeMic: ");
    }

    @Override
    public void requestGift(String targetUserId, int timeId, Consumer<Object> responseCallback) {
        log("performKickOutUser() called with: targetUserId = [" + targetUserId + "], timeId = [" + timeId + "]");
    }

    @Override
    public boolean isSilenced() {
        log("isOnPlace: ");
        return false;
    }

    @Override
    public void unmute() {
        log("confirmCleanArrangeMicXq: ");
    }

    @Override
    public DialogInterface.OnDismissListener getDismissListener() {
        log("getDismissListener()");
        return null;
    }

    @Override
    public boolean isLoading() {
        log("isOwnerType: ");
        return false;
    }

    @Override
    public void hideLoading() {
        log("hideLoading() called");
    }

    @Override
    public boolean hasPermission() {
        log("updateAdminOutsidePkDialog: ");
        return false;
    }

    @Override
    public void showPermission() {
        log("showPermission() called");
    }

    @Override
    public void setPermission(boolean isPlay) {
        log("setGiftPlaySwitch() called with: isPlay = [" + isPlay + "]");
    }

    @Override
    public boolean isVisible() {
        log("isAdmin: ");
        return false;
    }

    @Override
    public boolean isExpanded() {
        log("isReception: ");
        return false;
    }

    @Override
    public void setDesc(String homeName) {
        log("updateHomeName: ");
    }

    @Override
    public void openRoom(Context context, JoinRoomInfoModel roomModel) {
        log("initPartReset: ");
    }

    @Override
    public void setCollapsed(boolean isFreeMic) {
        log("setFreeUpMicStatus() called with: isFreeMic = [" + isFreeMic + "]");
    }

    @Override
    public void setSeatUser(JoinRoomInfoModel.SeatUser micListsBean) {
        log("switchMicPlace() called with: micListsBean = [" + micListsBean + "]");
    }

    @Override
    public void setRecordEnabled(boolean show) {
        log("showRoomChatDialog: ");
    }

    @Override
    public void setPkType(JoinRoomInfoModel.LuckyInfo lucky) {
        log("startLuckThroneTime() called with: lucky = [" + lucky + "]");
    }

    @Override
    public void refreshBadge() {
        log("moveRoomToBack: ");
    }

    @Override
    public void setSpeaker(JoinRoomInfoModel.SeatUser micSeat) {
        log("dialogMicUpUserMenu: ");
    }

    @Override
    public void setPkRecord(GoddessHolder.GoddessData goddessData) {
        log("startGoddessTime: ");
    }

    @Override
    public void clearRecord() {
        log("clearRecord() called");
    }

    @Override
    public void setStatusColor(String msg, int type) {
        log("sendSimulateMsg: ");
    }

    @Override
    public void setLinkUser(JoinRoomInfoModel.SeatUser micSeat) {
        log("selectNextAction: ");
    }

    @Override
    public RoomUserStateHelper getRoomTimer() {
        log("getUserStateHelper: ");
        if (userStateHelper == null) {
            userStateHelper = new RoomUserStateHelper(null, null);
        }
        return userStateHelper;
    }

    @Override
    public void setTagLine(String content) {
        log("showXqResetFlowDialog: ");
    }

    @Override
    public void openGroup(Activity activity, long gameId) {
        log("startGameInit: ");
    }

    @Override
    public RoomNetRequest getPkProgress() {
        log("getRoomNetRequest: ");
        return null;
    }

    @Override
    public void requestPk(int themeId, Consumer<Object> responseCallback) {
        log("reqKSongUpdateTheme: ");
    }

    @Override
    public void resetPk() {
        log("updateFloatBoxStatus: ");
    }

    @Override
    public void setPkTitle(String pkId) {
        log("showInsidePkOpDialog: ");
    }

    @Override
    public void showPkPanel() {
        log("updatePkListDialog: ");
    }

    @Override
    public boolean hasFollowed(String userId) {
        log("isOwner: ");
        return false;
    }

    @Override
    public RoomTypeHelper getRoomTypeHelper() {
        return new RoomTypeHelper();
    }

    @Override
    public void refreshRoomType() {
        log("showGiftList: ");
    }

    @Override
    @Nullable
    public SparseArray<JoinRoomInfoModel.SeatUser> getSeatUsers() {
        log("getPlaceMap: ");
        if (placeMap == null) {
            placeMap = new SparseArray<>();
        }
        return placeMap;
    }

    @Override
    public void clearSeatUsers() {
        log("showSeatStatisticDialog: ");
    }

    @Override
    public void setRoomKey(String homeImg) {
        log("updateHomeImg: ");
    }

    @Override
    public void setRoomUsers(ArrayList<JoinRoomInfoModel.SeatUser> users) {
        log("showHoldLightUsersDialog: ");
    }

    @Override
    public void hideRoomUsers() {
        log("hideRoomUsers()");
    }

    @Override
    public void showRoomUsers() {
        log("destroyGame: ");
    }

    @Override
    public void addFooterView(View collectView) {
        log("collectRoom() called with: collectView = [" + collectView + "]");
    }

    @Override
    public void hideFooter() {
        log("selfDownMic: ");
    }

    @Override
    public void setAdminUser(JoinRoomInfoModel.SeatUser micSeat) {
        log("roomDownMicInitiative: ");
    }

    @Override
    public void showRoomDialog(Context context) {
        log("initPart: ");
    }

    @Override
    public void dismissRoomDialog() {
        log("confirmSingerPrepare: ");
    }

    @Override
    public void loadAdminList(Consumer<AudioSettings> reqKSongSetDetail) {
        log("reqKSongSetDetail() called with: reqKSongSetDetail = [" + reqKSongSetDetail + "]");
    }

    @Override
    public boolean isBlocked(String userId) {
        log("isSelf: ");
        return false;
    }

    @Override
    public void unblock() {
        log("unblock() called");
    }

    @Override
    @Nullable
    public FloatKSongChooseView.Position getKSongChooser() {
        log("getKsFloatViewDirection: ");
        return null;
    }

    @Override
    public void setKSongIndex(int index) {
        log("removePlaceUser: ");
    }

    @Override
    public void setKSongEnabled(boolean mute) {
        log("setMuteAllAudioStream: ");
    }

    @Override
    public void setHomeInfo(JoinRoomInfoModel.HomeInfo homeInfo) {
        log("setHomeInfoBean: ");
    }

    @Override
    public void setHomeVisible(boolean enable) {
        log("setMicEnable: ");
    }

    @Override
    public FragmentManager getFragmentManager() {
        log("getFragmentManager: ");
        return null;
    }

    @Override
    public void showHome() {
        log("showRoomMenuDialog: ");
    }

    @Override
    public RoomView getRoomView() {
        log("getUpdateShow: ");
        if (updateShow == null) {
            updateShow = new RoomViewUpdater();
        }
        return updateShow;
    }

    @Override
    public void setRoomCallback(JoinRoomInfoModel.SeatUser micListsBean) {
        log("switchMicPlaceDialog() called with: micListsBean = [" + micListsBean + "]");
    }

    @Override
    public void setTopVisible(boolean force) {
        log("execExitRoom: ");
    }

    @Override
    public void setTopTitle(String userId) {
        Logger.logFile("MidListenerReplaceImpl", "performGlobalPeopleWarn: ");
    }

    @Override
    public void setTopUser(JoinRoomInfoModel.SeatUser micListsBean) {
        log("clickEmptyPlaceMenu() called with: micListsBean = [" + micListsBean + "]");
    }

    @Override
    public void hideTop() {
        log("dialogOutsidePkResult: ");
    }

    @Override
    public void showTop() {
        log("startUpdatePlaceInfo: ");
    }

    @Override
    public void setTopRank(int index) {
        log("setMicPlaceOpen: ");
    }

    @Override
    public void setTopTag(String msg) {
        log("sendMsg: ");
    }

    @Override
    public void resetTop() {
        log("destroyRoom: ");
    }

    @Override
    public void onRoomReady() {
        log("showKSongUpMicTipDialog: ");
    }

    @Override
    public void showGiftPanel() {
        log("gameRunAway: ");
    }

    @Override
    public void updateLegacyState(int first, int second, int third) {
        log("volumeChanged: ");
    }

    @Override
    public void setGiftVisible(boolean isOpen) {
        log("setScreenCommentStatus() called with: isOpen = [" + isOpen + "]");
    }

    @Override
    public void hideGiftPanel() {
        log("micQueueCommon: ");
    }

    @Override
    public RoomPlaceListHelper getRoomAction() {
        log("getRoomPlaceListHelper: ");
        if (roomPlaceListHelper == null) {
            roomPlaceListHelper = new RoomPlaceListHelper(new JoinRoomInfoModel.HomeInfo(), new ArrayList<>());
        }
        return roomPlaceListHelper;
    }

    @Override
    public void reset() {
        log("reset() called");
    }

    @Override
    public void onStart() {
        log("showBroadcastDialog: ");
    }

    @Override
    public void onStop() {
        log("onStop() called");
    }

    @Override
    public void setPassword(String userId, int timeId) {
        log("banAccount: ");
    }

    @Override
    public void setVolumeLevel(boolean left, float x, float y) {
        log("saveKsFloatViewLocation: ");
    }

    @Override
    public void setSoundEnabled(boolean success) {
        log("respCloseRoom: ");
    }

    @Override
    public void setOperator(JoinRoomInfoModel.SeatUser micSeat) {
        log("dialogEmptyPlaceMenu: ");
    }

    @Override
    public void setRoomInfo(JoinRoomInfoModel roomModel) {
        log("initPartModelReset: ");
    }

    @Override
    public void refreshStatus() {
        log("hidePkDialog: ");
    }

    @Override
    public void setHomeInfoData(JoinRoomInfoModel.HomeInfo homeInfo) {
        log("updateRoomInfo() called with: homeInfo = [" + homeInfo + "]");
    }

    @Override
    public void openRoomPage(Context context, JoinRoomInfoModel roomModel) {
        log("init: ");
    }

    @Override
    public void setOnLotteryDismiss(DialogInterface.OnDismissListener listener) {
        log("setOnLotteryDismiss");
    }

    @Override
    public boolean isOwner() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void setVolume(int status) {}

    @Override
    public int getPid() {
        return 0;
    }

    @Override
    public void showUserRole() {}

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void setVisible(boolean flag) {}

    @Override
    public void updateBadge(String uid, String roleTag) {}

    @Override
    public void setAdminEnabled(boolean isOpen) {}

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setReason(String homeTag) {}

    @Override
    public void setStatus2(String emceeId, int value) {}
}
