/*
 * Builds a horizontal bar of equally wide text tabs in code, one for each entry of TITLES, with no
 * layout file. A tap calls select, which is also the public way to switch tabs. select recolours
 * every tab, stores the index and then notifies the listener. No tab is selected until select is
 * first called, so getSelectedIndex returns -1 before that.
 */
package com.lordalix.cn.activity.main.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar: one labelled button a tab (home, dynamic, messages, mine). Tapping a
 * tab selects it and tells the listener.
 */
public class BottomNavigatorView extends LinearLayout {

    /**
     * Order here sets the index passed to onTabSelected: 0 is 首页 and 3 is 我的.
     */
    private static final String[] TITLES = {"首页", "动态", "消息", "我的"};

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private final List<TextView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * -1 means no tab has been selected yet.
     */
    private int selectedIndex = -1;

    public BottomNavigatorView(@NonNull Context context) {
        this(context, null);
    }

    public BottomNavigatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(getResources().getColor(R.color.color_999999));
            // Each click lambda captures its own fixed copy of the tab's index.
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 splits the bar evenly, so with four titles each tab takes a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** Marks tab {@code index} and tells the listener; an index outside the tabs is ignored. */
    public void select(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            // Every tab is set on each call, so exactly one tab ends up selected and the previous
            // one is reset.
            tab.setSelected(i == index);
            tab.setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.color_999999));
        }
        selectedIndex = index;
        // The listener is told on every valid call, including a repeat of the current index or a
        // call from code.
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }
}
