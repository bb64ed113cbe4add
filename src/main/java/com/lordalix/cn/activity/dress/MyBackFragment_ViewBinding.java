/*
 * Looks up MyBackFragment's base_container as a LinearLayout under the given root and clears that
 * reference on unbind.
 */
package com.lordalix.cn.activity.dress;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalix.cn.R;

public class MyBackFragment_ViewBinding implements Unbinder {
  private MyBackFragment target;

  @UiThread
  public MyBackFragment_ViewBinding(MyBackFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view is not a LinearLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.base_container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBackFragment target = this.target;
    // Unbinding twice throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
