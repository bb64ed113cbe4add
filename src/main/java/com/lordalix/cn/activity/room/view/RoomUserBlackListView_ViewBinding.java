/*
 * Binds the four @BindView fields of RoomUserBlackListView by view id. findRequiredViewAsType
 * throws if a view is missing or has the wrong type, so a layout without rv_list, search_view,
 * tv_add_user or blur_view fails at bind time. unbind nulls the same fields and can run only once
 * per binder.
 */
package com.lordalix.cn.activity.room.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

import eightbitlab.com.blurview.BlurView;

public class RoomUserBlackListView_ViewBinding implements Unbinder {
  private RoomUserBlackListView target;

  @UiThread
  public RoomUserBlackListView_ViewBinding(RoomUserBlackListView target) {
    // Uses the target itself as the root to search, so its own hierarchy must already contain the
    // views.
    this(target, target);
  }

  @UiThread
  public RoomUserBlackListView_ViewBinding(RoomUserBlackListView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", MListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.tvAddUser = Utils.findRequiredViewAsType(source, R.id.tv_add_user, "field 'tvAddUser'", TextView.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'blurView'", BlurView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserBlackListView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.searchView = null;
    target.tvAddUser = null;
    target.blurView = null;
  }
}
