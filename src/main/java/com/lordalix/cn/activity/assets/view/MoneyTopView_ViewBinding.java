/*
 * Wires the view fields and the shared click handler of MoneyTopView to ids in its layout, and
 * releases them in unbind. Construction finds each required view, checks its type, and stores it
 * in the matching target field. Six of the views also get a debounced click listener that calls
 * onViewClicked with the clicked view. unbind clears the target, then the fields, then those six
 * listeners, and it may run only once.
 */
package com.lordalix.cn.activity.assets.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.ixrivex.common_data.view.check.CheckTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

/**
 * The target reference doubles as the bound flag: it is set in the constructor and nulled by
 * unbind.
 */
public class MoneyTopView_ViewBinding implements Unbinder {
  private MoneyTopView target;

  /**
   * Remembered only so the click listener can be removed in unbind.
   */
  private View llFilterView;

  private View ctvDayView;

  private View ctvWeekView;

  private View ctvMonthView;

  private View ctvCustomView;

  private View ctvSetTimeView;

  @UiThread
  public MoneyTopView_ViewBinding(MoneyTopView target) {
    // Searches the target's own view tree for the ids.
    this(target, target);
  }

  @UiThread
  public MoneyTopView_ViewBinding(final MoneyTopView target, View source) {
    this.target = target;

    View view;
    // A missing id throws with a message naming the field and the click method. A view of another
    // class makes castView throw.
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter' and method 'onViewClicked'");
    target.ll_filter = Utils.castView(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    llFilterView = view;
    // Debounced, so a repeated click before the main thread re-enables clicks is dropped, and
    // onViewClicked sees the click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_day, "field 'ctv_day' and method 'onViewClicked'");
    target.ctv_day = Utils.castView(view, R.id.ctv_day, "field 'ctv_day'", CheckTextView.class);
    ctvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_week, "field 'ctv_week' and method 'onViewClicked'");
    target.ctv_week = Utils.castView(view, R.id.ctv_week, "field 'ctv_week'", CheckTextView.class);
    ctvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_month, "field 'ctv_month' and method 'onViewClicked'");
    target.ctv_month = Utils.castView(view, R.id.ctv_month, "field 'ctv_month'", CheckTextView.class);
    ctvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_custom, "field 'ctv_custom' and method 'onViewClicked'");
    target.ctv_custom = Utils.castView(view, R.id.ctv_custom, "field 'ctv_custom'", CheckTextView.class);
    ctvCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so only the field is set and no reference is kept.
    target.tv_diamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tv_diamond'", TextView.class);
    target.tv_charm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tv_charm'", TextView.class);
    target.tv_temp_2 = Utils.findRequiredViewAsType(source, R.id.tv_temp_2, "field 'tv_temp_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_set_time, "field 'ctv_set_time' and method 'onViewClicked'");
    target.ctv_set_time = Utils.castView(view, R.id.ctv_set_time, "field 'ctv_set_time'", CheckTextView.class);
    ctvSetTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tc_confirm = Utils.findRequiredViewAsType(source, R.id.tc_confirm, "field 'tc_confirm'", TreatyConfirmView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_temp_1 = Utils.findRequiredViewAsType(source, R.id.tv_temp_1, "field 'tv_temp_1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyTopView target = this.target;
    // Calling unbind again after it has cleared the target throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset so the target holds none of the released views.
    target.ll_filter = null;
    target.ctv_day = null;
    target.ctv_week = null;
    target.ctv_month = null;
    target.ctv_custom = null;
    target.tv_diamond = null;
    target.tv_charm = null;
    target.tv_temp_2 = null;
    target.ctv_set_time = null;
    target.tc_confirm = null;
    target.refresh_layout = null;
    target.recycler_view = null;
    target.tv_temp_1 = null;

    // Listeners are detached last, and each stored view is then dropped.
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    ctvDayView.setOnClickListener(null);
    ctvDayView = null;
    ctvWeekView.setOnClickListener(null);
    ctvWeekView = null;
    ctvMonthView.setOnClickListener(null);
    ctvMonthView = null;
    ctvCustomView.setOnClickListener(null);
    ctvCustomView = null;
    ctvSetTimeView.setOnClickListener(null);
    ctvSetTimeView = null;
  }
}
