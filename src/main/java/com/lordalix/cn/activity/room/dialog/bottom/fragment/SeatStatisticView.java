/*
 * Shows a paged list of per-user gift statistic records in a room panel, next to a keyword search
 * list that comes from StatisticParentView. loadData gets the RoomNetRequest through the router's
 * room service, then finds the list view, sets up search, builds the adapter and attaches the page
 * listener. That order matters: initAdapter needs listView2, and initPaging needs the adapter.
 * Each page asks loadRoomSearch for 30 rows with a null keyword and hands them to the main
 * adapter. Row buttons either delete a record after a confirm dialog or pass the row to the
 * parent's listener.
 */
package com.lordalix.cn.activity.room.dialog.bottom.fragment;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.lordalix.cn.dialog.DialogManager;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.request.RoomNetRequest;
import com.lordalix.cn.activity.room.dialog.bottom.view.StatisticParentView;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.room.model.HomeGiftStat;

import java.io.IOException;
import java.util.List;

public class SeatStatisticView extends StatisticParentView {

   /**
    * Comes from the room controller's getPkProgress. It stays null when the service or controller
    * is missing, and then page loads and searches do nothing.
    */
   private RoomNetRequest statisticRepository;
    /**
     * Main, unfiltered list adapter. It is created in initAdapter, so it is null until loadData
     * runs; refresh, isDataEmpty and clearAdapter all check for that.
     */
    private LayoutAdapter<HomeGiftStat> adapter;
    /**
     * Held only to obtain statisticRepository.
     */
    private RoomHomeController roomHandler;

    /**
     * Found in loadData before initAdapter, which attaches the adapter to it.
     */
    private MListView listView2;
    /**
     * Log tag used by isDataEmpty.
     */
    private final String tag = "SeatStatisticFragment";

    /**
     * 自己实现分页
     */
    private void initPaging() {
        // Each page request first sets the page size to 30 and then loads with a null keyword.
        // onSearch passes the typed keyword instead.
        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(PagingHelper pagingHelper) {
                // Set on every call, so the size is in place before the request reads the helper.
                pagingHelper.setPageCount(30);
                if (statisticRepository != null) {
                    statisticRepository.loadRoomSearch(null, pagingHelper, new Consumer<List<HomeGiftStat>>() {
                        @Override
                        public void accept(List<HomeGiftStat> list) throws Exception {
                            // Results go into the main adapter, not into the inherited
                            // searchAdapter.
                            adapter.setDataByMode(list);
                        }
                    });
                }
            }
        });
    }

    private void initAdapter() {
        // Each row inflates view_item_seat_statistic and binds one HomeGiftStat. The findViewTyped
        // lookups below rely on those ids being in that layout.
        adapter = LayoutAdapter.createWithClass(
                getContext(),
                R.layout.view_item_seat_statistic,
                HomeGiftStat.class,
                new IoItemBinder<HomeGiftStat>() {
                    @Override
                    public void bind(CommonViewHolder viewHolder, final HomeGiftStat item, int position) throws IOException {
                        CircleImageView avatar = (CircleImageView) viewHolder.findViewTyped(R.id.item_circle_img);
                        View buttonLayout = viewHolder.findViewTyped(R.id.ll_temp_button);
                        TextView userName = (TextView) viewHolder.findViewTyped(R.id.tv_user_name);
                        TextView number = (TextView) viewHolder.findViewTyped(R.id.tv_number);

                        TextView tv_clean = (TextView) viewHolder.findViewTyped(R.id.tv_clean);

                        TextView tv_detail = (TextView) viewHolder.findViewTyped(R.id.tv_detail);

                        TextView tv_date = (TextView) viewHolder.findViewTyped(R.id.tv_date);


                        // The clear/detail buttons are always shown in this list.
                        buttonLayout.setVisibility(View.VISIBLE);
                        AppUtils.loadImageDefault(getContext(), item.getAvator(), avatar);


                        userName.setText(item.getNickname());
                        // For example, a number of "123" is shown as "ID:123".
                        number.setText(String.format("ID:%s", item.getNumber()));
                        // The date column in this list shows the creation time.
                        tv_date.setText(item.getCreateTime());


                        // Captured as finals for the click listeners; userId is what the delete
                        // request sends.
                        final String userId = item.getUserId();
                        final String beginTime = item.getCreateTime();
                        final String endTime = item.getEndTime();

                        // Clearing first asks for confirmation. Only on confirm does
                        // updateRoomField run with the row's userId. The row leaves the adapter
                        // only in that call's success callback, so the local list changes only
                        // after the request reports back.
                        tv_clean.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogManager.showConfirmSimpleText(
                                        getFragmentManager(), "清除此条统计", "取消", "确定",
                                        new ConfirmDialogFragment.ButtonListenerAdapter() {
                                            @Override
                                            public void onConfirm(ConfirmDialogFragment dialog) {
                                                super.onConfirm(dialog);

                                                statisticRepository.updateRoomField(userId, new Consumer<Object>() {
                                                    @Override
                                                    public void accept(Object o) throws Exception {
                                                        adapter.removeItem(item);
                                                    }
                                                });

                                            }

                                        });
                            }
                        });

                        // Forwards the bound item to the listener inherited from the parent;
                        // nothing happens when no listener is set.
                        tv_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onSelect(item);
                                }
                            }
                        });
                    }
                }
        );

        // Empty state: black text, the no-data image and the message "暂无数据".
        listView2.setDefaultStatusText(R.color.black, R.mipmap.default_no_data, "暂无数据");
        listView2.setAdapters(adapter);

    }

    @Override
    public void loadData() {
        // The parent's loadData runs before anything here.
        super.loadData();
        // Every lookup step is guarded, so a missing service or controller leaves
        // statisticRepository null instead of throwing.
        IRoomSubService service = RouterManager.getRoomService();
        if (service != null) {
            roomHandler = service.getMicManager();
            if (roomHandler != null) {
                statisticRepository = roomHandler.getPkProgress();
            }
        }

        // Must come before initAdapter, which calls setAdapters on this view.
        listView2 = (MListView) findViewById(R.id.m_list_view);
        setupSearch();
        initAdapter();
        // Needs the adapter from initAdapter, so it runs last.
        initPaging();
    }

    /**
     * Only forwards to the parent. Views and data are built later in loadData, not here.
     */
    public SeatStatisticView(Context context, String userName) {
        super(context, userName);
    }

    @Override
    protected LayoutAdapter<HomeGiftStat> getMainAdapter() {
        return adapter;
    }

    @Override
    protected void onSearch(String keyword, PagingHelper pagingHelper) {
        if (statisticRepository != null) {
            statisticRepository.loadRoomSearch(keyword, pagingHelper, new Consumer<List<HomeGiftStat>>() {
                @Override
                public void accept(List<HomeGiftStat> list) throws Exception {
                    listView.setVisibility(View.VISIBLE);
                    searchAdapter.setDataByMode(list);
                }
            });
        }
    }

    /**
     * 刷新页面
     */
    @Override
    public void refresh() {
        // Before loadData there is no adapter, so refresh does nothing.
        if (adapter != null) {
            adapter.getPagingHelper().resetPage();
        }
    }

    public boolean isDataEmpty() {
        // Counts as empty when the adapter isn't created yet, its data is null, or it has no
        // items. A log line is written each time empty is reported.
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
            Logger.logFile(tag, "initClearAllStatistic: 没有数据");
            return true;
        }
        return false;
    }

    public void clearAdapter() {
        // Clears only the local adapter; no request is sent.
        if (adapter != null) {
            adapter.clearData();
        }
    }

    @Override
    public int getLayoutId() {
        // The same layout is used by StatisticFinishView.
        return R.layout.view_fragment_seat_statistic_finish;
    }
}
