/*
 * Connects the eight annotated view fields of SubGuardInfoTopView to views found by id inside a
 * source view, and releases them again in unbind. The one-argument constructor uses the target
 * itself as the source, so the ids are looked up in the view's own hierarchy. Each lookup goes
 * through ButterKnife's findRequiredViewAsType, which fails when the id is missing or the view has
 * another type. The quoted field name is used only in that failure message. Binding happens once
 * per instance, and unbind may run only once.
 */
package com.lordalix.cn.activity.room.view.fm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;

public class SubGuardInfoTopView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private SubGuardInfoTopView target;

    @UiThread
    public SubGuardInfoTopView_ViewBinding(SubGuardInfoTopView target) {
        this(target, target);
    }

    @UiThread
    public SubGuardInfoTopView_ViewBinding(SubGuardInfoTopView target, View source) {
        this.target = target;

        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.tvNameSummary = Utils.findRequiredViewAsType(source, R.id.tv_name_summary, "field 'tvNameSummary'", TextView.class);
        target.tvGuardCount = Utils.findRequiredViewAsType(source, R.id.tv_guard_count, "field 'tvGuardCount'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.tvGuardStart = Utils.findRequiredViewAsType(source, R.id.tv_guard_start, "field 'tvGuardStart'", TextView.class);
        target.tvGuardRankEntry = Utils.findRequiredViewAsType(source, R.id.tv_guard_rank_entry, "field 'tvGuardRankEntry'", TextView.class);
        target.tvGuardRankWeekEntry = Utils.findRequiredViewAsType(source, R.id.tv_guard_week_rank_entry, "field 'tvGuardRankWeekEntry'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the target's views are released.
        SubGuardInfoTopView target = this.target;
        if (target == null) {
            // A second unbind call lands here, so calling it twice is an error rather than a
            // no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping every view reference lets the target stop holding the view hierarchy after
        // unbind.
        target.civHead = null;
        target.ivSex = null;
        target.tvNameSummary = null;
        target.tvGuardCount = null;
        target.tvRank = null;
        target.tvGuardStart = null;
        target.tvGuardRankEntry = null;
        target.tvGuardRankWeekEntry = null;
    }
}
