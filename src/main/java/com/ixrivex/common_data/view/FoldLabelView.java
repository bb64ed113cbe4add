/*
 * Shows a clickable title row with a check box that serves as a fold indicator, so callers can
 * react when the row is toggled. The constructor reads color, text, size, arrow drawable and width
 * attributes, applies them to the child views and makes a click anywhere on the view toggle the
 * check box. After each toggle the listener receives the new state, and any exception it throws is
 * logged instead of propagating. The idBak and valueInt fields and the nested LabelData class only
 * carry caller data and take no part in drawing.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.Logger;

public class FoldLabelView extends BaseView {

    private OnFoldChangeListener listener;
    private String titleText = "";
    private int titleColor = Color.BLACK;
    /**
     * Not a resource id: it holds one of SIZE_SMALL, SIZE_MEDIUM or SIZE_LARGE, read as an int
     * attribute.
     */
    private int titleSizeRes = 0;
    public static final int SIZE_SMALL = 1;
    public static final int SIZE_MEDIUM = 2;
    public static final int SIZE_LARGE = 3;
    private int arrowBgRes = 0;
    /**
     * Public caller-owned values that are set and read back but never used by the view itself.
     */
    public String idBak;
    public int valueInt;

    //---- children view
    private ConstraintLayout parentLayout;
    private final TextView titleView;
    private final CheckBox checkBox;

    public FoldLabelView(@NonNull Context context) {
        this(context, null);
    }

    public FoldLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //init attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FoldLabelView);
        this.titleColor = typedArray.getColor(R.styleable.FoldLabelView_fold_label_title_color, Color.BLACK);
        this.titleText = typedArray.getString(R.styleable.FoldLabelView_fold_label_title);
        this.titleSizeRes = typedArray.getInt(R.styleable.FoldLabelView_fold_label_title_size, SIZE_SMALL);
        this.arrowBgRes = typedArray.getResourceId(R.styleable.FoldLabelView_fold_label_arrow_bg, 0);
        // When true, the inner layout's width becomes match_parent after the lookups; otherwise
        // the layout file's width is kept.
        boolean parentWidthMatchParent = typedArray.getBoolean(R.styleable.FoldLabelView_fold_label_width_match_parent, false);
        typedArray.recycle();
        //set children view
        this.parentLayout = findView(R.id.cl_parent);
        this.titleView = findView(R.id.tv_title);
        this.checkBox = findView(R.id.cb_fold_identifier);
        setTitle(titleText);
        setTitleColor(titleColor);
        //arrow icon
        if (arrowBgRes != 0) {
            checkBox.setButtonDrawable(arrowBgRes);
        }
        //Click register
        this.setOnClickListener(this::onItemClick);
        updateTitleSize();
        if (parentWidthMatchParent) {
            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parentLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Maps the size code to an sp value taken from integer resources. Any unknown code, including
     * 0, falls to the default branch and uses the small size.
     */
    private void updateTitleSize() {
        int titleSize;
        switch (titleSizeRes) {
            case SIZE_SMALL:
            default:
                titleSize = getResources().getInteger(R.integer.font_size_s);
                break;
            case SIZE_MEDIUM:
                titleSize = getResources().getInteger(R.integer.font_size_m);
                break;
            case SIZE_LARGE:
                titleSize = getResources().getInteger(R.integer.font_size_l);
                break;
        }
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
    }

    /**
     * Toggles the box and then reads isChecked again, so the listener gets the state after the
     * click: clicking a checked row reports false.
     */
    private void onItemClick(View v) {
        if (isChecked()) {
            uncheck();
        } else {
            check();
        }
        if (null != listener) {
            try {
                listener.onFoldChanged(this, isChecked());
            } catch (Exception e) {
                Logger.logWithException("BaseView", "FoldLabelView: ", e);
            }
        }
    }

    /**
     * Plain holder for a title, a subtitle and an int value. The constructors without a value
     * leave it 0, and the one without a title leaves the title null.
     */
    public static class LabelData {
        String title;
        String subtitle;
        int value;

        public LabelData(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public LabelData(int value, String title, String subtitle) {
            this.value = value;
            this.title = title;
            this.subtitle = subtitle;
        }

        public LabelData(int value, String subtitle) {
            this.value = value;
            this.subtitle = subtitle;
        }

        public int getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fold_label;
    }

    public String getIdBak() {
        return idBak;
    }

    public int getValueInt() {
        return valueInt;
    }

    /**
     * Changing the state here does not go through onItemClick, so OnFoldChangeListener is not
     * told.
     */
    public void check() {
        if (null != checkBox) {
            checkBox.setChecked(true);
        }
    }

    public void uncheck() {
        if (null != checkBox) {
            checkBox.setChecked(false);
        }
    }

    public boolean isChecked() {
        if (null != checkBox) {
            return this.checkBox.isChecked();
        }
        return false;
    }

    public void setIdBak(String idBak) {
        this.idBak = idBak;
    }

    public void setListener(OnFoldChangeListener listener) {
        this.listener = listener;
    }

    public void setTitle(@NonNull String title) {
        if (null != titleView) {
            this.titleView.setText(title);
        }
    }

    /**
     * Updates the cached titleColor only when the title view exists.
     */
    public void setTitleColor(@ColorInt int titleColor) {
        if (null != titleView) {
            this.titleView.setTextColor(titleColor);
            this.titleColor = titleColor;
        }
    }

    public void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }

    public interface OnFoldChangeListener {

        void onFoldChanged(FoldLabelView view, boolean isChecked);
    }
}
