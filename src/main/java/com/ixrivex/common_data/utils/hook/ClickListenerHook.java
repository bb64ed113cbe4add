/*
 * Wraps a View's current click listener in a HookedClickListenerProxy and puts the proxy in its
 * place, using reflection to reach View's getListenerInfo method and the mOnClickListener field of
 * View$ListenerInfo; reflection failures propagate to the caller.
 */
package com.ixrivex.common_data.utils.hook;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClickListenerHook {

    public static void hookClickListener(View view) throws Exception {
        Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        getListenerInfo.setAccessible(true);
        Object listenerInfo = getListenerInfo.invoke(view);
        Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
        Field mOnClickListenerField = listenerInfoClass.getDeclaredField("mOnClickListener");
        mOnClickListenerField.setAccessible(true);
        // Null if no listener is set, and passed to the proxy as is; only the listener present at
        // this moment gets wrapped.
        View.OnClickListener originalListener = (View.OnClickListener) mOnClickListenerField.get(listenerInfo);
        // 替换为代理对象
        mOnClickListenerField.set(listenerInfo, new HookedClickListenerProxy(originalListener));
    }
}
