/*
 * Provides toast helpers: text toasts through ToastUtils2, plus custom-layout toasts built from
 * the app context. ToastUtil re-exposes the text helpers as static methods for Java callers.
 * toastCenterView and toastView differ only in duration and vertical offset.
 */
package com.ixrivex.common_data.ext_kt


import com.ixrivex.common_data.utils.AppUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.sysavia.common_lib.AppBase
import com.ixrivex.common_data.utils.ToastUtils2

private const val TAG = "ToastExt"

fun toast(msg: String) {
    // 空实现，不弹出提示
}

fun debugToast(msg: String) {
    ToastUtils2.showShortToast(msg)
}

/**
 * The toasts under the names that Java code and the screens call them by.
 */
object ToastUtil {

    /**
     * Plain system toast.
     */
    @JvmStatic
    fun show(msg: String?) = ToastUtils2.showShortToast(msg)

    /**
     * Centred toast from toast_layout.
     */
    @JvmStatic
    fun showToast(msg: String?) = ToastUtils2.showToast(msg)

    /**
     * The fully qualified name is needed here, because a bare call would resolve to this member
     * and recurse forever.
     */
    @JvmStatic
    fun debugToast(msg: String) = com.ixrivex.common_data.ext_kt.debugToast(msg)
}

/**
 * 屏幕中间Toast
 */
fun toastCenterView(@LayoutRes layoutId: Int) {
    // The text goes unused because the view is replaced with the inflated layout below.
    val toast = Toast.makeText(AppBase.getContext(), "", Toast.LENGTH_SHORT)
    val view = LayoutInflater.from(AppBase.getContext()).inflate(layoutId, null)
    toast.view = view
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

/**
 * 屏幕中间偏上Toast
 */
fun toastView(@LayoutRes layoutId: Int) {
    val toast = Toast.makeText(AppBase.getContext(), "", Toast.LENGTH_LONG)
    val view = LayoutInflater.from(AppBase.getContext()).inflate(layoutId, null)
    toast.view = view
    // A negative y offset of 150 dp, converted to pixels, lifts the toast above the centre.
    toast.setGravity(Gravity.CENTER, 0, AppUtils.dp2px(-150))
    toast.show()
}
