/*
 * Forwards every click to the wrapped listener, if there is one, after restoring the saved
 * brightness for the back and fullscreen views.
 */
package com.ixrivex.common_data.utils.hook

import android.view.View
import cn.jzvd.R

/**
 * OnClickListener 的代理
 * - 保证原有监听器不被破坏
 * - 点击返回或全屏按钮时恢复之前保存的亮度
 */
class HookedClickListenerProxy(
    private val listener: View.OnClickListener?
) : View.OnClickListener {

    override fun onClick(v: View) {

        when(v.id)
        {
            R.id.back,R.id.fullscreen->{
                BrightnessUtil.showSystemBrightness(v.context)
            }
        }
        // 继续调用原监听
        listener?.onClick(v)
    }
}
