/*
 * Fills MainAnchorAttentionView's refresh layout and grid from a root view by id, and nulls them
 * in unbind. findRequiredViewAsType fails when the id is missing or has another type. A second
 * unbind throws.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class MainAnchorAttentionView_ViewBinding implements Unbinder {
    private MainAnchorAttentionView target;

    @UiThread
    public MainAnchorAttentionView_ViewBinding(MainAnchorAttentionView target) {
        // The page itself serves as the root view that is searched.
        this(target, target);
    }

    @UiThread
    public MainAnchorAttentionView_ViewBinding(MainAnchorAttentionView target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mListView2 = Utils.findRequiredViewAsType(source, R.id.m_top_list_view2, "field 'mListView2'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAnchorAttentionView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind hit the IllegalStateException above.
        this.target = null;

        target.refreshLayout = null;
        target.mListView2 = null;
    }
}
