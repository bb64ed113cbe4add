/*
 * Adds an Activity extension that requests runtime permissions through RxPermissions and passes
 * each Boolean it emits to the result callback.
 */
package com.ixrivex.common_data.ext_kt

import android.app.Activity
import com.luck.picture.lib.permissions.RxPermissions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

fun Activity.requestPermission(vararg permissions: String, result: (agree: Boolean) -> Unit) {
    val rxPermissions = RxPermissions(this)
    rxPermissions.request(*permissions)
        .subscribe(object : Observer<Boolean> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            // For a combined request, t is true only if every listed permission was granted.
            override fun onNext(t: Boolean) {
                result.invoke(t)
            }

            override fun onError(e: Throwable) {
            }

        });
}
