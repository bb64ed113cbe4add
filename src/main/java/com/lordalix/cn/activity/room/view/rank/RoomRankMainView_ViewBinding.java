/*
 * Connects RoomRankMainView's three annotated fields to views found by id under a source view, and
 * clears them again in unbind. The one-argument constructor searches the target's own view tree.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.tabpager.MTabLayout;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;

public class RoomRankMainView_ViewBinding implements Unbinder {
    private RoomRankMainView target;

    @UiThread
    public RoomRankMainView_ViewBinding(RoomRankMainView target) {
        // Uses the target as its own root, so every id is looked up inside its hierarchy.
        this(target, target);
    }

    @UiThread
    public RoomRankMainView_ViewBinding(RoomRankMainView target, View source) {
        this.target = target;

        // A missing id or wrong view type makes the lookup throw, and the quoted text names the
        // field in that error; llParent uses the untyped lookup because its field is a plain View.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.permit_tabLayout, "field 'tabLayout'", MTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", MViewPager.class);
        target.llParent = Utils.findRequiredView(source, R.id.iv_hell_bg, "field 'llParent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomRankMainView target = this.target;
        // Clearing this.target first means a second unbind call throws here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpContent = null;
        target.llParent = null;
    }
}
