/*
 * Attaches the list view and the new-message icon to a BroadcastHallCommonView by id, and clears
 * them again on unbind. Both lookups are required and type-checked, so a missing or mistyped view
 * fails at bind time. unbind works once; after that, target is null and a further call throws.
 */
package com.lordalix.cn.activity.broadcast;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class BroadcastHallCommonView_ViewBinding implements Unbinder {
  private BroadcastHallCommonView target;

  @UiThread
  public BroadcastHallCommonView_ViewBinding(BroadcastHallCommonView target) {
    // The common view itself is used as the root for both lookups.
    this(target, target);
  }

  @UiThread
  public BroadcastHallCommonView_ViewBinding(BroadcastHallCommonView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastHallCommonView target = this.target;
    // This throws on a repeated unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ivNewMsg = null;
  }
}
