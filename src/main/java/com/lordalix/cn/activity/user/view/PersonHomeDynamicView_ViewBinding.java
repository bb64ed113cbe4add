/*
 * Binds PersonHomeDynamicView's refreshLayout and recyclerView fields by id from a root view and
 * nulls them again on unbind; the one-argument constructor uses the target itself as that root.
 */
package com.lordalix.cn.activity.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class PersonHomeDynamicView_ViewBinding implements Unbinder {
  private PersonHomeDynamicView target;

  @UiThread
  public PersonHomeDynamicView_ViewBinding(PersonHomeDynamicView target) {
    this(target, target);
  }

  @UiThread
  public PersonHomeDynamicView_ViewBinding(PersonHomeDynamicView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonHomeDynamicView target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
