package com.lordalix.cn.helper

/**
 * Counts as the lists show them: from 10000 on in units of 万 (ten thousand) with one decimal.
 */
class FormatUtils {
    companion object {
        fun formatWanCount(count: Int): String =
            if (count < 10000) count.toString() else String.format("%.1f万", count / 10000.0)
    }
}
