/*
 * Connects the fields and click handler of MoneyTopView2 to views in its layout, and undoes that
 * link on unbind. The constructor looks up each required id in the source view and casts it to the
 * field's type. It gives the six clickable views one debounced listener that forwards to
 * onViewClicked. Those six views are kept so that unbind can remove their listeners after it nulls
 * every bound field.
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
 * Holds the target only until unbind; a null target marks the binding as cleared.
 */
public class MoneyTopView2_ViewBinding implements Unbinder {
  private MoneyTopView2 target;

  /**
   * Kept only so unbind can detach the click listener; the non-clickable views need no such
   * reference.
   */
  private View llFilterView;

  private View ctvDayView;

  private View ctvWeekView;

  private View ctvMonthView;

  private View ctvCustomView;

  private View ctvSetTimeView;

  @UiThread
  public MoneyTopView2_ViewBinding(MoneyTopView2 target) {
    // Uses the target itself as the root to search, which suits a view that inflates its own
    // layout.
    this(target, target);
  }

  @UiThread
  public MoneyTopView2_ViewBinding(final MoneyTopView2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in the message.
    // castView then throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter' and method 'onViewClicked'");
    target.ll_filter = Utils.castView(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    llFilterView = view;
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so one tap does not open two dialogs.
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
    // Views without a click handler are found and cast in a single call.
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
    MoneyTopView2 target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the target keeps no reference to the old views.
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

    // Removing the listeners stops clicks from reaching the target after its fields are null.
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
