/*
 * Injects the eight bound views into a HallHeadlineView and clears them again, using ButterKnife's
 * Unbinder contract. The constructor must run before the view reads any of these fields. unbind
 * may be called only once.
 */
package com.lordalix.cn.activity.broadcast.sub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.tools.view.user.UserLabelView;

/**
 * Keeps the target only so that unbind can null its fields later.
 */
public class HallHeadlineView_ViewBinding implements Unbinder {

    private HallHeadlineView target;

    /**
     * Searches the view's own hierarchy, so the layout must already be inflated into it.
     */
    @UiThread
    public HallHeadlineView_ViewBinding(HallHeadlineView target) {
        this(target, target);
    }

    /**
     * Each lookup fails with an exception naming the field if the id is missing or has the wrong
     * type. Any view that later disappears from the layout therefore fails here rather than at
     * first use.
     */
    @UiThread
    public HallHeadlineView_ViewBinding(
            HallHeadlineView target,
            View source) {
        this.target = target;
        target.civUserHead =
                Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civUserHead'",
                        CircleImageView.class);
        target.ivHeadWrapper =
                Utils.findRequiredViewAsType(source, R.id.iv_head_wrapper,
                        "field 'ivHeadWrapper'",
                        ImageView.class);
        target.flHeadLineTempHead =
                Utils.findRequiredViewAsType(source, R.id.fl_head_line_temp_head,
                        "field 'flHeadLineTempHead'",
                        FrameLayout.class);
        target.tvName =
                Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                        TextView.class);
        target.userLabelView =
                Utils.findRequiredViewAsType(source, R.id.user_label_view,
                        "field 'userLabelView'",
                        UserLabelView.class);
        target.llTopName =
                Utils.findRequiredViewAsType(source, R.id.ll_top_name,
                        "field 'llTopName'",
                        LinearLayout.class);
        target.tvSummary =
                Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'",
                        TextView.class);
        target.clParent =
                Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'",
                        ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local variable and clears the field before nulling views, so a
        // second call hits the exception instead of re-clearing.
        HallHeadlineView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops every reference set in the constructor; the view's fields are null from here on.
        target.civUserHead = null;
        target.ivHeadWrapper = null;
        target.flHeadLineTempHead = null;
        target.tvName = null;
        target.userLabelView = null;
        target.llTopName = null;
        target.tvSummary = null;
        target.clParent = null;
    }
}
