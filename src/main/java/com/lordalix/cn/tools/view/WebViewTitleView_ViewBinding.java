/*
 * Binds the recycler_web_title RecyclerView into WebViewTitleView and clears it on unbind. If the
 * layout lacks that view, findRequiredViewAsType makes the constructor throw.
 */
package com.lordalix.cn.tools.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class WebViewTitleView_ViewBinding implements Unbinder {
  private WebViewTitleView target;

  @UiThread
  public WebViewTitleView_ViewBinding(WebViewTitleView target) {
    this(target, target);
  }

  @UiThread
  public WebViewTitleView_ViewBinding(WebViewTitleView target, View source) {
    this.target = target;

    target.webTitleRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_web_title, "field 'webTitleRecycler'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WebViewTitleView target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.webTitleRecycler = null;
  }
}
