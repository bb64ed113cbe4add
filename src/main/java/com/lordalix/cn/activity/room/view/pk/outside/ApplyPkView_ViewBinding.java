/*
 * Wires ApplyPkView's list view from the rv_list id and clears it on unbind; the one-argument
 * constructor searches the target view itself.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class ApplyPkView_ViewBinding implements Unbinder {
  private ApplyPkView target;

  @UiThread
  public ApplyPkView_ViewBinding(ApplyPkView target) {
    this(target, target);
  }

  @UiThread
  public ApplyPkView_ViewBinding(ApplyPkView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not an MListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", MListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPkView target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
