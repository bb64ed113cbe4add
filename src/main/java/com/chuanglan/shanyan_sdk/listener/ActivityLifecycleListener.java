/*
 * Declares a listener that receives an activity on creation and on destruction.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
