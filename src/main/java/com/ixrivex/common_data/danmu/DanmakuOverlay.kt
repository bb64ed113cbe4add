/*
 * Shows image danmaku on a DanmakuFlameMaster view: each item is a small round image followed by a
 * message, drawn over a rounded background. initDanmaku prepares the view with an empty parser and
 * the shared DanmakuContext, and starts it once the engine reports it is prepared. addImageFromUrl
 * loads the image with Glide and passes the drawable to buildImageDanmaku, which puts it in a span
 * at the head of the text and adds the item at the view's current time. BackgroundCacheStuffer
 * measures and paints each item, and the proxy frees its text when the engine drops it.
 */
package com.ixrivex.common_data.danmu

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.utils.Logger

class DanmakuOverlay {

    private val TAG = "DanMu"

    /**
     * 空弹幕解析器
     */
    private val parser = object : BaseDanmakuParser() {
        // Returns an empty collection, so the view starts with no items and every danmaku arrives
        // later through addDanmaku.
        override fun parse(): Danmakus {
            return Danmakus()
        }
    }
    private val cacheStufferAdapter = object : BaseCacheStuffer.Proxy() {
        // Clearing the builder's spans and text, then nulling text and obj, drops the references
        // to the image drawable. Any exception is logged and swallowed so that releasing one item
        // does not interrupt drawing.
        override fun releaseResource(danmaku: BaseDanmaku) {
            try {
                (danmaku.text as? android.text.SpannableStringBuilder)?.apply {
                    clearSpans()
                    clear()
                }
                danmaku.text = null
                danmaku.obj = null
            } catch (e: Exception) {
                Logger.logWithException(TAG, "releaseResource", e)
            }
        }

        override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
            // no-op
        }
    }

    // 弹幕类型 -> 最大显示行数
    private val maxLinesPair = HashMap<Int, Int>().apply { put(1, 2) }

    // 弹幕类型 -> 重叠设置
    private val overlappingEnablePair = HashMap<Int, Boolean>().apply {
        put(1, true)
        put(5, true)
    }

    /**
     * Built once per instance and shared by prepare in initDanmaku and by the factory in
     * buildImageDanmaku, so the maps above apply to every item added here.
     */
    private val danmakuContext: DanmakuContext =
        DanmakuContext.create()
            .setDanmakuStyle(2, 3f)
            .setDuplicateMergingEnabled(false)
            .setScrollSpeedFactor(1.5f)
            .setScaleTextSize(1.2f)
            .setCacheStuffer(BackgroundCacheStuffer(), cacheStufferAdapter)
            .setMaximumLines(maxLinesPair)
            .preventOverlapping(overlappingEnablePair)
            .setDanmakuMargin(0)

    /**
     * 给定图片Drawable后给已就绪的弹幕视图添加图片弹幕
     */
    private fun buildImageDanmaku(view: IDanmakuView, drawable: Drawable, msg: String) {
        val danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1)
        // 设置图片尺寸, 图片作为文本首字符的Span绘制
        drawable.setBounds(0, 0, AppUtils.dp2px(20), AppUtils.dp2px(20))
        danmaku.text = createSpannable(drawable, msg)
        danmaku.isLive = false
        // Stamping the item with the view's current time makes it appear now rather than at a
        // fixed point on a timeline.
        danmaku.setTime(view.getCurrentTime())
        danmaku.textSize = AppUtils.dp2px(10).toFloat()
        danmaku.textColor = Color.WHITE
        danmaku.textShadowColor = 0
        danmaku.underlineColor = 0
        view.addDanmaku(danmaku)
    }

    private fun createSpannable(drawable: Drawable, msg: String): android.text.SpannableStringBuilder {
        // 换行和制表符替换为空格, 首字符位置放置图片Span
        val text = "o   " + msg
            .replace("\n", " ")
            .replace("\r", " ")
            .replace("\t", " ")

        val spannableString = android.text.SpannableStringBuilder(text)
        val imageSpan = CenteredImageSpan(drawable)
        spannableString.setSpan(imageSpan, 0, 1, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString

    }

    /**
     * 给已就绪的弹幕视图添加图片弹幕(传入图片Url)
     */
    fun IDanmakuView.addImageFromUrl(context: Context, head: String, msg: String) {
        // Glide calls onResourceReady only when a load succeeds, so a failed load adds no danmaku.
        val target = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: com.bumptech.glide.request.transition.Transition<in Drawable>?
            ) {
                buildImageDanmaku(this@addImageFromUrl, resource, msg)
            }
        }
        // CircleCrop makes the image round before it is used as the span drawable.
        com.bumptech.glide.Glide.with(context)
            .load(head)
            .apply(com.bumptech.glide.request.RequestOptions().transform(CircleCrop()))
            .into(target)
    }

    /**
     * 初始化弹幕引擎
     */
    fun IDanmakuView.initDanmaku() {
        // Because this is a member extension, a caller needs an instance in scope, for example
        // with(overlay) { view.initDanmaku() }.
        setCallback(object : DrawHandler.Callback {
            override fun drawingFinished() {

            }

            override fun danmakuShown(danmaku: BaseDanmaku) {
            }

            override fun prepared() {
                // Playback starts only after the engine reports it is prepared, not as soon as
                // prepare returns.
                this@initDanmaku.start()
            }

            override fun updateTimer(timer: DanmakuTimer) {
            }
        })

        this.prepare(parser, danmakuContext)
        this.enableDanmakuDrawingCache(true)
    }

    private class BackgroundCacheStuffer : SpannedCacheStuffer() {
        val paint = android.graphics.Paint()

        override fun measure(danmaku: BaseDanmaku, paint: TextPaint, fromWorkerThread: Boolean) {
            // Padding is set before super.measure so that the measured paintWidth and paintHeight
            // include it, which leaves room for the background drawn below.
            danmaku.padding = dp2px(13)
            super.measure(danmaku, paint, fromWorkerThread)
        }

        override fun drawBackground(danmaku: BaseDanmaku, canvas: android.graphics.Canvas, left: Float, top: Float) {
            paint.isAntiAlias = true
            paint.color = android.graphics.Color.parseColor("#33000000")
            // The rounded rectangle is inset 1dp on each side, 15dp from the top and 5dp from the
            // bottom of the measured area. The paint field is reused for every item.
            canvas.drawRoundRect(
                left + dp2px(1), top + dp2px(15),
                left + danmaku.paintWidth - dp2px(1), top + danmaku.paintHeight - dp2px(5),
                dp2px(50).toFloat(), dp2px(50).toFloat(), paint
            )
        }

        /**
         * Left empty so that no outline stroke is drawn around the text.
         */
        override fun drawStroke(danmaku: BaseDanmaku, lineText: String, canvas: android.graphics.Canvas, left: Float, top: Float, paint: Paint) {

        }

        fun dp2px(value: Int): Int {
            return AppUtils.dp2px(value)
        }
    }
}
