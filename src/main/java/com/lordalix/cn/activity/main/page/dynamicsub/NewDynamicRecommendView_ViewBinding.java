/*
 * Looks up the list and refresh layout inside a NewDynamicRecommendView by id, stores them in its
 * fields, and clears them again on unbind. findRequiredViewAsType fails, naming the quoted field,
 * when a view is missing or has the wrong type.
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

public class NewDynamicRecommendView_ViewBinding implements Unbinder {
  private NewDynamicRecommendView target;

  @UiThread
  public NewDynamicRecommendView_ViewBinding(NewDynamicRecommendView target) {
    // The view itself is the root searched for both ids.
    this(target, target);
  }

  @UiThread
  public NewDynamicRecommendView_ViewBinding(NewDynamicRecommendView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.new_dynamic_recommend_rv, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDynamicRecommendView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
