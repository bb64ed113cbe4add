/*
 * Shows a period filter bar above a refreshable list and passes each chosen period to a
 * FilterListener. A host calls setFilter first. It stores the listener and the screen type and
 * decides which totals, toggles and buttons are visible. Clicks on the day, week, month, custom
 * and time buttons then reach onViewClicked, which reports codes "1" to "4" to the listener and
 * keeps one period button checked. Types 4 and 5 get concrete start and end strings, while other
 * types get empty bounds plus the state of the tc_confirm toggle. The two dialog paths finish
 * later, in applyCustomRange and applyTodayTimeRange.
 */
package com.lordalix.cn.activity.assets.view;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.ixrivex.common_data.view.check.CheckTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.lordalix.cn.dialog.TimeDialog;
import com.lordalix.cn.R;

import java.text.SimpleDateFormat;

/**
 * Implements ActivityResultListener only to hand results to the share SDK; the start callback does
 * nothing.
 */
public class MoneyTopView2 extends BaseView implements PageLifecycle.StartListener, ActivityResultListener {
    /**
     * Set only by setFilter. Every click path calls it without a null check, so setFilter must run
     * before the user can tap a button.
     */
    private FilterListener listener;

    private boolean loaded = true, refreshing = false;
    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R.id.ctv_day)
    CheckTextView ctv_day;
    @BindView(R.id.ctv_week)
    CheckTextView ctv_week;
    @BindView(R.id.ctv_month)
    CheckTextView ctv_month;
    @BindView(R.id.ctv_custom)
    CheckTextView ctv_custom;
    @BindView(R.id.tv_diamond)
    TextView tv_diamond;
    /**
     * In the getters and setters below, a setter swaps only this field. Later calls here use the
     * new view, while the layout keeps showing the old one.
     */
    public TextView getTv_diamond() {
        return tv_diamond;
    }
    public void setTv_diamond(TextView tv_diamond) {
        this.tv_diamond = tv_diamond;
    }
    @BindView(R.id.tv_charm)
    TextView tv_charm;
    public TextView getTv_charm() {
        return tv_charm;
    }
    public void setTv_charm(TextView tv_charm) {
        this.tv_charm = tv_charm;
    }
    @BindView(R.id.tv_temp_2)
    TextView tv_temp_2;
    @BindView(R.id.ctv_set_time)
    CheckTextView ctv_set_time;
    @BindView(R.id.tc_confirm)
    TreatyConfirmView tc_confirm;
    public TreatyConfirmView getTc_confirm() {
        return tc_confirm;
    }

    public void setTc_confirm(TreatyConfirmView tc_confirm) {
        this.tc_confirm = tc_confirm;
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_temp_1)
    TextView tv_temp_1;


    /**
     * Screen type chosen in setFilter. Values 4 and 5 make the click handlers send computed date
     * ranges instead of empty bounds.
     */
    private int type = 0;
    private String treatyState = "false";
    public MoneyTopView2(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_top_money_qh2;
    }

    /**
     * Always resets the period buttons so that day is checked, then applies the visibility for the
     * type. A type outside 0 to 5 gets only that reset. Views not named in a case keep the
     * visibility the layout gives them.
     */
    private void setTypeStyle(int type) {
        ctv_month.setChecked(false);
        ctv_week.setChecked(false);
        ctv_day.setChecked(true);
        ctv_custom.setChecked(false);
        switch (type) {
            case 0:
                //收益记录
                tv_temp_2.setVisibility(View.GONE);
                tv_charm.setVisibility(View.GONE);
                tv_diamond.setVisibility(View.VISIBLE);
                tv_temp_1.setText("总收入：");
                break;
            case 1:
                //红包
                tv_temp_2.setVisibility(View.GONE);
                tv_charm.setVisibility(View.GONE);
                tv_diamond.setVisibility(View.VISIBLE);
                tc_confirm.setVisibility(View.VISIBLE);
                tc_confirm.setTitle("只看红包");
                tv_temp_1.setText("总支出：");
                break;
            case 2:
                //房主
                tv_temp_2.setVisibility(View.GONE);
                tv_charm.setVisibility(View.GONE);
                tv_diamond.setVisibility(View.VISIBLE);

                tc_confirm.setVisibility(View.VISIBLE);
                tc_confirm.setTitle("只看房主收益");
                tv_temp_1.setText("总收入：");

                tv_diamond.setVisibility(View.VISIBLE);
                tv_diamond.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.room_icon31), null, null, null);
                break;
            case 3:
                tv_temp_1.setText("总支出：");
                tv_temp_2.setVisibility(View.GONE);
                tv_charm.setVisibility(View.GONE);
                tv_diamond.setVisibility(View.VISIBLE);

                tv_diamond.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.room_icon31), null, null, null);
                break;
            // Type 4 shows the time-of-day button, which opens the hour picker handled in
            // onViewClicked.
            case 4:
                tv_diamond.setVisibility(View.VISIBLE);
                ctv_set_time.setVisibility(View.VISIBLE);
                break;
            // Type 5 shows ll_filter. Its clicks reach onViewClicked but match no case and do
            // nothing.
            case 5:
                tv_diamond.setVisibility(View.VISIBLE);
                ll_filter.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }


    public RecyclerView getRecycler_view() {
        return recycler_view;
    }
    public void setRecycler_view(RecyclerView recycler_view) {
        this.recycler_view = recycler_view;
    }
    public SmartRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }
    public void setRefresh_layout(SmartRefreshLayout refresh_layout) {
        this.refresh_layout = refresh_layout;
    }
    @Override
    public void onStart2() {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the UMeng share SDK for the hosting activity.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each branch makes its own button the only checked period button and reports the choice. The
     * exception is ctv_set_time, which changes state only once its dialog returns. All three
     * ranges are computed on every click, though each branch uses at most one.
     */
    @OnClick({R.id.ctv_day, R.id.ctv_week, R.id.ctv_month, R.id.ctv_set_time, R.id.ctv_custom, R.id.ll_filter})
    public void onViewClicked(View view) {
        Pair<String, String> todayPair = AppUtils.getTodayRange();
        Pair<String, String> weeks = AppUtils.getWeekRange(false);
        Pair<String, String> months = AppUtils.getMonthRange(false);
        switch (view.getId()) {
            case R.id.ctv_day:
                // The time-of-day button stays visible with the day filter only while tv_temp_2 is
                // shown. setTypeStyle hides tv_temp_2 for types 0 to 3, so for those types the
                // button is hidden here.
                if (tv_temp_2.getVisibility() == View.VISIBLE) {
                    ctv_set_time.setVisibility(View.VISIBLE);
                } else {
                    ctv_set_time.setVisibility(View.GONE);
                }
                // Types other than 4 and 5 leave the bounds empty and let the listener resolve the
                // code. For 4 and 5, need_check is true for today but false for week and month
                // below.
                if (type != 4 && type != 5) {
                    listener.onFilterSelected("1", "", "", tc_confirm.isChecked());
                } else {
                    listener.onFilterSelected("1", todayPair.first, todayPair.second, true);
                }
                ctv_month.setChecked(false);
                ctv_week.setChecked(false);
                ctv_day.setChecked(true);
                ctv_custom.setChecked(false);
                break;

            case R.id.ctv_week:
                if (type != 4 && type != 5) {
                    listener.onFilterSelected("2", "", "", tc_confirm.isChecked());
                } else {
                    listener.onFilterSelected("2", weeks.first, weeks.second, false);
                }
                ctv_month.setChecked(false);
                ctv_week.setChecked(true);
                ctv_day.setChecked(false);
                // Week and month hide the time-of-day button, so a time picked earlier is no
                // longer on screen.
                ctv_set_time.setVisibility(View.GONE);
                ctv_custom.setChecked(false);
                break;

            case R.id.ctv_month:

                if (type != 4 && type != 5) {
                    listener.onFilterSelected("3", "", "", tc_confirm.isChecked());
                } else {
                    listener.onFilterSelected("3", months.first, months.second, false);
                }
                ctv_set_time.setVisibility(View.GONE);
                ctv_month.setChecked(true);
                ctv_week.setChecked(false);
                ctv_day.setChecked(false);
                ctv_custom.setChecked(false);
                break;

            case R.id.ctv_custom:
                // The buttons switch to custom before any range is chosen. The filter changes only
                // when the dialog reports a range through selectItem.
                ctv_set_time.setVisibility(View.GONE);
                TimeDialog timeDialog = new TimeDialog();
                timeDialog.setSelectListener(new TimeDialog.SelectListener() {
                    @Override
                    public void selectItem(@NonNull String start, @NonNull String end) {
                        applyCustomRange(start, end);
                    }
                });
                timeDialog.show(getFragmentManager(), "TimeDialog");
                ctv_month.setChecked(false);
                ctv_week.setChecked(false);
                ctv_day.setChecked(false);
                ctv_custom.setChecked(true);
                break;

            case R.id.ctv_set_time:
                TimeDialog timeSelectDialog = new TimeDialog();
                // The dialog's two results are shortened, trimmed and passed to
                // applyTodayTimeRange, which prefixes today's date.
                timeSelectDialog.setOngf(new int[]{3, 4});
                timeSelectDialog.setCurrentDay(true);
                timeSelectDialog.setSelectListener(new TimeDialog.SelectListener() {
                    @Override
                    public void selectItem(@NonNull String start, @NonNull String end) {
                        // drop the last 8 characters of each selected value
                        String startTime = start.substring(0, start.length() - 8);
                        String endTime = end.substring(0, end.length() - 8);
                        applyTodayTimeRange(startTime.trim(), endTime.trim());
                    }
                });
                timeSelectDialog.show(getFragmentManager(), "time_select_custom");
                break;
            default:
                break;
        }
    }

    /*
    * 自定义时间
    * */
    private void applyCustomRange(@NonNull String start, @NonNull String end) {
        // Types 4 and 5 receive the picked bounds with need_check true. Other types get the
        // picked bounds with tc_confirm's state.
        Pair<String, String> pair = Pair.create(start, end);
        // Code "4" marks a custom range. Unlike the preset buttons, every type receives real
        // bounds here.
        if (type == 4 || type == 5) {
            listener.onFilterSelected("4", pair.first, pair.second, true);
        } else {
            listener.onFilterSelected("4", pair.first, pair.second, tc_confirm.isChecked());
        }
    }

    /*
    * Combines today's date with the selected start and end times
    * */
    private void applyTodayTimeRange(@NonNull String start, @NonNull String end) {
        // Reuses the default DateFormat instance as a SimpleDateFormat and replaces its pattern,
        // so only the date part is printed.
        SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getInstance();
        format.applyPattern("yyyy-MM-dd");
        String today = format.format(System.currentTimeMillis());
        // Example: start "09:30" and end "18:00" become "<today> 09:30:00" and "<today> 18:00:00",
        // with today in year-month-day form. The appended ":00" assumes the times carry no
        // seconds.
        Pair<String, String> pair = Pair.create(String.format("%s %s:00", today, start), String.format("%s %s:00", today, end));
        // The button shows only the start time and becomes checked, while the day, week, month and
        // custom buttons keep their state. The code sent is "1" with need_check true.
        ctv_set_time.setText(start);
        ctv_set_time.setChecked(true);
        listener.onFilterSelected("1", pair.first.trim(), pair.second.trim(), true);
    }

    /**
     * Must run after the views are bound, because setTypeStyle touches them, and before any click.
     */
    public void setFilter(int type, FilterListener listener) {
        this.listener = listener;
        this.type = type;
        setTypeStyle(type);
    }

    public void setCharm(String charm) {
        tv_charm.setText(charm);
    }

    public void setDiamond(String diamond) {
        tv_diamond.setText(diamond);
    }

    /**
     * Lets the host react when tc_confirm toggles. The click handlers read its checked state only
     * at click time, so toggling it alone sends nothing from this class.
     */
    public void setTreatyCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        tc_confirm.setOnCheckedChangeListener(listener);
    }
}
