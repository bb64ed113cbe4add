/*
 * Wraps a single text view whose content arrives as an already styled span builder, so callers do
 * all of the formatting themselves.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class PlaneNoticeCommon1View extends BaseView  implements DrawItemView {
    private TextView contentText;
    public PlaneNoticeCommon1View(@NonNull Context context) {
        // Delegates to the two-argument constructor, so the text view lookup happens on either
        // construction path.
        this(context,null);
    }

    public void setContent(SpannableStringBuilder sp) {
        // Replaces the whole text and adds no formatting, so any colors or images must already be
        // in sp.
        contentText.setText(sp);
    }

    public PlaneNoticeCommon1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        contentText = findView(R.id.tv_common_1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_notice_common_1;
    }

    @Override
    public View getView() {
        return this;
    }
}
