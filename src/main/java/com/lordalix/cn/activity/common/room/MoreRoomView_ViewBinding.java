/*
 * Looks up the four views MoreRoomView uses in a source view by id and stores them in the target's
 * fields; unbind clears them again. Each lookup requires the view to be present and of the stated
 * class, and throws otherwise. The single-argument constructor uses the target itself as the
 * source. A second unbind throws, because the first one set target to null.
 */
package com.lordalix.cn.activity.common.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class MoreRoomView_ViewBinding implements Unbinder {
    private MoreRoomView target;

    @UiThread
    public MoreRoomView_ViewBinding(MoreRoomView target) {
        this(target, target);
    }

    @CallSuper
    @Override
    public void unbind() {
        MoreRoomView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTabPagerView = null;
        target.ivBlack = null;
        target.etInput = null;
        target.refreshLayout = null;
    }

    @UiThread
    public MoreRoomView_ViewBinding(MoreRoomView target, View source) {
        this.target = target;
        target.mTabPagerView = Utils.findRequiredViewAsType(source,R.id.m_tab_pager_view_1,"field 'mTabPagerView'",MTabPagerView.class);
        target.ivBlack = Utils.findRequiredViewAsType(source,R.id.iv_black,"field 'ivBlack'",ImageView.class);
        target.etInput = Utils.findRequiredViewAsType(source,R.id.et_input,"field 'etInput'",TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.refresh_layout,"field 'refreshLayout'",SmartRefreshLayout.class);
    }
}
