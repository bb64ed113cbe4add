/*
 * ButterKnife binder for MainAnchorView: the constructor looks up the tab pager by id in the
 * source view and assigns it to the target, and unbind clears that field.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

public class MainAnchorView_ViewBinding implements Unbinder {
    private MainAnchorView target;

    @UiThread
    public MainAnchorView_ViewBinding(MainAnchorView target) {
        // The target view itself serves as the root in which the id is searched.
        this(target, target);
    }

    @UiThread
    public MainAnchorView_ViewBinding(MainAnchorView target, View source) {
        this.target = target;

        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAnchorView target = this.target;
        // A second unbind call fails here because the first call already dropped the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabPagerView = null;
    }
}
