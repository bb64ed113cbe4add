/*
 * Tab view with a title and a count badge that shows numbers up to 99 and is hidden when the count
 * is zero or below.
 */
package com.ixrivex.common_data.view.tabpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

public class TabTexRoundCountView extends BaseView {
    private TextView titleView;
    private TextView redCountView;

    public TabTexRoundCountView(@NonNull Context context) {
        this(context, null);
    }

    public TabTexRoundCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both children come from the layout named by getLayoutId and are looked up after the
        // superclass constructor runs.
        titleView = (TextView) findViewById(R.id.tv_tab_title);
        redCountView = (TextView) findViewById(R.id.iv_tab_red);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_layout_txt_round_count;
    }

    public void setTabRedCount(int tabRedCount) {
        if (tabRedCount > 0) {
            // Large counts are capped as text, e.g. 150 shows "99+", while 42 shows "42".
            if (tabRedCount > 99) {
                redCountView.setText("99+");
            } else {
                redCountView.setText(String.valueOf(tabRedCount));
            }
            redCountView.setVisibility(VISIBLE);
        } else {
            // A zero or negative count resets the text to "0" and removes the badge from layout.
            redCountView.setText(String.valueOf(0));
            redCountView.setVisibility(GONE);
        }
    }

    public void setTabTitle(String title) {
        titleView.setText(title);
    }
}
