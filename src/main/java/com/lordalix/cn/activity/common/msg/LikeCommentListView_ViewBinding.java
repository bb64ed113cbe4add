/*
 * Assigns LikeCommentListView's mListView from the rv_list view when constructed, and clears that
 * field again on unbind.
 */
package com.lordalix.cn.activity.common.msg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class LikeCommentListView_ViewBinding implements Unbinder {
  private LikeCommentListView target;

  @UiThread
  public LikeCommentListView_ViewBinding(LikeCommentListView target) {
    // With only a target, the target itself serves as the view searched for rv_list.
    this(target, target);
  }

  @UiThread
  public LikeCommentListView_ViewBinding(LikeCommentListView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if rv_list is absent or is not an MListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", MListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeCommentListView target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its field is nulled, so any later unbind hits the check above.
    this.target = null;

    target.mListView = null;
  }
}
