/*
 * ButterKnife binding for SearchGuildView. It finds the back button, search bar, top bar and list
 * by id in the source view and assigns them to the target's fields, failing if any is absent or of
 * another type. unbind() nulls them again.
 */
package com.lordalix.cn.activity.common.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class SearchGuildView_ViewBinding implements Unbinder {
  private SearchGuildView target;

  @UiThread
  public SearchGuildView_ViewBinding(SearchGuildView target) {
    // The view is both the binding target and the root that is searched for its children.
    this(target, target);
  }

  @UiThread
  public SearchGuildView_ViewBinding(SearchGuildView target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.llTopSearch = Utils.findRequiredViewAsType(source, R.id.ll_top_search, "field 'llTopSearch'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGuildView target = this.target;
    // Bindings can be cleared only once. The first unbind nulls the stored target, so a second
    // call throws here before touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchView = null;
    target.llTopSearch = null;
    target.mListView = null;
  }
}
