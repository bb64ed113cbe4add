package com.ixrivex.common_data.danmu

import OooO0oo.OooO00o.OooO00o.OooOO0.OooOO0_2
import OooO0oo.OooO00o.OooO00o.OooOO0.OooO0OO_2
import OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.o00Ooo.OooOo00
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import com.bumptech.glide.Oooo0oo.o00oO0O.Oooo0
import com.bumptech.glide.load.Oooo0o0.o000000O.o00Oo0
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.utils.Logger

class DanmakuOverlay {

    private val TAG = "DanMu"

    /**
     * 空弹幕解析器
     */
    private val parser = object : OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0OO.OooO00o_2() {
        override fun OooO0o(): OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.o00Ooo.OooOO0_2 {
            return OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.o00Ooo.OooOO0_2()
        }
    }
    private val cacheStufferAdapter = object : OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.o00Ooo.OooO0O0_2.OooO00o_2() {
        // Empties the builder and nulls both fields so a released danmaku keeps no span or
        // drawable. A failure is logged and never propagates.
        override fun OooO0O0(danmaku: OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.OooO0o_2) {
            try {
                (danmaku.OooO0OO as? android.text.SpannableStringBuilder)?.apply {
                    clearSpans()
                    clear()
                }
                danmaku.OooO0OO = null
                danmaku.OooOoO0 = null
            } catch (e: Exception) {
                Logger.logWithException(TAG, "releaseResource", e)
            }
        }

        override fun OooO00o(danmaku: OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.OooO0o_2, fromWorkerThread: Boolean) {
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

    private val danmakuContext: OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.o00Ooo.OooO0o_2 =
        OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.o00Ooo.OooO0o_2.OooO0o0()
            .Oooo00o(2, 3f)
            .Oooo0o0(false)
            .OoooOOo(1.5f)
            .OoooOOO(1.2f)
            .OooOoo0(BackgroundCacheStuffer(), cacheStufferAdapter)
            .OoooO0O(maxLinesPair)
            .OooOo0(overlappingEnablePair)
            .Oooo00O(0)

    /**
     * 给定图片Drawable后给已就绪的弹幕视图添加图片弹幕
     */
    private fun buildImageDanmaku(view: OooOO0_2, drawable: Drawable, msg: String) {
        // Type 1 is the key the maps above cap at two lines and allow to overlap.
        val danmaku = danmakuContext.o000o0oO.OooO0O0(1)
        // 设置图片尺寸, 图片作为文本首字符的Span绘制
        drawable.setBounds(0, 0, AppUtils.dp2px(20), AppUtils.dp2px(20))
        danmaku.OooO0OO = createSpannable(drawable, msg)
        danmaku.OooOoO = false
        // Stamped with the view's current time so the danmaku shows immediately instead of waiting
        // for a later position.
        danmaku.Oooo00O(view.getCurrentTime())
        danmaku.OooOO0o = AppUtils.dp2px(10)
        danmaku.OooO0oO = Color.WHITE
        danmaku.OooOO0 = 0
        danmaku.OooOO0O = 0
        view.OooO00o(danmaku)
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
    fun OooOO0_2.addImageFromUrl(context: Context, head: String, msg: String) {
        // Only the ready-resource method is overridden, so if the image fails to load, no danmaku
        // is added.
        val target = object : Oooo0<Drawable>() {
            override fun OooOO0o(
                resource: Drawable,
                transition: com.bumptech.glide.Oooo0oo.o0ooOO0.OooOO0_2<in Drawable>?
            ) {
                buildImageDanmaku(this@addImageFromUrl, resource, msg)
            }
        }
        com.bumptech.glide.OooO0O0_2.OooOooo(context)
            .OooO00o(head)
            .OooO0O0(com.bumptech.glide.Oooo0oo.o00Oo0().o00000Oo(o00Oo0()))
            .o0000oOO(target)
    }

    /**
     * 初始化弹幕引擎
     */
    fun OooOO0_2.initDanmaku() {
        setCallback(object : OooO0OO_2.OooO0o_2 {
            override fun OooOOO0() {

            }

            override fun OooOo0o(danmaku: OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.OooO0o_2) {
            }

            override fun OooOo0O() {
                this@initDanmaku.start()
            }

            override fun OooOOOo(timer: OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.OooOO0_2) {
            }
        })

        // The callback is registered first so it is in place before this call can trigger it.
        this.OooO(parser, danmakuContext)
        this.OooOo(true)
    }

    private class BackgroundCacheStuffer : OooOo00() {
        val paint = android.graphics.Paint()

        override fun OooO0o0(danmaku: OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.OooO0o_2, paint: TextPaint, fromWorkerThread: Boolean) {
            // Set before the super call so the base measurement already sees the 13dp value.
            danmaku.OooOOO = dp2px(13)
            super.OooO0o0(danmaku, paint, fromWorkerThread)
        }

        override fun OooO(danmaku: OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.OooO0o_2, canvas: android.graphics.Canvas, left: Float, top: Float) {
            paint.isAntiAlias = true
            paint.color = android.graphics.Color.parseColor("#33000000")
            // Draws a translucent black background (alpha 0x33, about 20%) inset 1dp at each side,
            // 15dp from the top and 5dp from the bottom. The 50dp corner radius rounds the ends
            // fully.
            canvas.drawRoundRect(
                left + dp2px(1), top + dp2px(15),
                left + danmaku.OooOOOo - dp2px(1), top + danmaku.OooOOo0 - dp2px(5),
                dp2px(50).toFloat(), dp2px(50).toFloat(), paint
            )
        }

        override fun OooOO0(danmaku: OooO0oo.OooO00o.OooO00o.OooOO0O.OooO0O0.OooO0o_2, lineText: String, canvas: android.graphics.Canvas, left: Float, top: Float, paint: Paint) {

        }

        fun dp2px(value: Int): Int {
            return AppUtils.dp2px(value)
        }
    }
}
