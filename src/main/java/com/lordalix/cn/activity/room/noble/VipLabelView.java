/*
 * Shows a VIP level badge whose inner label is sized from dimension resources. The background
 * comes from a URL when the config provides one and otherwise from a bundled icon, while level
 * zero or below hides the badge and blanks its colors.
 */
package com.lordalix.cn.activity.room.noble;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.LabelView;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;

public class VipLabelView extends LabelView {
    private int labelWidth;
    private int labelHeight;

    /**
     * This constructor leaves the inner label at its default size; only the attribute constructor
     * applies the VIP dimensions.
     */
    public VipLabelView(@NonNull Context context, String text) {
        super(context, text);
    }

    public void setVipLevel(int level) {
        // Clears the colors as well as hiding, so nothing stale shows if the view is made visible
        // elsewhere.
        if (level <= 0) {
            setTextColor(R.color.transparent);
            setBackgroundColor(Color.TRANSPARENT);
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // URL backgrounds take priority; the icon table is used only when no level URL is
            // configured.
            if (AppConfig.VipLevel.hasLevelUrl()) {
                setBackgroundByUrl(AppConfig.VipLevel.getLevelUrl(level));
            } else {
                setBackgroundResource(AppConfig.VipLevel.getLevelIcon(level));
            }
        }
    }

    public VipLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Pixel sizes are read once here and kept in fields.
        labelWidth = getResources().getDimensionPixelSize(R.dimen.common_label_width_vip);
        labelHeight = getResources().getDimensionPixelSize(R.dimen.common_label_height_vip);

        // Any failure here, such as the label having no layout params yet, is logged and leaves
        // the label at its default size.
        try {
            ViewGroup.LayoutParams layoutParams = getTv().getLayoutParams();
            layoutParams.width = labelWidth;
            layoutParams.height = labelHeight;
            getTv().setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
