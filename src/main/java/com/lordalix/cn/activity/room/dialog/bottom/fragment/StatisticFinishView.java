/*
 * Shows a paged list of finished per-user gift statistics, next to a keyword search list from
 * StatisticParentView. loadData gets the RoomNetRequest through the router's room service, finds
 * the list view, sets up search, builds the adapter and then binds pageLoader. Pages of 30 come
 * from loadDefaultRoomPage into the main adapter. Searches use loadRoomPage with the keyword and
 * fill the inherited searchAdapter. Each row shows three stored values and the end date, and can
 * open a one-to-one chat or pass the row to the parent's listener.
 */
package com.lordalix.cn.activity.room.dialog.bottom.fragment;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.AppUtils;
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
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.room.model.HomeGiftStat;

import java.io.IOException;
import java.util.List;

public class StatisticFinishView extends StatisticParentView {

    /**
     * Stays null when the room service or controller is missing; paging and search then do
     * nothing.
     */
    private RoomNetRequest statisticRepository;
    /**
     * Created in initAdapter; it is null until loadData runs.
     */
    private LayoutAdapter<HomeGiftStat> adapter;


    /**
     * Held only to obtain statisticRepository.
     */
    private RoomHomeController roomHandler;

    private MListView listView3;


    /**
     * Log tag kept for this view.
     */
    private final String tag = "StatisticFinishFragment";




    private void bindPageLoader() {
        // Must run after initAdapter; otherwise adapter is still null here.
        adapter.setPageListener(pageLoader);
    }

    private void initAdapter() {
        // Binds one HomeGiftStat into a view_item_seat_statistic_finish row.
        IoItemBinder<HomeGiftStat> binder = new IoItemBinder<HomeGiftStat>() {
            @Override
            public void bind(CommonViewHolder viewHolder, final HomeGiftStat item, int position) throws IOException {
                CircleImageView avatar = (CircleImageView) viewHolder.findViewTyped(R.id.item_circle_img);

                TextView userName = (TextView) viewHolder.findViewTyped(R.id.tv_user_name);
                TextView number = (TextView) viewHolder.findViewTyped(R.id.tv_number);

                TextView charmValue = (TextView) viewHolder.findViewTyped(R.id.tv_charm_value);
                TextView giftValue = (TextView) viewHolder.findViewTyped(R.id.tv_gift_value);
                TextView totalValue = (TextView) viewHolder.findViewTyped(R.id.tv_total_value);
                TextView tv_chat = (TextView) viewHolder.findViewTyped(R.id.tv_chat);
                TextView tv_detail = (TextView) viewHolder.findViewTyped(R.id.tv_detail);
                TextView tv_date = (TextView) viewHolder.findViewTyped(R.id.tv_date);
                // The date is always shown in this list.
                tv_date.setVisibility(View.VISIBLE);

                // userId is captured for the chat button.
                final String userId = item.getUserId();
                final String beginTime = item.getCreateTime();
                final String endTime = item.getEndTime();

// 加载头像
                AppUtils.loadImageDefault(getContext(), item.getAvator(), avatar);
                // 设置昵称
                userName.setText(item.getNickname());
                // 设置ID
                number.setText(String.format("ID:%s", item.getNumber()));

                // All three values are shown as returned by the model. The total is not computed
                // here from the other two.
                charmValue.setText(item.getStraightBrushValue());
                giftValue.setText(item.getLuckyGiftValue());
                totalValue.setText(item.getGiftTotalValue());
                // Unlike SeatStatisticView, the date column shows the end time.
                tv_date.setText(item.getEndTime());


                tv_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a one-to-one chat with the row's user through the ImHelper
                        // singleton.
                        ImHelper.getInstance().openP2pChat(getContext(), userId);
                    }
                });
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Does nothing when the parent has no listener set.
                        if (listener != null) {
                            listener.onSelect(item);
                        }
                    }
                });
            }
        };
        adapter = LayoutAdapter.createWithClass(
                getContext(),
                R.layout.view_item_seat_statistic_finish,
                HomeGiftStat.class,
                binder
        );
        // Empty state: black text, the no-data image and "暂无数据".
        listView3.setDefaultStatusText(R.color.black, R.mipmap.default_no_data, "暂无数据");
        listView3.setAdapters(adapter);

    }

    @Override
    public void loadData() {
        super.loadData();
        // Each lookup step is guarded and leaves statisticRepository null if the service or
        // controller is missing.
        IRoomSubService service = RouterManager.getRoomService();
        if (service != null) {
            roomHandler = service.getMicManager();
            if (roomHandler != null) {
                statisticRepository = roomHandler.getPkProgress();
            }
        }
        // Must come before initAdapter, which attaches the adapter to this view.
        listView3 = (MListView) findViewById(R.id.m_list_view);
        setupSearch();
        initAdapter();
        bindPageLoader();
    }

    /**
     * Only forwards to the parent; list setup happens in loadData.
     */
    public StatisticFinishView(Context context, String userName) {
        super(context, userName);
    }

    @Override
    protected LayoutAdapter<HomeGiftStat> getMainAdapter() {
        return adapter;
    }

    @Override
    protected void onSearch(String keyword, PagingHelper pagingHelper) {
        if (statisticRepository != null) {
            // Searches go through loadRoomPage with the keyword, while the main list uses
            // loadDefaultRoomPage with no keyword.
            statisticRepository.loadRoomPage(keyword, pagingHelper, new Consumer<List<HomeGiftStat>>() {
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

    @Override
    public int getLayoutId() {
        // Shares this layout with SeatStatisticView.
        return R.layout.view_fragment_seat_statistic_finish;
    }

    /**
     * Held as a field and bound to the adapter in bindPageLoader.
     */
    PagingHelper.OnPageLoadListener pageLoader = new PagingHelper.OnPageLoadListener() {
        @Override
        public void onPageLoad(PagingHelper pagingHelper) {
            // Set on every request, so each page holds 30 rows.
            pagingHelper.setPageCount(30);
            if (statisticRepository != null) {
                statisticRepository.loadDefaultRoomPage(pagingHelper, new Consumer<List<HomeGiftStat>>() {
                    @Override
                    public void accept(List<HomeGiftStat> list) throws Exception {
                        // Results fill the main adapter, not the search list.
                        adapter.setDataByMode(list);
                    }
                });
            }
        }
    };

}
