/*
 * A checkable color-swatch item on CheckableItemView, using the view_multi_color layout with a
 * background image, a number check box and a title check box. bindItemData fills these from
 * resource ids: the number is hidden at -1, the title goes through AppUtils.truncateText with 4,
 * and the background is set only for a non-zero id. setChecked passes the checked state on to the
 * background image and the number box, but only after a background has been bound.
 */
package com.ixrivex.common_data.view.check;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.item_check.CheckableItemView;

public class MColorCheckView extends CheckableItemView{
    private ImageView bgImage;
    private CheckBox titleCheckBox;
    private CheckBox numberCheckBox;
    private Drawable backgroundDrawable;
    public MColorCheckView(Context context) {
        this(context, null);
    }

    public MColorCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgImage= (ImageView) findView(R.id.iv_bg);
        numberCheckBox= (CheckBox) findView(R.id.cb_number);
        titleCheckBox= (CheckBox) findView(R.id.cb_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_multi_color;
    }

    /**
     * 初始化颜色块View
     * @param number 编号，为-1时不显示
     * @param title 标题
     * @param numberTxtColor 编号的文字颜色
     * @param numberBackgroundRes 编号的文字背景
     * @param bgImageRes 背景图
     */
    public void bindItemData(int number, String title, @ColorRes int numberTxtColor, int numberBackgroundRes, @DrawableRes int bgImageRes){
        if(number==-1){
            // 编号为-1时不显示
            numberCheckBox.setVisibility(View.GONE);
        }else{
            numberCheckBox.setText(String.valueOf(number));
            ColorStateList colorStateList = getResources().getColorStateList(numberTxtColor);
            // 有状态的颜色直接作为文字颜色选择器使用
            if(colorStateList.isStateful()){
                numberCheckBox.setTextColor(colorStateList);
            }else{
                numberCheckBox.setTextColor(getColor2(numberTxtColor));
            }
            // A zero background id keeps the number box's current background.
            if (numberBackgroundRes != 0) {
                Drawable drawable = getResources().getDrawable(numberBackgroundRes);
                numberCheckBox.setBackground(drawable);
            }
            numberCheckBox.setVisibility(View.VISIBLE);
        }
        titleCheckBox.setText(formatString("%s", AppUtils.truncateText(title, 4)));
        if(0!=bgImageRes){
            backgroundDrawable = getResources().getDrawable(bgImageRes);
            bgImage.setBackground(backgroundDrawable);
        }
    }

    @Override
    public void setChecked(boolean aChecked) {
        super.setChecked(aChecked);
        // Until bindItemData sets a background, only the base checked state changes.
        if(backgroundDrawable==null){
            return;
        }
        // 同步背景图的选中状态
        bgImage.setImageState(getDrawableState(),false);
        // The number box is updated even when number -1 has hidden it.
        numberCheckBox.setChecked(aChecked);
    }
}
