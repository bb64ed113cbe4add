/*
 * Declares what a room controller must provide: lifecycle hooks, attaching and detaching a
 * RoomView, and queries and setters over JoinRoomInfoModel room, seat, home and game data. Several
 * requests report back through RxJava Consumer callbacks instead of returning values. Helper
 * objects such as RoomTypeHelper, RoomVoiceHelper and RoomNetRequest are exposed through getters,
 * so callers reach their state through this interface. Three getters are marked nullable, and
 * callers must check them before use.
 */
package com.lordalix.cn.activity.room.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.common_data.helper.TimerHelper;
import com.lordalix.cn.activity.room.request.RoomNetRequest;
import com.lordalix.cn.activity.room.view.FloatKSongChooseView;
import com.lordalix.cn.karaoke.AudioSettings;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public interface RoomHomeController {
    boolean isGameStarted();

    JoinRoomInfoModel.HomeInfo getHomeInfo();

    String getRoomId();

    void refreshState();

    /**
     * The parameter is nullable, so implementations must accept null here.
     */
    void setUserInfoListener(@Nullable JoinRoomInfoModel.SeatUser userInfo);

    void showLoading();

    boolean isSeated();

    String getRoomName();

    void joinRoom();

    void leaveRoom();

    JoinRoomInfoModel getRoomData();

    void showSettings();

    void hideSettings();

    void refreshSeat();

    void startGame();

    int getGameType();

    /**
     * Takes the RoomView display interface. getRoomView may return null, for example before any
     * view is set, so callers must check it.
     */
    void setView(RoomView getProxy);

    void detachView();

    void setTitle(String text);

    void setMicState(int index, boolean muted);

    boolean isMuted();

    /**
     * Returns a TimerHelper; requestSeatInfo takes that helper's TimerCallbackAdapter together
     * with an int argument.
     */
    TimerHelper getSeatInfo();

    void setSeatListener(JoinRoomInfoModel.SeatUser listener);

    void onSwitchChanged(CompoundButton compoundButton, boolean b);

    void openMic();

    void closeMic();

    void lockRoom();

    RoomVoiceHelper getRoomTask();

    void sendMessage(String text);

    void setMemberListener(JoinRoomInfoModel.SeatUser roomMemberListener);

    void refreshMembers();

    void onResume();

    void onPause();

    boolean isAdmin();

    void requestSeatInfo(int i, TimerHelper.TimerCallbackAdapter timerCallbackAdapter);

    boolean isOwner();

    void reloadRoom();

    void setNotice(String notice);

    void hideNotice();

    void showNotice(String s);

    int getAuthor();

    void clearMessages();

    void onDestroy();

    JoinRoomInfoModel.VoiceBean getRoomSettings();

    void setBackground(int visibility);

    void setGiftListener(JoinRoomInfoModel.SeatUser giftUserListener);

    void showAdminPanel();

    JoinRoomInfoModel.OwnerInfo getRoomRankInfo();

    RoomInfoHelper getRoomFrame();

    void hideFrame();

    JoinRoomInfoModel.GameInfo getRoomConfig();

    void updateTag(String userId, String tag);

    boolean isRecording();

    void stopRecording();

    void setVolume(int volume);

    void setAvatar(String avatar);

    void setEffect(String effect, int voiceEffect);

    void setSwitch(boolean topSearchSwitch);

    void toggleSwitch();

    /**
     * The outcome is handed to the given Consumer, not returned; the Consumer's accept may throw,
     * per the RxJava signature.
     */
    void requestAction(boolean request, Consumer<Object> booleanCallback);

    void resetAction();

    int getPid();

    void setPinned(boolean pinned);

    /**
     * Takes pid, mode and templateId, the same kinds of values RoomTypeHelper tests, plus flags
     * for pid checking and showing loading, and reports through tagCallback.
     */
    void requestRoomEnter(int pid, int mode, int templateId, boolean checkPid, boolean showLoading, Consumer<Object> tagCallback);

    void onRoomEntered();

    void setUserRole(JoinRoomInfoModel.SeatUser seatUser, boolean isOwner);

    void hideUserRole();

    void showUserRole();

    void requestGift(String userId, int state, Consumer<Object> giftCallback);

    boolean isSilenced();

    void unmute();

    boolean isLocked();

    DialogInterface.OnDismissListener getDismissListener();

    boolean isLoading();

    void hideLoading();

    boolean hasPermission();

    void showPermission();

    void setPermission(boolean hasAudioPermission);

    boolean isVisible();

    void setVisible(boolean visibility);

    boolean isExpanded();

    void setDesc(String desc);

    void openRoom(Context mContext, JoinRoomInfoModel item);

    void setCollapsed(boolean collapsed);

    void setSeatUser(JoinRoomInfoModel.SeatUser seatUser);

    void setRecordEnabled(boolean selected);

    void setPkType(JoinRoomInfoModel.LuckyInfo info);

    void updateBadge(String userId, String text);

    void refreshBadge();

    void setSpeaker(JoinRoomInfoModel.SeatUser seatUser);

    void setPkRecord(GoddessHolder.GoddessData pkRecord);

    void clearRecord();

    void setStatusColor(String text, @ColorInt int color);

    void setLinkUser(JoinRoomInfoModel.SeatUser userInfo);

    RoomUserStateHelper getRoomTimer();

    void setTagLine(String teamName);

    void openGroup(Activity activity, long teamInfoId);

    RoomNetRequest getPkProgress();

    void requestPk(int pkType, Consumer<Object> callback);

    void resetPk();

    void setPkTitle(String title);

    void showPkPanel();

    boolean hasFollowed(String relId);

    /**
     * Returns the RoomTypeHelper whose predicates answer false until its init has been given a
     * HomeInfo.
     */
    RoomTypeHelper getRoomTypeHelper();

    void refreshRoomType();

    /**
     * Nullable SparseArray: check for null first. Lookups use int keys, and get returns null for a
     * missing key.
     */
    @Nullable
    SparseArray<JoinRoomInfoModel.SeatUser> getSeatUsers();

    void clearSeatUsers();

    void setRoomKey(String roomKey);

    void setRoomUsers(ArrayList<JoinRoomInfoModel.SeatUser> data);

    void hideRoomUsers();

    void showRoomUsers();

    void addFooterView(View collectView);

    void hideFooter();

    void setAdminUser(JoinRoomInfoModel.SeatUser seatUser);

    void showRoomDialog(Context context);

    void dismissRoomDialog();

    /**
     * The result arrives as an AudioSettings in the callback.
     */
    void loadAdminList(Consumer<AudioSettings> callback);

    void setAdminEnabled(boolean enabled);

    boolean isBlocked(String userId);

    void unblock();

    /**
     * Nullable; callers must handle a null position.
     */
    @Nullable
    FloatKSongChooseView.Position getKSongChooser();

    void setKSongIndex(int index);

    void setKSongEnabled(boolean enabled);

    void setHomeInfo(JoinRoomInfoModel.HomeInfo homeInfoBean);

    void setHomeVisible(boolean finalAdditionVisible);

    FragmentManager getFragmentManager();

    void showHome();

    @Nullable
    RoomView getRoomView();

    void setRoomCallback(JoinRoomInfoModel.SeatUser item);

    void setTopVisible(boolean isCurrent);

    void setTopTitle(String text);

    void setTopUser(JoinRoomInfoModel.SeatUser item);

    void hideTop();

    void showTop();

    void setTopRank(int pos);

    void setTopTag(String tag);

    void resetTop();

    void onRoomReady();

    void showGiftPanel();

    @Deprecated
    void updateLegacyState(int requestCode, int resultCode, int data);

    void setGiftVisible(boolean mGiftBubbleDismissRunnable);

    void hideGiftPanel();

    RoomPlaceListHelper getRoomAction();

    int getLevel();

    boolean isPlaying();

    void reset();

    void onStart();

    void onStop();

    void setPassword(String roomId, int roomType);

    /**
     * Takes an on flag plus two float ratios.
     */
    void setVolumeLevel(boolean on, float ratio, float baseRatio);

    void setSoundEnabled(boolean selected);

    void setOperator(JoinRoomInfoModel.SeatUser giftUserInfo);

    void setReason(String nickName);

    void setRoomInfo(JoinRoomInfoModel message);

    void setStatus2(String content, int statusRes);

    void refreshStatus();

    void setHomeInfoData(JoinRoomInfoModel.HomeInfo info);

    void openRoomPage(Context context, JoinRoomInfoModel joinRoomInfoModel);

    void setOnLotteryDismiss(DialogInterface.OnDismissListener dialogInterface);
}
