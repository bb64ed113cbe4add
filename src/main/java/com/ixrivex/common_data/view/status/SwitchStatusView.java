/*
 * Shows either a text label or an icon in one row, never both at once: setText shows the label and
 * hides the icon, and setImage does the reverse. The constructor applies the XML text color, size
 * and title to the label, and getLayoutParams pins the row height.
 */
package com.ixrivex.common_data.view.status;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;

public class SwitchStatusView extends BaseView{

    private TextView contentView;
    private ImageView icon;

    public SwitchStatusView(@NonNull Context context) {
        this(context, null);
    }

    public SwitchStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchStatusView);

        // Both reads use the same attribute. A color resource reference fills colorResId and also
        // resolves through getColor, so both branches below can run; a literal color leaves
        // colorResId at 0. A color of 0 counts as unset.
        int colorResId = a.getResourceId(R.styleable.SwitchStatusView_switch_text_color, 0);
        int colorInt = a.getColor(R.styleable.SwitchStatusView_switch_text_color, 0);

        float textSize = a.getDimensionPixelSize(R.styleable.SwitchStatusView_switch_text_size, 0);
        String text = a.getString(R.styleable.SwitchStatusView_switch_title);

        a.recycle();

        icon = (ImageView) findView(R.id.iv_switch_icon);
        contentView = (TextView) findView(R.id.tv_content);

        if(colorResId != 0) {
            contentView.setTextColor(getResources().getColor(colorResId));
        }
        if(textSize != 0){
            // The size goes straight onto the paint, in the pixels returned by
            // getDimensionPixelSize.
            contentView.getPaint().setTextSize(textSize);
        }
        if(colorInt != 0){
            this.setTextColor(colorInt);
        }

        if(!isEmpty2(text)){
            this.setText(text);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.view_switch_status;
    }



    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Each read overwrites the height of the current params with 45 passed through
        // AppUtils.dpToPx, so a height from XML or from a caller is replaced; null params are
        // returned as null.
        ViewGroup.LayoutParams params = super.getLayoutParams();
        if (params != null) {
            params.height = AppUtils.dpToPx(getContext(), 45);
        }
        return params;
    }

    public void setImage(@DrawableRes int imgRes) {
        // A resource id of 0 is logged and ignored, so the current label or icon stays visible.
        if(imgRes == 0) {
            Logger.logFile("BaseView", "setImage: imgRes == 0");
            return;
        }
        icon.setImageResource(imgRes);
        icon.setVisibility(VISIBLE);
        if(contentView.getVisibility() == VISIBLE) {
            contentView.setVisibility(GONE);
        }
    }

    public void setText(String content) {
        // When isEmpty2 rejects the content, it is logged and the current icon or label stays as
        // it is.
        if(isEmpty2(content)) {
            Logger.logFile("BaseView", "setText: content empty");
            return;
        }
        this.contentView.setText(content);
        contentView.setVisibility(VISIBLE);

        if(icon.getVisibility() == VISIBLE){
            icon.setVisibility(GONE);
        }

    }

    public void setTextColor(@ColorInt int colorInt) {
        if (colorInt == 0) {
            return;
        }
        contentView.setTextColor(colorInt);
    }
}
