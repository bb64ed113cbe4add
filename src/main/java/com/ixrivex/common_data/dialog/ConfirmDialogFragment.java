/*
 * Shows a configurable confirmation dialog: callers store a title, a message (plain text,
 * spannable text or a web page), button labels, treaty options and listeners on the fragment, and
 * onViewCreated reads those fields once to show, label and wire the views of view_dialog_confirm.
 * Most setters only store a value, so they take effect only if called before the view is created;
 * updateCancelText and boldTitle also touch views that already exist. Button and close-icon taps
 * go through onClick, which notifies ButtonListener, the plain click listener or CloseListener and
 * then dismisses. The reversedButtons flag swaps both the labels and the callbacks of the two
 * buttons. The nested Builder holds option values with getters and setters.
 */
package com.ixrivex.common_data.dialog;

import model.TextLink;

import support.annotation.marker.SvgaVideoItemMarker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.ixrivex.common_data.view.web.WebCommonView;

/**
 * Gets its layout and outside-touch rule from BaseDialogFragment through the two overrides below,
 * and serves as the click listener for both buttons and the close icon.
 */
public class ConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "ConfirmDialogFragment";
    private String title;
    private int confirmColor;
    private ConfirmListener confirmListener;
    private String bottomActionText;
    private String treatyContent;

    public static final int STYLE_NORMAL = 1, STYLE_DARK = 2;
    /**
     * Default button labels, kept unless enableConfirmWithText, enableCancelWithText or
     * updateCancelText replace them; with reversedButtons set, each label appears on the opposite
     * view.
     */
    private String confirmText = "确认", cancelText = "取消";
    private String message;

    private ImageView closeIcon;
    private String webUrl;
    private TextView messageView;
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private SpanClickListener spanClickListener;

    /**
     * Only STYLE_DARK changes the rendering in onViewCreated; any other value keeps the layout's
     * look.
     */
    public int style = STYLE_NORMAL;
    /**
     * Zero equals Gravity.NO_GRAVITY, which onViewCreated treats as "leave the message's layout
     * gravity alone".
     */
    private int gravity = 0;
    private SpannableStringBuilder messageSpannable;
    private boolean showConfirm = false;
    private boolean showCancel = false;
    private boolean showCloseIcon = false;
    /**
     * Consulted only when neither button is shown; then a tap on the message dismisses the dialog.
     */
    private boolean dismissOnMessageClick = true;
    private boolean showTreatyCheckbox = false;
    private boolean showTreatyText= false;
    @ColorInt
    private int bottomActionColor = 0;
    private String treatyPrefix = "同意并阅读以上协议";
    /**
     * Built once, when the fragment is constructed, from the app name that CommonManager returns.
     */
    private String treatyLinkText =  String.format("《%s公会规则》", CommonManager.getInstance().getAppName());

    /**
     * When set before the view is created, onViewCreated installs a key listener that swallows the
     * back key.
     */
    private boolean blockBackKey;

    private ButtonListener buttonListener;
    private CloseListener closeListener;
    private View.OnClickListener clickListener;
    private LinearLayout rootLayout;
    /**
     * Zero means unset; a nonzero resource replaces the confirm button background, tint included.
     */
    private int confirmBackgroundRes = 0;
    /**
     * When true, tv_confirm shows the cancel label and reports onCancel, and tv_cancel shows the
     * confirm label and reports onConfirm.
     */
    private boolean reversedButtons;
    private boolean largeTitle;

    /**
     * When true, onViewCreated zeroes the left and right padding of fl_container.
     */
    private boolean containerPadding;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_confirm;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Returns the field declared further down, which defaults to true.
        return cancelOnTouchOutside;
    }

    private int marginTop;
    private int marginBottom;

    /**
     * onViewCreated adds these values to fl_container's existing margins, but only when top is
     * nonzero: (0, 20) changes nothing, while (8, 20) adds 8 to the top margin and 20 to the
     * bottom margin.
     */
    public void setContainerMargins(int top, int bottom) {
        marginTop = top;
        marginBottom = bottom;
    }

    public void setDismissOnMessageClick(boolean dismissOnMessageClick) {
        this.dismissOnMessageClick = dismissOnMessageClick;
    }

    public void setBottomActionColor(@ColorInt int bottomActionColor) {
        this.bottomActionColor = bottomActionColor;
    }

    /**
     * Empty or null text is ignored. Otherwise it stores the label and, if the view already
     * exists, writes it to whichever button currently shows the cancel label, which is tv_confirm
     * when the buttons are reversed.
     */
    public void updateCancelText(String cancelText) {
        if (!isEmptyString(cancelText)) {
            this.cancelText = cancelText;
            TextView cancelLabelView = reversedButtons ? confirmView : cancelView;
            if (cancelLabelView != null) {
                cancelLabelView.setText(cancelText);
            }
        }
    }

    public void setContainerPadding(boolean containerPadding) {
        this.containerPadding = containerPadding;
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Must be called before the view is created; the flag is only read in onViewCreated.
     */
    public void blockBackKey() {
        blockBackKey = true;
    }

    public ConfirmDialogFragment setSpannableMessage(SpannableStringBuilder span) {
        // NO_GRAVITY keeps the layout's alignment. A plain message set with setMessage takes
        // precedence over this spannable in onViewCreated.
        return setSpannableMessageWithGravity(span, Gravity.NO_GRAVITY);

    }

    public ConfirmDialogFragment setSpannableMessageWithGravity(SpannableStringBuilder span, int gravity) {
        this.messageSpannable = span;
        this.gravity = gravity;
        return this;
    }

    public ConfirmDialogFragment setMessageWithGravity(String message, int gravity) {
        this.message = message;
        this.gravity = gravity;
        return this;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSpanClickListener(SpanClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
    }

    public void setStyle(@IntRange(from = STYLE_NORMAL, to = STYLE_DARK) int style) {
        this.style = style;
    }

    public void setTreatyContent(String treatyContent) {
        this.treatyContent = treatyContent;
    }

    /**
     * titleView is assigned only in onViewCreated when the title is non-empty, so calling this
     * earlier, or with no title, does nothing.
     */
    public void boldTitle() {
        if (titleView != null) {
            titleView.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Applied as a tint on the confirm button's current background; zero means no tint.
     */
    public void setConfirmColor(@ColorInt int confirmColor) {
        this.confirmColor = confirmColor;
    }

    public void setConfirmBackgroundRes(@DrawableRes int confirmBackgroundRes) {
        this.confirmBackgroundRes = confirmBackgroundRes;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public ConfirmDialogFragment enableCancel() {
        showCancel = true;
        return this;
    }

    public ConfirmDialogFragment enableConfirm() {
        showConfirm = true;
        return this;
    }

    /**
     * The cancel button is enabled even when text is empty; in that case the current label stays.
     */
    public ConfirmDialogFragment enableCancelWithText(String text) {
        enableCancel();
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        cancelText = text;
        return this;
    }

    /**
     * The confirm button is enabled even when text is empty; in that case the current label stays.
     */
    public ConfirmDialogFragment enableConfirmWithText(String text) {
        enableConfirm();
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        confirmText = text;
        return this;
    }

    public ConfirmDialogFragment setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setLargeTitle(boolean largeTitle) {
        this.largeTitle = largeTitle;
    }

    /**
     * The close icon appears only when the title is non-empty, because onViewCreated looks it up
     * inside the title branch.
     */
    public ConfirmDialogFragment setTitleWithClose(String title, boolean showCloseIcon) {
        this.title = title;
        this.showCloseIcon = showCloseIcon;
        return this;
    }

    public void setShowTreatyCheckbox(boolean showTreatyCheckbox) {
        this.showTreatyCheckbox = showTreatyCheckbox;
    }

    public void setShowTreatyText(boolean showTreatyText) {
        this.showTreatyText = showTreatyText;
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    private boolean cancelOnTouchOutside = true;

    /**
     * Overwrites any color set with setBottomActionColor and any listener set with
     * setConfirmListener, since they share the same fields.
     */
    public void setBottomAction(String bottomHelpText, @ColorInt int color, ConfirmListener listener) {
        bottomActionText = bottomHelpText;
        bottomActionColor = color;
        confirmListener = listener;
    }

    public boolean isTreatyChecked() {
        // rootLayout is assigned in onViewCreated, so this must be called only after the view
        // exists. It returns false when no view with that id is inside the root layout.
        TreatyConfirmView view = rootLayout.findViewById(R.id.confirm_bottom_remember_item);
        if (view == null) {
            return false;
        }
        return view.isChecked();
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public void clearKeyListener() {
        // Removes the back-key listener that blockBackKey installs, so the dialog's normal back
        // handling applies again.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(null);
        }
    }

    public void triggerCancel() {
        // Acts as if the cancel button were tapped. If the cancel button was never shown,
        // cancelView is null and onClick returns without dismissing.
        onClick(cancelView);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        int i = v.getId();
        if (i == R.id.tv_confirm || i == R.id.tv_cancel) {
            // A ButtonListener takes priority; the plain click listener is used only when no
            // ButtonListener is set.
            if (buttonListener != null) {
                if (i == R.id.tv_confirm) {
                    // The callback follows the meaning of the label, not the view id; for example,
                    // with reversedButtons, tapping tv_confirm (which shows the cancel label)
                    // calls onCancel.
                    if (reversedButtons) {
                        buttonListener.onCancel(this);
                    }else {
                        buttonListener.onConfirm(this);
                    }
                } else {
                    if (reversedButtons) {
                        buttonListener.onConfirm(this);
                    }else {
                        buttonListener.onCancel(this);
                    }
                }
            } else {
                if (clickListener != null) clickListener.onClick(v);
            }
        } else if (i == R.id.iv_close) {
            if (closeListener != null) {
                closeListener.close();
            }
        }
        // Reached for every non-null view, including ids not matched above. The state-loss variant
        // avoids an exception when the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull final View v, @Nullable Bundle savedInstanceState) {
        // Views for buttons that are not enabled are never looked up, so confirmView and
        // cancelView stay null and later code checks them for null.
        if (showConfirm) {
            confirmView = v.findViewById(R.id.tv_confirm);
            confirmView.setOnClickListener(this);
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(reversedButtons ? cancelText : confirmText);
            if (confirmColor != 0) {
                // The background may be null or not tintable; the failure is logged and the button
                // stays untinted.
                try {
                    confirmView.getBackground().setTint(confirmColor);
                } catch (Exception e) {
                    Logger.logWarn(TAG, "onViewCreated: ", e);
                }
            }
            // This runs after the tint, so a background resource replaces the tinted drawable and
            // wins over confirmColor.
            if (confirmBackgroundRes != 0) {
                try {
                    confirmView.setBackgroundResource(confirmBackgroundRes);
                } catch (Exception e) {
                    Logger.logWarn(TAG, "onViewCreated: ", e);
                }
            }
            styleButton(v);
        }
        if (showCancel) {
            cancelView = v.findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(this);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(reversedButtons ? confirmText : cancelText);
            styleButton(v);
        }
        messageView = v.findViewById(R.id.tv_msg);
        // Plain text wins over a spannable, which wins over a web URL; only plain text gets a
        // scroller for long messages.
        if (!TextUtils.isEmpty(message)) {
            messageView.setScroller(new Scroller(getContext()));
            messageView.setMovementMethod(new ScrollingMovementMethod());
            messageView.setText(message);
        } else if (messageSpannable != null) {
            messageView.setText(messageSpannable);
        } else if (!TextUtils.isEmpty(webUrl)) {
            addWebContent(v);
        }

        if (containerPadding) {
            // Called only for its side effect of clearing the container's horizontal padding; the
            // returned layout is unused here.
            getContainerLayout(v);
        }
        if (gravity != Gravity.NO_GRAVITY && messageView != null) {
            messageView.setGravity(gravity);
        }
        if (showConfirm && showCancel) {
            styleDualButtons(v);
        } else if (!showConfirm && !showCancel && dismissOnMessageClick) {
            if (messageView != null) {
                messageView.setOnClickListener(this::onMessageDismissClick);
            }
        }
        // Registered after the handler above, so it replaces that one: the message then dismisses
        // and forwards the tap to the plain click listener.
        if (clickListener != null && !showConfirm) {
            if (messageView != null) {
                messageView.setOnClickListener(v1 -> onMessageClick(v1));
            }
        }
        rootLayout = v.findViewById(R.id.ll_parent);
        final View clTopTemp = v.findViewById(R.id.cl_top_temp);
        // The title row, close icon and cl_top_temp header stay hidden unless a non-empty title
        // was set.
        if (!TextUtils.isEmpty(title)) {
            titleView = v.findViewById(R.id.tv_title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            if (showCloseIcon) {
                closeIcon = v.findViewById(R.id.iv_close);
                closeIcon.setVisibility(View.VISIBLE);
                closeIcon.setOnClickListener(this);
            }
            if (largeTitle) {
                // A large title is drawn at 16sp in the default bold typeface.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            clTopTemp.setVisibility(View.VISIBLE);
        }


        if (showTreatyCheckbox) {
            final int treatyStubId = R.id.vs_treaty;
            final ViewStub treatyStub = v.findViewById(treatyStubId);
            if (treatyStub == null || treatyStub.isInLayout()) {
            } else {
                // The confirm button starts disabled and the checkbox listener enables it only
                // while the box is checked.
                if (confirmView != null) {
                    confirmView.setEnabled(false);
                }
                TreatyConfirmView infoLayout = (TreatyConfirmView) treatyStub.inflate();
                infoLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (confirmView != null) {
                            confirmView.setEnabled(isChecked);
                        }
                    }
                });
                // The inflated view takes the stub's id, so later lookups of vs_treaty return the
                // treaty view instead of the stub.
                infoLayout.setId(treatyStubId);
                infoLayout.setPrefixAndLink(treatyPrefix, treatyLinkText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (spanClickListener != null) {
                            spanClickListener.onClick(widget);
                        }
                    }
                });
            }
        }
        if (showTreatyText) {
            final int treatyStubId = R.id.vs_treaty;
            final ViewStub treatyStub = v.findViewById(treatyStubId);
            if (treatyStub == null || treatyStub.isInLayout()) {
            } else {
                if (confirmView != null) {
                    confirmView.setEnabled(false);
                }
                TreatyConfirmView infoLayout = (TreatyConfirmView) treatyStub.inflate();
                // Same flow as the checkbox branch above, but with its own colors, check drawable
                // and fixed link text.
                infoLayout.setColors(R.color.gray,R.color.main_color);
                infoLayout.setCheckBg(getResources().getDrawable(R.drawable.selector_radio_awj_2));
                infoLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (confirmView != null) {
                            confirmView.setEnabled(isChecked);
                        }
                    }
                });
                infoLayout.setId(treatyStubId);
                infoLayout.setLinks("同意并阅读",
                        new TextLink<>("《星光乐园公会规则》", new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (spanClickListener != null) {
                                    // This span passes the dialog's root view to the listener
                                    // rather than the tapped widget.
                                    spanClickListener.onClick(v);
                                }
                            }
                        })
                );
            }
        }
        if (style == STYLE_DARK) {
            // The dark style removes the root's top, left and right padding, so the header
            // background reaches the dialog's edges.
            rootLayout.setPadding(0, 0, 0, rootLayout.getPaddingBottom());
            clTopTemp.setBackgroundResource(R.drawable.shape_dialog_top_round_rect_main_color);
            if (showCloseIcon) {
                if (closeIcon != null) {
                    closeIcon.setImageResource(R.mipmap.ic_close_white);
                }
            }
            if (titleView != null) {
                titleView.setTextColor(Color.WHITE);
            }
        }
        // The bottom action does not dismiss the dialog; it only calls the ConfirmListener with
        // this fragment.
        if (!isEmptyString(bottomActionText)) {
            TextView tvBottomHelp = v.findViewById(R.id.tv_bottom_action);
            tvBottomHelp.setText(bottomActionText);
            tvBottomHelp.setVisibility(View.VISIBLE);
            if (bottomActionColor != 0) {
                tvBottomHelp.setTextColor(bottomActionColor);
            }
            tvBottomHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBottomHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm(ConfirmDialogFragment.this);
                    }
                }
            });
        }
        if (blockBackKey) {
            // Returns true only for the back key's up event, consuming it; all other events,
            // including the back key's down event, pass through to the dialog.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        // Adds a separate treaty view at the end of the root layout, centered with a 10dp top
        // margin.
        if (!isEmptyString(treatyContent)) {
            TreatyConfirmView infoLayout = new TreatyConfirmView(getContext());
            infoLayout.setTitle(treatyContent);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.topMargin = AppUtils.dp2px(10);
            itemParams.gravity = Gravity.CENTER;
            infoLayout.setLayoutParams(itemParams);
            rootLayout.addView(infoLayout);
        }
        // The bottom margin is applied only inside this check, so a nonzero bottom with a zero top
        // is ignored.
        if (marginTop != 0) {
            View containerLayout = v.findViewById(R.id.fl_container);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) containerLayout.getLayoutParams();
            params.topMargin += marginTop;
            params.bottomMargin += marginBottom;
            containerLayout.setLayoutParams(params);
        }
    }

    /**
     * The web view fills the container (MATCH_PARENT both ways). It reuses the container's
     * horizontal-padding reset.
     */
    private void addWebContent(@NonNull View rootView) {
        // Clears the container's horizontal padding before adding the web view, so the web page
        // spans the dialog's full width.
        FrameLayout containerLayout = getContainerLayout(rootView);
        WebCommonView webCommonView = new WebCommonView(getContext(), 1, webUrl, new WebCommonView.WebViewListener() {
            @Override
            public void onInit(BridgeWebView bridgeWebView, int state) {

            }

            @Override
            public void onTitleReceived(BridgeWebView bridgeWebView, String title) {

            }

            @Override
            public void onSetup(BridgeWebView bridgeWebView, int state) {

            }

            @Override
            public void onGoBack(BridgeWebView bridgeWebView) {

            }
        });
        // Replaces nothing: the web view is added alongside any children fl_container already has.
        containerLayout.addView(webCommonView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onMessageDismissClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Dismisses first, then forwards the tap, so the listener runs while the dialog is already
     * closing.
     */
    private void onMessageClick(View v) {
        if (clickListener != null) {
            dismissAllowingStateLoss();
            clickListener.onClick(v);
        }
    }

    @SvgaVideoItemMarker
    private FrameLayout getContainerLayout(@NonNull View rootView) {
        // Keeps the existing top and bottom padding and sets left and right padding to zero before
        // returning the container.
        FrameLayout containerLayout = rootView.findViewById(R.id.fl_container);
        containerLayout.setPadding(0, containerLayout.getPaddingTop(), 0, containerLayout.getPaddingBottom());

        return containerLayout;
    }

    private void styleButton(View v) {

    }


    private void styleDualButtons(View v) {

    }

    /**
     * Must be set before the view is created to affect labels; onClick reads it at tap time, so
     * later changes alter only the callbacks.
     */
    public void setReversedButtons(boolean reversedButtons) {
        this.reversedButtons = reversedButtons;
    }

    /**
     * Used by onClick when no ButtonListener is set, and by the message tap handler when the
     * confirm button is hidden.
     */
    public void setOnclickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called from onClick when the close icon is tapped, before the dialog dismisses.
     */
    public interface CloseListener {
        void close();
    }

    /**
     * Receives taps on the treaty link spans set up in onViewCreated.
     */
    public interface SpanClickListener {
        void onClick(View v);
    }

    /**
     * Called by the bottom action text with this fragment; the dialog stays open.
     */
    public interface ConfirmListener {
        void onConfirm(DialogFragment dialogFragment);
    }

    public interface ButtonListener {
        void onConfirm(ConfirmDialogFragment dialogFragment);

        void onCancel(ConfirmDialogFragment dialogFragment);
    }

    /**
     * No-op implementation so callers can override only the callback they need.
     */
    public static class ButtonListenerAdapter implements ButtonListener {

        @Override
        public void onConfirm(ConfirmDialogFragment dialogFragment) {

        }

        @Override
        public void onCancel(ConfirmDialogFragment dialogFragment) {

        }
    }

    public interface DismissListener {
        @Deprecated
        void onResult(boolean confirmed);

        void close();
    }

    /**
     * Collects dialog options as plain fields; setters that return the Builder can be chained,
     * while the void ones cannot.
     */
    public static class Builder {
        @ColorInt
        int confirmColor;
        String title, message, confirmText, cancelText;
        SpannableStringBuilder messageSpannable;
        ConfirmListener confirmListener;
        String bottomActionText;
        String treatyContent;
        ButtonListenerAdapter buttonListener;
        int gravity;
        /**
         * Defaults: cancelable and showMessage start true; the other flags, sizes, colors and
         * texts start as zero, false or null.
         */
        boolean cancelable = true;
        private boolean boldTitle;
        private boolean boldMessage;
        @DrawableRes
        int iconRes;
        private int textColor;
        private float textSize;
        private float titleSize;
        @ColorInt
        private int messageColor;
        private int messageGravity;
        private String subtitle;
        private boolean showCancel;
        private boolean showMessage = true;

        public int getMessageColor() {
            return messageColor;
        }

        public SpannableStringBuilder getMessageSpannable() {
            return messageSpannable;
        }

        public float getTitleSize() {
            return titleSize;
        }

        public String getTreatyContent() {
            return treatyContent;
        }

        public String getBottomActionText() {
            return bottomActionText;
        }

        public int getGravity() {
            return gravity;
        }

        public String getTitle() {
            return title;
        }

        public int getTextColor() {
            return textColor;
        }

        public float getTextSize() {
            return textSize;
        }

        public String getCancelText() {
            return cancelText;
        }

        public String getConfirmText() {
            return confirmText;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getMessageGravity() {
            return messageGravity;
        }

        public int getIconRes() {
            return iconRes;
        }

        public ButtonListenerAdapter getButtonListener() {
            return buttonListener;
        }

        public boolean isBoldTitle() {
            return boldTitle;
        }

        public void setBoldMessage(boolean boldMessage) {
            this.boldMessage = boldMessage;
        }

        public void setMessageColor(int messageColor) {
            this.messageColor = messageColor;
        }

        public boolean isBoldMessage() {
            return boldMessage;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public boolean isShowCancel() {
            return showCancel;
        }

        public void setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public boolean isShowMessage() {
            return showMessage;
        }

        public void setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
        }

        public void setConfirmText(String confirmText) {
            this.confirmText = confirmText;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTreatyContent(String treatyContent) {
            this.treatyContent = treatyContent;
            return this;
        }

        public Builder setMessageSpannable(SpannableStringBuilder messageSpannable) {
            this.messageSpannable = messageSpannable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setBottomActionText(String bottomActionText) {
            this.bottomActionText = bottomActionText;
            return this;
        }

        public Builder setButtonListener(ButtonListenerAdapter buttonListener) {
            this.buttonListener = buttonListener;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setTitleSize(float titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setBoldTitle(boolean boldTitle) {
            this.boldTitle = boldTitle;
            return this;
        }

        public Builder setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
            return this;
        }
    }
}
