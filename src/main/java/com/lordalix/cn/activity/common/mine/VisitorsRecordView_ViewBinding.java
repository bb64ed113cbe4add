/*
 * Binds VisitorsRecordView's mTabPagerView field to the view with its id, and clears it on unbind.
 */
package com.lordalix.cn.activity.common.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

public class VisitorsRecordView_ViewBinding implements Unbinder {
    private VisitorsRecordView target;

    /**
     * Uses the target view itself as the root to search.
     */
    @UiThread
    public VisitorsRecordView_ViewBinding(VisitorsRecordView target) {
        this(target, target);
    }

    @UiThread
    public VisitorsRecordView_ViewBinding(VisitorsRecordView target, View source) {
        this.target = target;

        // The lookup casts to MTabPagerView and throws, naming the field, if the id is missing.
        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw IllegalStateException.
        VisitorsRecordView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabPagerView = null;
    }
}
