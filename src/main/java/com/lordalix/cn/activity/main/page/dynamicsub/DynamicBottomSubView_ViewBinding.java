/*
 * Wires DynamicBottomSubView's comment area to its onViewClicked handler through a debouncing
 * listener, which drops taps that arrive in quick succession. The view is kept in a field so
 * unbind can remove the listener, and unbind throws if bindings were already cleared.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordalix.cn.R;

public class DynamicBottomSubView_ViewBinding implements Unbinder {
  private DynamicBottomSubView target;

  private View commentLayout;

  @UiThread
  public DynamicBottomSubView_ViewBinding(DynamicBottomSubView target) {
    this(target, target);
  }

  @UiThread
  public DynamicBottomSubView_ViewBinding(final DynamicBottomSubView target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated layout has no comment_layout view.
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onViewClicked'");
    commentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicBottomSubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    commentLayout.setOnClickListener(null);
    commentLayout = null;
  }
}
