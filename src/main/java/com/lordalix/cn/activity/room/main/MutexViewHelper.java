/*
 * Keeps two views in opposite visibility and turns clicks on the first one on or off. setFirstView
 * must come first, because toggleSecondView reads the first view's visibility to pick the
 * second's, and it stores the second view only when both are present. toggleViews then flips each
 * view that is stored.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;

import com.ixrivex.common_data.utils.Logger;

/**
 * 可以手动管理两个View之间，互斥显示和开启关闭点击事件
 */
@Deprecated
public class MutexViewHelper {
    private static final String TAG = "MutexViewHelper";
    /**
     * 第一个，互斥中基础的View
     */
    private View firstView;
    /**
     * 第二个，互斥中可以切换的View
     */
    private View secondView;

    /**
     * 根据locked开启或关闭第一个View的点击事件
     */
    public void setClickLocked(boolean locked) {
        // With no first view the call only logs, and nothing is changed.
        if (firstView == null) {
            Logger.logVerbose(TAG, "lock: firstView == null");
            return;
        }
        firstView.setClickable(!locked);
        firstView.setClickable(!locked);
    }

    /**
     * 设置第一个View，互斥中作为基础的View
     * 注意：请在设置第二个View之前设置
     */
    public void setFirstView(View firstView) {
        this.firstView = firstView;
    }

    /**
     * 设置第二个View，其可见性与第一个View相反
     */
    public void toggleSecondView(View secondView) {
        // If either view is missing, the second view is not stored, so a later toggleViews flips
        // only the first view.
        if (firstView == null || secondView == null) {
            Logger.logVerbose(TAG, "setSecondView: firstView == null || secondView == null");
            return;
        }
        // Any state other than VISIBLE, so INVISIBLE as well as GONE, makes the second view
        // VISIBLE.
        if (firstView.getVisibility() == View.VISIBLE) {
            secondView.setVisibility(View.GONE);
        } else {
            secondView.setVisibility(View.VISIBLE);
        }
        this.secondView = secondView;
    }

    /**
     * 两者取反
     */
    public void toggleViews() {
        // Each view flips from its own current state, so views left opposite by toggleSecondView
        // stay opposite.
        if (firstView != null) {
            int visible = firstView.getVisibility();
            firstView.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if (secondView != null) {
            int visible = secondView.getVisibility();
            secondView.setVisibility(visible != View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }
}
