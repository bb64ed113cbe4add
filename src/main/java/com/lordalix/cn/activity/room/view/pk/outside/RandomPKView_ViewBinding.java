/*
 * Looks up RandomPKView's invite text and close-PK layout by id, stores them in its fields, and
 * clears them on unbind.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalix.cn.R;

public class RandomPKView_ViewBinding implements Unbinder {
  private RandomPKView target;

  @UiThread
  public RandomPKView_ViewBinding(RandomPKView target) {
    // Uses the view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public RandomPKView_ViewBinding(RandomPKView target, View source) {
    this.target = target;

    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", TextView.class);
    target.closePk = Utils.findRequiredViewAsType(source, R.id.close_pk, "field 'closePk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomPKView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invite = null;
    target.closePk = null;
  }
}
