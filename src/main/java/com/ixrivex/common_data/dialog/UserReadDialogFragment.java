/*
 * Presents an agreement the user must answer, either as a web page loaded into a bridge WebView
 * (setUrl) or as spannable text with clickable links (setContent); whichever setter ran last picks
 * the mode. onViewCreated binds the chosen content and then, only if binding succeeded, labels the
 * right button by app type and wires the buttons, the dismiss callback and a key listener that
 * consumes Back. The agree and exit buttons only report to UserReadListener and do not close the
 * dialog themselves.
 */
package com.ixrivex.common_data.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.ButtonGroupView;
import com.ixrivex.common_data.view.WrapperWebView;

/**
 * 展示用户协议弹框
 */
public class UserReadDialogFragment extends BaseDialogFragment {

    /**
     * Until a setter runs, mode is 0, and any value other than MODE_URL takes the text path.
     */
    public static final int MODE_URL = 0x01;
    public static final int MODE_TEXT = 0x02;
    private static final String TAG = "UserReadDialogFragment";

    private WrapperWebView webView;
    private BridgeWebView bridgeWebView;
    private String url;
    private int mode;
    /**
     * 各种模式都需要用的title
     */
    private TextView titleView;
    /**
     * 文本文章的内容
     */
    private TextView contentView;
    /**
     * 文本文章内容
     */
    private SpannableStringBuilder content;
    /**
     * 底部的按钮
     */
    private ButtonGroupView buttonGroup;
    private UserReadListener listener;
    /**
     * 退出 app 的文字按钮
     */
    private TextView exitView;
    private String title;
    /**
     * Both default to 0.7 and are exposed through the ratio getters overridden below.
     */
    private float widthRatio = 0.7f;
    private float heightRatio = 0.7f;

    /**
     * Always false, so an outside tap is not allowed to close the dialog.
     */
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    /**
     * Returns true when there is nothing to show: with null content the dialog dismisses itself
     * and onViewCreated skips the rest of the setup. Otherwise the title keeps the layout's text
     * unless a non-empty title was given, and LinkMovementMethod makes spans in the content
     * clickable, with no highlight on tap.
     */
    private boolean bindTextContent() {
        if (content == null) {
            dismiss();
            return true;
        }
        titleView.setTextColor(Color.BLACK);
        contentView.setVisibility(View.VISIBLE);
        contentView.setTextColor(Color.BLACK);
        contentView.setHighlightColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(content);

        return false;
    }

    private void bindListeners() {
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit(UserReadDialogFragment.this);
                }
            }
        });
        // 底部按钮
        buttonGroup.setListener(new ButtonGroupView.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, String text) {
                // Matches the button's label text, so these strings must equal the labels
                // ButtonGroupView reports; an unmatched label does nothing.
                switch (text) {
                    case "同意":
                    case "了解":
                        // 不走 dismiss
                        if (listener != null) {
                            listener.onAgree(UserReadDialogFragment.this);
                        }
                        break;
                    case "拒绝":
                    case "取消":
                    case "不同意":
                        // 不走 dismiss
                        if (listener != null) {
                            listener.onExit(UserReadDialogFragment.this);
                        }
                        break;
                }
            }
        });

        // Registered only after content was bound, so the early self-dismissals for a missing url
        // or content never reach onDismiss.
        setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(UserReadDialogFragment.this);
                }
            }
        });
        // getDialog can be null when the fragment has no dialog. Back returns true and is
        // consumed, so it neither cancels nor dismisses; every key event is logged to file.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Logger.logFile(TAG, "onKey() called with: dialog = [" + dialog + "], keyCode = [" + keyCode + "], event = [" + event + "]");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    /**
     * @return true if error
     */
    private boolean bindUrlContent() {
        // A url flagged by AppUtils.hasNull dismisses the dialog. If the wrapper holds no WebView,
        // the user is treated as having agreed: onAgree is called and true stops further setup,
        // leaving the dialog open for the listener to close.
        if (AppUtils.hasNull(url)) {
            dismiss();
            return true;
        }
        webView.setVisibility(View.VISIBLE);
        if (!webView.hasWebView()) {
            if (listener != null) {
                listener.onAgree(UserReadDialogFragment.this);
            }
            return true;
        }
        bridgeWebView = webView.getWebView();
        bridgeWebView.setWebViewClient(new WebViewClient() {
            // Once loaded, the title becomes the page title; a failure while setting it is
            // printed.
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    titleView.setText(view.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                view.loadUrl(url);
                //消费掉这个事件。Android不再处理这个url
                return true;
            }
        });

        bridgeWebView.loadUrl(url);
        return false;
    }

    @Override
    public float getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_user_read;
    }

    @Override
    public float getWidthRatio() {
        return widthRatio;
    }

    @Override
    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    @Override
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // bridgeWebView is set only in URL mode after a WebView was found, so text mode skips
        // this.
        if (bridgeWebView != null) {
            // 关闭 dialog 时 webView 也停止加载
            bridgeWebView.stopLoading();
        }
    }

    /**
     * Selects URL mode; call before the view is created, since onViewCreated reads the mode once.
     */
    public void setUrl(String url, UserReadListener listener) {
        this.mode = MODE_URL;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        webView = view.findViewById(R.id.show_web_view);
        buttonGroup = view.findViewById(R.id.btn_group_view);
        exitView = view.findViewById(R.id.exit_app);
        if (mode == MODE_URL) {
            //load url
            if (bindUrlContent()) {
                return;
            }

        } else {
            //load text
            if (bindTextContent()) {
                return;
            }
        }
        // App type 3 gets the alternative right-button label; bindListeners handles both labels as
        // agree.
        if (CommonManager.getAppType() == 3) {
            buttonGroup.setRightTitle("了解");
        } else {
            buttonGroup.setRightTitle("同意");
        }
        buttonGroup.reset();
        bindListeners();
    }

    /**
     * Selects text mode; like setUrl, it must run before the view is created.
     */
    public void setContent(String title, SpannableStringBuilder content, UserReadListener listener) {
        this.mode = MODE_TEXT;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public interface UserReadListener {
        /**
         * 用户点击退出 app
         */
        void onExit(DialogFragment dialogFragment);

        void onAgree(DialogFragment dialogFragment);

        /**
         * dialog 关闭时回调
         */
        void onDismiss(DialogFragment dialogFragment);
    }
}
