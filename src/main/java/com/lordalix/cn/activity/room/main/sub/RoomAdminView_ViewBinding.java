/*
 * Binds RoomAdminView's list and search fields to the views with ids rv_list and sv_view, and
 * fails if either view is missing or has the wrong type. unbind nulls both fields and drops the
 * target, so a second call throws.
 */
package com.lordalix.cn.activity.room.main.sub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class RoomAdminView_ViewBinding implements Unbinder {
  private RoomAdminView target;

  @UiThread
  public RoomAdminView_ViewBinding(RoomAdminView target) {
    // The one-argument form searches the target view itself for both ids.
    this(target, target);
  }

  @UiThread
  public RoomAdminView_ViewBinding(RoomAdminView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", MListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomAdminView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.searchView = null;
  }
}
