/*
 * Shows a guild statistics list with a search box and three fold labels for month, sort order and
 * room type, and each label opens a picker dialog. onValue is the entry point: it stores the
 * payload code, starts a background fetch of room types, wires up the search box and labels,
 * builds the paged list and then calls reloadData. Every filter change writes its choice into a
 * field (selectedDate, sortOrder or selectedRoomTypeId), resets the page index to 1 and calls
 * reloadData. Each dialog unchecks its label when it closes. Room-type names and ids are held in
 * two parallel lists that getRoomType fills.
 */
package com.lordalix.cn.activity.common.guild;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialog.Options;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.FoldLabelView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.chooser.dialog.BottomPickerDialog;
import com.ixrivex.common_data.view.chooser.dialog.DatePickerDialog;
import com.ixrivex.common_data.view.divider.DividerFactory;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.room.model.ColumnType;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.guild.member.GuildStatisticsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements TopBarHolder so the host can style the top bar, and ValueCallback so the host can
 * hand in the Payload that starts all initialisation in onValue.
 */
public class GuildManagementStatisticalView extends BaseView implements PageView.TopBarHolder,
        PageView.ValueCallback<Payload> {

    /**
     * These fields are filled by GuildManagementStatisticalView_ViewBinding and stay null until
     * that binding has run.
     */
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.fold_label_date)
    FoldLabelView foldLabelDate;
    @BindView(R.id.fold_label_filter)
    FoldLabelView foldLabelFilter;
    @BindView(R.id.fold_label_type)
    FoldLabelView foldLabelRoomType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private int statusType;
    /**
     * Only showSortDialog changes this value after construction, by setting it to the picked row's
     * position plus one.
     */
    private int sortOrder = 1; // 1：时长倒序排序2：时长正序排序
    private String currentDate; // 默认为当前月份

    /**
     * Created in initRecyclerView; every search and label handler calls setPageIndex on it, so
     * none of them may run before initRecyclerView has.
     */
    private EmptyStateRecycler pageHelper;
    private GuildStatisticsAdapter adapter;

    /**
     * Parallel to roomTypeIds: entry i here is the label for id i there. If the server returns
     * top-level types A (id 3) and B (id 7), the names become [A, B, 全部类型] and the ids become [3,
     * 7, -1].
     */
    private List<String> roomTypeNames = new ArrayList<>();
    private List<Integer> roomTypeIds = new ArrayList<>();
    /**
     * -1 matches the id that getRoomType appends for "全部类型", so the default agrees with the label
     * title set in initDateLabel.
     */
    private int selectedRoomTypeId = -1;

    /**
     * Holds a "yyyy-MM" string; onValue resets it to the current month and the date picker
     * replaces it.
     */
    private String selectedDate = "";

    public GuildManagementStatisticalView(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds a new Options on each call, so the room-type dialog and the sort dialog never share
     * one instance.
     */
    private Options getParams() {
        Options params = new Options();
        params.setShowClose(true);
        params.setWidthPercent(1f);
        params.setHideTitle(true);
        params.setTitleMargin(80);
        params.setFakeBold(true);
        params.setEnabled(false);
        params.enableDismissOnClick();
        return params;
    }

    /**
     * Runs asynchronously; until the response arrives both lists stay empty, and during that time
     * showRoomTypeDialog returns without opening anything.
     */
    @SuppressLint("CheckResult")
    private void getRoomType() {
        ApiFactory.getSessionApi()
                .listHomeTypes()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<List<ColumnType>>() {
                    @Override
                    public void accept(List<ColumnType> columnTypes) throws Exception {
                        for (ColumnType roomType : columnTypes) {
                            // Keeps only entries whose pid is 0 and skips all others.
                            if (roomType.getPid() == 0) {
                                roomTypeNames.add(roomType.getTypeName());
                                roomTypeIds.add(roomType.getId());
                            }
                        }
                        // Appended after the loop, so "all types" is always the last entry and the
                        // lists are non-empty once any response arrives, even when no type passes
                        // the pid filter.
                        roomTypeNames.add("全部类型");
                        roomTypeIds.add(-1); // 全部类型固定id为-1

                    }
                });
    }

    /**
     * Resets paging to 1 before reloading so a new query does not keep the previous page index;
     * onSearchCleared and onSearchSubmitted follow the same two steps.
     */
    private void onSearchClick(View view) {
        pageHelper.setPageIndex(1);
        reloadData();
    }

    /**
     * The default titles match the field defaults (sortOrder 1, selectedRoomTypeId -1), so the
     * labels and the state agree before any dialog is used.
     */
    private void initDateLabel() {
        currentDate = TimeUtils.formatNow("yyyy-MM");
        foldLabelDate.setTitle(currentDate);
        foldLabelFilter.setTitle("时长倒序排序"); // 默认为时长倒序排序
        foldLabelRoomType.setTitle("全部类型"); // 默认为全部类型


        // The isChecked flag is ignored: any tap on a label opens its dialog, and that dialog's
        // dismiss handler unchecks the label again.
        foldLabelDate.setListener((labelView, isChecked) -> onDateLabelClick(labelView, isChecked));
        foldLabelFilter.setListener((labelView, isChecked) -> onFilterLabelClick(labelView, isChecked));
        foldLabelRoomType.setListener((labelView, isChecked) -> onRoomTypeLabelClick(labelView, isChecked));
    }

    private void initSearchView() {
        searchView.setSearchHeight(AppUtils.dp2px(35));
        searchView.setViewHint("搜索ID"); // 提示文字
        searchView.setEditTextMaxLength(15);
        searchView.setSearchTvClickListener(v -> onSearchClick(v));
        // 监听软件盘的回车事件
        searchView.setImSearchListener(key -> onSearchSubmitted(key));

        // 清空搜索框后刷新
        searchView.setClearListener(() -> onSearchCleared());
        searchView.setTvSearchVis(View.GONE);
    }


    /**
     * The adapter starts with no rows. EmptyStateRecycler ties the recycler, the refresh layout
     * and the adapter together, and each page change it reports leads to reloadData.
     */
    private void initRecyclerView() {
        recyclerView.addItemDecoration(DividerFactory.createLineDivider(getContext()));
        adapter = new GuildStatisticsAdapter(null);
        // 绑定下拉刷新布局
        pageHelper = EmptyStateRecycler.create(getContext(), recyclerView, refreshLayout, adapter);
        pageHelper.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置页码监听
        pageHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int pageIndex) {
                reloadData();
            }
        });
        // 为RecyclerView添加分隔线
        pageHelper.addDividerDecoration(getContext(), 1);
    }

    private void onDateLabelClick(FoldLabelView labelView, boolean isChecked) {
        showDateDialog(labelView);
    }

    private void onFilterLabelClick(FoldLabelView labelView, boolean isChecked) {
        showSortDialog(labelView);
    }

    private void onRoomTypeLabelClick(FoldLabelView labelView, boolean isChecked) {
        showRoomTypeDialog(labelView);
    }


    private void onSearchCleared() {
        pageHelper.setPageIndex(1);
        reloadData();
    }


    /**
     * Returns early while the room-type response has not arrived. When the dialog does open, the
     * tapped row's position indexes both parallel lists.
     */
    private void showRoomTypeDialog(FoldLabelView target) {
        if (roomTypeNames.isEmpty())
            return;


        DialogManager.showCenterListDialogWithDismissListener(getFragmentManager(), getContext(), getParams(),
                R.layout.view_item_textview_6, roomTypeNames, new ItemBinder<DialogFragment, String>() {

                    @Override
                    public void bind(DialogFragment dialogFragment, CommonViewHolder h, String item, int position) {
                        TextView tvTitle = h.findViewTyped(R.id.item_title);
                        tvTitle.setText(item);

                        h.itemView.setOnClickListener(v -> selectItem(position, dialogFragment, v));
                    }

                    private void selectItem(int position, DialogFragment dialog, View v) {
                        // Using the example lists, tapping position 1 sets the id to 7 and the
                        // label title to B.
                        selectedRoomTypeId = roomTypeIds.get(position);
                        foldLabelRoomType.setTitle(roomTypeNames.get(position));
                        pageHelper.setPageIndex(1);
                        reloadData();
                        dialog.dismiss();
                    }

                }, dialogInterface -> target.uncheck());
    }


    private void showDateDialog(FoldLabelView target) {
        DatePickerDialog datePicker = new DatePickerDialog();
        // 设置日期选择器的参数
        datePicker.setPickerType(0);            // 设置选择器类型
        datePicker.setMidTip("选择月份");          // 设置中间提示文本
        datePicker.setShowDay(false);           // 不显示日期，只显示年月
        datePicker.setSortType2(true);          // 设置排序类型
        datePicker.setCutOut2(false);
        datePicker.setRange(0, 2);              // 设置日期范围
        datePicker.setBirthdayMode(false);      // 设置不是生日选择模式

        // 设置日期选择视图创建后的监听器
        datePicker.setOnViewCreatedListener(new DatePickerDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated() {
            }
        });

        datePicker.setCallback(new BottomPickerDialog.PickCallback<String>() {
            @Override
            public void onPicked(String date) {
                // 解析所选日期，格式化为年-月
                String[] split = date.split("-");
                // Keeps the first two '-'-separated parts, so a picked "yyyy-MM-dd" string becomes
                // "yyyy-MM". The string needs at least one '-', otherwise split[1] throws
                // ArrayIndexOutOfBoundsException.
                selectedDate =  split[0]+"-"+split[1] ;
                foldLabelDate.setTitle(selectedDate);
                pageHelper.setPageIndex(1);
                reloadData();
            }
        });

        // 设置视图关闭时的监听器
        datePicker.setOnViewDismissListener(new DatePickerDialog.OnViewDismissListener() {
            @Override
            public void onViewDismissed() {
                target.uncheck();
            }
        });

        // 显示日期选择器
        datePicker.show(getFragmentManager(), "date_dialog");
    }


    /**
     * The order of sortOptions fixes the mapping: index 0 (descending) gives sortOrder 1 and index
     * 1 (ascending) gives 2. The list is rebuilt on each call.
     */
    private void showSortDialog(FoldLabelView target) {
        // 排序选项列表
        List<String> sortOptions = Arrays.asList("时长倒序排列", "时长正序排列");

        DialogManager.showCenterListDialogWithDismissListener(getFragmentManager(), getContext(), getParams(),
                R.layout.view_item_textview_6, sortOptions, new ItemBinder<DialogFragment, String>() {

                    @Override
                    public void bind(DialogFragment dialogFragment, CommonViewHolder h, String item, int position) {
                        TextView tvTitle = h.findViewTyped(R.id.item_title);
                        tvTitle.setText(item);

                        // The lambda captures this row's position, so each row's click selects its
                        // own option.
                        h.itemView.setOnClickListener(v -> selectItem(position, sortOptions, dialogFragment, v));
                    }

                    private void selectItem(int position, List<String> sortOptions, DialogFragment dialog, View v) {
                        // 设置排序顺序
                        sortOrder = position + 1; // 时长倒序排序为1，时长正序排序为2
                        // 更新标题
                        foldLabelFilter.setTitle(sortOptions.get(position));
                        // 重置为第一页
                        pageHelper.setPageIndex(1);
                        // 重新加载数据
                        reloadData();
                        dialog.dismiss();
                    }
                }, dialogInterface -> target.uncheck());
    }

    @SuppressLint("CheckResult")
    private void reloadData() {
    }


    private void onSearchSubmitted(String key) {
        // 触发回车事件
        pageHelper.setPageIndex(1);
        reloadData();
    }

    @Override
    public void setTopBar(TopbarView topbarView) {
        topbarView.setShadow(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_guild_management_statistical;
    }

    /**
     * The order matters: initRecyclerView creates pageHelper, which the final reloadData and every
     * later handler use. getRoomType only starts a request, so the room-type lists may still be
     * empty when the view first shows.
     */
    @Override
    public void onValue(Payload value) {
        statusType = value.getCode();
        selectedDate = TimeUtils.formatNow("yyyy-MM");
        getRoomType();
        initSearchView();// 初始化搜索框
        initDateLabel();// 初始化日期
        initRecyclerView();
        reloadData();
    }
}
