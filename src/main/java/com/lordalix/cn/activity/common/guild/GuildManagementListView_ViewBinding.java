/*
 * Binds GuildManagementListView's recycler view and refresh layout by id under a source view, and
 * nulls them on unbind, which may run only once.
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

public class GuildManagementListView_ViewBinding implements Unbinder {
  private GuildManagementListView target;

  @UiThread
  public GuildManagementListView_ViewBinding(GuildManagementListView target) {
    this(target, target);
  }

  @UiThread
  public GuildManagementListView_ViewBinding(GuildManagementListView target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here, with the field name in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuildManagementListView target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
  }
}
