/*
 * Builds checkboxes that share one set of spacing values: horizontal padding plus horizontal and
 * vertical margins, applied through wrap-content MarginLayoutParams. The constructors take dp and
 * convert it to pixels, while the two setters store their argument unchanged, so they expect
 * pixels. Three kinds are made: boxes inflated from a layout, a wireframe TextRandomColorView with
 * a given or random outline colour, and an InspectCheckBox. The wireframe box and the
 * InspectCheckBox drop the button drawable and centre their text. A Random is created on first use
 * and reused.
 */
package com.ixrivex.common_data.view.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.check.InspectCheckBox;
import com.ixrivex.common_data.view.check.TextRandomColorView;

import java.util.Random;

/**
 * @Description 复选框工场
 */
public class CheckBoxFactory {

    private Context context;
    /**
     * Stored in pixels. No setter exists, so after construction it stays fixed.
     */
    private int verticalMargin = 0;
    private int horizontalMargin;
    private int horizontalPadding = 0;

    private Random random;

    /**
     * Arguments are in dp; each is converted to pixels once, here.
     */
    public CheckBoxFactory(Context context, int verticalMargin, int horizontalPadding, int horizontalMargin) {
        this.context = context;
        this.verticalMargin = AppUtils.dpToPx(context, verticalMargin);
        this.horizontalPadding = AppUtils.dpToPx(context, horizontalPadding);
        this.horizontalMargin = AppUtils.dpToPx(context, horizontalMargin);
    }

    /**
     * Defaults are a 3 dp vertical margin, 5 dp horizontal padding and a 5 dp horizontal margin.
     */
    public CheckBoxFactory(Context context) {
        this.context = context;
        verticalMargin = AppUtils.dpToPx(context, 3);
        horizontalPadding = AppUtils.dpToPx(context, 5);
        horizontalMargin = AppUtils.dpToPx(context, 5);
    }

    /**
     * Takes pixels, unlike the constructors, and only affects checkboxes created afterwards.
     */
    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * 获取布局
     */
    public View inflateView(int layoutId) {
        // With a null root, the layout params from the layout's root tag are not applied to the
        // returned view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 获取布局
     */
    @NonNull
    public CheckBox inflateCheckBox(int layoutId) {
        // The layout's root must be a CheckBox or the cast throws ClassCastException. Top and
        // bottom padding from the layout are kept; only the left and right padding are replaced.
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(layoutId, null);
        checkBox.setPadding(horizontalPadding, checkBox.getPaddingTop(), horizontalPadding, checkBox.getPaddingBottom());
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Horizontal margin goes on the left and right, vertical margin on the top and bottom.
        marginLayoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        checkBox.setLayoutParams(marginLayoutParams);
        return checkBox;
    }

    /**
     * 默认
     */
    public CheckBox createDefaultCheckBox(CharSequence content) {
        CheckBox checkBox = inflateCheckBox(R.layout.view_item_checkbox);
        checkBox.setText(content);
        return checkBox;
    }

    public CheckBox createWireframeCheckBox(CharSequence content, @ColorInt int wireframeColor) {
        TextRandomColorView checkBox = new TextRandomColorView(context);
        // Only horizontal padding is applied here; the top and bottom padding are set to zero.
        checkBox.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // Passing null removes the standard check mark, leaving only the text.
        checkBox.setButtonDrawable(null);
        checkBox.setText(content);
        checkBox.setWireframeColor(wireframeColor);
        checkBox.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        checkBox.setLayoutParams(marginLayoutParams);
        return checkBox;
    }

    /**
     * 随机颜色线框
     */
    public CheckBox createRandomColorCheckBox(CharSequence content) {
        if (random == null) random = new Random();
        // Each colour channel is a random value below 255, and Color.rgb makes the result fully
        // opaque. Example: draws of 10, 200 and 30 give an opaque green.
        int wireframeColor = Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
        return createWireframeCheckBox(content, wireframeColor);
    }

    /**
     * 创建区别于普通单选框的 InspectCheckBox
     */
    public CheckBox createInspectCheckBox(CharSequence content) {
        // Unlike the wireframe box, no padding is set here, so the view keeps its own default
        // padding.
        InspectCheckBox checkBox = new InspectCheckBox(context);
        checkBox.setButtonDrawable(null); //去掉按钮本身的drawable
        checkBox.setText(content);
        checkBox.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        checkBox.setLayoutParams(marginLayoutParams);
        return checkBox;
    }

}
