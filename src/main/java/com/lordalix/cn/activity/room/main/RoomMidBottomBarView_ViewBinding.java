/*
 * Looks up RoomMidBottomBarView's two panel frames and its horizontal scroll row in the given
 * root, and stores them in the view's fields. unbind nulls them again and may run only once.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class RoomMidBottomBarView_ViewBinding implements Unbinder {
  private RoomMidBottomBarView target;

  @UiThread
  public RoomMidBottomBarView_ViewBinding(RoomMidBottomBarView target) {
    // With one argument, the bar searches its own children.
    this(target, target);
  }

  @UiThread
  public RoomMidBottomBarView_ViewBinding(RoomMidBottomBarView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four.
    target.flBottomLeft = Utils.findRequiredViewAsType(source, R.id.fl_bottom_left, "field 'flBottomLeft'", FrameLayout.class);
    target.flBottomRight = Utils.findRequiredViewAsType(source, R.id.fl_bottom_right, "field 'flBottomRight'", FrameLayout.class);
    target.scrollViewLl = Utils.findRequiredViewAsType(source, R.id.scroll_view_ll, "field 'scrollViewLl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RoomMidBottomBarView target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBottomLeft = null;
    target.flBottomRight = null;
    target.scrollViewLl = null;
    target.scrollView = null;
  }
}
