/*
 * ButterKnife-style binding for GuildCdrWithdrawalRecordView. It looks up the search view and the
 * tab pager by id under a source view and stores them in the target's package-private fields.
 * unbind later sets those fields back to null.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

public class GuildCdrWithdrawalRecordView_ViewBinding implements Unbinder {
    private GuildCdrWithdrawalRecordView target;

    @UiThread
    public GuildCdrWithdrawalRecordView_ViewBinding(GuildCdrWithdrawalRecordView target) {
        // With no separate source, the target view is used as the root for the lookups, since it
        // inflates its own layout.
        this(target, target);
    }

    @UiThread
    public GuildCdrWithdrawalRecordView_ViewBinding(GuildCdrWithdrawalRecordView target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildCdrWithdrawalRecordView target = this.target;
        // A second unbind call fails here, because the first call already cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.mTabPagerView = null;
    }
}
