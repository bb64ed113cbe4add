/*
 * Binds six views of MainActivity's layout into the activity's fields by id, and clears them again
 * in unbind. Every lookup is required and searches from the given root view, so a binding must be
 * built after the activity's content view is set. Each binding object may be unbound only once.
 */
package com.lordalix.cn.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.navigator.BottomNavigatorView;
import com.lordalix.cn.activity.room.main.gift.RoomEffectView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each call both finds and casts; a missing id or a view of another type makes ButterKnife's
    // Utils throw, with the quoted field description in the message.
    target.bottomNavigatorView = Utils.findRequiredViewAsType(source, R.id.bottom_navigator, "field 'bottomNavigatorView'", BottomNavigatorView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'container'", FrameLayout.class);
    target.cy_bg = Utils.findRequiredViewAsType(source, R.id.cy_bg, "field 'cy_bg'", ConstraintLayout.class);
    target.iv_shuiji = Utils.findRequiredViewAsType(source, R.id.iv_shuiji, "field 'iv_shuiji'", ImageView.class);
    target.effectView = Utils.findRequiredViewAsType(source, R.id.effect_view, "field 'effectView'", RoomEffectView.class);
    target.iv_tbbg = Utils.findRequiredViewAsType(source, R.id.iv_tbbg, "field 'iv_tbbg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind call fail here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigatorView = null;
    target.container = null;
    target.cy_bg = null;
    target.iv_shuiji = null;
    target.effectView = null;
    target.iv_tbbg = null;
  }
}
