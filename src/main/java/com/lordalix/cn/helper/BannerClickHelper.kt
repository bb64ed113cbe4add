package com.lordalix.cn.helper

import com.ixrivex.common_data.utils.Logger

/**
 * Notes each tap on a plaza banner in the file log before the banner's action runs.
 */
object BannerClickHelper {
    private const val TAG = "BannerClickHelper"

    fun onBannerClick() {
        Logger.logFile(TAG, "onBannerClick")
    }
}
