/*
 * Copies seven views out of a source view into RoomMidUserView's fields and later clears them.
 * Each lookup uses Butterknife's required-view helper, which fails at construction if an id is
 * absent or its view has another type; the quoted field name only labels that failure. The
 * target's fields stay set until unbind, which may run only once.
 */
package com.lordalix.cn.activity.room.main.userview;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class RoomMidUserView_ViewBinding implements Unbinder {
  private RoomMidUserView target;

  @UiThread
  public RoomMidUserView_ViewBinding(RoomMidUserView target) {
    // Uses the target as its own source, so every id must resolve inside the view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public RoomMidUserView_ViewBinding(RoomMidUserView target, View source) {
    this.target = target;

    target.llLeftSide = Utils.findRequiredViewAsType(source, R.id.ll_left_side, "field 'llLeftSide'", LinearLayout.class);
    target.flTycoon = Utils.findRequiredViewAsType(source, R.id.fl_tycoon, "field 'flTycoon'", FrameLayout.class);
    target.llRightSide = Utils.findRequiredViewAsType(source, R.id.ll_right_side, "field 'llRightSide'", LinearLayout.class);
    target.flCenter = Utils.findRequiredViewAsType(source, R.id.fl_center, "field 'flCenter'", FrameLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.clParentUser = Utils.findRequiredViewAsType(source, R.id.cl_parent_user, "field 'clParentUser'", ConstraintLayout.class);
    target.vsContest = Utils.findRequiredViewAsType(source, R.id.vs_contest, "field 'vsContest'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMidUserView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding drops its hold on the view as well as the view's
    // own references.
    this.target = null;

    target.llLeftSide = null;
    target.flTycoon = null;
    target.llRightSide = null;
    target.flCenter = null;
    target.flBottom = null;
    target.clParentUser = null;
    target.vsContest = null;
  }
}
