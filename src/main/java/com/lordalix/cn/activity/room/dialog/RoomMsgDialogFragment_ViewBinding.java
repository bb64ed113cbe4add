/*
 * Binds RoomMsgDialogFragment's topBar and flContainer fields to views found in a given root and
 * clears them again on unbind.
 */
package com.lordalix.cn.activity.room.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

public class RoomMsgDialogFragment_ViewBinding implements Unbinder {
  private RoomMsgDialogFragment target;

  @UiThread
  public RoomMsgDialogFragment_ViewBinding(RoomMsgDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted string
    // names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopbarView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMsgDialogFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.flContainer = null;
  }
}
