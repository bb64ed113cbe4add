/*
 * "Get verification code" button that locks itself for 60 seconds after a successful request.
 * sendAuthCode checks the phone number and calls the account API, and its success triggers
 * startCountdown. A daemon Timer counts down on its own thread and passes each remaining second to
 * a main-looper Handler that writes the label. When the count reaches zero the label switches to
 * the "again" text and the button is enabled again.
 */
package com.lordalix.cn.tools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.functions.Consumer;

/**
 * class describe : 获取验证码View
 */

public class VerificationCodeView extends BaseView {
    private final int maxCountdown = 60;
    TextView authCodeText;
    /**
     * The first label update shows the initial text and every later one shows the retry text.
     */
    boolean firstTime = true;
    /**
     * The Timer thread cannot touch views, so the remaining seconds travel in msg.what and are
     * shown here, e.g. 42 as "42s".
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            authCodeText.setText(String.format("%ds", msg.what));
        }
    };

    public VerificationCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        authCodeText = findView(R.id.get_auth_code);
        updateButtonText();
    }

    private void updateButtonText() {
        if (firstTime) {
            firstTime = false;
            authCodeText.setText(getContext().getText(R.string.get_verify_code).toString());
        } else {
            authCodeText.setText(getContext().getText(R.string.get_verify_code_again).toString());
        }
        authCodeText.setEnabled(true);
    }

    public void startCountdown() {
        authCodeText.setEnabled(false);
        // Daemon thread, so a running countdown does not keep the process alive.
        Timer timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            int remaining = maxCountdown;

            @Override
            public void run() {
                // The first run has no delay, so the text goes 59s, 58s, and so on down to 1s; on
                // the 60th run remaining reaches 0, the button is restored and the task and its
                // timer are cancelled.
                remaining -= 1;
                // The upper bound always holds because the count only decreases; the lower bound
                // ends the countdown at 0.
                if (remaining <= maxCountdown && remaining >= 1) {
                    handler.sendEmptyMessage(remaining);
                } else {
                    // Restoring the label is posted to the main thread for the same reason as the
                    // handler's messages.
                    handler.post(this::updateButton);
                    cancel();
                    timer.cancel();
                }
            }
            
            private void updateButton() {
                updateButtonText();
            }
        }, 0, 1000);
    }

    @SuppressLint("CheckResult")
    public void sendAuthCode(String phone) {
        // A disabled button means a countdown is running, so repeat requests are ignored.
        if (!authCodeText.isEnabled()) return;
        if (!AppUtils.checkPhone(phone)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        // The countdown starts only when the request emits a value.
        ApiFactory.getAccountApi().sendMobileCode(phone).compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        startCountdown();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_verification_code;
    }
}
