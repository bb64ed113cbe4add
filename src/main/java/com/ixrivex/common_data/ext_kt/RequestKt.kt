/*
 * Runs an Rx request of ApiResponse values only when the device is connected; otherwise it shows a
 * short no-network toast and returns without subscribing. When connected, each variant composes a
 * RequestTransformer and passes every value it emits to the success callback. The variants differ
 * in which transformer they use and in the extra callbacks they take.
 */
@file:JvmName("RequestKt")

package com.ixrivex.common_data.ext_kt

import android.annotation.SuppressLint
import android.content.Context
import com.sysavia.common_lib.AppBase
import com.sysavia.common_lib.R
import com.ixrivex.common_data.helper.NetStatusHelper
import com.ixrivex.common_data.model.ApiResponse
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.utils.ToastUtils2
import io.reactivex.Observable

/**
 * CheckResult is suppressed because the Disposable returned by subscribe is dropped, so nothing
 * here disposes the subscription.
 */
@SuppressLint("CheckResult")
fun <T> request(
        observable: Observable<ApiResponse<T>>,
        success: (result: T) -> Unit = { },
) {
    if (!NetStatusHelper.isConnected()) {
        ToastUtils2.showShortToast(AppBase.getContext().getResources().getString(R.string.no_net))
        return
    }
    observable.compose(RequestTransformer.transformDefault<T>())
            .subscribe { success.invoke(it) }
}

/**
 * The same request, written after the observable.
 */
fun <T> Observable<ApiResponse<T>>.subscribeResult(success: (result: T) -> Unit) = request(this, success)

@SuppressLint("CheckResult")
fun <T> requestWithErrorCode(
        context: Context,
        observable: Observable<ApiResponse<T>>,
        success: (result: T) -> Unit = { },
        error: (String) -> Unit = { }
) {
    if (!NetStatusHelper.isConnected()) {
        ToastUtils2.showShortToast(AppBase.getContext().getResources().getString(R.string.no_net))
        return
    }
    // This transformer gets the context, true and a callback that forwards its String to error.
    observable.compose(RequestTransformer.singleWithLoadingCallback(context, true) {
        error.invoke(it)
    })
            .subscribe { success.invoke(it) }
}

@SuppressLint("CheckResult")
fun <T> requestWithLoad(
        context: Context,
        observable: Observable<ApiResponse<T>>,
        noNet: () -> Unit = { },
        success: (result: T) -> Unit,
) {
    if (!NetStatusHelper.isConnected()) {
        ToastUtils2.showShortToast(AppBase.getContext().getResources().getString(R.string.no_net))
        // Unlike the other variants, this one also runs noNet after the toast, so callers can
        // react to being offline.
        noNet.invoke()
        return
    }
    observable.compose(RequestTransformer.singleWithContext(context))
            .subscribe { success.invoke(it) }
}
