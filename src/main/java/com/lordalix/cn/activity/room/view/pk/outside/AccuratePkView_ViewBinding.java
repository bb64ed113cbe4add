/*
 * Binds AccuratePkView's five layout views with ButterKnife. The constructor finds each required
 * view under source, throwing if an id is missing, and stores it in the matching target field.
 * unbind sets those fields to null. Calling unbind a second time throws, because the target
 * reference has already been cleared.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class AccuratePkView_ViewBinding implements Unbinder {
  private AccuratePkView target;

  @UiThread
  public AccuratePkView_ViewBinding(AccuratePkView target) {
    // The view itself is the root for every lookup.
    this(target, target);
  }

  @UiThread
  public AccuratePkView_ViewBinding(AccuratePkView target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
    target.closePk = Utils.findRequiredViewAsType(source, R.id.close_pk, "field 'closePk'", LinearLayout.class);
    target.accuratePkLl = Utils.findRequiredViewAsType(source, R.id.accurate_pk_ll, "field 'accuratePkLl'", LinearLayout.class);
    target.isPkLl = Utils.findRequiredViewAsType(source, R.id.is_pk, "field 'isPkLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccuratePkView target = this.target;
    // Calling unbind twice throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.mListView = null;
    target.closePk = null;
    target.accuratePkLl = null;
    target.isPkLl = null;
  }
}
