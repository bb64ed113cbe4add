/*
 * Pops a hint view into place, bobs it up and down, then shrinks it away and detaches it. show()
 * starts a chain in which each stage's end listener starts the next stage: the 500 ms scale-in,
 * then the float, then hide().
 */
package com.lordalix.cn.activity.user.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class PersonFocusRemindView extends BaseView {

    public PersonFocusRemindView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_person_focus_remond;
    }

    /**
     * The float starts from the y position held when the animation begins. Three reverse repeats
     * make four 1000 ms passes (down, up, down, up), so it ends back at the start after 4 seconds.
     * Because cancel also triggers onAnimationEnd, hide() still runs if the float is cancelled.
     */
    private void startFloatAnimation() {
        ObjectAnimator floatAnim = ObjectAnimator.ofFloat(this, "y", getY(), getY() + AppUtils.dp2px(5));
        floatAnim.setDuration(1000);
        floatAnim.setRepeatCount(3);
        floatAnim.setRepeatMode(ValueAnimator.REVERSE);
        floatAnim.setInterpolator(new LinearInterpolator());
        floatAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                hide();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        floatAnim.start();
    }

    /**
     * Scales both axes together from 0 to full size. Its end hands over to the float stage.
     */
    private void startShowAnimation() {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 0, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 0, 1f);
        animSet.setDuration(500);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.play(scaleXAnim).with(scaleYAnim);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                startFloatAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animSet.start();
    }

    /**
     * Alpha is reset to 1 because hide() leaves the view at 0.
     */
    public void show() {
        setAlpha(1f);
        startShowAnimation();
    }

    /**
     * Shrinks over 250 ms, then sets alpha to 0 and removes the view from its parent. The parent
     * is assumed to be a ViewGroup when one is present.
     */
    protected void hide() {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        animSet.setDuration(250);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.play(scaleXAnim).with(scaleYAnim);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setAlpha(0f);
                ViewParent parent = getParent();
                if (parent != null) {
                    ViewGroup group = (ViewGroup) parent;
                    group.removeView(PersonFocusRemindView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animSet.start();
    }
}
