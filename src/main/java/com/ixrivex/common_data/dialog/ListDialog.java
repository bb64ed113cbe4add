/*
 * Shows a list dialog whose items come from either one LayoutAdapter or an array of
 * BasePagingAdapters, with an optional title, bottom button and cancel button. Setters only store
 * values in fields, and most return the dialog so calls can be chained. onViewCreated reads those
 * fields once, in this order: it applies divider and margin settings, binds the bottom button,
 * installs the adapters, then binds the title and cancel button, and finally applies the top
 * style. Because of that, the setters must run before the view is created. updateItems and
 * updateTitleText are the only calls that change a dialog already shown. Options is a separate
 * settings holder with getters and setters.
 */
package com.ixrivex.common_data.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;

import java.util.List;

/**
 * 基础列表弹窗
 *
 * @param <T> 内容类型
 */
@SuppressWarnings("unused")
public class ListDialog<T> extends BaseDialogFragment {

    private static final String TAG = "ListDialog1Fragment";
    /**
     * Used only when no single LayoutAdapter is set, since adapter takes priority in
     * onViewCreated.
     */
    private BasePagingAdapter<T>[] itemAdapters;
    private LayoutAdapter<T> adapter;
    private ConstraintLayout rootLayout;
    private LinearLayoutCompat listParent;
    private String titleText;
    /**
     * A color resource id, not a color value; 0 means unset. It tints the bottom button text, not
     * the title.
     */
    private int titleColor;
    private TextView titleView;
    private boolean showDivider;
    /**
     * Defaults to bottom placement and is returned through getGravity.
     */
    private int gravity = Gravity.BOTTOM;
    /**
     * When true, onViewCreated and the bind methods switch to a flush layout with a top-rounded
     * list background, a bold padded title and a gray cancel button.
     */
    private boolean topStyle;
    private String bottomText;
    private View.OnClickListener bottomListener;
    private CancelListener cancelListener;
    private boolean showCancel = false;
    private int bottomBgRes;
    private float bottomWidthPercent;
    private View bottomView;
    /**
     * Chooses between setAdapters and setAdaptersWithDefaultDecoration when the list is filled.
     */
    private boolean replaceItemsFlag = false;
    /**
     * Defaults to 0, which still passes the -1 check, so zero margins are written to the list
     * unless -1 is set.
     */
    private int listMargin;
    /**
     * -1 leaves the title view's gravity from the layout.
     */
    private int titleGravity = -1;

    @Override
    protected int getGravity() {
        return gravity;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_list_1;
    }

    /**
     * 显示关闭按钮
     */
    public ListDialog showCancelButton() {
        this.showCancel = true;
        return this;
    }

    public void setReplaceItems(boolean replace) {
        this.replaceItemsFlag = replace;
    }

    public void setListMargin(int margin) {
        this.listMargin = margin;
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    public ListDialog setTitle(String text) {
        this.titleText = text;
        return this;
    }

    /**
     * Works only once bindTitle has run with a non-empty title; otherwise titleView is null and
     * the call does nothing.
     */
    public void updateTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Reaches the list only through the single LayoutAdapter; dialogs built with setItemAdapters
     * are not updated.
     */
    public void updateItems(List<T> data) {
        if (adapter != null) {
            adapter.setDataAndNotify(data);
        }
    }

    public ListDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * Varargs, so several adapters can be passed to the list at once.
     */
    public void setItemAdapters(BasePagingAdapter<T>... adapter) {
        this.itemAdapters = adapter;
    }

    public void setAdapter(LayoutAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setTitleColor(@ColorRes int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBottomWidthPercent(float percent) {
        this.bottomWidthPercent = percent;
    }

    public void setBottomButton(String text, View.OnClickListener listener) {
        this.bottomText = text;
        this.bottomListener = listener;
    }

    public void setBottomBgRes(int bottomBgRes) {
        this.bottomBgRes = bottomBgRes;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listParent = view.findViewById(R.id.ll_list_parent);
        rootLayout = view.findViewById(R.id.dialog_list_cl);
        bottomView = view.findViewById(R.id.bottom_view);
        // With showDivider false the container's divider drawable is removed; otherwise the
        // layout's own divider stays.
        if (!showDivider) {
            listParent.setDividerDrawable(null);
        }

        MListView listView = view.findViewById(R.id.m_list_view);
        listView.matchParentHeight();
        // For example, setListMargin(16) puts 16 on all four sides, while -1 keeps the margins
        // from the layout.
        if (listMargin != -1) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
            lp.setMargins(listMargin, listMargin, listMargin, listMargin);
            listView.setLayoutParams(lp);
        }
        bindBottomButton(view);
        // A single adapter wins; itemAdapters is used only when adapter is null, and with neither
        // set the list gets no adapter.
        if (adapter != null) {
            if (replaceItemsFlag) {
                listView.setAdapters(adapter);
            } else {
                listView.setAdaptersWithDefaultDecoration(adapter);
            }
        } else {
            if (itemAdapters != null) {
                if (replaceItemsFlag) {
                    listView.setAdapters(itemAdapters);
                } else {
                    listView.setAdaptersWithDefaultDecoration(itemAdapters);
                }
            }
        }

        bindTitle(view);
        bindCancelButton(view);

        // Runs last so it overrides the padding and margins set from the layout; the title and
        // cancel button have already applied their own top-style changes.
        if (topStyle) {
            clearRootPadding();
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) listParent.getLayoutParams();
            lp.bottomMargin = 0;
            listParent.setBackgroundResource(R.drawable.shape_dialog_top_round_15_rect);
        }
    }

    public ListDialog setTopStyle(boolean topStyle) {
        this.topStyle = topStyle;
        return this;
    }

    private void clearRootPadding() {
        if (rootLayout != null) {
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }

    private void bindCancelButton(@NonNull View view) {
        // The cancel button appears only after showCancelButton; in top style it also shows the
        // bottom view and gets a gray background.
        if (showCancel) {
            CommonButton cancel = view.findViewById(R.id.common_cancel);
            if (topStyle) {
                bottomView.setVisibility(View.VISIBLE);
                cancel.setBackgroundId(R.drawable.shape_round_gray_m);
            }
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this::onCancelClick);
        }
    }

    private void bindTitle(@NonNull View view) {
        // An empty or null title keeps the title view hidden and leaves titleView null.
        if (!TextUtils.isEmpty(titleText)) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
            if (titleGravity != -1) {
                titleView.setGravity(titleGravity);
            }
            if (topStyle) {
                // The layout params are cast to LinearLayoutCompat's type; any exception during
                // the top-style changes is printed and the title keeps the changes made before it.
                try {
                    titleView.getPaint().setFakeBoldText(true);
                    LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) titleView.getLayoutParams();
                    params.bottomMargin = 0;
                    // Equal 10dp padding on every side, converted to pixels by AppUtils.dp2px.
                    titleView.setPadding(AppUtils.dp2px(10), AppUtils.dp2px(10), AppUtils.dp2px(10), AppUtils.dp2px(10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onCancelClick(View v) {
        // Dismisses first and then notifies, so the listener receives a dialog that is already
        // closing.
        dismissAllowingStateLoss();
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }

    private void bindBottomButton(@NonNull View view) {
        // The bottom button is shown only when setBottomButton gave it non-empty text.
        if (!TextUtils.isEmpty(bottomText)) {
            CommonButton commonButton = view.findViewById(R.id.common_button);
            commonButton.setText(bottomText);
            commonButton.setVisibility(View.VISIBLE);
            // bottomBgRes is passed even when it was never set, in which case it is 0.
            commonButton.setBackgroundId(bottomBgRes);
            // 0 means unset, so the button keeps its default content width.
            if (bottomWidthPercent != 0) {
                commonButton.setContentWidthPercent(bottomWidthPercent);
            }
            if (titleColor != 0) {
                commonButton.setTextColor(getResources().getColor(titleColor));
            }

            commonButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the click does nothing and the dialog stays open.
                    if (bottomListener == null) {
                        return;
                    }
                    // Dismisses before calling the listener, so the listener runs while the dialog
                    // is closing.
                    ListDialog.this.dismiss();
                    bottomListener.onClick(v);
                }
            });
        }
    }

    interface CancelListener {
        void onCancel(ListDialog dialog);
    }

    /**
     * Plain holder of dialog settings with getters and setters and no logic. Defaults: title
     * visible, button enabled, and -1 for both gravities.
     */
    public static class Options {
        private String title;
        private String subtitle;
        private boolean fakeBold;
        private boolean dismissOnClick;
        private boolean hideTitle = false;
        /**
         * -1 here, as for buttonGravity, means no gravity has been chosen.
         */
        private int titleGravity = -1;
        private String buttonText;
        private boolean enabled = true;
        private int buttonGravity = -1;
        private View.OnClickListener bottomListener;
        private int titleSize;
        private int textColor;

        public int getButtonGravity() {
            return buttonGravity;
        }

        public String getTitle() {
            return title;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getTextColor() {
            return textColor;
        }

        public View.OnClickListener getBottomListener() {
            return bottomListener;
        }

        public String getButtonText() {
            return buttonText;
        }

        public float getContentWidth() {
            return contentWidth;
        }

        /**
         * The width is stored as a float; the name suggests a fraction, but its unit is not fixed
         * anywhere here.
         */
        private float contentWidth;
        private boolean showClose;
        private float widthPercent;
        private float heightPercent;
        @DrawableRes
        private int backgroundRes;
        private int titleMargin;

        public int getTitleMargin() {
            return titleMargin;
        }

        public float getHeightPercent() {
            return heightPercent;
        }

        public int getTitleGravity() {
            return titleGravity;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getTitleSize() {
            return titleSize;
        }

        public boolean isShowClose() {
            return showClose;
        }

        public float getWidthPercent() {
            return widthPercent;
        }

        public boolean isHideTitle() {
            return hideTitle;
        }

        public boolean isFakeBold() {
            return fakeBold;
        }

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A one-way switch: once enabled, nothing here turns dismiss-on-click off again.
         */
        public void enableDismissOnClick() {
            this.dismissOnClick = true;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBackgroundRes(@DrawableRes int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public void setContentWidth(float contentWidth) {
            this.contentWidth = contentWidth;
        }

        public void setShowClose(boolean showClose) {
            this.showClose = showClose;
        }

        public void setTitleMargin(int margin) {
            this.titleMargin = margin;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setHeightPercent(float heightPercent) {
            this.heightPercent = heightPercent;
        }

        public void setButtonGravity(int buttonGravity) {
            this.buttonGravity = buttonGravity;
        }

        public void setHideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
        }

        public void setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setFakeBold(boolean fakeBold) {
            this.fakeBold = fakeBold;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitleSize(int titleSize) {
            this.titleSize = titleSize;
        }

        public void setWidthPercent(float widthPercent) {
            this.widthPercent = widthPercent;
        }

        /**
         * Stores the listener returned by getBottomListener; the method name differs from the
         * field it sets.
         */
        public void setBottomTitleListener(View.OnClickListener listener) {
            this.bottomListener = listener;
        }
    }
}
