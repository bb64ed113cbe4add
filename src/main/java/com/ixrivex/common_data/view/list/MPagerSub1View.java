/*
 * Base for pager pages built on BaseView that carry a fixed tab title and leave the layout and
 * data loading to subclasses.
 */
package com.ixrivex.common_data.view.list;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;

import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MViewPager;

public abstract class MPagerSub1View extends BaseView implements
        MViewPager.TitledTabPage, MViewPager.LazyLoadable {

    private final String title;

    public MPagerSub1View(Context context, String title) {
        super(context);
        // Null or empty titles become "", so getPageTitle never returns null.
        this.title = TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public abstract void loadData();
}
