/*
 * Builds property animations on a View from ObjectAnimator instances made by createAnim, each with
 * a linear interpolator and a repeat count. startZoom and createZoom both pair scaleX and scaleY
 * animators in an AnimatorSet and run onEnd when the set ends. startZoom starts the set itself,
 * while createZoom returns it unstarted. startAnimator starts a single animator on any float
 * property.
 */
package com.ixrivex.common_data.ext_kt

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View

/**
 * 缩放动画
 */
fun View.startZoom(
    from: Float,
    to: Float,
    duration: Long,
    repeat: Int = 0,
    onEnd: () -> Unit = {}
) {
    val scaleXAnim = createAnim(
        propertyName = "scaleX",
        from = from,
        to = to,
        duration = duration,
        repeat = repeat,
    )

    val scaleYAnim = createAnim(
        propertyName = "scaleY",
        from = from,
        to = to,
        duration = duration,
        repeat = repeat,
    )

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(scaleXAnim, scaleYAnim)
    // Setting the set's duration also sets it on every child, so both axes always share it.
    animatorSet.duration = duration

    // onEnd also fires after a cancel, because Android calls onAnimationEnd right after
    // onAnimationCancel.
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            onEnd.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    })
    animatorSet.start()
}

/**
 * 扩展View的属性动画参数
 */
fun View.createAnim(
    propertyName: String,
    from: Float,
    to: Float,
    duration: Long,
    repeat: Int = 0
): ObjectAnimator {
    return ObjectAnimator().apply {
        setFloatValues(from, to)
        this.duration = duration
        this.propertyName = propertyName
        // repeat counts extra runs, so 2 plays three times; ValueAnimator.INFINITE never ends, so
        // onEnd of an enclosing set never fires.
        this.repeatCount = repeat
        // 线性插值
        this.interpolator = TimeInterpolator { it }
        // The target is the receiver view, and propertyName resolves to its setter, so "scaleX"
        // drives setScaleX.
        this.target = this@createAnim
    }
}

/**
 * 创建缩放动画
 */
fun View.createZoom(
    from: Float,
    to: Float,
    duration: Long,
    repeat: Int = 0,
    onEnd: () -> Unit = {}
): AnimatorSet {
    val scaleXAnim = createAnim(
        propertyName = "scaleX",
        from = from,
        to = to,
        duration = duration,
        repeat = repeat,
    )

    val scaleYAnim = createAnim(
        propertyName = "scaleY",
        from = from,
        to = to,
        duration = duration,
        repeat = repeat,
    )

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(scaleXAnim, scaleYAnim)
    animatorSet.duration = duration

    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            onEnd.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    })
    // Returned unstarted: the caller must call start(), and onEnd runs only after that.
    return animatorSet
}

/**
 * 开始执行属性动画
 */
fun View.startAnimator(
    propertyName: String,
    from: Float,
    to: Float,
    duration: Long,
    repeat: Int = 0
) {
    this.createAnim(
        propertyName = propertyName,
        from = from,
        to = to,
        duration = duration,
        repeat = repeat
    ).start()
}
