/*
 * Looks up each of the header's five child views by id inside a source view and stores it in the
 * matching field of a SubGuardRankTopView, then clears the fields again on unbind.
 * Utils.findRequiredViewAsType throws, naming the field, if a view is missing or has the wrong
 * type, so the layout must contain all five ids.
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

public class SubGuardRankTopView_ViewBinding implements Unbinder {
    private SubGuardRankTopView target;

    @UiThread
    public SubGuardRankTopView_ViewBinding(SubGuardRankTopView target) {
        // Uses the view itself as the search root, so its children must already be present.
        this(target, target);
    }

    @UiThread
    public SubGuardRankTopView_ViewBinding(SubGuardRankTopView target, View source) {
        this.target = target;

        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.tvNameSummary = Utils.findRequiredViewAsType(source, R.id.tv_name_summary, "field 'tvNameSummary'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvGuardCount = Utils.findRequiredViewAsType(source, R.id.tv_guard_count, "field 'tvGuardCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubGuardRankTopView target = this.target;
        // target is cleared right after this check, so only the first unbind succeeds and any
        // later one throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.civHead = null;
        target.ivSex = null;
        target.tvNameSummary = null;
        target.ivBack = null;
        target.tvGuardCount = null;
    }
}
