/*
 * Binds the container FrameLayout of TabDynamicFocusView by id and clears it on unbind. unbind
 * works only once; a later call throws IllegalStateException.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class TabDynamicFocusView_ViewBinding implements Unbinder {
  private TabDynamicFocusView target;

  @UiThread
  public TabDynamicFocusView_ViewBinding(TabDynamicFocusView target) {
    // Searches the target itself for the container id.
    this(target, target);
  }

  @UiThread
  public TabDynamicFocusView_ViewBinding(TabDynamicFocusView target, View source) {
    this.target = target;

    target.dynamicFocusFl = Utils.findRequiredViewAsType(source, R.id.dynamic_focus_fl, "field 'dynamicFocusFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabDynamicFocusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicFocusFl = null;
  }
}
