/*
 * Binds a PublishGuildNoticeView to its layout. It fills the editBoxView field and forwards
 * debounced clicks on the confirm button to the target's OnClick; unbind clears both. Both ids are
 * required, so a layout lacking either one throws during construction.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.EditBoxView;
import com.lordalix.cn.R;

public class PublishGuildNoticeView_ViewBinding implements Unbinder {
  private PublishGuildNoticeView target;

  /**
   * This is held so unbind can detach the confirm button's listener, because the target has no
   * field for that button.
   */
  private View onClickView;

  @UiThread
  public PublishGuildNoticeView_ViewBinding(PublishGuildNoticeView target) {
    this(target, target);
  }

  @UiThread
  public PublishGuildNoticeView_ViewBinding(final PublishGuildNoticeView target, View source) {
    this.target = target;

    target.editBoxView = Utils.findRequiredViewAsType(source, R.id.edit_box_view, "field 'editBoxView'", EditBoxView.class);
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'OnClick'");
    onClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishGuildNoticeView target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editBoxView = null;

    // The listener is detached before the reference is dropped, so the button stops calling the
    // cleared target.
    onClickView.setOnClickListener(null);
    onClickView = null;
  }
}
