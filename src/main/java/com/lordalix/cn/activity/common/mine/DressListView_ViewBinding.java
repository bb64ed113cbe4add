/*
 * Binds DressListView's visitorsRv and refreshLayout fields to views found by id, and clears them
 * again on unbind.
 */
package com.lordalix.cn.activity.common.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class DressListView_ViewBinding implements Unbinder {
    private DressListView target;

    /**
     * Uses the target view itself as the root to search.
     */
    @UiThread
    public DressListView_ViewBinding(DressListView target) {
        this(target, target);
    }

    @UiThread
    public DressListView_ViewBinding(DressListView target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id under source and casts it to the given class. The
        // quoted field name is used in the error raised if the view is missing.
        target.visitorsRv = Utils.findRequiredViewAsType(source, R.id.visitors_rv, "field 'visitorsRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // running again.
        DressListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.visitorsRv = null;
        target.refreshLayout = null;
    }
}
