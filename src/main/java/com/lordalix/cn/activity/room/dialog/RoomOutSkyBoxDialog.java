/*
 * Runs a three-second countdown on a centered dialog that touches outside cannot close,
 * relabelling the enter button each second on the main thread. scheduleTick posts tickRunnable one
 * second ahead, and tick reposts it until the count reaches zero, then dismisses the dialog. Only
 * the enter button calls the callback, with isExit false; cancel and the end of the countdown
 * close the dialog without calling it. Cancel, enter and onDestroyView all remove the pending
 * tick.
 */
package com.lordalix.cn.activity.room.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.R;

/**
 * 进入活动倒计时弹窗，倒计时结束后自动关闭
 */
public class RoomOutSkyBoxDialog extends BaseDialogFragment {

    private TextView cancelButton;
    private TextView ensureButton;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 3, and the label shows this number: 3 at first, then 2, 1 and 0 on successive
     * ticks.
     */
    private int remainingSeconds = 3;
    private OnResultListener callback;

    /**
     * Holding one shared Runnable lets removeCallbacks cancel exactly the pending tick.
     */
    private final Runnable tickRunnable = () -> tick();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void bindViews(View view) {
        cancelButton = view.findViewById(R.id.cancel);
        ensureButton = view.findViewById(R.id.ensure);

        ensureButton.setText(String.format("进入活动（%d）", remainingSeconds));
        ensureButton.setOnClickListener(this::onEnsureClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        scheduleTick();
    }

    @Override
    public void onDestroyView() {
        // Removed before the view is torn down, so no tick runs against released views.
        handler.removeCallbacks(tickRunnable);
        super.onDestroyView();
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.awj_dialog_room_out_sky_box;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public float getWidthRatio() {
        return 0.77f;
    }

    private void onCancelClick(View view) {
        handler.removeCallbacks(tickRunnable);
        dismissAllowingStateLoss();
    }

    private void onEnsureClick(View view) {
        handler.removeCallbacks(tickRunnable);
        notifyResult(false);
        dismissAllowingStateLoss();
    }

    private void scheduleTick() {
        handler.postDelayed(tickRunnable, 1000);
    }

    /**
     * Each tick decrements, relabels, then either closes at zero or posts the next tick. Starting
     * from 3, ticks at 1 s, 2 s and 3 s show 2, 1 and 0, and the third one dismisses.
     */
    private void tick() {
        remainingSeconds--;
        ensureButton.setText(String.format("进入活动（%d）", remainingSeconds));
        if (remainingSeconds == 0) {
            dismissAllowingStateLoss();
        } else {
            scheduleTick();
        }
    }

    /**
     * The callback is cleared after it runs, so one registration fires at most once.
     */
    private void notifyResult(boolean isExit) {
        if (callback != null) {
            callback.onResult(this, isExit);
            callback = null;
        }
    }

    public void setCallback(OnResultListener callback) {
        this.callback = callback;
    }

    public interface OnResultListener {
        void onResult(BaseDialogFragment dialog, boolean isExit);
    }
}
