/*
 * Assigns WelActionView's image and label fields from the views with ids wel_img and tv, failing
 * on a missing or mistyped view, and sets both back to null on unbind.
 */
package com.lordalix.cn.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class WelActionView_ViewBinding implements Unbinder {
  private WelActionView target;

  @UiThread
  public WelActionView_ViewBinding(WelActionView target) {
    // Searches for the views inside the target view itself.
    this(target, target);
  }

  @UiThread
  public WelActionView_ViewBinding(WelActionView target, View source) {
    this.target = target;

    target.welImg = Utils.findRequiredViewAsType(source, R.id.wel_img, "field 'welImg'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelActionView target = this.target;
    // A repeated unbind throws, since the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welImg = null;
    target.tv = null;
  }
}
