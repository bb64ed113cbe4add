/*
 * Wraps Glide image loading for ImageViews and for fetches that hand their result to a callback,
 * and adds a finish listener for SVGA animations. The view helpers load through the application
 * context and set placeholder and error resources, which default to resources supplied by
 * CommonManager. They differ only in the transforms they apply: circle crop, blur, center crop,
 * rounded corners or top-only corners. The callback helpers pass the image to a lambda, or null on
 * failure. The nine-patch helper builds a stretch chunk around each bitmap's centre so the bitmap
 * can be drawn as a NinePatchDrawable.
 */
@file:JvmName("ImageUtilsKt")

package com.ixrivex.common_data.ext_kt


import com.ixrivex.common_data.utils.AppUtils
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.widget.ImageView

import com.sysavia.common_lib.AppBase
import com.sysavia.common_lib.CommonManager
import com.sysavia.common_lib.blur.BlurTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ixrivex.common_data.utils.RoundedCornersTransformation
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 设置默认的占位图
 *
 */
val DEFAULT_PLACEHOLDER_PIC_S: Int
    get() = CommonManager.getInstance().defaultImageRes

/**
 * 默认图
 */
val CIRCLE_LAUNCHER_ICON_RES: Int
    get() = CommonManager.getInstance().emptyRes

/**
 * Delegates to the three-argument circle overload, using CommonManager's empty resource for both
 * the placeholder and the error image.
 */
fun ImageView.circle(url: Any?) {
    this.circle(url, CIRCLE_LAUNCHER_ICON_RES, CIRCLE_LAUNCHER_ICON_RES)
}

/**
 * [finish] 播放完成回调
 */
fun SVGAImageView.addListener(finish: () -> Unit) {
    // Replaces any previously set callback. Only onFinished forwards to finish, and the other
    // events are ignored.
    callback = object : SVGACallback {
        override fun onFinished() {
            finish()
        }

        override fun onStep(frame: Int,percentage: Double){}

        override fun onRepeat() {}

        override fun onPause() {}

    }
}

@SuppressLint("CheckResult")
// 异步获取接口
fun Any?.asBitmap(context: Context, get: (Bitmap?) -> Unit) {
    // The listener decides the outcome: the lambda receives the bitmap on success, and on failure
    // it receives null and a toast is shown.
    Glide.with(context)
        .asBitmap()
        .load(this)
        .listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                get.invoke(null)
                ToastUtil.show("下载图片失败")
                // Returning false lets Glide go on to the target's failure handling, which
                // SimpleTarget leaves empty.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                get.invoke(resource)
                // Returning true marks the resource as handled, so Glide skips the target's
                // onResourceReady below and get runs once per success.
                return true
            }

        })
        .into(object : SimpleTarget<Bitmap>() {
            // Reached only if the listener does not consume the result, and it passes the same
            // bitmap to get.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                get.invoke(resource)
            }

        })
}

@SuppressLint("CheckResult")
fun Any?.asCircleBitmap(context: Context, get: (Bitmap?) -> Unit) {
    // Follows the same flow as asBitmap, but the bitmap is cropped to a circle before it reaches
    // get.
    Glide.with(context)
        .asBitmap()
        .apply(RequestOptions().transform(CircleCrop()))
        .load(this)
        .listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                get.invoke(null)
                ToastUtil.show("下载图片失败")
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                get.invoke(resource)
                return true
            }

        })
        .into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                get.invoke(resource)
            }

        })
}


@SuppressLint("CheckResult")
fun Any?.asDrawable(context: Context, get: (Drawable?) -> Unit) {
    // Drawable counterpart of asBitmap, with the same listener contract: null plus a toast on
    // failure, and a single callback on success.
    Glide.with(context)
        .load(this)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                get.invoke(null)
                ToastUtil.show("下载图片失败")
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                get.invoke(resource)
                return true
            }

        })
        .into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                get.invoke(resource)
            }
        })
}

fun Any?.asDotNineDrawable(getDotNineDrawable: (drawable: Drawable) -> Unit) {
    // The application context is used, so the load is not tied to any screen's lifecycle. Failures
    // produce no callback, because CustomTarget's onLoadFailed is not overridden here.
    Glide.with(AppBase.getContext())
        .asBitmap()
        .load(this)
        .into(object : CustomTarget<Bitmap>() {
            // Required by CustomTarget, and nothing is cleared here.
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The chunk stretches only the centre column and row. A 100x40 bitmap stretches
                // between x 50..51 and y 20..21, and its edges keep their native size.
                val chunk = createNineChunk(resource) ?: return
                getDotNineDrawable.invoke(NinePatchDrawable(AppBase.getContext().resources, NinePatch(resource, chunk)))
            }
        })
}

fun ImageView?.blur(
    url: Any?,
    placeHolder: Int = DEFAULT_PLACEHOLDER_PIC_S,
    error: Int = DEFAULT_PLACEHOLDER_PIC_S
) {
    // A null view is skipped silently, so callers can pass a view reference that may not be bound.
    if (this == null) return
    //默认高斯模糊
    Glide.with(this.context.applicationContext)
        .load(url)
        .placeholder(placeHolder)
        .error(error)
        .transform(BlurTransformation(this.context))
        .into(this)
}

@JvmName("loadCircleCropped")
fun ImageView.circle(
    url: Any?,
    placeHolder: Int = CIRCLE_LAUNCHER_ICON_RES,
    error: Int = CIRCLE_LAUNCHER_ICON_RES
) {
    // The circle crop is applied through RequestOptions. The application context means the request
    // is not cancelled with the hosting screen.
    Glide.with(this.context.applicationContext)
        .load(url)
        .placeholder(placeHolder)
        .error(error)
        .apply(RequestOptions().transform(CircleCrop()))
        .into(this)
}

/**
 * Returns a serialized nine-patch chunk whose header fields follow the order named in the comments
 * below. It never returns null.
 */
private fun createNineChunk(bitmap: Bitmap): ByteArray? {
    // For width 100 this gives divs 50 and 51, a one-pixel stretchable column, and for width 1 it
    // gives 0 and 1.
    val xDivs = intArrayOf(bitmap.width / 2, bitmap.width / 2 + 1) // 水平方向拉伸区域
    val yDivs = intArrayOf(bitmap.height / 2, bitmap.height / 2 + 1) // 垂直方向拉伸区域

    // 构建.9图信息
    val buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder())
    // The 84 bytes are made up of 4 single-byte counts, 7 header ints (28), 4 div ints (16) and 9
    // color ints (36). The buffer is written in native byte order.
    buffer.put(1.toByte())  // wasDeserialized
    // Two x divs and two y divs split the image into 3 by 3 regions, which matches the nine colors
    // written later.
    buffer.put(2.toByte())  // numXDivs
    buffer.put(2.toByte())  // numYDivs
    buffer.put(9.toByte())  // numColors
    buffer.putInt(0)        // xDivsOffset
    buffer.putInt(0)        // yDivsOffset
    buffer.putInt(0)        // padding[4]
    buffer.putInt(0)
    buffer.putInt(0)
    buffer.putInt(0)
    buffer.putInt(0)        // colorsOffset

    // XDivs
    buffer.putInt(xDivs[0])
    buffer.putInt(xDivs[1])

    // YDivs
    buffer.putInt(yDivs[0])
    buffer.putInt(yDivs[1])

    // Colors
    repeat(9) { buffer.putInt(1) }

    // The puts above fill all 84 bytes, so the whole backing array is the chunk.
    return buffer.array()
}

fun ImageView.loadWithDefaultPlaceholder(
    url: Any?
) {
    // Behaves the same as load below with its default placeholder and error images.
    Glide.with(this.context.applicationContext)
        .load(url)
        .placeholder(DEFAULT_PLACEHOLDER_PIC_S)
        .error(DEFAULT_PLACEHOLDER_PIC_S)
        .into(this)
}

fun ImageView.load(
    url: Any?,
    placeHolder: Int = DEFAULT_PLACEHOLDER_PIC_S,
    error: Int = DEFAULT_PLACEHOLDER_PIC_S
) {
    // Plain load with no explicit transform, so Glide fits the image according to the view's scale
    // type.
    Glide.with(this.context.applicationContext)
        .load(url)
        .placeholder(placeHolder)
        .error(error)
        .into(this)
}

fun ImageView.noRound(
    url: Any?,
    placeHolder: Int = DEFAULT_PLACEHOLDER_PIC_S,
    error: Int = DEFAULT_PLACEHOLDER_PIC_S
) {
    // Center crop fills the view and trims the overflow, with no corner rounding.
    Glide.with(this.context.applicationContext)
        .load(url)
        .placeholder(placeHolder)
        .error(error)
        .transform(CenterCrop())  // 先进行比例缩放，然后裁剪
        .into(this)
}

@JvmName("loadRoundedWithRadius")
fun ImageView.round(
    url: Any?,
    radiusDp: Int,
) {
    // Resolves to the four-argument overload below, which converts radiusDp to pixels.
    this.round(url, DEFAULT_PLACEHOLDER_PIC_S, DEFAULT_PLACEHOLDER_PIC_S, radiusDp)
}


/**
 * Yields 10 dp corners with the default placeholder and error images.
 */
@JvmName("loadRoundedDefault")
fun ImageView.round(url: Any?) =
    this.round(url, DEFAULT_PLACEHOLDER_PIC_S, DEFAULT_PLACEHOLDER_PIC_S)

@JvmName("loadRoundedCorners")
fun ImageView.round(
    url: Any?,
    placeHolder: Int = DEFAULT_PLACEHOLDER_PIC_S,
    error: Int = DEFAULT_PLACEHOLDER_PIC_S,
) {
    // The crop runs before the rounding so the corners are cut on the view-sized image. In the
    // reverse order, the rounded corners of the source could be cropped away.
    Glide.with(this.context.applicationContext)
        .load(url)
        .placeholder(placeHolder)
        .error(error)
        .transform(
            CenterCrop(), // 先进行比例缩放，然后裁剪
            RoundedCorners(AppUtils.dp2px(10))  // 添加圆角
        )
        .into(this)
}


fun ImageView.round(
    url: Any?,
    placeHolder: Int = DEFAULT_PLACEHOLDER_PIC_S,
    error: Int = DEFAULT_PLACEHOLDER_PIC_S,
    radiusDp: Int = 10
) {
    // Same pipeline as the fixed overload, but with a caller-chosen radius in dp that
    // AppUtils.dp2px converts for each call.
    Glide.with(this.context.applicationContext)
        .load(url)
        .placeholder(placeHolder)
        .error(error)
        .transform(
            CenterCrop(), // 先进行比例缩放，然后裁剪
            RoundedCorners(AppUtils.dp2px(radiusDp))  // 添加圆角
        )
        .into(this)
}


fun ImageView?.roundTop(url: Any?) {
    if (this == null) return
    // Delegates with the default images, and the overload below repeats the null check.
    this.roundTop(url, DEFAULT_PLACEHOLDER_PIC_S, DEFAULT_PLACEHOLDER_PIC_S)
}

fun ImageView?.roundTop(
    url: Any?,
    placeHolder: Int = DEFAULT_PLACEHOLDER_PIC_S,
    error: Int = DEFAULT_PLACEHOLDER_PIC_S
) {
    if (this == null) return
    // Center crop runs first, and then RoundedCornersTransformation rounds the corners with a 10
    // dp radius.
    Glide.with(this.context.applicationContext)
        .load(url)
        .placeholder(placeHolder)
        .error(error)
        .transform(
            CenterCrop(),
            // 只保留上方两个圆角
            RoundedCornersTransformation(
                this.context, AppUtils.dp2px(10).toFloat()
            ).apply {
                // Only the two top corners are rounded, and the bottom edge stays square.
                // Order: topLeft, topRight, bottomLeft, bottomRight.
                setCornerFlags(true, true, false, false)
            }
        )
        .into(this)
}
