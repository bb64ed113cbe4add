/*
 * ButterKnife binder that fills MainPlazaView's refresh layout, room tab pager and top banner list
 * from the source view, and clears all three on unbind. Each lookup is required, so binding fails
 * if the layout lacks any of the three ids.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class MainPlazaView_ViewBinding implements Unbinder {
    private MainPlazaView target;

    @UiThread
    public MainPlazaView_ViewBinding(MainPlazaView target) {
        // The target view itself is the root searched for the three ids.
        this(target, target);
    }

    @UiThread
    public MainPlazaView_ViewBinding(MainPlazaView target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mListView2 = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view_1, "field 'mListView2'", MTabPagerView.class);
        target.m_top_banner_view = Utils.findRequiredViewAsType(source, R.id.m_top_banner_view, "field 'm_top_banner_view'", MListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainPlazaView target = this.target;
        // Unbinding twice throws, since the first call drops the target reference before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mListView2 = null;
        target.m_top_banner_view = null;
    }
}
