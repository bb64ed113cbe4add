/*
 * Walks a view tree depth-first, clearing click listeners and emptying every ViewGroup it reaches.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 递归清除点击监听并移除子视图
 *
 */
public class ViewCleaner {

    public static void clearClickListeners(View view) {
        if (view == null) return;

        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            // An exception stops work on this group only and leaves its own listener set; the
            // parent's loop still visits its siblings.
            try {
                int childCount = parent.getChildCount();
                // Children are cleared before removeAllViews, because after removal the parent can
                // no longer reach them.
                for (int i = 0; i < childCount; i++) {
                    clearClickListeners(parent.getChildAt(i));
                }
                parent.removeAllViews();
                parent.setOnClickListener(null);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            view.setOnClickListener(null);
        }
    }

}
