/*
 * ButterKnife binder for GuildMembersWithdrawalTabView. Its constructor looks up the list and the
 * refresh layout, and unbind sets both fields back to null.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class GuildMembersWithdrawalTabView_ViewBinding implements Unbinder {
    private GuildMembersWithdrawalTabView target;

    @UiThread
    public GuildMembersWithdrawalTabView_ViewBinding(GuildMembersWithdrawalTabView target) {
        // Uses the tab view itself as the root for the lookups.
        this(target, target);
    }

    @UiThread
    public GuildMembersWithdrawalTabView_ViewBinding(GuildMembersWithdrawalTabView target, View source) {
        this.target = target;

        // Throws at bind time if either required view is missing or has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildMembersWithdrawalTabView target = this.target;
        if (target == null) {
            // Unbinding twice throws, because target is cleared on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.smartRefresh = null;
    }
}
