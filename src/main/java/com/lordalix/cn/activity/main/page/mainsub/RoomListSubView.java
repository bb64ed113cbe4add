/*
 * Shows the rooms of one type id as a paged single-column list whose refresh state goes through a
 * refresh layout supplied by the caller. loadData builds the room adapter, attaches it to the
 * bound list, sets the no-data status page and registers a page listener, but does not request a
 * page itself; the first fetch comes from refresh(). Each page request calls getHomesByType with
 * the type id and paging helper and passes the rooms to the adapter.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.room.model.RoomListItem;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.activity.room.dialog.roomlist.RoomListAdapter;
import com.lordalix.cn.R;

import java.io.IOException;
import java.util.List;

public class RoomListSubView extends MPagerSub1View {


    private final int typeId;
    /**
     * Owned by the caller; the request transformer receives this layout rather than the list's
     * own, whose refresh is disabled in loadData.
     */
    private SmartRefreshLayout refreshLayout;
    private LayoutAdapter<RoomListItem> adapter;
    private final int columnCount;
    @BindView(R.id.rv_list)
    MListView mListView;

    public RoomListSubView(Context context, String title, int typeId, SmartRefreshLayout refreshLayout) {
        // The four-argument form stores a column count of 0.
        this(context, title, typeId, refreshLayout, 0);
    }

    public RoomListSubView(Context context, String title, int typeId, SmartRefreshLayout refreshLayout, int columnCount) {
        super(context, title);
        this.typeId = typeId;
        this.columnCount = columnCount;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void loadData() {
        adapter = LayoutAdapter.createWithClass(getContext(),
                R.layout.item_part_room,
                RoomListItem.class,
                new IoItemBinder<RoomListItem>() {
                    @Override
                    public void bind(CommonViewHolder holder, RoomListItem item, int position) throws IOException {
                        RoomListAdapter.bindRoom(holder, item, true);
                    }
                }
        );
        mListView.setAdaptersWithDefaultDecoration(adapter);
        mListView.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));

        mListView.showStatusPage(R.mipmap.default_no_data, "暂无数据");
        mListView.getSmartRefreshLayout().setEnableRefresh(false);

        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(PagingHelper pagingHelper) {
                // typeId is final and read at request time, so every page, first or later, is for
                // the type given to the constructor.
                ApiFactory.getAccountApi().getHomesByType(typeId, pagingHelper)
                        .compose(RequestTransformer.listWithRefresh(getContext(), pagingHelper, refreshLayout))
                        .subscribe(new SimpleObserver<List<RoomListItem>>() {
                            @Override
                            public void onNext(@NonNull List<RoomListItem> roomListItems) {
                                // Both branches hand the page to setDataByMode, so a refreshed
                                // first page and later pages are applied the same way here.
                                if (pagingHelper.isUpdate()) {
                                    adapter.setDataByMode(roomListItems);
                                } else {

                                    adapter.setDataByMode(roomListItems);

                                }
                            }
                        });
            }
        });
    }


    /**
     * adapter is only assigned in loadData, so loadData must have run before this call or adapter
     * is null.
     */
    public void refresh() {
        adapter.loadPage();

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_common_list;
    }

}
