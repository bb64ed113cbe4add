/*
 * Connects SubGuardRankView's four bound fields to child views found by id under a source view,
 * and nulls them again in unbind. Each lookup throws if the id is absent or the view has another
 * type, so the list, the own-rank panel, the time row and the time text must all exist in the
 * layout.
 */
package com.lordalix.cn.activity.room.view.fm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class SubGuardRankView_ViewBinding implements Unbinder {
    private SubGuardRankView target;

    @UiThread
    public SubGuardRankView_ViewBinding(SubGuardRankView target) {
        // With the view as its own source, the ids are searched among its own children.
        this(target, target);
    }

    @UiThread
    public SubGuardRankView_ViewBinding(SubGuardRankView target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
        target.clMineRankInfo = Utils.findRequiredViewAsType(source, R.id.cl_mine_rank_info, "field 'clMineRankInfo'", ConstraintLayout.class);
        target.llResidualTime = Utils.findRequiredViewAsType(source, R.id.ll_residual_time, "field 'llResidualTime'", LinearLayout.class);
        target.tvWeekResidualTime = Utils.findRequiredViewAsType(source, R.id.tv_week_residual_time, "field 'tvWeekResidualTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubGuardRankView target = this.target;
        // target is cleared right after this check, so the first unbind succeeds and any later one
        // throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mListView = null;
        target.clMineRankInfo = null;
        target.llResidualTime = null;
        target.tvWeekResidualTime = null;
    }
}
