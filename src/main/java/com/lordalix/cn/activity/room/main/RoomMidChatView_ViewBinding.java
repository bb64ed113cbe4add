/*
 * Attaches RoomMidChatView's message list to the rv_list view in the root, and detaches it on
 * unbind, which throws if repeated.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class RoomMidChatView_ViewBinding implements Unbinder {
  private RoomMidChatView target;

  @UiThread
  public RoomMidChatView_ViewBinding(RoomMidChatView target) {
    this(target, target);
  }

  @UiThread
  public RoomMidChatView_ViewBinding(RoomMidChatView target, View source) {
    this.target = target;

    // Fails at bind time if rv_list is absent or not an MListView, rather than later on first use.
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mChatList'", MListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RoomMidChatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatList = null;
  }
}
