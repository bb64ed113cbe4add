/*
 * Binds and clears RoomList2SubView's two view fields, using the target itself as the source in
 * the one-argument constructor. Each lookup is required, so a missing id or a view of the wrong
 * type fails at bind time, and unbind nulls both fields.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class RoomList2SubView_ViewBinding implements Unbinder {
  private RoomList2SubView target;

  @UiThread
  public RoomList2SubView_ViewBinding(RoomList2SubView target) {
    this(target, target);
  }

  @UiThread
  public RoomList2SubView_ViewBinding(RoomList2SubView target, View source) {
    this.target = target;

    target.parentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'parentRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", MListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomList2SubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind hit the check above and throw.
    this.target = null;

    target.parentRefreshLayout = null;
    target.mListView = null;
  }
}
