/*
 * Bundle of what a page or dialog needs: host activity, title, content text, ActionHandler and a
 * cancel flag. Only fragmentManager is not final, so it alone can be replaced after construction.
 */
package com.lordalix.cn.chat.input;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class PageParams {
    public final Activity activity;
    public final String title;
    public final String content;
    public final ActionHandler listener;
    public final boolean cancelable;
    public FragmentManager fragmentManager;

    public PageParams(Activity activity, FragmentManager fragmentManager, String title, String content, ActionHandler listener, boolean cancelable) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.title = title;
        this.content = content;
        this.listener = listener;
        this.cancelable = cancelable;
    }
}
