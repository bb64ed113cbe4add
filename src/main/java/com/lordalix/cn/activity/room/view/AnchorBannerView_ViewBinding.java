/*
 * Looks up AnchorBannerView's frame, banner and indicator row by id into its fields, failing at
 * construction if any is missing or of the wrong type, and clears them in unbind.
 */
package com.lordalix.cn.activity.room.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;
import com.youth.banner.Banner;

public class AnchorBannerView_ViewBinding implements Unbinder {
  private AnchorBannerView target;

  @UiThread
  public AnchorBannerView_ViewBinding(AnchorBannerView target) {
    // The view serves as its own source, so all three ids must be in its inflated layout.
    this(target, target);
  }

  @UiThread
  public AnchorBannerView_ViewBinding(AnchorBannerView target, View source) {
    this.target = target;

    target.anchorBannerFl = Utils.findRequiredViewAsType(source, R.id.anchor_banner_fl, "field 'anchorBannerFl'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.plaza_banner, "field 'banner'", Banner.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorBannerView target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorBannerFl = null;
    target.banner = null;
    target.indicatorLl = null;
  }
}
