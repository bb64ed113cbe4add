/*
 * Binds RoomUserListView's list and search fields: the constructor looks up each required view by
 * id in the source view and casts it to the field's type, and unbind sets both fields back to
 * null.
 */
package com.lordalix.cn.activity.room.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class RoomUserListView_ViewBinding implements Unbinder {
  private RoomUserListView target;

  @UiThread
  public RoomUserListView_ViewBinding(RoomUserListView target) {
    this(target, target);
  }

  @UiThread
  public RoomUserListView_ViewBinding(RoomUserListView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", MListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserListView target = this.target;
    // Clearing target makes a second unbind call throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.searchView = null;
  }
}
