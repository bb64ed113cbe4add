/*
 * Binds MidChatParentView's pager field. The constructor finds m_tab_pager_view in source and
 * assigns it to mtabPagerView, throwing if the view is missing or of another type. unbind clears
 * the field and may run only once; a second call throws IllegalStateException.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

public class MidChatParentView_ViewBinding implements Unbinder {
  private MidChatParentView target;

  @UiThread
  public MidChatParentView_ViewBinding(MidChatParentView target) {
    // The one-argument form uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public MidChatParentView_ViewBinding(MidChatParentView target, View source) {
    this.target = target;

    target.mtabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mtabPagerView'", MTabPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MidChatParentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the field, so any later unbind call hits the check
    // above.
    this.target = null;

    target.mtabPagerView = null;
  }
}
