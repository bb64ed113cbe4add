/*
 * Stores the window's screenBrightness for a context and later writes it back; every caller shares
 * the single saved value.
 */
package com.ixrivex.common_data.utils.hook

import android.content.Context
import cn.jzvd.JZUtils

object BrightnessUtil {
    private var savedBrightness: Float = 0f

    /**
     * 保存当前亮度（单位 0~1，-1 表示默认）
     */
    fun setSystemBrightness(context: Context) {
        val layoutParams = JZUtils.getWindow(context).attributes
        savedBrightness = layoutParams.screenBrightness
    }

    /**
     * 恢复之前保存的亮度
     */
    fun showSystemBrightness(context: Context) {
        val layoutParams = JZUtils.getWindow(context).attributes
        // 只恢复亮度，避免乱改全屏等其他属性
        if (layoutParams.screenBrightness != savedBrightness) {
            layoutParams.screenBrightness = savedBrightness
            JZUtils.getWindow(context).attributes = layoutParams
        }
    }
}
