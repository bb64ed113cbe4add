/*
 * Binds the recycler and refresh layout of GuildCdrWithdrawalRecordTabView by id and clears both
 * on unbind. A repeated unbind throws.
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

public class GuildCdrWithdrawalRecordTabView_ViewBinding implements Unbinder {
    private GuildCdrWithdrawalRecordTabView target;

    @UiThread
    public GuildCdrWithdrawalRecordTabView_ViewBinding(GuildCdrWithdrawalRecordTabView target) {
        // Uses the target itself as the view in which the ids are searched.
        this(target, target);
    }

    @UiThread
    public GuildCdrWithdrawalRecordTabView_ViewBinding(GuildCdrWithdrawalRecordTabView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The field-name string appears only in the exception raised for a missing or mistyped
        // view.
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildCdrWithdrawalRecordTabView target = this.target;
        // Set to null just below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the bound views so the target no longer holds them.
        target.recyclerView = null;
        target.smartRefresh = null;
    }
}
