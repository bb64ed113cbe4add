/*
 * Binds NewFocusPeopleView to its layout. The constructor looks up three views by id and stores
 * them in the target's fields. It then attaches click listeners to the two buttons and forwards
 * each click to target.OnClick. unbind undoes all of this by clearing the fields and listeners. It
 * can run only once; a second call throws IllegalStateException.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class NewFocusPeopleView_ViewBinding implements Unbinder {
  private NewFocusPeopleView target;

  private View inABatchView;

  private View aKeyFocusView;

  @UiThread
  public NewFocusPeopleView_ViewBinding(NewFocusPeopleView target) {
    // Searches the target itself, so every bound id must be inside its own layout.
    this(target, target);
  }

  @UiThread
  public NewFocusPeopleView_ViewBinding(final NewFocusPeopleView target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error that ButterKnife raises if the view is missing or
    // has the wrong type.
    target.rectangleRv = Utils.findRequiredViewAsType(source, R.id.recommend_focus_people_rectangle_rv, "field 'rectangleRv'", RecyclerView.class);
    target.circleRv = Utils.findRequiredViewAsType(source, R.id.recommend_focus_people_circle_rv, "field 'circleRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.in_a_batch, "method 'OnClick'");
    // The button is kept so unbind can detach its listener.
    inABatchView = view;
    // Debouncing drops a second click that arrives right after the first. A double tap therefore
    // cannot advance pageIndex twice or send two batch-follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a_key_focus, "method 'OnClick'");
    aKeyFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFocusPeopleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.rectangleRv = null;
    target.circleRv = null;
    target.refreshLayout = null;

    inABatchView.setOnClickListener(null);
    inABatchView = null;
    aKeyFocusView.setOnClickListener(null);
    aKeyFocusView = null;


  }
}
