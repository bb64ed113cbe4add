/*
 * Binds and clears RoomListSubView's list view field. Only mListView is looked up, because the
 * refresh layout arrives through the constructor. The lookup is required and fails at bind time if
 * rv_list is missing or of another type, and a second unbind throws.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class RoomListSubView_ViewBinding implements Unbinder {
  private RoomListSubView target;

  @UiThread
  public RoomListSubView_ViewBinding(RoomListSubView target) {
    this(target, target);
  }

  @UiThread
  public RoomListSubView_ViewBinding(RoomListSubView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", MListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomListSubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
