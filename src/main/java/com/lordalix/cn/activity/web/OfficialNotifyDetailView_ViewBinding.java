/*
 * Connects the detail view's web view field to the view with id web_view_common in the given
 * source view. It clears that field again on unbind.
 */
package com.lordalix.cn.activity.web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.WrapperWebView;
import com.lordalix.cn.R;

public class OfficialNotifyDetailView_ViewBinding implements Unbinder {
  private OfficialNotifyDetailView target;

  @UiThread
  public OfficialNotifyDetailView_ViewBinding(OfficialNotifyDetailView target) {
    this(target, target);
  }

  @UiThread
  public OfficialNotifyDetailView_ViewBinding(OfficialNotifyDetailView target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a WrapperWebView, so a
    // layout mismatch fails at bind time.
    target.wrapperWebView = Utils.findRequiredViewAsType(source, R.id.web_view_common, "field 'wrapperWebView'", WrapperWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialNotifyDetailView target = this.target;
    // A second unbind throws here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapperWebView = null;
  }
}
