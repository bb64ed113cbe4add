/*
 * ButterKnife binder for GuildMembersView. Its constructor assigns the search box, list and
 * refresh layout from the view tree, and unbind sets those three fields back to null.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class GuildMembersView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binder as cleared.
     */
    private GuildMembersView target;

    @UiThread
    public GuildMembersView_ViewBinding(GuildMembersView target) {
        // Uses the target view itself as the root for the lookups.
        this(target, target);
    }

    @UiThread
    public GuildMembersView_ViewBinding(GuildMembersView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change shows up as an error at bind time.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildMembersView target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.searchView = null;
        target.recyclerView = null;
        target.smartRefresh = null;
    }
}
