/*
 * A title text whose drawable is painted as the text view's background, not shown as a separate
 * icon. It reuses the TitleAdvView attribute set for the title and icon, looks up the title view,
 * and applies both through setTitleAndBackground. Selection is passed on to the text, so a
 * selector background or color can react to it.
 */
package com.ixrivex.common_data.view.tabpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

public class TitleBgView extends BaseView{

    private TextView titleView;
    private String title;
    private int iconRes;

    public TitleBgView(@NonNull Context context) {
        this(context,null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_title_bg;
    }

    /**
     * A drawable of 0 keeps the current background and iconRes, which lets setText change only the
     * text. An empty title is shown as "".
     */
    public void setTitleAndBackground( String title,@DrawableRes int icon ) {
        this.title=title;
        if(icon!=0) {
            iconRes=icon;
            titleView.setBackgroundResource(icon);
        }
        titleView.setText(isEmpty2(title) ?"":title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setSelected(selected);
    }

    public void setText(String text) {
        setTitleAndBackground(text,0);
    }
    public void setTitleColorRes(@ColorRes int color) {
        // A stateful color list is applied whole, so the color follows selection; any other color
        // is resolved through getColor2.
        ColorStateList colorStateList = getResources().getColorStateList(color);
        if(colorStateList.isStateful()) titleView.setTextColor(colorStateList);
        else  titleView.setTextColor(getColor2(color));
    }

    public TitleBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta  = context.obtainStyledAttributes(attrs, R.styleable.TitleAdvView);
        this.title =ta.getString(R.styleable.TitleAdvView_adv_title);
        this.iconRes=ta.getResourceId(R.styleable.TitleAdvView_adv_icon,0);
        ta.recycle();
        this.titleView=findView(R.id.tv_title);
        setTitleAndBackground(title,iconRes);
    }
}
