/*
 * Binds OuYuView's banner field to the view with id banner_view and clears it again on unbind. The
 * one-argument constructor searches the target view itself.
 */
package com.lordalix.cn.activity.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;
import com.zhpan.bannerview.BannerViewPager;

public class OuYuView_ViewBinding implements Unbinder {
  private OuYuView target;

  @UiThread
  public OuYuView_ViewBinding(OuYuView target) {
    this(target, target);
  }

  @UiThread
  public OuYuView_ViewBinding(OuYuView target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner'", BannerViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OuYuView target = this.target;
    // A second unbind fails fast because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
