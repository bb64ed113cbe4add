package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * A click on a view the host added to the auth page.
 */
public interface ShanYanCustomInterface extends ViewCallback {
    void onClick(Context context, View view);

    @Override
    default void onViewReady(Context context, View view) {
        onClick(context, view);
    }
}
