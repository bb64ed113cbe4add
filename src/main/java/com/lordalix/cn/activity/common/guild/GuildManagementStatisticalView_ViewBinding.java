/*
 * Binds the six annotated view fields of GuildManagementStatisticalView to views found by id under
 * a source view, and clears them again on unbind. Every lookup is required, so the layout must
 * already be inflated and contain each id.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.FoldLabelView;
import com.ixrivex.common_data.view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class GuildManagementStatisticalView_ViewBinding implements Unbinder {

  private GuildManagementStatisticalView target;

  /**
   * Uses the target itself as the source, so the ids are looked up inside the statistical view's
   * own tree.
   */
  @UiThread
  public GuildManagementStatisticalView_ViewBinding(GuildManagementStatisticalView target) {
    this(target, target);
  }

  @UiThread
  public GuildManagementStatisticalView_ViewBinding(GuildManagementStatisticalView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // field name appears in that error message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.foldLabelDate = Utils.findRequiredViewAsType(source, R.id.fold_label_date, "field 'foldLabelDate'", FoldLabelView.class);
    target.foldLabelFilter = Utils.findRequiredViewAsType(source, R.id.fold_label_filter, "field 'foldLabelFilter'", FoldLabelView.class);
    target.foldLabelRoomType = Utils.findRequiredViewAsType(source, R.id.fold_label_type, "field 'foldLabelRoomType'", FoldLabelView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuildManagementStatisticalView target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the view's references to the bound child views.
    target.searchView = null;
    target.foldLabelDate = null;
    target.foldLabelFilter = null;
    target.foldLabelRoomType = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
