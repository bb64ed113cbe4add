/*
 * Binding for GuildCrdWaterSecondTabView: finds the recycler view and the refresh layout by id
 * under a source view and assigns them to the target's fields, and unbind clears both. The lookups
 * go through findRequiredViewAsType, which fails if a view is absent or has a different type.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class GuildCrdWaterSecondTabView_ViewBinding implements Unbinder {
    private GuildCrdWaterSecondTabView target;

    @UiThread
    public GuildCrdWaterSecondTabView_ViewBinding(GuildCrdWaterSecondTabView target) {
        // The target serves as its own source view because it inflates its own layout.
        this(target, target);
    }

    @UiThread
    public GuildCrdWaterSecondTabView_ViewBinding(GuildCrdWaterSecondTabView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildCrdWaterSecondTabView target = this.target;
        // unbind may run only once per binding; after the first call the stored target is null and
        // any repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefresh = null;
    }
}
