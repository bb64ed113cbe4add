/*
 * Binds RoomMidPlaceView's list, its container layout and three view stubs for the top, bottom and
 * background areas to their ids in the root. unbind clears all five fields and throws if called
 * twice.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class RoomMidPlaceView_ViewBinding implements Unbinder {
  private RoomMidPlaceView target;

  @UiThread
  public RoomMidPlaceView_ViewBinding(RoomMidPlaceView target) {
    // The view passes itself as the root to search.
    this(target, target);
  }

  @UiThread
  public RoomMidPlaceView_ViewBinding(RoomMidPlaceView target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", MListView.class);
    // These fields hold the stubs themselves. Once a stub inflates, it leaves the hierarchy, and
    // the field still points to the detached stub rather than to the inflated view.
    target.vsPlaceTop = Utils.findRequiredViewAsType(source, R.id.vs_place_top, "field 'vsPlaceTop'", ViewStub.class);
    target.vsPlaceBottom = Utils.findRequiredViewAsType(source, R.id.vs_place_bottom, "field 'vsPlaceBottom'", ViewStub.class);
    target.vsPlaceBg = Utils.findRequiredViewAsType(source, R.id.vs_place_bg, "field 'vsPlaceBg'", ViewStub.class);
    target.clMidPlaceView = Utils.findRequiredViewAsType(source, R.id.cl_mid_place_view, "field 'clMidPlaceView'", ConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RoomMidPlaceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.vsPlaceTop = null;
    target.vsPlaceBottom = null;
    target.vsPlaceBg = null;
    target.clMidPlaceView = null;
  }
}
