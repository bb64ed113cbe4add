/*
 * Handles the result of RoomService's join-room request. The first non-null room model sets up the
 * room page, later models restore it, and failures go to the caller's fail callback. It reads and
 * writes RoomService's package-level state directly through the outer instance it is bound to,
 * including roomMidListener, lotteryShowing, delayHandler, delayRunnable and activityFinishing.
 * After a first load with an active limit gift, a Handler waits the gift's delay and then shows
 * the gift URL dialog on the UI thread, unless the lottery flag was cleared in between.
 */
package com.lordalix.cn.activity.room.service;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.activity.room.dialog.LotteryDialogFragment;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.nav.DialogUtils;
import com.lordalix.cn.user.DbHelper;

/**
 * Concrete JoinRoomCallback: its base onSuccess sends the first non-null model to onRoomInfoLoaded
 * and every later one to onRoomInfoReloaded.
 */
class RoomInfoCallback extends RoomService.JoinRoomCallback {
    final RoomService roomService;

    RoomInfoCallback(RoomService roomService) {
        // JoinRoomCallback is an inner (non-static) class of RoomService, so the outer instance
        // must be passed through this qualified super call before the reference is kept.
        roomService.super();
        this.roomService = roomService;
    }

    /**
     * Runs when the controller reports the lottery dialog dismissed: it shows the gift URL only
     * while the flag is still set, then clears the flag so the delayed path in showLotteryDialog
     * skips it.
     */
    private void onLotteryDismiss(String url, DialogInterface dialog) {
        if (roomService.lotteryShowing) {
            DialogUtils.showUrlDialog(getActivity(), url);
            roomService.lotteryShowing = false;
        }
    }

    /**
     * Called from the delay Handler; it does nothing once clearCallbacks has dropped the activity,
     * otherwise it hops to the UI thread.
     */
    private void showLotteryOnUi(String url) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showLotteryDialog(url));
        }
    }

    private void showLotteryDialog(String url) {
        // Both guards must hold: the flag may already have been cleared by the dismiss hook,
        // clearLotteryFlag or clearRoomData, and nothing is shown while LotteryDialogFragment
        // reports itself showing.
        if (roomService.lotteryShowing && !LotteryDialogFragment.isShowing) {
            // Reports the showing to the account API; the response is ignored.
            ApiFactory.getAccountApi().notifyLotteryShown()
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(o -> {
                    });
            DialogUtils.showUrlDialog(getActivity(), url);
            roomService.lotteryShowing = false;
        }
    }

    private void handleLimitGift(JoinRoomInfoModel roomInfoModel) {
        if (roomInfoModel != null && roomInfoModel.getUserLimityGift() != null) {
            JoinRoomInfoModel.LimitGift userLimityGift = roomInfoModel.getUserLimityGift();
            // The gift state alone sets the flag, so a false state also stops any pending show,
            // since both later paths check it.
            roomService.lotteryShowing = userLimityGift.isState();
            if (!roomService.lotteryShowing) {
                return;
            }
            String url = userLimityGift.getUrl();
            if (roomService.roomMidListener != null) {
                roomService.roomMidListener.setOnLotteryDismiss(dialog -> {
                    onLotteryDismiss(url, dialog);
                });
            }
            // Only the first active gift in a session schedules a show; delayHandler stays set
            // until clearRoomData removes the runnable and nulls it. The delay is multiplied by
            // 1000, so a delay of 5 posts after 5000 ms.
            if (roomService.delayHandler == null) {
                // Looper.myLooper() ties the delay to the thread running this callback;
                // showLotteryOnUi still switches to the UI thread for the dialog.
                roomService.delayHandler = new Handler(Looper.myLooper());
                roomService.delayRunnable = () -> {
                    showLotteryOnUi(url);
                };
                roomService.delayHandler.postDelayed(roomService.delayRunnable, userLimityGift.getDelayTime() * 1000);
            }
        }
    }

    /**
     * First load. leaveRoom2 makes sure a controller exists before the model is stored and the
     * base info is cached. Without a controller, the method stops there: no notices, page or
     * success callback. Otherwise it queues the notice and home description messages, and queues
     * the owner welcome message unless the wallet marks the user invisible. It then opens the
     * page, reports success, and only after that handles the limit gift. Any exception goes to the
     * fail callback.
     */
    @Override
    public void onRoomInfoLoaded(@NonNull String events, @Nullable JoinRoomInfoModel value) {
        Logger.logFile("RoomService", "1 accept() called with: roomInfoModel = [" + value + "]");
        try {
            roomService.leaveRoom2();
            roomService.setRoomData(value);
            roomService.initRoomBaseInfo(value);
            if (roomService.roomMidListener == null) {
                Logger.logVerbose("RoomService", "success: roomMidListener null ");
                return;
            }
            roomService.loadNotifyInfo(value);
            roomService.loadHomeDescNotify(value);
            if (!DbHelper.getMyWallet().getRoomInvisible()) {
                roomService.sendRoomOwnerInfo(value);
            }
            roomService.roomMidListener.openRoomPage(getActivity(), value);
            getSuccessCallback().accept(value);
            handleLimitGift(value);
        } catch (Exception e) {
            getFailCallback().onError(e);
        }
    }

    /**
     * Also reached from the base onSuccess when the model is null; msg becomes the message of the
     * reported exception.
     */
    @Override
    public void onFailure(@NonNull String events, @Nullable Object errorCode, String msg) throws Exception {
        Logger.logFile("RoomService", "reqRoomInfo fail() called with: event = [" + events + "], msg = [" + msg + "]");
        getFailCallback().onError(new Exception(msg));
    }

    /**
     * Reload, reached after a reconnect. If the activity is not finishing, the placeholder layout
     * is released and the activity rebuilds its page, and restoreRoom reloads the view with
     * showDialog true. While the activity is finishing, restoreRoom only passes the model to the
     * controller.
     */
    @Override
    public void onRoomInfoReloaded(@NonNull String events, @Nullable JoinRoomInfoModel value) {
        Logger.logFile("RoomService", "2 accept() called with: roomInfoModel = [" + value + "]");
        try {
            boolean isInitView = !roomService.activityFinishing;
            if (isInitView) {
                roomService.releasePlaceLayout();
                getActivity().initPage3();
            }
            roomService.setRoomData(value);
            roomService.restoreRoom(isInitView, true, getActivity(), value, getSuccessCallback(), getFailCallback());
        } catch (Exception e) {
            getFailCallback().onError(e);
        }
    }

}
