package com.chuanglan.shanyan_sdk.OooO0oo;

import android.content.Context;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ViewCallback;

/**
 * A click on a view the host added to the auth page. o00000O0 is the host's name for it.
 */
public interface o00000O0 extends ViewCallback {
    void OooO00o(Context context, View view);

    @Override
    default void onViewReady(Context context, View view) {
        OooO00o(context, view);
    }
}
