package com.ixrivex.common_data.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
 * 可显示列表的自定义 dialog , 用 setAdapters 放入的 adapter 会按照传入顺序依次显示在 dialog 中
 *
 * @see BaseDialogFragment
 */
public class ListDialogFragment<T> extends BaseDialogFragment {

    private static final String TAG = "ListDialog1Fragment";
    private int gravity = Gravity.BOTTOM;
    private boolean plainAdapters = false;
    private boolean showCancelButton = false;

    private boolean showDivider;
    private LayoutAdapter<T> layoutAdapter;
    private BasePagingAdapter<T>[] adapters;
    private int buttonTextColorRes;
    private String title;
    // 列表外层布局
    private LinearLayoutCompat listParent;
    private ConstraintLayout rootLayout;
    private int buttonBackgroundRes;
    // 底部按钮的文案 , 不为空就显示
    private String buttonText;
    // 同样是底部的按钮的监听器 , 点击后此 dialog 会 dismiss
    private View.OnClickListener buttonClickListener;
    private boolean titleBold;
    private View bottomView;
    private OnActionListener dismissListener;

    public void setDismissListener(OnActionListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void titleSetup(@NonNull View view) {
        // With an empty title, the title view is left as the layout defines it.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = view.findViewById(R.id.tv_title);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
            if (titleBold) {
                // Any exception in this styling is only printed, and the steps after the failing
                // one are skipped. The cast assumes the title sits in a LinearLayoutCompat.
                try {
                    titleTv.setTextColor(Color.parseColor("#333333"));
                    TextPaint tp = titleTv.getPaint();
                    //加粗
                    tp.setFakeBoldText(true);

                    LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) titleTv.getLayoutParams();
                    layoutParams.bottomMargin = 0;

                    int padding = AppUtils.dp2px(10);
                    titleTv.setPadding(padding, padding, padding, padding);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void buttonSetup(@NonNull View view) {
        // 设置底部按钮的文案和点击监听 , 点击后 dialog 会 dismiss
        if (!TextUtils.isEmpty(buttonText)) {
            final CommonButton button = view.findViewById(R.id.common_button);

            button.setText(buttonText);
            button.setVisibility(View.VISIBLE);
            button.setBackgroundId(buttonBackgroundRes);
            // Zero means no color was set, so the layout's text color stays.
            if (buttonTextColorRes != 0) {
                button.setTextColor(getResources().getColor(buttonTextColorRes));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the button is shown but a tap neither dismisses nor
                    // calls back. Otherwise the dialog is dismissed first, so the listener runs
                    // while it is already closing.
                    if (buttonClickListener == null) {
                        return;
                    }

                    dismiss();
                    buttonClickListener.onClick(v);
                }
            });
        }
    }

    private void onCancelClick(View v) {
        // Dismissing with state loss allowed means a tap after the state is saved does not throw.
        // The dismiss listener fires only on this path, not for the bottom button.
        dismissAllowingStateLoss();
        if (dismissListener != null) {
            dismissListener.onAction(this);
        }
    }

    private void setupCancel(@NonNull View view) {
        if (showCancelButton) {
            CommonButton commonButton = view.findViewById(R.id.common_cancel);
            // The bottom view and the gray cancel background appear only when the title is also
            // bold.
            if (titleBold) {
                bottomView.setVisibility(View.VISIBLE);
                commonButton.setBackgroundId(R.drawable.shape_round_gray_money);
            }
            commonButton.setVisibility(View.VISIBLE);
            commonButton.setOnClickListener(this::onCancelClick);
        }
    }

    private void resetRootPadding() {
        if (rootLayout != null) {
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected int getGravity() {
        return gravity;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_list_2;
    }

    /**
     * 使得 cancel button 可见 , 以达到显示 , 点击 dismiss 的效果
     */
    public ListDialogFragment enableCancelButton() {
        showCancelButton = true;
        return this;
    }

    public ListDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setData(List<T> data) {
        // Only the layout adapter receives the data. Adapters passed to setAdapters are left
        // untouched, and with no layout adapter this call does nothing.
        BasePagingAdapter<T> adapter = layoutAdapter;
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setPlainAdapters(boolean plainAdapters) {
        this.plainAdapters = plainAdapters;
    }

    public int getButtonTextColorRes() {
        return buttonTextColorRes;
    }

    public void setAdapters(BasePagingAdapter<T>... adapters) {
        this.adapters = adapters;
    }

    public void setLayoutAdapter(LayoutAdapter<T> layoutAdapter) {
        this.layoutAdapter = layoutAdapter;
    }

    public ListDialogFragment setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ListDialogFragment setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
        return this;
    }

    interface OnActionListener {
        void onAction(ListDialogFragment dialogFragment);
    }

    public void setButtonTextColorRes(@ColorRes int buttonTextColorRes) {
        this.buttonTextColorRes = buttonTextColorRes;
    }

    public void setButton(String text, View.OnClickListener listener) {
        this.buttonText = text;
        this.buttonClickListener = listener;
    }

    public void setButtonBackgroundRes(int buttonBackgroundRes) {
        this.buttonBackgroundRes = buttonBackgroundRes;
    }

    /**
     * Every setting is read here, once per view creation, so setters must be called before the
     * dialog is shown. Later calls only take effect on a recreated view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listParent = view.findViewById(R.id.ll_list_parent);
        rootLayout = view.findViewById(R.id.dialog_list_cl);
        bottomView = view.findViewById(R.id.bottom_view);
        // Dividers are off by default. The layout's divider drawable is kept only after
        // setShowDivider(true).
        if (!showDivider) {
            listParent.setDividerDrawable(null);
        }
        MListView mListView = view.findViewById(R.id.m_list_view);
        mListView.matchParentHeight();

        buttonSetup(view);

        // A layout adapter takes precedence. The array is used only when no layout adapter is set,
        // and plainAdapters then decides whether the default decoration is added.
        if (layoutAdapter != null) {
            mListView.setAdaptersWithDefaultDecoration(layoutAdapter);
        } else if (adapters != null) {
            if (plainAdapters) {
                mListView.setAdapters(adapters);
            } else {
                mListView.setAdaptersWithDefaultDecoration(adapters);
            }
        }
        titleSetup(view);
        setupCancel(view);
        // A bold title also acts as a style switch. Root padding and the list's bottom margin drop
        // to zero, and the list gets a top-rounded background. The cast expects the list parent to
        // sit in the ConstraintLayout.
        if (titleBold) {
            resetRootPadding();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) listParent.getLayoutParams();
            layoutParams.bottomMargin = 0;
            listParent.setBackgroundResource(R.drawable.shape_dialog_top_round_rect);
        }
    }

    /**
     * Plain holder of dialog settings. Fields start at zero, false or null, except
     * cancelableOnTouchOutside, which starts true.
     */
    public static class DialogConfig {


        /**
         * 是否全屏
         */
        private boolean fullScreen;
        private boolean bottomTitleVisible;
        /**
         * 标题
         */
        private String title;
        /**
         * 副标题
         */
        private String subtitle;

        private boolean noTitle = false;
        /**
         * 触摸外部时，是否允许关闭
         */
        private boolean cancelableOnTouchOutside = true;
        private int gravity;

        private float widthRatio;
        private float heightRatio;

        private View.OnClickListener bottomTitleListener;

        /**
         * 标题的icon的资源
         */
        @DrawableRes
        private int iconRes;
        /**
         * 关闭按钮是否可见
         */
        private boolean closeable;
        /**
         * 底部布局
         */
        private int footerRes;

        public boolean isBottomTitleVisible() {
            return bottomTitleVisible;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getFooterRes() {
            return footerRes;
        }

        public View.OnClickListener getBottomTitleListener() {
            return bottomTitleListener;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public int getGravity() {
            return gravity;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public float getHeightRatio() {
            return heightRatio;
        }

        public boolean isNoTitle() {
            return noTitle;
        }

        public boolean isFullScreen() {
            return fullScreen;
        }

        public boolean isCancelableOnTouchOutside() {
            return cancelableOnTouchOutside;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isCloseable() {
            return closeable;
        }

        public void setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        public void setFooterRes(int footerRes) {
            this.footerRes = footerRes;
        }

        public void enableClose() {
            this.closeable = true;
        }

        public void setBottomTitleVisible(boolean bottomTitleVisible) {
            this.bottomTitleVisible = bottomTitleVisible;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
        }

        public void setNoTitle(boolean noTitle) {
            this.noTitle = noTitle;
        }

        public void setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
        }

        public void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        public void setBottomTitleListener(View.OnClickListener bottomTitleListener) {
            this.bottomTitleListener = bottomTitleListener;
        }

    }

}
