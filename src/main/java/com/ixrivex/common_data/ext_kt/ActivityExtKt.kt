/*
 * Activity helpers for a title-less full-screen window and for reading Intent extras with
 * defaults.
 */
package com.ixrivex.common_data.ext_kt

import android.app.Activity
import android.view.Window
import android.view.WindowManager

fun Activity.fullScreen() {
    // Call before setContentView, since Android rejects window feature requests once content is
    // added.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
}

/**
 * 跳转Intent传入的标识
 */

fun Activity.intentInt(key: String): Int {
    return intent.getIntExtra(key, -1)
}

/**
 * 跳转Intent传入的标识
 */

fun Activity.intentString(key: String): String {
    return intent.getStringExtra(key) ?: ""
}
