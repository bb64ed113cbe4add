package com.lordalix.cn.tools.at_edittext

import android.text.Spannable

interface BreakableSpan {

    /**
     * Implementations decide from the given text whether this span counts as broken.
     */
    fun isBreak(spannable: Spannable): Boolean
}
