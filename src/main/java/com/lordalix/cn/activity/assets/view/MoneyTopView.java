/*
 * Header view for a money list page: period filter chips (day, week, month, custom and a set-time
 * chip), total labels, a checkbox, and a refresh layout with a list that the host page fills
 * through the getters. setFilter stores a filter type from 0 to 5 and a listener, then shows the
 * labels and controls for that type. Each chip click afterwards reports a period code, start and
 * end strings and a boolean flag to the listener. The custom and set-time chips report only once a
 * range is picked in TimeDialog. setFilter must run before any chip click, since the click handler
 * calls the listener directly.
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

public class MoneyTopView extends BaseView implements PageLifecycle.StartListener, ActivityResultListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_charm) TextView tv_charm;
    @BindView(R.id.tv_temp_1)TextView tv_temp_1;
    @BindView(R.id.tv_temp_2)TextView tv_temp_2;
    @BindView(R.id.tv_diamond) TextView tv_diamond;
    @BindView(R.id.ll_filter) LinearLayout ll_filter;
    @BindView(R.id.tc_confirm)
    TreatyConfirmView tc_confirm; //勾选框
    @BindView(R.id.ctv_day) CheckTextView ctv_day;
    @BindView(R.id.ctv_week) CheckTextView ctv_week;
    @BindView(R.id.ctv_month) CheckTextView ctv_month;
    @BindView(R.id.ctv_custom) CheckTextView ctv_custom;
    @BindView(R.id.ctv_set_time) CheckTextView ctv_set_time;

    public MoneyTopView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStart2() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.include_top_money_qh;
    }


    /**
     * Null until setFilter is called; every reporting branch of onViewClicked calls it without a
     * null check.
     */
    private FilterListener listener;
    private boolean enabled = true;
    private boolean customRange = false;
    /**
     * Set by setFilter. Types 4 and 5 make the day, week and month chips send real date ranges;
     * other types send empty strings plus the checkbox state.
     */
    private int filterType = 0;
    private String customTag = "false";



    /**
     * Always resets the chips to day checked first, then only turns views on. It never hides
     * tc_confirm, ctv_set_time or ll_filter, so types that don't mention them keep the layout's
     * initial visibility. A repeated setFilter call also leaves on anything an earlier type turned
     * on.
     */
    private void setTypeStyle(int type) {
        ctv_month.setChecked(false);
        ctv_week.setChecked(false);
        ctv_day.setChecked(true);
        ctv_custom.setChecked(false);
        switch (type) {
            case 0:
                tv_temp_2.setVisibility(GONE);
                tv_charm.setVisibility(GONE);
                tv_diamond.setVisibility(VISIBLE);
                tv_temp_1.setText("总收入：");
                break;
            case 1:
                tv_temp_2.setVisibility(GONE);
                tv_charm.setVisibility(GONE);
                tv_diamond.setVisibility(VISIBLE);
                tc_confirm.setVisibility(VISIBLE);
                tc_confirm.setTitle("只看红包");
                tv_temp_1.setText("总支出：");
                break;
            case 2:
                tv_temp_2.setVisibility(GONE);
                tv_charm.setVisibility(GONE);
                tv_diamond.setVisibility(VISIBLE);
                tc_confirm.setVisibility(VISIBLE);
                tc_confirm.setTitle("只看房主收益");
                tv_temp_1.setText("总收入：");
                tv_diamond.setVisibility(VISIBLE);
                tv_diamond.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.room_icon31), null, null, null);
                break;
            case 3:
                tv_temp_1.setText("总支出：");
                tv_temp_2.setVisibility(GONE);
                tv_charm.setVisibility(GONE);
                tv_diamond.setVisibility(VISIBLE);
                tv_diamond.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.room_icon31), null, null, null);
                break;
            // Types 4 and 5 set no label text and leave tv_temp_2 and tv_charm as the layout has
            // them; any type above 5 only gets the chip reset.
            case 4:
                tv_diamond.setVisibility(VISIBLE);
                ctv_set_time.setVisibility(VISIBLE);
                break;
            case 5:
                tv_diamond.setVisibility(VISIBLE);
                ll_filter.setVisibility(VISIBLE);
                break;
            default:
        }
    }


    /**
     * This class never sets an adapter or refresh handler on these views; the host page does that
     * through these getters.
     */
    public RecyclerView getRecycler_view() {
        return recycler_view;
    }

    public SmartRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    public TreatyConfirmView getTc_confirm() {
        return tc_confirm;
    }

    public TextView getTv_charm() {
        return tv_charm;
    }

    public TextView getTv_diamond() {
        return tv_diamond;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to UMShareAPI for the current activity, so share callbacks
        // started from this page can finish.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ctv_day, R.id.ctv_month, R.id.ctv_custom, R.id.ll_filter, R.id.ctv_week , R.id.ctv_set_time})
    public void onViewClicked(View view) {
        // All three ranges are worked out on each click, including the custom and set-time clicks,
        // which don't use them.
        Pair<String, String> todayRange = AppUtils.getTodayRange();
        Pair<String, String> weekRange = AppUtils.getWeekRange(false);
        Pair<String, String> monthRange = AppUtils.getMonthRange(false);
        // Codes sent to the listener: "1" for day, "2" for week, "3" for month and "4" for custom.
        // Only filter types 4 and 5 get real start and end values, except custom, which always
        // passes the picked dates. Other types get empty strings plus the checkbox state.
        switch (view.getId()) {
            case R.id.ctv_custom:
                // The chips switch to custom at once, before any date is picked, so cancelling the
                // dialog still leaves custom checked without a report to the listener.
                ctv_set_time.setVisibility(GONE);
                TimeDialog timeDialog = new TimeDialog();
                timeDialog.setSelectListener(new TimeDialog.SelectListener() {
                    @Override
                    public void selectItem(@NonNull String startDate, @NonNull String endDate) {
                        applyRange(startDate, endDate);
                    }

                    private void applyRange(@NonNull String startDate, @NonNull String endDate) {
                        Pair<String, String> range = Pair.create(startDate, endDate);
                        // For types other than 4 and 5, the picked dates are passed on with code
                        // "4" and the checkbox state.
                        if (filterType == 4 || filterType == 5) {
                            // Types 4 and 5 always send true as the flag, whatever the checkbox
                            // shows.
                            listener.onFilterSelected("4", range.first, range.second, true);
                        } else {
                            listener.onFilterSelected("4", range.first, range.second, tc_confirm.isChecked());
                        }
                    }

                });
                timeDialog.show(getFragmentManager(), "TimeDialog");
                ctv_month.setChecked(false);
                ctv_week.setChecked(false);
                ctv_day.setChecked(false);
                ctv_custom.setChecked(true);
                break;

            case R.id.ctv_set_time:
                TimeDialog setTimeDialog = new TimeDialog();
                setTimeDialog.setOngf(new int[]{3, 4});
                setTimeDialog.setTouchOutsideCancel(true);
                setTimeDialog.setSelectListener(new TimeDialog.SelectListener() {
                    @Override
                    public void selectItem(@NonNull String startDate, @NonNull String endDate) {
                        // keep only the leading part, dropping the last 8 characters of each value
                        startDate = startDate.substring(0, startDate.length() - 8);
                        // Each value must be at least 8 characters long, or substring throws
                        // before anything is reported.
                        endDate = endDate.substring(0, endDate.length() - 8);
                        applyRange(startDate.trim(), endDate.trim());

                    }

                    private void applyRange(@NonNull String startDate, @NonNull String endDate) {
                        // Joins today's date, formatted as yyyy-MM-dd, with each time and ":00".
                        // For example, a start of "09:30" becomes today's date followed by "
                        // 09:30:00".
                        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
                        formatter.applyPattern("yyyy-MM-dd");
                        String date = formatter.format(System.currentTimeMillis());
                        Pair<String, String> range = Pair.create(String.format("%s %s:00", date, startDate), String.format("%s %s:00", date, endDate));
                        // The chip shows only the start time, and the range is reported under the
                        // day code "1" with the flag always true.
                        ctv_set_time.setText(startDate);
                        ctv_set_time.setChecked(true);
                        listener.onFilterSelected("1", range.first.trim(), range.second.trim(), true);
                    }
                });
                setTimeDialog.show(getFragmentManager(), "time_select_custom");
                break;
            case R.id.ctv_day:
                // For types 0 to 3, setTypeStyle hides tv_temp_2, so this branch hides the
                // set-time chip; for types 4 and 5 the result depends on the layout's setting for
                // tv_temp_2.
                if (tv_temp_2.getVisibility() == View.VISIBLE){
                    ctv_set_time.setVisibility(VISIBLE);
                }else {
                    ctv_set_time.setVisibility(GONE);
                }
                // For types 4 and 5, the day chip sends today's range with flag true, while month
                // and week below send their ranges with false.
                if (filterType == 4 || filterType == 5) {
                    listener.onFilterSelected("1", todayRange.first, todayRange.second, true);
                } else {
                    listener.onFilterSelected("1", "", "", tc_confirm.isChecked());
                }
                ctv_month.setChecked(false);
                ctv_week.setChecked(false);
                ctv_day.setChecked(true);
                ctv_custom.setChecked(false);
                break;
            case R.id.ctv_month:
                if (filterType == 4 || filterType == 5) {
                    listener.onFilterSelected("3", monthRange.first, monthRange.second, false);
                } else {
                    listener.onFilterSelected("3", "", "", tc_confirm.isChecked());
                }
                ctv_set_time.setVisibility(GONE);
                ctv_month.setChecked(true);
                ctv_week.setChecked(false);
                ctv_day.setChecked(false);
                ctv_custom.setChecked(false);
                break;
            case R.id.ctv_week:
                if (filterType == 4 || filterType == 5) {
                    listener.onFilterSelected("2", weekRange.first, weekRange.second, false);
                } else {
                    listener.onFilterSelected("2", "", "", tc_confirm.isChecked());
                }
                ctv_month.setChecked(false);
                ctv_week.setChecked(true);
                ctv_day.setChecked(false);
                ctv_set_time.setVisibility(GONE);
                ctv_custom.setChecked(false);
                break;

        }
    }

    /**
     * Stores the listener before applying the style, so any chip click that follows can report.
     * Calling it again replaces the listener and type, but views shown for the earlier type stay
     * visible.
     */
    public void setFilter(int type, FilterListener listener) {
        this.listener = listener;
        this.filterType = type;
        setTypeStyle(type);
    }


    public void setCharm(String charm) {
        //魅力值显示
        tv_charm.setText(charm);
    }

    public void setDiamond(String diamond) {
        //钻石总额显示
        tv_diamond.setText(diamond);
    }


    /**
     * This and the other view setters only swap the field. Later calls act on the new view, and
     * the view bound from the layout stays where it is.
     */
    public void setRecycler_view(RecyclerView recycler_view) {
        this.recycler_view = recycler_view;
    }

    public void setRefresh_layout(SmartRefreshLayout refresh_layout) {
        this.refresh_layout = refresh_layout;
    }

    public void setTc_confirm(TreatyConfirmView tc_confirm) {
        this.tc_confirm = tc_confirm;
    }

    /**
     * The listener goes on the current tc_confirm; a checkbox set afterwards through setTc_confirm
     * does not get it.
     */
    public void setTreatyCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        tc_confirm.setOnCheckedChangeListener(listener);
    }

    public void setTv_charm(TextView tv_charm) {
        this.tv_charm = tv_charm;
    }

    public void setTv_diamond(TextView tv_diamond) {
        this.tv_diamond = tv_diamond;
    }
}
