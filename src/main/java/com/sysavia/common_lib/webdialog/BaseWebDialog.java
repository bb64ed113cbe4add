/*
 * Dialog fragment base that hosts a WebCommonView loading a URL given to setParams. Subclasses
 * receive setup callbacks through onWebEvent. The view's onInit callback is passed on to the close
 * listener, and back navigation dismisses the dialog. When there is no inner WebView, the fail
 * listener gets empty strings and the dialog closes. Otherwise the WebView is made transparent,
 * sized to a square 80% of the screen width, and added to the layout container.
 */
package com.sysavia.common_lib.webdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.web.WebCommonView;

public abstract class BaseWebDialog extends BaseDialogFragment {

    private WebCommonView webView;
    private String url;

    protected OnFailListener failListener;
    protected abstract void onWebEvent(BridgeWebView webView, int errorCode);


    private void initWebView(Context context, final OnCloseListener listener) {
        webView = new WebCommonView(context, 1, url, new WebCommonView.WebViewListener() {
            @Override
            public void onInit(BridgeWebView webView, int errorCode) {
                // The close listener is optional, so onInit does nothing when setParams was given
                // null.
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onSetup(BridgeWebView webView, int errorCode) {
                onWebEvent(webView, errorCode);
            }

            @Override
            public void onGoBack(BridgeWebView webView) {
                // The allowing-state-loss variant avoids an IllegalStateException when the
                // callback arrives after the fragment's state has been saved.
                dismissAllowingStateLoss();
            }

            @Override
            public void onTitleReceived(BridgeWebView webView, String title) {

            }
        });
    }

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener listener;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_check_send_code;
    }

    /**
     * onViewCreated reads these values, so this must be called before the view is created; later
     * calls do not change the web view already built.
     */
    public void setParams(String url, OnCloseListener listener, OnFailListener failListener) {
        this.url = url;
        this.listener = listener;
        this.failListener = failListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView(getContext(), listener);
        if (webView != null) {
            WebView _wv = webView.getWebView();
            if (_wv == null) {
                if (failListener != null) failListener.onFail("", "");
                dismissAllowingStateLoss();
                return;
            }
            _wv.setBackgroundColor(0);
            // On a 1080-pixel-wide screen, (int)(1080 * 0.8f) = 864, so the WebView is laid out at
            // 864 by 864.
            int imageSize = (int) (AppUtils.getScreenWidth(getContext()) * 0.8f);
            FrameLayout.LayoutParams webLayoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
            _wv.setLayoutParams(webLayoutParams);
        }
        FrameLayout container = view.findViewById(R.id.fl_check);
        // Without an inner web view there is nothing to show, so the dialog closes instead of
        // adding an empty container.
        if (webView.hasWebView()) {
            container.addView(webView);
        } else {
            dismissAllowingStateLoss();
        }

    }

    @Override
    protected int computeHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int computeWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface OnFailListener {
        void onFail(String code, String msg);
    }
}
