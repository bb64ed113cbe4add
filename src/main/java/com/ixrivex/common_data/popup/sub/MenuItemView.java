/*
 * Shows one menu entry made of an icon, a title and a badge, all looked up from the layout that
 * getLayoutId names. Callers size and style the icon, bind an icon source and a title, and switch
 * the badge between an 8 dp dot with no text and a count that sizes itself to its text. Icon
 * loading goes through BaseView's loaders and uses a placeholder only when one has been set.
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
import com.ixrivex.common_data.view.BaseView;

public class MenuItemView extends BaseView {
    /**
     * -1 means no placeholder, and setIcon then uses loadImage.
     */
    private int defaultHolderPicRes = -1;
    /**
     * Field initializers run after the BaseView constructor returns, so these lookups see whatever
     * that constructor put in place.
     */
    private final ImageView iconView = (ImageView) findView(R.id.iv_item_icon);
    private final TextView titleView = (TextView) findView(R.id.tv_title);
    private final TextView redCountView = (TextView) findView(R.id.tv_red_count);

    @Override
    public int getLayoutId() {
        return R.layout.view_item_image_title;
    }

    public MenuItemView(@NonNull Context context) {
        super(context);
    }

    public MenuItemView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Edits the params in place without calling setLayoutParams, so the view needs params already,
     * for example after it has been added to a parent.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    public void showRedDot() {
        redCountView.setText("");
        redCountView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = redCountView.getLayoutParams();
        if (null != layoutParams) {
            // The chained assignment gives both sides 8 dp, which makes the empty badge a dot.
            layoutParams.width =
            layoutParams.height = AppUtils.dp2px(8);
            redCountView.setLayoutParams(layoutParams);
        }
    }

    public void setContentVisibility(int iconVisibility, int titleVisibility) {
        // The visibility is only set when it differs from the current one.
        if (iconView.getVisibility() != iconVisibility) {
            iconView.setVisibility(iconVisibility);
        }
        if (titleView.getVisibility() != titleVisibility) {
            titleView.setVisibility(titleVisibility);
        }
    }

    public void setIconSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        // Skips the call when both the width and the height are already right.
        if (layoutParams.width != width || layoutParams.height != height) {
            layoutParams.width = width;
            layoutParams.height = height;
            iconView.setLayoutParams(layoutParams);
        }
    }

    public void bind(Object icon, String title) {
        setTitle(title);
        setIcon(icon);
    }

    public void hideRedCount() {
        redCountView.setVisibility(View.GONE);
    }

    public void setIconSquareSize(int size) {
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        if (layoutParams.width != size || layoutParams.height != size) {
            // Both sides get the same size, so the icon is square.
            layoutParams.width =
            layoutParams.height = size;
            iconView.setLayoutParams(layoutParams);
        }
    }

    public void setDefaultHolderPicRes(int defaultHolderPicRes) {
        this.defaultHolderPicRes = defaultHolderPicRes;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
    }

    public void setIcon(Object source) {
        try {
            // Any failure while loading is logged instead of thrown, so bind still leaves the
            // title set.
            if (defaultHolderPicRes == -1) {
                loadImage(source, iconView);
            } else {
                loadImageWithPlaceholder(source, iconView, defaultHolderPicRes);
            }
        } catch (Exception e) {
            Logger.logWithException("BaseView", "setIcon: ", e);
        }
    }

    public void setIconPadding(int padding) {
        iconView.setPadding(padding, padding, padding, padding);
    }

    public void setIconScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }

    public void setRedCount(int count) {
        // 0 hides the badge, but any other value shows it, including negatives; 1000 shows "999+".
        redCountView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        redCountView.setText(count > 999 ? "999+" : String.valueOf(count));
        ViewGroup.LayoutParams layoutParams = redCountView.getLayoutParams();
        if (null != layoutParams) {
            // WRAP_CONTENT undoes the fixed 8 dp set by showRedDot, so the count text fits.
            layoutParams.width =
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            redCountView.setLayoutParams(layoutParams);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }
}
