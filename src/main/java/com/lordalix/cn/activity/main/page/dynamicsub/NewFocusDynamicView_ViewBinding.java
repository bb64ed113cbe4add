/*
 * Looks up the refresh layout and list inside a NewFocusDynamicView by id, stores them in its
 * fields, and clears them on unbind. A missing view or wrong type makes findRequiredViewAsType
 * fail, naming the quoted field.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class NewFocusDynamicView_ViewBinding implements Unbinder {
  private NewFocusDynamicView target;

  @UiThread
  public NewFocusDynamicView_ViewBinding(NewFocusDynamicView target) {
    // The view itself is the root searched for both ids.
    this(target, target);
  }

  @UiThread
  public NewFocusDynamicView_ViewBinding(NewFocusDynamicView target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.dynamicRv = Utils.findRequiredViewAsType(source, R.id.dynamic_rv, "field 'dynamicRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFocusDynamicView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.dynamicRv = null;
  }
}
