/*
 * Hosts a bridge-enabled web view that is created in code and filled to match the parent. If
 * creating it throws, the exception is printed, no child is added and the accessors report null or
 * false. initWebSettings must be called after construction and does nothing without a web view.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixrivex.common_data.view.web.MBridgeWebView;

public class WrapperWebView extends BaseView {
    private BridgeWebView webView;


    public WrapperWebView(@NonNull Context context) {
        this(context, null);
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    /**
     * Turns off all zoom and the wide viewport, and fits the content to the screen width through
     * overview mode.
     */
    public void initWebSettings() {
        if (webView != null) {
            final WebSettings ws = webView.getSettings();
            ws.setSupportZoom(false);
            ws.setBuiltInZoomControls(false);
            ws.setDisplayZoomControls(false);
            ws.setUseWideViewPort(false);
            ws.setLoadWithOverviewMode(true);
        }
    }


    public boolean hasWebView() {
        return webView != null;
    }


    public WrapperWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            webView = new MBridgeWebView(context);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            addView(webView);
        }

    }

    /**
     * No layout resource; the web view is the only child and is added directly in the constructor.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }
}
