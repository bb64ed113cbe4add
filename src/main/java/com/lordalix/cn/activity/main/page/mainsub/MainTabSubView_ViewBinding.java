/*
 * ButterKnife binding for MainTabSubView. The constructor looks up five views by id in source and
 * stores them in the target's fields. unbind clears those fields and drops the target.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class MainTabSubView_ViewBinding implements Unbinder {
  private MainTabSubView target;

  @UiThread
  public MainTabSubView_ViewBinding(MainTabSubView target) {
    // MainTabSubView is itself a View, so it also serves as the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public MainTabSubView_ViewBinding(MainTabSubView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, naming the
    // field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mListView2 = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view_1, "field 'mListView2'", MTabPagerView.class);
    target.m_top_banner_view = Utils.findRequiredViewAsType(source, R.id.m_top_banner_view, "field 'm_top_banner_view'", MListView.class);
    target.sjjf = Utils.findRequiredViewAsType(source, R.id.sjjf, "field 'sjjf'", RelativeLayout.class);
    target.suijiliaot = Utils.findRequiredViewAsType(source, R.id.suijiliaot, "field 'suijiliaot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabSubView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListView2 = null;
    target.m_top_banner_view = null;
    target.sjjf = null;
    target.suijiliaot = null;
  }
}
