package com.lordalix.cn.activity.room.main.sub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

/**
 * Binds the tab pager that holds both chat pages.
 */
public class RoomChatListView_ViewBinding implements Unbinder {
  private RoomChatListView target;

  @UiThread
  public RoomChatListView_ViewBinding(RoomChatListView target) {
    this(target, target);
  }

  @UiThread
  public RoomChatListView_ViewBinding(RoomChatListView target, View source) {
    this.target = target;

    target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomChatListView target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabPagerView = null;
  }
}
