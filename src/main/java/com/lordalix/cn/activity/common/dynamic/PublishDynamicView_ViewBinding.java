/*
 * Fills PublishDynamicView's edit box and media picker fields from the views with ids tv_edit_box
 * and media_select_view, failing if either is missing or of another type, and clears both on
 * unbind.
 */
package com.lordalix.cn.activity.common.dynamic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.EditBoxView;
import com.ixrivex.common_data.view.media.MediaSelectView;
import com.lordalix.cn.R;

public class PublishDynamicView_ViewBinding implements Unbinder {
  private PublishDynamicView target;

  @UiThread
  public PublishDynamicView_ViewBinding(PublishDynamicView target) {
    // Uses the target view as the root to search.
    this(target, target);
  }

  @UiThread
  public PublishDynamicView_ViewBinding(PublishDynamicView target, View source) {
    this.target = target;

    target.editBoxView = Utils.findRequiredViewAsType(source, R.id.tv_edit_box, "field 'editBoxView'", EditBoxView.class);
    target.mediaSelectView = Utils.findRequiredViewAsType(source, R.id.media_select_view, "field 'mediaSelectView'", MediaSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicView target = this.target;
    // Unbinding twice throws because the first call already nulled target; the fields are cleared
    // only after that check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editBoxView = null;
    target.mediaSelectView = null;
  }
}
