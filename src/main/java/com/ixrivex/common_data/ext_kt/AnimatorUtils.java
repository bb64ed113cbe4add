/*
 * Builds float ObjectAnimators on a named view property, and runs an alpha animation that calls
 * back when it ends.
 */
package com.ixrivex.common_data.ext_kt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AnimatorUtils {

    /**
     * The animator is returned unstarted; a repeatCount of 2 plays it three times in all.
     */
    public static ObjectAnimator createObjectAnimator(View view, String property, float from, float to,
                                                      long duration, int repeatCount) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        return animator;
    }

    /**
     * Runs the alpha animation at once; onEnd runs when it has finished.
     */
    public static void fadeIn(View view, float from, float to, long duration, int repeatCount,
                              Function0<Unit> onEnd) {
        ObjectAnimator animator = createObjectAnimator(view, "alpha", from, to, duration, repeatCount);
        // onAnimationEnd also runs after a cancel, so onEnd fires then too; with an infinite
        // repeat count it fires only on cancel.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.invoke();
            }
        });
        animator.start();
    }
}
