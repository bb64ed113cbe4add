/*
 * Shows a prompt that pops in, bobs, then pops out and removes itself. show() starts a chain: a
 * 500ms scale-up of the inner layout, whose end starts a floating animation, whose end calls
 * dismiss(). dismiss() scales the layout back down over 300ms and then detaches this view from its
 * parent. Each step starts from the previous animator's end callback, so the steps always run in
 * that order.
 */
package com.lordalix.cn.activity.room.view.bottom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

/**
 * 上麦提示
 */

public class UpMicPromptView extends BaseView {

    private LinearLayoutCompat parentLayout;


    @Override
    public int getLayoutId() {
        return R.layout.pop_up_mic_prompt;
    }

    public UpMicPromptView(Context context) {
        super(context);
        parentLayout = (LinearLayoutCompat) findViewById(R.id.parent);
    }


    private void startFloatAnimation() {
        // The start y is read when the float begins, so the view bobs between its current position
        // and 5dp below it.
        ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(this, "y", new float[]{this.getY(), this.getY() + AppUtils.dp2px(5)});
        floatAnimator.setDuration(1000);
        // Three repeats in mode 2 (reverse) give four one-second passes, down, up, down, up, so
        // the view ends back at its start before dismiss runs.
        floatAnimator.setRepeatCount(3);
        floatAnimator.setRepeatMode(2);
        floatAnimator.setInterpolator(new LinearInterpolator());
        floatAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        floatAnimator.start();
    }


    private void startEntranceAnimation() {
        AnimatorSet set = new AnimatorSet();
        // Scales the inner layout rather than this view, so the float animation can move this
        // view's y independently.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(parentLayout, "scaleX", new float[]{0, 1});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(parentLayout, "scaleY", new float[]{0, 1});
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.play(scaleX).with(scaleY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startFloatAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    public void show() {
        // Resets scale to zero and alpha to one so the entrance starts from nothing, even on a
        // view that was faded out before.
        parentLayout.setScaleX(0);
        parentLayout.setScaleY(0);
        this.setAlpha(1);
        startEntranceAnimation();
    }

    protected void dismiss() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(parentLayout, "scaleX", new float[]{1, 0});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(parentLayout, "scaleY", new float[]{1, 0});
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.play(scaleX).with(scaleY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Makes the view invisible, then detaches it. The parent is cast to ViewGroup, and
                // a view with no parent is left as it is.
                UpMicPromptView.this.setAlpha(0);
                ViewParent parent = UpMicPromptView.this.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(UpMicPromptView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }
}
