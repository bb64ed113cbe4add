/*
 * Binds NobleListView's tab pager field to the view with id m_tab_pager_view, failing if it is
 * absent. unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.lordalix.cn.activity.assets.noble;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.tabpager.MTabPagerView3;
import com.lordalix.cn.R;

public class NobleListView_ViewBinding implements Unbinder {
  private NobleListView target;

  @UiThread
  public NobleListView_ViewBinding(NobleListView target) {
    // The target is itself a View, so it also serves as the source to search for the id.
    this(target, target);
  }

  @UiThread
  public NobleListView_ViewBinding(NobleListView target, View source) {
    this.target = target;

    target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NobleListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeat unbind hit the exception above.
    this.target = null;

    target.mTabPagerView = null;
  }
}
