/*
 * Shows a notice for a blocked account that cannot be closed with the back key, with its image and
 * behaviour chosen by the type and message passed to setBlockInfo before the dialog is shown. For
 * type 1, onViewCreated starts a 15-second timer. When it finishes it records an analytics
 * sign-off, logs out, opens the login screen and clears stored tokens; pressing the button instead
 * logs out at once and dismisses. For type 2 only the image changes, and the button just
 * dismisses. The timer field is shared by startCountDown and onDismiss, so any dismissal cancels a
 * pending timed logout.
 */
package com.lordalix.cn.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.umeng.analytics.MobclickAgent;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.StateHelper;

public class BlockedDialog extends BaseDialogFragment {
    private TextView ensureView;

    private TextView messageView;

    private CountDownTimer countDownTimer;
    private ImageView blockedImage;

    private String message;

    /**
     * Read in onViewCreated and in the click and timer callbacks. 1 selects the high image and a
     * logout, 2 selects the low image only, and any other value shows the message and leaves the
     * image background as the layout has it.
     */
    private int blockType;

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    /**
     * For type 1 this logs out at once. The dismiss that follows triggers onDismiss, which cancels
     * the timer, so the timed logout in startCountDown does not run as well.
     */
    private void onEnsureClicked(View view) {
        if (blockType == 1) {
            StateHelper.logoutNoStop(true);
        }
        dismissAllowingStateLoss();
    }

    private void logoutAndNavigateToLogin() {
        StateHelper.logout(false, false, false);
        RouterBaseManager.navigateByPath("/module/LoginActivity");
    }

    private void startCountDown() {
        // 30 * 500 gives 15000 ms, so with a 1000 ms interval onFinish fires about 15 seconds
        // after the view is created; onTick is empty, so nothing on screen changes during the
        // wait.
        countDownTimer = new CountDownTimer(30 * 500, 1000) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    // A null dialog means the fragment is no longer showing, and the timer then
                    // does nothing at all.
                    if (getDialog() != null) {
                        if (blockType == 1) {
                            MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "用户主动退出");
                            MobclickAgent.onProfileSignOff();
                            // after the countdown, log out and drop the stored tokens
                            blockedImage.postDelayed(() -> {
                                logoutAndNavigateToLogin();
                                ApiFactory.getAccountApi()
                                        .logout()
                                        .compose(RequestTransformer.singleWithoutContextLoading(input -> DbHelper.clearTokens()))
                                        .subscribe(new SimpleObserver<Object>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                DbHelper.clearTokens();
                                            }

                                            @Override
                                            public void onNext(@NonNull Object o) {
                                                DbHelper.clearTokens();
                                            }
                                        });
                            }, 50);
                        }
                        dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        countDownTimer.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Null unless blockType was 1, since only startCountDown assigns the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        blockedImage = view.findViewById(R.id.blocked_img);
        messageView = view.findViewById(R.id.blocked_tv);
        ensureView = view.findViewById(R.id.blocked_ensure);

        // setBlockInfo must be called before show, because the type and message are read here
        // while the view is built.
        if (blockType == 1) {
            startCountDown();

            blockedImage.setBackgroundResource(R.mipmap.blocked_high);
        } else if (blockType == 2) {

            blockedImage.setBackgroundResource(R.mipmap.blocked_low);

        }

        messageView.setText(message);
        ensureView.setOnClickListener(this::onEnsureClicked);

        if (getDialog() != null) {
            // swallow every key event so the dialog cannot be closed with back
            getDialog().setOnKeyListener((dialog, keyCode, event) -> true);
        }
    }

    public void setBlockInfo(int type, String desc) {
        this.blockType = type;
        this.message = desc;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_awj_blocked;
    }
}
