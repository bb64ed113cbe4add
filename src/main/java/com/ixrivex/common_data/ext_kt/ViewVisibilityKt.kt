/*
 * Calls gone() on the view only when CommonManager's host reports enabled.
 */
package com.ixrivex.common_data.ext_kt

import android.view.View
import com.sysavia.common_lib.CommonManager

fun View.applyGone() {
    if (CommonManager.getHost().isEnabled()) {
        gone()
    }
}
