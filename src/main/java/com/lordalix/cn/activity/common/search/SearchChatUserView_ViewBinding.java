/*
 * ButterKnife binding for SearchChatUserView. The constructor finds each required child by id in
 * the source view and stores it in the target's package-visible fields. It fails fast if any view
 * is absent or has another type. unbind() nulls those fields and the stored target.
 */
package com.lordalix.cn.activity.common.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class SearchChatUserView_ViewBinding implements Unbinder {
  private SearchChatUserView target;

  @UiThread
  public SearchChatUserView_ViewBinding(SearchChatUserView target) {
    // Binding against itself makes the view both the target and the root that is searched. This
    // fits a view that inflated its own layout.
    this(target, target);
  }

  @UiThread
  public SearchChatUserView_ViewBinding(SearchChatUserView target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.llTopSearch = Utils.findRequiredViewAsType(source, R.id.ll_top_search, "field 'llTopSearch'", LinearLayout.class);
    target.searchChatUserRv = Utils.findRequiredViewAsType(source, R.id.search_chat_user_rv, "field 'searchChatUserRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChatUserView target = this.target;
    // unbind works only once. The target is nulled on the first call, so a second call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchView = null;
    target.llTopSearch = null;
    target.searchChatUserRv = null;
    target.refreshLayout = null;
  }
}
