/*
 * Fills the two view fields of MAinUserList2SubView from a root view by id, and clears them again
 * in unbind. findRequiredViewAsType fails when the id is missing or has another type. A second
 * unbind throws.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class MAinUserList2SubView_ViewBinding implements Unbinder {
  private MAinUserList2SubView target;

  @UiThread
  public MAinUserList2SubView_ViewBinding(MAinUserList2SubView target) {
    // The page itself serves as the root view that is searched.
    this(target, target);
  }

  @UiThread
  public MAinUserList2SubView_ViewBinding(MAinUserList2SubView target, View source) {
    this.target = target;

    target.parentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'parentRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.cus_list_view, "field 'mListView'", MRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MAinUserList2SubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.parentRefreshLayout = null;
    target.mListView = null;
  }
}
