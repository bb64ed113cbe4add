/*
 * Binds PkRankView's tab pager field from a source view, by default the view itself, and clears it
 * on unbind.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabPagerView2;
import com.lordalix.cn.R;

public class PkRankView_ViewBinding implements Unbinder {

    private PkRankView target;

    @UiThread
    public PkRankView_ViewBinding(PkRankView target) {
        this(target, target);
    }

    @CallSuper
    @Override
    public void unbind() {
        PkRankView target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabPagerView = null;

    }

    @UiThread
    public PkRankView_ViewBinding(PkRankView target, View source) {
        this.target = target;

        // Throws, naming the field, if R.id.m_tab_pager_view is missing or is not an
        // MTabPagerView2.
        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView2.class);

    }
}
