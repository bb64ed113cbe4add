package com.lordalix.cn.activity.room.main.sub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

/**
 * Binds the online user list view.
 */
public class RoomOnlineView_ViewBinding implements Unbinder {
  private RoomOnlineView target;

  @UiThread
  public RoomOnlineView_ViewBinding(RoomOnlineView target) {
    this(target, target);
  }

  @UiThread
  public RoomOnlineView_ViewBinding(RoomOnlineView target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", MListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomOnlineView target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
