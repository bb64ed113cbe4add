/*
 * Callback that receives an Android Context together with a View instance.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ViewCallback {
    void onViewReady(Context context, View view);
}
