/*
 * Turns a tap on a microphone seat into one RoomHomeController action. The handler is chosen first
 * by the viewer's author value, then by the seat's lock, occupant, block status and seat number.
 * The controller supplies all the state (author, seated and blocked checks, rank and user-state
 * helpers) and receives each outcome; some branches only show a toast. Two static helpers sit
 * beside this. openRoom starts RoomActivity from the top activity with a room id and extras.
 * enterRoom runs the pre-join check, an optional password dialog and a server check, then reports
 * through EnterRoomCallback. The other nested types only declare callback shapes and a mutable
 * flag.
 */
package com.lordalix.cn.activity.room.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.common_data.dialog.ConfirmPwdDialog;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.RoomAccessState;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.helper.LifeCycleHelper;

import io.reactivex.functions.Consumer;

/**
 * Routes a seat tap to a RoomHomeController action. The branch depends on the value returned by
 * getAuthor and on the seat's lock, occupant and number.
 */
public class RoomInfoHelper {

    private static final String TAG = "RoomInfoHelper";

    /**
     * Every branch reads state from this controller and reports its result to it, so it must be
     * non-null before onSeatClick is called.
     */
    private RoomHomeController callback;

    public RoomInfoHelper(RoomHomeController callback) {
        this.callback = callback;
    }

    /**
     * Called by handleSeatForMember only when the viewer's rank author is lower than the
     * occupant's. For a blocked occupant, setAdminUser runs only if the viewer is not seated;
     * otherwise nothing happens. An unblocked occupant goes to setSpeaker.
     */
    private void dispatchSeat(JoinRoomInfoModel.SeatUser seatedUser) {
        if (seatedUser.isHasUser()) {
            // 有人
            if (callback.isBlocked(seatedUser.getUid())) {
                if (!callback.isSeated()) {
                    callback.setAdminUser(seatedUser);
                }
            } else {
                callback.setSpeaker(seatedUser);
            }
        } else {
            // A locked empty seat hands only its seat number, not the seat object, to setTopRank.
            if (seatedUser.isLock()) {
                callback.setTopRank(seatedUser.getMic_seat());
            } else {
                // Every label falls through to default, so an unlocked empty seat reaches
                // setOperator whatever its number.
                switch (seatedUser.getMic_seat()) {
                    case -1:
                    case 1: // 主持位
                    case 88:
                    default:
                        callback.setOperator(seatedUser);
                }
            }
        }
    }

    /**
     * Handles author 1. For a blocked occupant, the viewer's own seated state picks the action:
     * seated goes to setSpeaker, not seated goes to setAdminUser.
     */
    private void handleSeatClick(JoinRoomInfoModel.SeatUser user) {
        if (user.isHasUser()) {
            // 有人
            if (callback.isBlocked(user.getUid())) {
                if (callback.isSeated()) {
                    callback.setSpeaker(user);
                } else {
                    callback.setAdminUser(user);
                }
            } else {
                callback.setSpeaker(user);
            }
        } else {
            if (user.isLock()) {
                callback.setTopRank(user.getMic_seat());
            } else {
                int seat = user.getMic_seat();
                RoomUserStateHelper userState = callback.getRoomTimer();
                // An admin who taps the empty host seat (1) gets a toast, and the method returns
                // before setOperator. Any other seat number falls through to setOperator.
                if (userState.isAdminUser()) {
                    switch (seat) {
                        case 1:// 主持
                            ToastUtils2.showShortToast("暂时没有抱主持的权限哦~");
                            return;
                    }
                } else {
                    switch (seat) {
                        case 1:// 主持
                            if (callback.isSeated()) {
                                ToastUtils2.showShortToast("您已在麦上~");
                            } else {
                                ToastUtils2.showShortToast("暂时没有抱主持的权限哦~");
                            }
                            break;
                    }
                }
                callback.setOperator(user);
            }
        }
    }

    /**
     * Handles author 8. A blocked occupant goes to setAdminUser and any other occupant to
     * setSpeaker. A locked empty seat goes to setTopRank and an unlocked one to setOperator.
     */
    private void handleSeatForAudience(JoinRoomInfoModel.SeatUser user) {
        if (user.isHasUser()) {
            if (callback.isBlocked(user.getUid())) {
                callback.setAdminUser(user);
            } else {
                callback.setSpeaker(user);
            }
        } else {
            if (user.isLock()) {
                callback.setTopRank(user.getMic_seat());
            } else {
                callback.setOperator(user);
            }
        }
    }

    /**
     * Handles author 2. Unlike the other handlers it tests the lock before occupancy, so a locked
     * seat goes to setTopRank even when someone sits on it.
     */
    private void handleSeatForMember(JoinRoomInfoModel.SeatUser user) {
        if (user.isLock()) {
            callback.setTopRank(user.getMic_seat());
        } else {
            if (user.isHasUser()) {
                // 有人
                if (callback.isBlocked(user.getUid())) {
                    callback.setAdminUser(user);
                } else {
                    // Compares the viewer's rank author with the occupant's. With 2 against 3, 2 <
                    // 3, so dispatchSeat chooses the action. Equal values such as 3 and 3, or a
                    // larger viewer value, go straight to setSpeaker.
                    if (callback.getRoomRankInfo().getAuthor() < user.getAuthor()) {
                        // 操作
                        dispatchSeat(user);
                    } else {
                        callback.setSpeaker(user);
                    }
                }
            } else {
                callback.setOperator(user);
            }
        }
    }

    /**
     * Starts RoomActivity from whichever activity LifeCycleHelper reports on top. The room id goes
     * under attr_room_id, and each pair becomes a further string extra. With no top activity, the
     * call does nothing and reports nothing.
     */
    public static void openRoom(String id, Pair<String, String>... rmStart) {
        Activity activity = LifeCycleHelper.getInstance().getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, RoomActivity.class);
            intent.putExtra("attr_room_id", id);
            // Pairs are added after the room id, so a pair keyed attr_room_id replaces it, and a
            // later pair with a repeated key replaces an earlier one. For example, openRoom("7",
            // Pair.create("from", "feed")) yields the extras attr_room_id=7 and from=feed.
            if (rmStart != null) {
                for (Pair<String, String> stringStringPair : rmStart) {
                    intent.putExtra(stringStringPair.first, stringStringPair.second);
                }
            }

            activity.startActivity(intent);
        }
    }

    /**
     * 上麦
     *
     * @param user
     */
    public void applySeat(final JoinRoomInfoModel.SeatUser user) {
        // Applying for a seat is delegated entirely to the controller's setTopUser.
        callback.setTopUser(user);
    }

    /**
     * Entry point for a seat tap; a null seat only shows an error toast. Authors 1, 2 and 8 each
     * go to their own handler. Authors 3 and 4 share the inline branch below, which treats them
     * differently only on seat -1.
     */
    public void onSeatClick(final JoinRoomInfoModel.SeatUser model) {
        if (null == model) {
            ToastUtils2.showShortToast("数据错误");
            return;
        }
        // The author value is switched on as text. Only 1, 2, 3, 4 and 8 are handled; any other value
        // makes the tap do nothing.
        int author = callback.getAuthor();
        String authorText = author + "";
        switch (authorText) {
            case "1":
                handleSeatClick(model);
                break;
            case "2":
                handleSeatForMember(model);
                break;
            case "3":
            case "4":
                // For authors 3 and 4, a locked seat is refused before occupancy is looked at.
                if (model.isLock()) {
                    ToastUtils2.showShortToast("无权限");
                } else {
                    if (model.isHasUser()) {
                        // 有人
                        String uid = model.getUid();
                        // A blocked occupant goes to setLinkUser; any other occupant's uid goes to
                        // setNotice.
                        if (callback.isBlocked(uid)) {
                            callback.setLinkUser(model);
                        } else {
                            callback.setNotice(model.getUid());
                        }
                    } else {
                        // 无人
                        int mic_seat = model.getMic_seat();
                        switch (mic_seat) {
                            // Seat -1 splits by author. For author 3, a manager reaches
                            // setSeatUser only when isOnPlace is true and is otherwise refused,
                            // while a non-manager applies for the seat. For author 4, only
                            // managers apply; everyone else is refused.
                            case -1:
                                if (author == 3) {
                                    RoomUserStateHelper userState = callback.getRoomTimer();
                                    if (userState.isManager()) {
                                        // 房间管理
                                        if (userState.isOnPlace()) {
                                            // 主持
                                            callback.setSeatUser(model);
                                        } else {
                                            // 其他
                                            ToastUtils2.showShortToast("无权限");
                                        }
                                    } else {
                                        applySeat(model);
                                    }
                                } else {
                                    RoomUserStateHelper userState = callback.getRoomTimer();
                                    if (userState.isManager()) {
                                        // 房间管理
                                        applySeat(model);
                                    } else {
                                        // 其他
                                        ToastUtils2.showShortToast("无权限");
                                    }
                                }
                                break;
                            // The host seat (1) and seat 88 are refused for both author 3 and
                            // author 4.
                            case 1:// 主持位
                            case 88:
                                ToastUtils2.showShortToast("无权限");
                                break;
                            default:
                                // On any other empty seat, a manager goes to setSeatUser whether
                                // or not on place. A non-manager for whom isForced is true gets a
                                // toast instead, and anyone else applies. For example, author 4 on
                                // seat 5, neither manager nor forced, ends in applySeat and so in
                                // setTopUser.
                                RoomUserStateHelper userState = callback.getRoomTimer();
                                if (userState.isManager()) {
                                    if (userState.isOnPlace()) {
                                        callback.setSeatUser(model);
                                    } else {
                                        callback.setSeatUser(model);
                                    }
                                } else if (userState.isForced()) {
                                    ToastUtils2.showShortToast("正在排麦");
                                } else {
                                    applySeat(model);
                                }
                                break;
                        }
                    }
                }
                break;
            case "8":
                handleSeatForAudience(model);
                break;
        }
    }

    /**
     * Mutable boolean holder that starts false and is handed to ActionHandler.handle, so an
     * implementation can read or set it.
     */
    public static class ToggleFlag {
        private boolean flag = false;

        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Handles one message of type M, with access to the room controller and a ToggleFlag.
     */
    public interface ActionHandler<M extends Object> {

        void handle(M msg, RoomHomeController controller, ToggleFlag flag);
    }

    /**
     * Room-screen callbacks for the room's base data, leaving or closing, settings and mute
     * changes, and page navigation from a view.
     */
    public interface RoomEventListener {
        /**
         * 拿到房间基本数据
         *
         * @param homeInfo
         */
        void onRoomInfo(JoinRoomInfoModel.HomeInfo homeInfo);

        /**
         * 用户离开房间/房间关闭
         */
        void onLeaveRoom();

        void onSettingsChanged();

        /**
         * @param isMute 房间禁麦状态
         */
        void onMuteChanged(boolean isMute);

        void skipPage(View view);
    }

    /**
     * Plain success and failure callback with no payload.
     */
    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Result of enterRoom. onSuccess receives the state returned by preJoinRoom, and onCancel runs
     * when the password is rejected or its check fails.
     */
    public interface EnterRoomCallback {
        void onSuccess(RoomAccessState state);
        void onCancel();
    }

    /**
     * 校验进入房间的合理性。首先需要至房间服务器校验是否需要密码。如果需要则让用户输入密码。然后至校验接口
     */
    @SuppressLint("CheckResult")
    public static void enterRoom(String roomId, ResponseTransformers.ErrorCallback errorCallback, EnterRoomCallback enterRoomCallback) {
        ApiFactory.getSessionApi().preJoinRoom(roomId)
                .compose(RequestTransformer.singleWithoutContextLoading(errorCallback))
                .subscribe(new Consumer<RoomAccessState>() {

                                @Override
                                public void accept(final RoomAccessState roomAccessState) throws Exception {
                                    // A forbidden room ends here with the server's message as a
                                    // toast, and enterRoomCallback is never called on this path.
                                    // Errors from the pre-join request itself go to errorCallback
                                    // through the transformer.
                                    if (roomAccessState.isForbidden()) {
                                        ToastUtils2.showShortToast(roomAccessState.getForbiddenMsg()
                                        );
                                    } else {
                                        if (roomAccessState.isPwd()) {
                                            // An Activity that is not a FragmentActivity is still
                                            // a ContextThemeWrapper, so the second branch tries
                                            // its base context. A null top activity matches
                                            // neither branch and leaves fragmentManager null.
                                            Activity context = LifeCycleHelper.getInstance().getTopActivity();
                                            FragmentManager fragmentManager = null;
                                            if (context instanceof FragmentActivity) {
                                                fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                            } else if (context instanceof ContextThemeWrapper) {
                                                Context baseContext = context.getBaseContext();
                                                if (baseContext instanceof FragmentActivity) {
                                                    fragmentManager = ((FragmentActivity) baseContext).getSupportFragmentManager();
                                                }
                                            }

                                            // Without a FragmentManager the dialog cannot be
                                            // shown. The case is only logged and neither callback
                                            // runs, so the caller gets no result.
                                            if (fragmentManager == null) {
                                                Logger.logVerbose(TAG, "accept: fragmentManager == null");
                                            } else {
                                                // This PwdCallback maps the dialog's outcome onto
                                                // enterRoomCallback. A passed password reports the
                                                // state from preJoinRoom, not the one from
                                                // checkHomePassword.
                                                DialogManager.showInputPwdDialogWithListener(fragmentManager, "", new ConfirmPwdDialog.PwdCallback() {
                                                    @Override
                                                    public void onMismatch() {
                                                        enterRoomCallback.onCancel();
                                                    }

                                                    @Override
                                                    public void onPassed(String pwd) {
                                                        enterRoomCallback.onSuccess(roomAccessState);
                                                    }
                                                }, new ConfirmPwdDialog.SubmitListener() {
                                                    @Override
                                                    public void onSubmit(final String pwd, final ConfirmPwdDialog.PwdCallback pwdCallback) {
                                                        // Each submitted password is checked on the server.
                                                        // A request error, a thrown error, or a state whose
                                                        // isValidPwd is false each call onMismatch on the
                                                        // callback the dialog supplies. Only a valid state
                                                        // calls onPassed, with the submitted password. When
                                                        // that callback is null, every outcome is ignored.
                                                        ApiFactory.getSessionApi().checkHomePassword(roomId, pwd).
                                                                compose(RequestTransformer.singleWithoutContextLoading(new ResponseTransformers.ErrorCallback() {
                                                                    @Override
                                                                    public void onError(String errorMsg) throws Exception {
                                                                        if (null != pwdCallback) {
                                                                            pwdCallback.onMismatch();
                                                                        }
                                                                    }
                                                                })).
                                                                subscribe(new Consumer<RoomAccessState>() {
                                                                    @Override
                                                                    public void accept(RoomAccessState state) throws Exception {
                                                                        if (null != pwdCallback) {
                                                                            if (state.isValidPwd()) {
                                                                                pwdCallback.onPassed(pwd);
                                                                            } else {
                                                                                pwdCallback.onMismatch();
                                                                            }
                                                                        }
                                                                    }
                                                                }, new Consumer<Throwable>() {
                                                                    @Override
                                                                    public void accept(Throwable throwable) throws Exception {
                                                                        if (null != pwdCallback) {
                                                                            pwdCallback.onMismatch();
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                }).setDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        // Closing the password dialog also dismisses all
                                                        // wait dialogs through DialogManager.
                                                        DialogManager.dismissAllWaitDialogs();
                                                    }
                                                });
                                            }
                                        } else {
                                            // When no password is needed, success is reported at
                                            // once with the pre-join state.
                                            enterRoomCallback.onSuccess(roomAccessState);
                                        }
                                    }
                                }
                            }
                );
    }
}
