/*
 * Keeps the page indicators in step with a ViewPager by restyling the dialog's indicator list on
 * each page change, marking the selected index with one drawable.
 */
package com.lordalix.cn.activity.room.dialog;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lordalix.cn.R;

class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
    final BottomMenuDialog dialog;

    IndicatorPageListener(BottomMenuDialog o) {
        dialog = o;
    }

    @Override
    public void onPageSelected(int position) {
        // With three indicators and position 1, index 1 gets the _31 drawable and indices 0 and 2
        // get _32; each entry must be an ImageView for the cast to succeed.
        for (int i = 0; i < BottomMenuDialog.getIndicatorViews(dialog).size(); i++) {
            if (position == i) {
                ((ImageView) BottomMenuDialog.getIndicatorViews(dialog).get(i)).setBackgroundResource(R.drawable.nim_audio_animation_list_right_31);
            } else {
                ((ImageView) BottomMenuDialog.getIndicatorViews(dialog).get(i)).setBackgroundResource(R.drawable.nim_audio_animation_list_right_32);

            }
        }
    }
}
