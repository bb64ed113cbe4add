/*
 * Fills the four annotated view fields of GuildCdrWaterTabView from a source view and nulls them
 * on unbind. Each required lookup throws at bind time if the id is absent or the view has another
 * class, and the message names the field. unbind works once and throws if called again.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class GuildCdrWaterTabView_ViewBinding implements Unbinder {
    private GuildCdrWaterTabView target;

    @UiThread
    public GuildCdrWaterTabView_ViewBinding(GuildCdrWaterTabView target) {
        // The target view itself is the root searched for every id.
        this(target, target);
    }

    @UiThread
    public GuildCdrWaterTabView_ViewBinding(GuildCdrWaterTabView target, View source) {
        this.target = target;

        target.roomCount = Utils.findRequiredViewAsType(source, R.id.room_count, "field 'roomCount'", TextView.class);
        target.membersCount = Utils.findRequiredViewAsType(source, R.id.members_count, "field 'membersCount'", TextView.class);
        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
        // The refresh layout bound here is the same instance the page later passes to both of its
        // sub-tabs.
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildCdrWaterTabView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind fails the null check above.
        this.target = null;

        target.roomCount = null;
        target.membersCount = null;
        target.mTabPagerView = null;
        target.smartRefresh = null;
    }
}
