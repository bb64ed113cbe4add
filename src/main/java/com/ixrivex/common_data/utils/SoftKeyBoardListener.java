/*
 * Watches the activity's decor view through a global layout listener added in the constructor. On
 * each layout pass it compares the visible window height with the last recorded height. A drop of
 * more than 200 px is reported as the keyboard shown, and a rise of more than 200 px as hidden.
 * The listener is read at callback time, so it can be set after construction.
 */
package com.ixrivex.common_data.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    private final View decorView;  // Activity 的根视图
    int lastVisibleHeight;  // 上次的窗口可见区域高度

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // The layout listener is never removed here, so it stays for as long as the view tree
        // observer holds it.
        viewTreeObserver.addOnGlobalLayoutListener(() -> checkKeyboardHeight());  // 添加全局布局监听
    }

    // 监听接口
    private OnSoftKeyBoardChangeListener listener;

    private void checkKeyboardHeight() {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);  // 获取当前窗口可见区域

        int visibleHeight = r.height();  // 获取当前可见高度

        // The first layout pass only records the starting height.
        if (lastVisibleHeight == 0) {
            lastVisibleHeight = visibleHeight;  // 初次记录可见高度
            return;
        }

        if (lastVisibleHeight == visibleHeight) {
            return;  // 可见高度没变，返回
        }

        // Changes of 200 px or less do not update lastVisibleHeight, so small shrinks add up.
        // Going from 1800 to 1700 is ignored, then 1550 compares with 1800 and reports shown with
        // 250.
        if (lastVisibleHeight - visibleHeight > 200) {  // 如果键盘弹出（可见区域高度减少）
            if (listener != null) {
                listener.onKeyboardShown(lastVisibleHeight - visibleHeight);  // 触发键盘弹出事件
            }
            lastVisibleHeight = visibleHeight;  // 更新最后的可见高度
        } else if (visibleHeight - lastVisibleHeight > 200) {  // 如果键盘隐藏（可见区域高度增加）
            if (listener != null) {
                listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);  // 触发键盘隐藏事件
            }
            lastVisibleHeight = visibleHeight;  // 更新最后的可见高度
        }
    }

    // 提供一个静态方法，直接使用 监听器
    public static void attachTo(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance is not returned. It stays reachable only through the layout listener it
        // registered.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    // 设置键盘变化监听器
    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 键盘变化监听接口
     */
    public interface OnSoftKeyBoardChangeListener {
        // 键盘弹出回调，height 是键盘高度
        void onKeyboardShown(int height);

        // 键盘隐藏回调，height 是键盘高度的变化量
        void onKeyboardHidden(int height);
    }
}
