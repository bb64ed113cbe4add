/*
 * Binds the recycler view and refresh layout of a GuildManagementApplyWithdrawalTabView by looking
 * them up under a source view, and clears them again on unbind. The one-argument constructor uses
 * the target itself as the root for the lookups.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class GuildManagementApplyWithdrawalTabView_ViewBinding implements Unbinder {
  private GuildManagementApplyWithdrawalTabView target;

  @UiThread
  public GuildManagementApplyWithdrawalTabView_ViewBinding(
      GuildManagementApplyWithdrawalTabView target) {
    this(target, target);
  }

  @UiThread
  public GuildManagementApplyWithdrawalTabView_ViewBinding(
      GuildManagementApplyWithdrawalTabView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the id is missing or the view has another
    // type, so a layout change shows up here rather than later as a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuildManagementApplyWithdrawalTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
  }
}
