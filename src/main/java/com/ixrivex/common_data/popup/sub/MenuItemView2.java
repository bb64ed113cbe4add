/*
 * Provides the same menu entry as MenuItemView, but with a different layout. Every setter is
 * overridden to act on this class's own lookups of the same ids, so the parent's setter bodies are
 * not used. The parent's private fields, including its placeholder, stay as they are; only
 * setEnabled reaches them, through super.
 */
package com.ixrivex.common_data.popup.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

public class MenuItemView2 extends MenuItemView {
    /**
     * Kept apart from the parent's placeholder field, which is private; setIcon here reads only
     * this one.
     */
    private int defaultHolderPicRes2 = -1;
    /**
     * These run after both the BaseView and MenuItemView initializers, and use the same ids the
     * parent's fields were found with.
     */
    private final ImageView iconView2 = (ImageView) findView(R.id.iv_item_icon);
    private final TextView titleView2 = (TextView) findView(R.id.tv_title);
    private final TextView redCountView2 = (TextView) findView(R.id.tv_red_count);

    /**
     * Points at the second layout, which is expected to hold the same three ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_item_image_title2;
    }

    public MenuItemView2(@NonNull Context context) {
        super(context);
    }

    public MenuItemView2(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSize(int width, int height) {
        // Like the parent, this edits the params in place and needs them to exist already.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    @Override
    public void showRedDot() {
        // Empty text and 8 dp on both sides turn the badge into a dot.
        redCountView2.setText("");
        redCountView2.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = redCountView2.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.width =
                    layoutParams.height = AppUtils.dp2px(8);
            redCountView2.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setContentVisibility(int iconVisibility, int titleVisibility) {
        if (iconView2.getVisibility() != iconVisibility) {
            iconView2.setVisibility(iconVisibility);
        }
        if (titleView2.getVisibility() != titleVisibility) {
            titleView2.setVisibility(titleVisibility);
        }
    }

    @Override
    public void setIconSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = iconView2.getLayoutParams();
        // Both the width and the height are compared, so a change to either one is applied.
        if (layoutParams.width != width || layoutParams.height != height) {
            layoutParams.width = width;
            layoutParams.height = height;
            iconView2.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bind(Object icon, String title) {
        setTitle(title);
        setIcon(icon);
    }

    @Override
    public void hideRedCount() {
        redCountView2.setVisibility(View.GONE);
    }

    @Override
    public void setIconSquareSize(int size) {
        ViewGroup.LayoutParams layoutParams = iconView2.getLayoutParams();
        if (layoutParams.width != size || layoutParams.height != size) {
            layoutParams.width =
                    layoutParams.height = size;
            iconView2.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setDefaultHolderPicRes(int defaultHolderPicRes) {
        // Only the field of this class is set, so the parent's setIcon would still see -1.
        this.defaultHolderPicRes2 = defaultHolderPicRes;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super also sets enabled on the parent's lookups of the same ids.
        super.setEnabled(enabled);
        iconView2.setEnabled(enabled);
        titleView2.setEnabled(enabled);
    }

    @Override
    public void setIcon(Object source) {
        try {
            // -1 loads without a placeholder; failures are logged instead of thrown.
            if (defaultHolderPicRes2 == -1) {
                loadImage(source, iconView2);
            } else {
                loadImageWithPlaceholder(source, iconView2, defaultHolderPicRes2);
            }
        } catch (Exception e) {
            Logger.logWithException("BaseView", "setIcon: ", e);
        }
    }

    @Override
    public void setIconPadding(int padding) {
        iconView2.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void setIconScaleType(ImageView.ScaleType scaleType) {
        iconView2.setScaleType(scaleType);
    }

    @Override
    public void setRedCount(int count) {
        // Zero hides the badge, values over 999 show "999+", and WRAP_CONTENT replaces any dot
        // size.
        redCountView2.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        redCountView2.setText(count > 999 ? "999+" : String.valueOf(count));
        ViewGroup.LayoutParams layoutParams = redCountView2.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.width =
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            redCountView2.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setTitle(String title) {
        titleView2.setText(title);
    }

    @Override
    public void setTitleColor(@ColorInt int color) {
        titleView2.setTextColor(color);
    }


}
