/*
 * Binds MyDressFragment's toolbar, top layout and tab pager view from the fragment's root view,
 * checking that each exists and has the right type, and sets them to null on unbind.
 */
package com.lordalix.cn.activity.dress;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

public class MyDressFragment_ViewBinding implements Unbinder {
  private MyDressFragment target;

  @UiThread
  public MyDressFragment_ViewBinding(MyDressFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
    target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDressFragment target = this.target;
    // unbind works only once: the first call sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not use these views until they are bound again.
    target.toolbar = null;
    target.clTop = null;
    target.mTabPagerView = null;
  }
}
