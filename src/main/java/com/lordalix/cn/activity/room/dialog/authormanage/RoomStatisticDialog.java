/*
 * Shows room income statistics in a bottom dialog at 70% of the screen height, with two tabbed
 * RoomStatisticPage lists that differ only in their source label and sourceType. Each page keeps a
 * time filter (day, week, month or custom) that decides dateRange. A filter change resets the
 * page's paging helper, and the page-load callback calls listHomeConsume with roomId, timeType,
 * sourceType, the hour-picker flag and the range. Each result fills the header totals and the
 * list, and tapping a row loads it into the shared detailView. setListener must be called before
 * the view is created, or nothing is set up.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.decoration.LinearMarginDecoration;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.check.CheckTextView;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.dialog.bottom.view.RoomStatisticDetailView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.TimeDialog;
import com.lordalix.cn.room.model.income.IncomeRecord;
import com.lordalix.cn.room.model.income.IncomeSummary;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class RoomStatisticDialog extends BaseDialogFragment {

    /**
     * Supplies the room name and the author value. onViewCreated returns early while this is null.
     */
    private RoomHomeController listener;
    /**
     * Shared by both pages: a row tap in either page loads that record into this view and makes it
     * visible.
     */
    private RoomStatisticDetailView detailView;
    /**
     * Read once from listener.getRoomName() in onViewCreated and sent with every list request from
     * both pages.
     */
    private String roomId;


    public void setListener(RoomHomeController listener) {
        this.listener = listener;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_statistic;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getHeightRatio() {
        return 0.7f;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a listener, no pages, tabs or refresh handler are created, and the layout stays
        // empty.
        if(listener == null) return;

        this.roomId = this.listener.getRoomName();


        TextView tvRefresh = view.findViewById(R.id.tv_refresh);


        MTabPagerView tabPagerView = view.findViewById(R.id.m_tab_pager_view);

        detailView = view.findViewById(R.id.detail_view);
        detailView.setMidListener(listener);

        // Passed to both pages. The value 2 limits each page's filter row to the day chip.
        int author = this.listener.getAuthor();

        // The label decides each page's sourceType: this first label gives 1, and any other label,
        // such as the second one here, gives 2.
        FrameLayout directorView = new RoomStatisticPage(getContext(),"直刷流水", author);
        FrameLayout backPackView = new RoomStatisticPage(getContext(),"背包流水", author);


        // One LayoutParams instance is shared by both pages, and both fill the pager.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        directorView.setLayoutParams(layoutParams);
        backPackView.setLayoutParams(layoutParams);

        tabPagerView.clearDivLine();
        tabPagerView.setTabGravityFill();
        tabPagerView.addPageViews(directorView,backPackView);

        int style = R.color.selector_tab_select_font_black_gray_color4;
        tabPagerView.setTabStyleWithDefault(3, false,style,
                0,0,0,0,
                0,0);

        tabPagerView.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(tabPagerView.getViewPager()){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                tabPagerView.setTabNormalScale(tab);
                // Switching tabs stops and releases the shared voice player.
                VoicePlayerHelper.getInstance().stopAndRelease();
                CommonManager.getHost().getSubtitle();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                // The deselected tab's text goes back to scale 1 with the default typeface,
                // undoing the scaling that setTabNormalScale applies to the selected tab.
                tabPagerView.scaleTabText(tab,1, Typeface.DEFAULT);
            }
        });


        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh acts only on the page now showing. A current view that is not a
                // RoomStatisticPage is ignored.
                View currentView = tabPagerView.getCurrentView();
                if(currentView instanceof RoomStatisticPage){
                    RoomStatisticPage itemPageView = (RoomStatisticPage) currentView;
                    itemPageView.refreshList();
                }

            }
        });

        tabPagerView.setTabLayoutMarginMatchCenter(AppUtils.dp2px(5));

    }


    /**
     * An inner class, so each page reads the dialog's roomId and detailView directly.
     */
    class RoomStatisticPage extends MPagerSub1View{

        private final MListView listView;
        private CheckTextView setTimeCheck;

        public static final String DAY_TEXT = "当日";
        public static final String WEEK_TEXT = "本周";
        public static final String MONTH_TEXT = "本月";

        public static final int SOURCE_DIRECT = 1;
        public static final int SOURCE_BACKPACK = 2;


        /**
         * These values are stored in timeType and sent to the API unchanged. TYPE_CUSTOM (4) is
         * set only after a range is picked in showCustomTimeDialog.
         */
        public final int TYPE_DAY = 1;
        public final int TYPE_WEEK = 2;
        public final int TYPE_MONTH = 3;
        public final int TYPE_CUSTOM = 4;

        private TextView diamondsText;
        private TextView incomeText;

        private CheckTextView customCheck;
        /**
         * The start/end pair read at each page load. applyTimeType sets it, and so do both range
         * dialogs. In day mode without a picked hour range, each load recomputes it.
         */
        private Pair<String, String> dateRange;

        private int timeType = TYPE_DAY;
        /**
         * Starts at 1 and is always overwritten in the constructor with 1 or 2, according to the
         * source label.
         */
        private int sourceType = TYPE_DAY;

        private final ViewGroup filterGroup;
        private LayoutAdapter<IncomeRecord> listAdapter;

        public RoomStatisticPage(Context context, String source,int author) {
            super(context, source);

            filterGroup = findView(R.id.ll_filter);
            listView = findViewById(R.id.rv_list);


            if("直刷流水".equals(source)){
                sourceType = TYPE_DAY;
            }else {
                sourceType = TYPE_WEEK;
            }

            // findViews must run before applyTimeType, because updateSetTimeVisibility uses
            // setTimeCheck. listAdapter is still null here, so this first call only sets today's
            // range and checks the day chip.
            findViews();

            applyTimeType();


            View.OnClickListener filterClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v instanceof CheckTextView){

                        CheckTextView checkTextView = (CheckTextView) v;
                        // A tap on the chip that is already checked does nothing, so the active
                        // filter can't be reapplied by tapping it again.
                        boolean checked = checkTextView.isChecked();
                        if(!checked){
                            String text = checkTextView.getText().toString();
                            switch (text) {
                                case DAY_TEXT:
                                    // Day leaves the hour picker as it is. The week and month
                                    // cases clear it, so returning to day starts with the
                                    // whole-day range.
                                    timeType = TYPE_DAY;
                                    checkTextView.setChecked(true);
                                    break;
                                case WEEK_TEXT:
                                    timeType = TYPE_WEEK;
                                    resetTimeSelection();
                                    checkTextView.setChecked(true);
                                    break;
                                case MONTH_TEXT:
                                    timeType = TYPE_MONTH;
                                    resetTimeSelection();
                                    checkTextView.setChecked(true);
                                    break;

                                // Any other filter text, such as the custom chip, opens the range
                                // dialog. Custom mode starts once a range is picked.
                                default: {
                                    showCustomTimeDialog();
                                    return;
                                }
                            }
                            // Recomputes dateRange for the new type, syncs every chip's checked
                            // state, shows or hides the hour picker and resets paging.
                            applyTimeType();
                        }

                    }
                }
            };

            // with author 2 only the day filter stays clickable, the other filters are hidden
            for (int i = 0; i < filterGroup.getChildCount(); i++) {
                View childAt = filterGroup.getChildAt(i);
                if(author == 2){
                    if(childAt.getId() == R.id.ctv_day){
                        childAt.setOnClickListener(filterClick);
                    }else {
                        childAt.setVisibility(View.INVISIBLE);
                    }
                }else {
                    childAt.setOnClickListener(filterClick);
                }
            }



            // The hour picker is visible only in day mode. It narrows the day to a chosen time
            // span without changing timeType.
            setTimeCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimeDialog timeDialog = new TimeDialog();
                    timeDialog.setOngf(new int[]{3, 4});
                    timeDialog.setTouchOutsideCancel(true);
                    timeDialog.setCurrentDay(true);
                    timeDialog.setSelectListener(new TimeDialog.SelectListener() {
                        private void applyCustomRange(@NonNull String start, @NonNull String end) {
                            // The formatter is used only to get today's date as yyyy-MM-dd, which
                            // is joined with the picked times.
                            SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getInstance();
                            format.applyPattern("yyyy-MM-dd");
                            String currentDate = format.format(System.currentTimeMillis());

                            // For example, if start is 09:30, selectStart becomes today's date, a
                            // space, then 09:30:00.
                            String selectStart = String.format("%s %s:00",currentDate,start);
                            String selectEnd = String.format("%s %s:00",currentDate,end);

                            dateRange = Pair.create(selectStart, selectEnd);
                            // The chip shows only the start time. Once checked, it makes
                            // onPageLoad keep this range and send setTime as true.
                            setTimeCheck.setText(start);
                            setTimeCheck.setChecked(true);
                            // listAdapter is null until loadData runs, so a range picked earlier
                            // only updates dateRange and the chip.
                            if (listAdapter != null) {
                                PagingHelper pagingHelper = listAdapter.getPagingHelper();
                                pagingHelper.resetPage();
                            }
                        }

                        @Override
                        public void selectItem(@NonNull String start, @NonNull String end) {
                            applyCustomRange(start, end);
                        }
                    });
                    timeDialog.show(getFragmentManager(),"time_select_custom");
                }

            });

        }

        /**
         * Unchecks the hour picker and restores its label. onPageLoad reads its checked state, so
         * this makes day mode use the whole-day range again.
         */
        private void resetTimeSelection() {
            setTimeCheck.setText("全部");
            setTimeCheck.setChecked(false);
        }

        private void findViews() {
            diamondsText = (TextView) findViewById(R.id.tv_diamonds);
            incomeText = (TextView) findViewById(R.id.tv_income);
            setTimeCheck = findViewById(R.id.ctv_set_time);
            customCheck = findViewById(R.id.ctv_custom);
        }

        /**
         * Ties the hour picker's visibility to day mode, the only mode in which its range is used.
         */
        private void updateSetTimeVisibility() {
            if(timeType == TYPE_DAY){
                setTimeCheck.setVisibility(View.VISIBLE);
            }else {
                setTimeCheck.setVisibility(View.GONE);
            }
        }

        /**
         * Checks the chip whose text equals filterText and unchecks the rest. In custom mode the
         * custom chip stays checked. With an empty filterText no text matches, so only the custom
         * chip can end up checked.
         */
        private void checkFilterText(String filterText) {

            for (int i = 0; i < filterGroup.getChildCount(); i++) {
                View childAt = filterGroup.getChildAt(i);
                if(childAt instanceof CheckTextView){
                    CheckTextView checkTextView = (CheckTextView) childAt;
                    CharSequence checkTextViewText = checkTextView.getText();
                    if(TextUtils.equals(filterText,checkTextViewText)){
                        checkTextView.setChecked(true);
                    }else {
                        if(timeType == TYPE_CUSTOM && checkTextView == customCheck){
                            checkTextView.setChecked(true);
                        }else {
                            checkTextView.setChecked(false);
                        }
                    }
                }
            }

        }

        /**
         * Only the day, week and month branches set a range and reset paging. Any other timeType
         * opens the custom dialog and leaves dateRange and paging unchanged until a range is
         * picked.
         */
        private void applyTimeType() {
            boolean selected = false;
            if (timeType == TYPE_DAY) {
                selected = true;
                dateRange = AppUtils.getTodayRange();
                checkFilterText(DAY_TEXT);
                updateSetTimeVisibility();

            } else if (timeType == TYPE_WEEK) {
                selected = true;
                dateRange = AppUtils.getWeekRange(false);
                checkFilterText(WEEK_TEXT);
                updateSetTimeVisibility();

            } else if (timeType == TYPE_MONTH) {
                selected = true;
                dateRange = AppUtils.getMonthRange(false);
                checkFilterText(MONTH_TEXT);
                updateSetTimeVisibility();

            } else {
                showCustomTimeDialog();
            }

            if (selected && listAdapter != null) {
                PagingHelper pagingHelper = listAdapter.getPagingHelper();
                pagingHelper.resetPage();
            }
        }

        /**
         * The custom mode starts only when a range is selected. If the dialog closes without a
         * selection, the previous timeType and dateRange stay in effect.
         */
        private void showCustomTimeDialog() {
            TimeDialog timeDialog = new TimeDialog();
            timeDialog.setSelectListener(new TimeDialog.SelectListener() {
                private void applyRange(@NonNull String start, @NonNull String end) {
                    // timeType is set before checkFilterText runs, so that call keeps customCheck
                    // checked while clearing the preset chips.
                    timeType = TYPE_CUSTOM;
                    resetTimeSelection();
                    // The picked strings are used as given, unlike the hour picker, which puts
                    // today's date in front of them.
                    dateRange = Pair.create(start, end);
                    customCheck.setText(start);
                    customCheck.setChecked(true);
                    // Before loadData, the chip sync, the visibility update and the paging reset
                    // are skipped. The custom chip is still checked just above.
                    if (listAdapter != null) {

                        checkFilterText("");
                        updateSetTimeVisibility();

                        PagingHelper pagingHelper = listAdapter.getPagingHelper();
                        pagingHelper.resetPage();
                    }
                }

                @Override
                public void selectItem(@NonNull String start, @NonNull String end) {
                    applyRange(start, end);
                }
            });
            timeDialog.show(getFragmentManager(), "TimeDialog");
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_room_statistic_sub;
        }



        @Override
        public void loadData() {

            // The adapter exists only from loadData onward. Every null check on listAdapter in
            // this class guards against filter actions that happen earlier.
            listAdapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_room_statistic_sub2, IncomeRecord.class, new IoItemBinder<IncomeRecord>() {
                @Override
                public void bind(CommonViewHolder holder, IncomeRecord item, int position) throws IOException {
                    TextView dateText = (TextView) holder.findView(R.id.tv_date);
                    TextView diamondsText = (TextView) holder.findView(R.id.tv_diamonds);
                    TextView incomeText = (TextView) holder.findView(R.id.tv_income);

                    String date = item.getDate();
                    String diamonds = item.getDiamonds();
                    String income = item.getIncome();

                    dateText.setText(date);
                    diamondsText.setText(diamonds);
                    incomeText.setText(income);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the page's timeType and sourceType at the moment of the tap,
                            // not the values in effect when the row was loaded.
                            detailView.loadData(timeType,sourceType,item);
                            detailView.setVisibility(View.VISIBLE);
                        }
                    });

                }
            });

            String emptyMsg = "";
            // The empty state uses the no-collection image with an empty message string.
            listView.showDefaultStatusPage(0,R.mipmap.default_no_collection, emptyMsg);
            listView.addItemDecoration(new LinearMarginDecoration(AppUtils.dp2px(10)));
            listView.setAdapters(listAdapter);


            listAdapter.setPageListener(new PagingHelper.OnPageLoadListener() {
                @Override
                public void onPageLoad(PagingHelper pagingHelper) {

                    // the whole-day range is recomputed on every load so it always ends at the
                    // current time, unless the hour picker holds a chosen range
                    if(timeType == TYPE_DAY && !setTimeCheck.isChecked()){
                        dateRange = AppUtils.getTodayRange();
                    }

                    String begin = dateRange.first;
                    String end = dateRange.second;
                    // True only in day mode with a picked hour range. This tells the request that
                    // begin and end are a narrowed span within today.
                    boolean setTime = timeType == TYPE_DAY && setTimeCheck.isChecked();

                    // The same pagingHelper goes into both the request and
                    // RequestTransformer.pagedItems, so the request and the transformer work with
                    // the same paging state.
                    ApiFactory
                            .getSessionApi()
                            .listHomeConsume(roomId,timeType,sourceType,setTime,begin,end,pagingHelper)
                            .compose(RequestTransformer.pagedItems(getContext(), pagingHelper, true))
                            .subscribe(new SimpleObserver<IncomeSummary>(){

                            @Override
                            public void onNext(@NonNull IncomeSummary item) {
                                // Each loaded page replaces the header totals, and "0" is the
                                // default passed for an empty value.
                                incomeText.setText(AppUtils.defaultIfEmpty2(item.getTotalIncome(), "0"));
                                diamondsText.setText(AppUtils.defaultIfEmpty2(item.getTotalDiamonds(), "0"));

                                listAdapter.setDataByMode(item.getList());
                            }
                        });

                }
            });
        }

        /**
         * Does nothing before loadData or when the adapter has no paging helper. Otherwise it
         * starts an auto refresh on that helper's refresh layout.
         */
        public void refreshList(){
            if(listAdapter != null){
                PagingHelper pagingHelper = listAdapter.getPagingHelper();
                if(pagingHelper != null){
                    pagingHelper.getRefreshLayout().autoRefresh();
                }
            }
        }
    }
}
