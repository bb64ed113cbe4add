/*
 * Builds a BridgeWebView whose three constructors all pass the incoming Context through
 * wrapContext before the superclass sees it.
 */
package com.ixrivex.common_data.view.web;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class MBridgeWebView extends BridgeWebView {
    public MBridgeWebView(Context context){
        super(wrapContext(context));
    }

    /**
     * Below API 23 the view is built on a context created from a freshly constructed
     * Configuration; from API 23 on, the caller's context is used as is.
     */
    public static Context wrapContext(Context context){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            Configuration configuration = new Configuration();
            return context.createConfigurationContext(configuration);
        }
        return context;
    }

    public MBridgeWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public MBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
    }

}
