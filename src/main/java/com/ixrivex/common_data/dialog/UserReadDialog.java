/*
 * Shows an agreement to read, either a web page in a bridge web view or styled text, together with
 * a confirm checkbox and a button group. Callers pick the mode by calling setUrlContent or
 * setTextContent before the view is created. onViewCreated then fills the matching view and stops
 * early when content is missing, which dismisses, or when no web view is available, which confirms
 * at once. Only when setup continues are the button titles and listeners installed. Confirm,
 * cancel and dismiss all report through the single UserReadCallback, and confirm is refused until
 * the checkbox is ticked.
 */
package com.ixrivex.common_data.dialog;

import model.TextLink;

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
import com.ixrivex.common_data.span.LinkSpan;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.ButtonGroupView;
import com.ixrivex.common_data.view.WrapperWebView;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;

/**
 * 通用弹框-用户阅读协议-带tips
 */
public class UserReadDialog extends BaseDialogFragment {


    private static final String TAG = "UserReadDialogFragment";
    public static final int TYPE_URL = 1;
    public static final int TYPE_TEXT = 2;
    /**
     * The dialog keeps its own size ratios, 0.7 each by default. The overridden getters and
     * setters below use these fields in place of the base class values.
     */
    private float widthRatio2 = 0.7f;
    private float heightRatio2 = 0.7f;

    private String url;
    private int mode;
    private String titleText;
    private SpannableStringBuilder textContent;
    private UserReadCallback listener;
    private TextView titleView;
    private TextView contentView;
    private TextView exitView;
    private WrapperWebView webContainer;
    private BridgeWebView webView;
    private ButtonGroupView buttonGroupView;
    private TreatyConfirmView treatyConfirmView;
    private LinkSpan agreementClickListener;
    private LinkSpan privacyClickListener;

    public void setAgreementListeners(LinkSpan agreementClickListener, LinkSpan privacyClickListener) {
        this.agreementClickListener = agreementClickListener;
        this.privacyClickListener = privacyClickListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_user_read;
    }

    /**
     * Called last in onViewCreated and only when content setup did not stop early, so an early
     * return leaves the exit view and buttons without handlers.
     */
    private void initListeners() {
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(UserReadDialog.this);
                }
            }
        });
        buttonGroupView.setListener(new ButtonGroupView.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, String title) {
                // Buttons are told apart by their title text, so these cases must match the titles
                // the button group shows. Any title that does not match does nothing.
                switch (title) {
                    case "同意":
                    case "了解":
                        // With no callback set, the agree button does nothing, and the checkbox is
                        // not checked either.
                        if (listener != null) {

                            // Confirmation stays blocked until the checkbox is ticked. The toast
                            // asks the user to read and tick the agreement.
                            if (!treatyConfirmView.isChecked()) {
                                showToast("请阅读并勾选协议");
                                return;
                            }

                            listener.onConfirm(UserReadDialog.this);
                        }
                        break;
                    case "不同意":
                    case "拒绝":
                    case "取消":
                        if (listener != null) {
                            listener.onCancel(UserReadDialog.this);
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss2(UserReadDialog.this);
                }
            }
        });
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Logger.logFile(TAG, "onKey() called with: dialog = [" + dialog + "], keyCode = [" + keyCode + "], event = [" + event + "]");
                    // Returning true for the back key consumes it, so back never closes the
                    // dialog, while other keys go on to default handling. Together with
                    // isCancelableOnTouchOutside returning false, this leaves the buttons and the
                    // exit view as the ways out.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }


    }

    @Override
    public float getHeightRatio() {
        return heightRatio2;
    }

    @Override
    public float getWidthRatio() {
        return widthRatio2;
    }

    @Override
    public void setWidthRatio(float widthRatio) {
        this.widthRatio2 = widthRatio;
    }

    @Override
    public void setHeightRatio(float heightRatio) {
        this.heightRatio2 = heightRatio;
    }

    /**
     * Returns true when setup should stop. An absent url dismisses the dialog, and a container
     * without a web view reports onConfirm directly, so the page is never shown. false means the
     * page has started loading.
     */
    private boolean initUrlContent() {
        if (AppUtils.hasNull(url)) {
            dismiss();
            return true;
        }

        webContainer.setVisibility(View.VISIBLE);
        //普通流程下，先判断webview的状态
        if (!webContainer.hasWebView()) {
            if (listener != null) {
                listener.onConfirm(this);
            }

            return true;
        }
        webView = webContainer.getWebView();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The title comes from the loaded page. An exception here is caught, so the
                    // super callback still runs.
                    titleView.setText(view.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link navigation inside this web view instead of handing it to
                // another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);

        return false;
    }

    /**
     * Follows the same return contract as initUrlContent, and a null text dismisses. The link
     * movement method lets spans in the text take taps, and the transparent highlight hides the
     * press color.
     */
    private boolean initTextContent() {
        if (textContent == null) {
            dismiss();
            return true;
        }


        titleView.setTextColor(Color.BLACK);
        contentView.setVisibility(View.VISIBLE);
        contentView.setTextColor(Color.BLACK);
        contentView.setHighlightColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(this.titleText);
        }

        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(this.textContent);
        return false;
    }

    /**
     * Each span forwards to the listener stored by setAgreementListeners at tap time, so those
     * listeners must be set before the user taps a link.
     */
    private void initTreatyConfirm() {
        //初始化协议确认
        treatyConfirmView.setLinks("我已阅读并同意"
                , new TextLink<>("《用户服务协议》", new LinkSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        agreementClickListener.onClick(view);
                    }
                })
                , new TextLink<>("《隐私政策》", new LinkSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        privacyClickListener.onClick(view);
                    }
                })
        );
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // webView is set only in URL mode once the container supplies one. Any page still loading
        // is stopped after the dismiss.
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        webContainer = view.findViewById(R.id.show_web_view);
        buttonGroupView = view.findViewById(R.id.btn_group_view);
        exitView = view.findViewById(R.id.exit_app);
        treatyConfirmView = view.findViewById(R.id.tc_confirm);
        treatyConfirmView.setVisibility(View.VISIBLE);
        initTreatyConfirm();

        // Any mode other than TYPE_URL takes the text path. That includes the default 0 when
        // neither setter was called, and there a null text dismisses.
        if (mode == TYPE_URL) {
            //显示url内容
            if (initUrlContent()) {
                return;
            }

        } else {
            //显示文字内容
            if (initTextContent()) {
                return;
            }
        }

        // Theme type 3 uses "了解" as the confirm title. initListeners treats both titles as
        // confirm.
        if (CommonManager.getThemeType() == 3) {
            buttonGroupView.setRightTitle("了解");
        } else {

            buttonGroupView.setRightTitle("同意");
        }


        buttonGroupView.reset();
        initListeners();

    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }


    /**
     * 展示url
     */
    public void setUrlContent(String urlContent, UserReadCallback listener) {

        // Must be called before the view is created, because onViewCreated reads mode, url and
        // listener only once.
        this.mode = TYPE_URL;
        this.url = urlContent;
        this.listener = listener;
    }

    /**
     * 显示文字
     */
    public void setTextContent(String titleText, SpannableStringBuilder textContent, UserReadCallback listener) {

        // Overwrites the same mode and listener as setUrlContent, so the later of the two setters
        // decides what is shown.
        this.mode = TYPE_TEXT;
        this.titleText = titleText;
        this.textContent = textContent;
        this.listener = listener;
    }

    /**
     * onDismiss2 is wired in initListeners through the base class dismiss listener, separate from
     * onCancel.
     */
    public interface UserReadCallback {
        void onConfirm(DialogFragment fragment);

        void onCancel(DialogFragment fragment);

        void onDismiss2(DialogFragment fragment);
    }


}
