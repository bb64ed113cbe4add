/*
 * Binds MyLevelView's three annotated view fields by id from a source view and clears them again
 * on unbind.
 */
package com.lordalix.cn.activity.common.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class MyLevelView_ViewBinding implements Unbinder {
  private MyLevelView target;

  @UiThread
  public MyLevelView_ViewBinding(MyLevelView target) {
    // Uses the target itself as the source, so its own hierarchy must hold all three ids.
    this(target, target);
  }

  @UiThread
  public MyLevelView_ViewBinding(MyLevelView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
    target.mTopListView = Utils.findRequiredViewAsType(source, R.id.m_list_top_view, "field 'mTopListView'", MListView.class);
    target.recycler_dj = Utils.findRequiredViewAsType(source, R.id.recycler_dj, "field 'recycler_dj'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLevelView target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTopListView = null;
    target.recycler_dj = null;
  }
}
