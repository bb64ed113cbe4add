/*
 * Fills MyRecordView's top bar and container fields from the source view, which defaults to the
 * target, and unbind clears both fields again.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

public class MyRecordView_ViewBinding implements Unbinder {
  private MyRecordView target;

  @UiThread
  public MyRecordView_ViewBinding(MyRecordView target) {
    this(target, target);
  }

  @UiThread
  public MyRecordView_ViewBinding(MyRecordView target, View source) {
    this.target = target;

    // findRequiredViewAsType checks that the view exists and has the given type; the string names
    // the field in its error when either check fails.
    target.topbarView = Utils.findRequiredViewAsType(source, R.id.sub_list_pk_top_bar, "field 'topbarView'", TopbarView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecordView target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbarView = null;
    target.container = null;
  }
}
