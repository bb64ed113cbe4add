/*
 * A compound view that shows a title text with an icon, plus a hint text whose visibility can be
 * switched. The constructor reads the title, text size, text color and icon attributes. It looks
 * up the three child views, applies the color and size, then passes the title and icon through
 * setTitleAndIcon. Selection state is passed on to the title and the icon, so their own selectors
 * follow the parent.
 */
package com.ixrivex.common_data.view.tabpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

public class TitleAdvView extends BaseView{

    private TextView hintView;
    private ImageView iconView;
    private TextView titleView;
    private String title;
    private int iconRes;
    private int titleColorRes;
    int titleTextSize;
    public TitleAdvView(@NonNull Context context) {
        this(context,null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_title_adv;
    }

    /**
     * An icon of 0 leaves the current image and iconRes as they are, which lets setText change
     * only the text. A title that isEmpty2 judges empty is shown as "".
     */
    public void setTitleAndIcon( String title,@DrawableRes int icon) {
        this.title=title;
        if(icon!=0) {
            iconRes=icon;
            iconView.setImageResource(icon);
        }
        titleView.setText(isEmpty2(title) ?"":title);
    }

    /**
     * Only the shown image changes; iconRes keeps the value from the last setTitleAndIcon call.
     */
    public void setBackgroundSignRes(@DrawableRes int icon) {
        if(icon!=0) {
            iconView.setImageResource(icon);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setSelected(selected);
        iconView.setSelected(selected);
    }

    public void setText(String text) {
        setTitleAndIcon(text,0);
    }
    public void setTitleColorRes(@ColorRes int color) {
        // A stateful list is applied whole, so the text color follows the selected state passed on
        // by setSelected; a plain color goes through getColor2.
        ColorStateList colorStateList = getResources().getColorStateList(color);
        if(colorStateList.isStateful()) titleView.setTextColor(colorStateList);
        else  titleView.setTextColor(getColor2(color));
    }

    public TitleAdvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta  = context.obtainStyledAttributes(attrs, R.styleable.TitleAdvView);
        this.title =ta.getString(R.styleable.TitleAdvView_adv_title);
        titleTextSize = ta.getInteger(R.styleable.MLoopView_awv_textsize, 0);
        // This is read as a pixel dimension, which is why it is later applied with
        // COMPLEX_UNIT_PX. A value of 0 means the attribute is absent, and the layout's own text
        // size stays.
        titleTextSize = ta.getDimensionPixelSize(R.styleable.TitleAdvView_adv_title_textsize, 0);
        this.iconRes=ta.getResourceId(R.styleable.TitleAdvView_adv_icon,0);
        //设置文字颜色
        titleColorRes = ta.getResourceId(R.styleable.TitleAdvView_adv_title_textColor,0);
        ta.recycle();
        // These lookups have to run before the color, size and setTitleAndIcon steps below,
        // because each of those uses these fields.
        hintView = findView(R.id.tv_hind);
        this.iconView=findView(R.id.iv_icon);
        this.titleView=findView(R.id.tv_title);
        //设置文字颜色
        if (titleColorRes!=0) {
            titleView.setTextColor(getColor2(titleColorRes));
        }
        //设置文字大小
        if (titleTextSize!=0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        setTitleAndIcon(title,iconRes);



    }

    // 设置hind 显示
    public void setTv_hind(boolean flag) {
        // GONE rather than INVISIBLE, so a hidden hint takes up no space.
        if(flag)  hintView.setVisibility(VISIBLE);
        else hintView.setVisibility(GONE);
    }
}
