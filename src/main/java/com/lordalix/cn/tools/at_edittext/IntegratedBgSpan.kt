/*
 * Gives an integrated span a highlight that can be turned on and off. isShow records whether the
 * highlight is on, and bgSpan holds the span that was applied.
 */
package com.lordalix.cn.tools.at_edittext

import android.graphics.Color
import android.text.Spannable
import android.text.style.BackgroundColorSpan

interface IntegratedBgSpan : IntegratedSpan {
    var isShow:Boolean
    var bgSpan:BackgroundColorSpan?

    fun generateBgSpan():BackgroundColorSpan {
        return BackgroundColorSpan(Color.YELLOW)
    }

    fun IntegratedBgSpan.createStoredBgSpan(): BackgroundColorSpan {
        // Each call replaces the reference, so removeBg removes only the newest highlight.
        bgSpan = generateBgSpan()
        return bgSpan!!
    }

    fun removeBg(text: Spannable) {
        isShow = false
        bgSpan?.let {
            text.removeSpan(it)
        }
    }
}
