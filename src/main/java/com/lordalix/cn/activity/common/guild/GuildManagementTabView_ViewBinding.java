/*
 * Binds the recycler view and refresh layout of GuildManagementTabView by id and clears both on
 * unbind. The single-argument constructor searches inside the tab view itself. A second unbind
 * throws IllegalStateException because the first one sets target to null.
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

public class GuildManagementTabView_ViewBinding implements Unbinder {

  private GuildManagementTabView target;

  @UiThread
  public GuildManagementTabView_ViewBinding(GuildManagementTabView target) {
    this(target, target);
  }

  @UiThread
  public GuildManagementTabView_ViewBinding(GuildManagementTabView target, View source) {
    this.target = target;

    // Both lookups are required, so the tab layout must contain recycler_view and smart_refresh
    // with matching types, or binding throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuildManagementTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
  }
}
