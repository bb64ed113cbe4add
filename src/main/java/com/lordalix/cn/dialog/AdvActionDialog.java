/*
 * Shows an image ad in a dialog that closes on its own after five seconds and reports to a
 * listener whether it was clicked. onViewCreated closes at once when no image URL is set;
 * otherwise it loads the image through a custom target that resizes the ImageView to keep the
 * image's aspect ratio, wires the click handler and starts the countdown. Clicks on the container
 * mark the ad as clicked and notify the listener, and onDismiss stops the timer and passes the
 * clicked flag on. setImageUrl must be called before the view is created.
 */
package com.lordalix.cn.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;

public class AdvActionDialog extends BaseDialogFragment {

    private static final String TAG = "AdvActionDialog";
    private String imageUrl;
    private AdListener listener;

    /**
     * Stays true unless a click arrives while a listener is set; reported through onDismissed.
     */
    private boolean adNotClicked = true;
    private ImageView adImage;
    private LinearLayout adContainer;

    /**
     * Five-second countdown with one-second ticks; only onFinish does work, closing the dialog
     * when it is still present.
     */
    CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            try {
                // Without a dialog there is nothing to close, so the finish is ignored.
                if (getDialog() != null) {
                    dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_adv_action;
    }

    @Override
    public float getWidthRatio() {
        return 0.65f;
    }

    /**
     * The click is only recorded when a listener exists, so without one adNotClicked stays true.
     */
    private void onAdClick(View v) {
        if (this.listener != null) {
            this.adNotClicked = false;
            this.listener.onAdClicked(this);
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling stops a pending onFinish from firing after the dialog is already gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (this.listener != null) {
            this.listener.onDismissed(adNotClicked);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adContainer = view.findViewById(R.id.custom_linear);
        adImage = view.findViewById(R.id.custom_img);

        // With no URL the dialog closes before the timer is started, and onDismiss still reports
        // adNotClicked as true.
        if (TextUtils.isEmpty(imageUrl)) {
            dismissAllowingStateLoss();
            return;
        }
        CustomTarget target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();

                // 确保在 UI 线程更新视图
                if (adImage != null) {
                    // The resize is queued on the view so it runs on the main thread and reads the
                    // view's measured width.
                    adImage.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Scales the image to the view's width; for example a 400x200
                                // image in a view measured at 800 pixels wide gives a scale of 2.0
                                // and a height of 400.
                                float scale = (float) adImage.getMeasuredWidth() / (float) width;

                                // 设置 ImageView 的高度
                                ViewGroup.LayoutParams params = adImage.getLayoutParams();
                                params.height = (int) ((float) height * scale);
                                adImage.setLayoutParams(params);

                                // 设置图像
                                adImage.setImageDrawable(resource);
                            } catch (Exception e) {
                                Logger.logWarn(TAG, "onResourceReady: ", e);
                                // If resizing throws, the warning is logged and the ad is closed
                                // instead of showing a broken image.
                                dismissAllowingStateLoss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
                // Cleared and failed loads put the given placeholder drawable, which may be null,
                // into the background.
                if (adImage != null) adImage.setBackground(drawable);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                if (adImage != null) adImage.setBackground(drawable);
            }
        };
        AppUtils.loadImageWithTarget(-1, getContext(), this.imageUrl, target);

        adContainer.setOnClickListener(this::onAdClick);
        // The timer starts only after loading has begun, so the five seconds count from view
        // creation, not from when the image appears.
        countDownTimer.start();
    }


    public interface AdListener {
        void onDismissed(boolean adNotClicked);

        void onAdClicked(DialogFragment dialog);
    }


}
