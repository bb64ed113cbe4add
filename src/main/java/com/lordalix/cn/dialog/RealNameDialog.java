/*
 * Asks the user to start identity verification, with cancel and confirm texts. Confirm opens the
 * upload screen with a type extra and closes, and cancel just closes. When
 * setCountdownEnabled(true) is called before the view is created, a Timer ticks once a second on
 * its own thread. Each tick is posted to the UI thread to update the cancel label, and the dialog
 * closes when the count reaches zero. The dismiss listener cancels the timer on any close, so
 * ticks stop if the user leaves early.
 */
package com.lordalix.cn.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.auth.RealnameUploadActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RealNameDialog extends BaseDialogFragment {
    private TextView cancelText;
    private TextView confirmText;
    /**
     * Read only in onViewCreated, so it must be set before the dialog's view is created.
     */
    boolean countdownEnabled;
    private int countdownSeconds = 2;
    /**
     * A cancelled Timer cannot schedule again, so the countdown can run at most once per dialog
     * instance.
     */
    private Timer countdownTimer = new Timer();
    /**
     * Runs on the Timer's background thread, so the label change and closing are posted to the UI
     * thread.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                @SuppressLint("DefaultLocale")
                public void run() {
                    // The count drops before it is shown. Starting from 2, the ticks show 1S
                    // and then 0S, and that second tick (about 2 s) cancels and closes.
                    RealNameDialog.this.countdownSeconds--;
                    RealNameDialog.this.cancelText.setText(String.format("取消  %dS", new Object[]{Integer.valueOf(RealNameDialog.this.countdownSeconds)}));
                    if (RealNameDialog.this.countdownSeconds <= 0) {
                        RealNameDialog.this.countdownTimer.cancel();
                        RealNameDialog.this.dismissAllowingStateLoss();
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_real_name;
    }

    @Override
    protected int getGravity() {
        // 17 is Gravity.CENTER, centering the dialog.
        return 17;
    }

    @Override
    public float getWidthRatio() {
        return 0.75f;
    }

    public void setCountdownEnabled(boolean enabled) {
        this.countdownEnabled = enabled;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.cancelText = view.findViewById(R.id.tv_cancel);
        this.confirmText = view.findViewById(R.id.tv_confirm);
        if (this.countdownEnabled) {
            // Shows the starting count, e.g. 取消  2S, before the first tick lowers it.
            this.cancelText.setText(String.format("取消  %dS", new Object[]{Integer.valueOf(this.countdownSeconds)}));
            // The first tick comes after 1000 ms, then one every 1000 ms.
            this.countdownTimer.schedule(this.countdownTask, 1000, 1000);
        } else {
            this.cancelText.setText("取消");
        }
        this.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameDialog.this.dismissAllowingStateLoss();
            }
        });
        this.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type extra tells the upload screen which verification to run; the dialog
                // closes right after starting it.
                RealNameDialog.this.startActivity(new Intent(RealNameDialog.this.getContext(), RealnameUploadActivity.class).putExtra("type", "主播认证"));
                RealNameDialog.this.dismissAllowingStateLoss();
            }
        });
        // Stops the countdown whichever way the dialog closes, so no tick touches the view after
        // dismissal.
        setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (RealNameDialog.this.countdownTimer != null) {
                    RealNameDialog.this.countdownTimer.cancel();
                }
            }
        });
    }
}
