/*
 * Describes one pager page: a tab title or icon resource, a provider that builds the page view on
 * demand, and an optional delay before the page's data load. getView2 asks the provider once and
 * caches the result, so the pager and its listeners keep seeing the same view object.
 */
package com.ixrivex.common_data.view.tabpager;

import android.view.View;

import androidx.annotation.Nullable;

public class TabItem {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ICON = 1;

    int type = TYPE_TITLE;
    String title;
    int iconRes;
    private View view;
    private ViewProvider viewProvider;
    private int delay;

    public TabItem(String title, ViewProvider viewProvider) {
        this.title = title;
        this.viewProvider = viewProvider;
    }
    /**
     * Icon items leave title null, so the adapter reports a null page title for them.
     */
    public TabItem(int iconRes, ViewProvider provider){
        this.type = TYPE_ICON;
        this.viewProvider = provider;
        this.iconRes = iconRes;
    }

    public static TabItem ofTitle(String title,ViewProvider viewProvider){
        return new TabItem(title,viewProvider);
    }
    public int getDelay() {
        return delay;
    }

    @Nullable
    public View getView2() {
        if(view != null){
            return view;
        }
        if(viewProvider != null){
            view = viewProvider.getView();
            return view;
        }
        return null;
    }

    public boolean hasView() {
        return view != null;
    }

    /**
     * Milliseconds by which MViewPager3 postpones loadData, where 0 or less loads at once; returns
     * this for chaining.
     */
    public TabItem setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public interface ViewProvider {
        View getView();
    }

}
