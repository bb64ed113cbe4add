/*
 * Binder for GuildMembersGifPremiereView. The constructor assigns the date label, the top text,
 * the list and the refresh layout from the layout by id. unbind drops these references so the view
 * no longer holds them.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.FoldLabelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class GuildMembersGifPremiereView_ViewBinding implements Unbinder {
  private GuildMembersGifPremiereView target;

  @UiThread
  public GuildMembersGifPremiereView_ViewBinding(GuildMembersGifPremiereView target) {
    // The single-argument form searches the view's own children.
    this(target, target);
  }

  @UiThread
  public GuildMembersGifPremiereView_ViewBinding(GuildMembersGifPremiereView target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or its type does not match, and the
    // message names the field.
    target.foldLabelDate = Utils.findRequiredViewAsType(source, R.id.fold_label_date, "field 'foldLabelDate'", FoldLabelView.class);
    target.topContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'topContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuildMembersGifPremiereView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foldLabelDate = null;
    target.topContent = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
