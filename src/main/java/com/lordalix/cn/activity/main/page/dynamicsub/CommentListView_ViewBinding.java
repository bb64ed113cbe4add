/*
 * Binds CommentListView's refresh layout, list and count label by looking up their ids in a source
 * view, and a missing id or a wrong view type makes the lookup throw. The one-argument constructor
 * uses the view itself as the source. unbind clears the three fields again.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class CommentListView_ViewBinding implements Unbinder {
  private CommentListView target;

  @UiThread
  public CommentListView_ViewBinding(CommentListView target) {
    this(target, target);
  }

  @UiThread
  public CommentListView_ViewBinding(CommentListView target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListView target = this.target;
    // Clearing target before the fields makes any second unbind fail here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.commentRv = null;
    target.commentNum = null;
  }
}
