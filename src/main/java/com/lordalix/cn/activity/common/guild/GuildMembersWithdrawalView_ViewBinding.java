/*
 * ButterKnife binder that assigns the tab pager of GuildMembersWithdrawalView and sets it back to
 * null on unbind.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

public class GuildMembersWithdrawalView_ViewBinding implements Unbinder {
    private GuildMembersWithdrawalView target;

    @UiThread
    public GuildMembersWithdrawalView_ViewBinding(GuildMembersWithdrawalView target) {
        this(target, target);
    }

    @UiThread
    public GuildMembersWithdrawalView_ViewBinding(GuildMembersWithdrawalView target, View source) {
        this.target = target;

        // Throws at bind time if the pager is missing or has another type.
        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildMembersWithdrawalView target = this.target;
        if (target == null) {
            // Unbinding a second time throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabPagerView = null;
    }
}
