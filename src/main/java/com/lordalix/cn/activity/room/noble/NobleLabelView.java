/*
 * Shows a noble badge as an image background and hides itself for level zero. Text input is parsed
 * to an int first, then the level and the outside flag pick a drawable through the app's title
 * table.
 */
package com.lordalix.cn.activity.room.noble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;

public class NobleLabelView extends BaseView {
    private ImageView labelBg;

    public NobleLabelView(@NonNull Context context) {
        super(context);

        // Unlike the attribute constructor, this one does not reset visibility, so the badge keeps
        // the layout's visibility until a level is set.
        labelBg = (ImageView) findView(R.id.iv_label_bg);
    }

    public void setNobleLevelText(String nobleLevelText, boolean outside) {
        // Stays 0 when parsing fails, so "12" shows level 12 while null or "abc" hides the badge.
        int value = 0;
        try {
            value = Integer.valueOf(nobleLevelText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setNobleLevel(value, outside);
    }

    public void setNobleLevel(int nobleLevelText, boolean outside) {
        // Zero returns before any title lookup; negative levels still go on to resolveTitle.
        if (nobleLevelText == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        int title = AppConfig.UserTitle.resolveTitle(nobleLevelText, outside);
        labelBg.setBackgroundResource(title);
    }

    public NobleLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        labelBg = (ImageView) findView(R.id.iv_label_bg);

        // Starts hidden until a real level arrives.
        setNobleLevel(0, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_noble_label;
    }
}
