/*
 * Fills and clears MyRecordListView's list field: the constructor looks up R.id.m_list_view in the
 * source view, which defaults to the target itself, and unbind sets the field back to null.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class MyRecordListView_ViewBinding implements Unbinder {
  private MyRecordListView target;

  @UiThread
  public MyRecordListView_ViewBinding(MyRecordListView target) {
    this(target, target);
  }

  @UiThread
  public MyRecordListView_ViewBinding(MyRecordListView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecordListView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
