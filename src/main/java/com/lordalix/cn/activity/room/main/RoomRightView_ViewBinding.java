/*
 * Binds the top bar and the tab pager of a RoomRightView by id into its fields. The required
 * lookup throws if either view is missing or of the wrong type. unbind nulls both fields and may
 * run only once.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

public class RoomRightView_ViewBinding implements Unbinder {
    private RoomRightView target;

    @UiThread
    public RoomRightView_ViewBinding(RoomRightView target) {
        // Searches within the target view itself.
        this(target, target);
    }

    @UiThread
    public RoomRightView_ViewBinding(RoomRightView target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopbarView.class);
        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomRightView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any later unbind throw.
        this.target = null;
        target.topBar = null;
        target.mTabPagerView = null;
    }
}
