/*
 * Runs the splash screen: it places the skip label below the status bar, shows the startup image
 * from the stored config and leaves when the countdown ends or the label is tapped. Both exits go
 * through finishStartup, whose jumped flag lets only the first of them navigate and close the
 * activity. With no image URL the screen leaves from the constructor.
 */
package com.lordalix.cn.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.LoginActivity;
import com.lordalix.cn.activity.MainActivity;

public class WelActionView extends BaseView {
    @BindView(R.id.wel_img)
    ImageView welImg;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * Starts one above the visible count because onTick decrements before showing it, so the first
     * tick reads "跳过 3".
     */
    private int skipSeconds = 4;
    /**
     * Set once by finishStartup; stops a skip tap and the timer finish from both opening a screen.
     */
    private boolean jumped = false;

    public WelActionView(@NonNull Context context) {
        super(context);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int offset = AppUtils.dp2px(5);
        FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) tv.getLayoutParams();
        rightParams.gravity = Gravity.END;
        // Example: a 24px status bar plus 5dp at 3x density, which is 15px, gives a 39px top
        // margin.
        rightParams.topMargin = statusBarHeight + offset;
        BannerModel splashBannerModel = DbHelper.getOssConfig().getStartupdiagram();
        if (null != splashBannerModel && !TextUtils.isEmpty(splashBannerModel.getUrl())) {
            Glide.with(this).load(splashBannerModel.getUrl()).into(welImg);
        } else {
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            // With no splash URL the screen leaves at once and the timer below is not started.
            finishStartup();
            return;
        }
        // Reached only when an image URL exists; field initializers run before this constructor
        // body, so countDownTimer is already set here.
        countDownTimer.start();
        tv.setOnClickListener(v -> onSkipClick(v));
    }

    /**
     * Runs 3 seconds in 1-second steps; onFinish leaves the screen and hides the label.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onFinish() {
            finishStartup();
            tv.setVisibility(GONE);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long millisUntilFinished) {
            skipSeconds--;
            // Hides the label once the count reaches zero.
            if (skipSeconds <= 0) {
                tv.setVisibility(View.GONE);
            }
            Logger.logDebugTag("BaseView", "onTick: " + skipSeconds);
            tv.setText(String.format("跳过 %d", skipSeconds));
        }
    };

    private void jumpToHome() {
        // An empty stored user id opens the login screen; any other id opens the main screen.
        if (TextUtils.isEmpty(DbHelper.getLoginInfo().getUserId())) {
            startActivityFromView(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivityFromView(new Intent(getContext(), MainActivity.class));
        }
    }

    private void finishStartup() {
        if (jumped) {
            return;
        }
        jumped = true;
        jumpToHome();
        finishActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_awj_wel_action;
    }

    private void onSkipClick(View v) {
        // Cancelling first keeps onFinish from firing later; the jumped check would also stop a
        // second navigation.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        finishStartup();
    }
}
