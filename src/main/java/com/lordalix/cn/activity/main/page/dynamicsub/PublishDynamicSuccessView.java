/*
 * Slides a banner down from above the parent's top, holds it, slides it back up and then removes
 * itself. The animation starts in the constructor, so the view moves as soon as it is created.
 * Three animators run one after another: 500 ms in, a 1000 ms hold and 500 ms out, two seconds in
 * all.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class PublishDynamicSuccessView extends BaseView {
    /**
     * Runs at the end of the animation set. The parent check skips removal if the view is already
     * detached. Android also calls onAnimationEnd after a cancel.
     */
    private Animator.AnimatorListener dismissListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (getParent() != null) {
                ((ViewGroup)getParent()).removeView(PublishDynamicSuccessView.this);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    public PublishDynamicSuccessView(@NonNull Context context) {
        super(context);
        // Moves Y from 80dp above the parent's top to 50dp below it, slowing down as it arrives.
        ValueAnimator startAnimator = ValueAnimator.ofFloat(-AppUtils.dp2px(80), AppUtils.dp2px(50));
        startAnimator.setInterpolator(new DecelerateInterpolator());
        startAnimator.setDuration(500);
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                PublishDynamicSuccessView.this.setY(value);
            }
        });
        // A single-value animator with no update listener only passes time. The view stays at the
        // 50dp where the start animator left it for one second.
        ValueAnimator midAnimator = ValueAnimator.ofFloat(AppUtils.dp2px(50));
        midAnimator.setDuration(1000);
        // The reverse path speeds up so the banner leaves quickly.
        ValueAnimator endAnimator = ValueAnimator.ofFloat(AppUtils.dp2px(50), -AppUtils.dp2px(80));
        endAnimator.setInterpolator(new AccelerateInterpolator());
        endAnimator.setDuration(500);
        endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                PublishDynamicSuccessView.this.setY(value);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(startAnimator, midAnimator, endAnimator);
        animatorSet.addListener(dismissListener);
        animatorSet.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_publish_success;
    }
}
