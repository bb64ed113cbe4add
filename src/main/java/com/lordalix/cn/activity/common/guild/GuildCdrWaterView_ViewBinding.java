/*
 * Binds the single tab pager field of GuildCdrWaterView by id and releases it on unbind. unbind
 * may run only once.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

public class GuildCdrWaterView_ViewBinding implements Unbinder {
    private GuildCdrWaterView target;

    @UiThread
    public GuildCdrWaterView_ViewBinding(GuildCdrWaterView target) {
        this(target, target);
    }

    @UiThread
    public GuildCdrWaterView_ViewBinding(GuildCdrWaterView target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing or the view is not an MTabPagerView.
        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildCdrWaterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, another unbind call throws at the check above.
        this.target = null;

        target.mTabPagerView = null;
    }
}
