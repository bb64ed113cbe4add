/*
 * Connects RoomRankView's seven annotated fields, the three avatar images, the jump layout and the
 * three slot containers, to views found by id under a source view. unbind sets them all back to
 * null and can run only once per binder.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;

public class RoomRankView_ViewBinding implements Unbinder {
    private RoomRankView target;

    @UiThread
    public RoomRankView_ViewBinding(RoomRankView target) {
        // Uses the target as its own root, so every id is looked up inside its own layout.
        this(target, target);
    }

    @UiThread
    public RoomRankView_ViewBinding(RoomRankView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted text names the field in that error.
        target.firstImage = Utils.findRequiredViewAsType(source, R.id.first_image, "field 'firstImage'", CircleImageView.class);
        target.twoImage = Utils.findRequiredViewAsType(source, R.id.two_image, "field 'twoImage'", CircleImageView.class);
        target.threeImage = Utils.findRequiredViewAsType(source, R.id.three_image, "field 'threeImage'", CircleImageView.class);
        target.jumpRankRl = Utils.findRequiredViewAsType(source, R.id.jump_rank_rl, "field 'jumpRankRl'", RelativeLayout.class);
        target.oneCl = Utils.findRequiredViewAsType(source, R.id.one_cl, "field 'oneCl'", ConstraintLayout.class);
        target.twoCl = Utils.findRequiredViewAsType(source, R.id.two_cl, "field 'twoCl'", ConstraintLayout.class);
        target.threeCl = Utils.findRequiredViewAsType(source, R.id.three_cl, "field 'threeCl'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomRankView target = this.target;
        // Clearing this.target first means a second unbind call throws here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the target no longer refers to its views, and later calls
        // that use these fields would then fail.
        target.firstImage = null;
        target.twoImage = null;
        target.threeImage = null;
        target.jumpRankRl = null;
        target.oneCl = null;
        target.twoCl = null;
        target.threeCl = null;
    }
}
