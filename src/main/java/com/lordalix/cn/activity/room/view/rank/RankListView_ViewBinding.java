/*
 * ButterKnife binder that resolves each @BindView field of RankListView from a source view and
 * clears them again on unbind. The single-argument constructor searches the view's own hierarchy.
 * unbind works once per binder.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabLayout;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;

public class RankListView_ViewBinding implements Unbinder {

    private RankListView target;

    @UiThread
    public RankListView_ViewBinding(RankListView target) {
        // The target is itself a View, so it serves as its own search root.
        this(target, target);
    }

    @UiThread
    public RankListView_ViewBinding(RankListView target, View source) {
        this.target = target;
        // Each lookup must find a view with the id and the given class. The quoted field name is
        // used in the failure message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", MViewPager.class);
        target.ribang = Utils.findRequiredViewAsType(source, R.id.ribang, "field 'ribang'", TextView.class);
        target.zhoubang = Utils.findRequiredViewAsType(source, R.id.zhoubang, "field 'zhoubang'", TextView.class);
        target.zuori = Utils.findRequiredViewAsType(source, R.id.zuori, "field 'zuori'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankListView target = this.target;
        // A second unbind call lands here, because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind throws instead of clearing
        // twice.
        this.target = null;
        target.tabLayout = null;
        target.vpContent = null;
        target.ribang = null;
        target.zhoubang = null;
        target.zuori = null;
    }
}
