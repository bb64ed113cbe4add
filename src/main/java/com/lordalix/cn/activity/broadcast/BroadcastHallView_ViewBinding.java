/*
 * Attaches six child views of a BroadcastHallView by id: the tab pager, the comment bar, the root
 * and float containers, and the up-to-top and close icons. The constructor assigns each found view
 * to the target's field, and unbind nulls them all. Every lookup is required, so a missing id
 * throws while binding. unbind succeeds only once, because it clears target before clearing the
 * fields.
 */
package com.lordalix.cn.activity.broadcast;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.tabpager.MTabPagerView1;
import com.lordalix.cn.R;

public class BroadcastHallView_ViewBinding implements Unbinder {
  private BroadcastHallView target;

  @UiThread
  public BroadcastHallView_ViewBinding(BroadcastHallView target) {
    // With a single argument, the hall view acts as its own lookup root.
    this(target, target);
  }

  @UiThread
  public BroadcastHallView_ViewBinding(BroadcastHallView target, View source) {
    this.target = target;

    target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView1.class);
    target.hallCommentBar = Utils.findRequiredViewAsType(source, R.id.hall_comment_bar, "field 'hallCommentBar'", HallCommentBarView.class);
    // clRoot and viewFloat are looked up without a type, so any View with that id is accepted; the
    // other four are type-checked.
    target.clRoot = Utils.findRequiredView(source, R.id.cl_root, "field 'clRoot'");
    target.ivUpToTop = Utils.findRequiredViewAsType(source, R.id.iv_up_to_top, "field 'ivUpToTop'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.viewFloat = Utils.findRequiredView(source, R.id.view_float, "field 'viewFloat'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastHallView target = this.target;
    // A second unbind reaches this with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabPagerView = null;
    target.hallCommentBar = null;
    target.clRoot = null;
    target.ivUpToTop = null;
    target.ivClose = null;
    target.viewFloat = null;
  }
}
