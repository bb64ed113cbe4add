/*
 * Debounces clicks on the children of a lifecycle-bound view. On ON_CREATE it walks the children
 * and uses reflection to replace each one's existing click listener with a wrapper. The wrapper
 * checks per-view timestamps in viewMap and drops a click that comes within 500 ms of the previous
 * one, showing a toast. Otherwise it optionally scales the view and then calls the original
 * listener. ON_DESTROY clears the timestamps.
 */
package com.ixrivex.common_data.lifecycle

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.utils.Logger
import com.ixrivex.common_data.ext_kt.ToastUtil
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.ext_kt.forEveryChild
import java.util.HashMap

class FastClickObserver(
    private val view: View,
    private val clickScale: Boolean = true
) : LifecycleObserver {
    /**
     * Window in milliseconds; a gap of exactly 500 still counts as fast because the check uses <=.
     */
    private val minClickDelayTime = 500
    /**
     * Last click time per view; entries appear only when a wrapped listener fires.
     */
    private val viewMap = HashMap<View, Long>()


    /**
     * The stored time is overwritten even when the click is rejected, so clicks at 0, 300 and 700
     * ms give pass, block, block: each gap is measured from the last attempt, not the last
     * accepted click.
     */
    private fun isFastClick(view: View): Boolean {
        var flag = true
        if (viewMap.containsKey(view)) {
            val aLong = viewMap[view] ?: 0
            Logger.log(this, "isFastClick: ${System.currentTimeMillis() - aLong}")
            val currentTime = System.currentTimeMillis()
            viewMap[view] = currentTime
            flag = currentTime - aLong <= minClickDelayTime
        } else {
            viewMap[view] = System.currentTimeMillis()
            flag = false
        }
        return flag
    }

    // 通过反射替换 View 的 mOnClickListener，在原监听前加入防快速点击
    private fun reflectView(view: View) {
        val method = View::class.java.getDeclaredMethod("getListenerInfo")
        method.isAccessible = true
        val mListenerInfo = method.invoke(view)
        val aClass = Class.forName("android.view.View\$ListenerInfo")
        val mOnClickListener = aClass.getDeclaredField("mOnClickListener")
        mOnClickListener.isAccessible = true
        // The wrapper closes over this original listener so accepted clicks still reach it.
        val originOnClickListener = mOnClickListener[mListenerInfo] as View.OnClickListener
        mOnClickListener[mListenerInfo] = View.OnClickListener {
            Logger.log(this, "reflectView: ${it.id}")
            if (isFastClick(it)) {
                ToastUtil.show("快速点击")
                return@OnClickListener
            }
            if (clickScale) {
                ViewUtils.scaleView(it)
            }
            originOnClickListener.onClick(it)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun doRegister() {
        if (view is ViewGroup) {
            view.forEveryChild {
                // A failure while replacing a listener is swallowed, so that view simply keeps its
                // undebounced listener.
                if (it.hasOnClickListeners() && !viewMap.containsKey(it) && it !is RecyclerView) {
                    try {
                        reflectView(it)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unRegister() {
        viewMap.clear()
    }
}
