/*
 * Shows the rooms of one type id as a paged two-column grid and loads the first page as soon as it
 * is built. The constructor stores the type id and runs loadData. loadData creates an item adapter
 * that binds each room through RoomListAdapter.bindRoom, attaches it to the bound list view and
 * registers a page listener. Each page request calls getHomesByType with the type id and the
 * paging helper and passes the rooms to the adapter, with the bound outer refresh layout handed to
 * the request transformer.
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

public class RoomList2SubView extends MPagerSub1View{
    @BindView(R.id.rv_list)
    MListView mListView;


    private final int typeId;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout parentRefreshLayout;

    private LayoutAdapter<RoomListItem> adapter;

    public RoomList2SubView(Context context, String title, int typeId) {
        super(context, title);
        // typeId is assigned before loadData because loadData ends with adapter.loadPage(), which
        // can start the first request right away. loadData also dereferences mListView, so the
        // view fields must already be bound before this call.
        this.typeId = typeId;
        loadData();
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
        mListView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        // The inner list's own pull-to-refresh is off; the request transformer is given
        // parentRefreshLayout instead.
        mListView.getSmartRefreshLayout().setEnableRefresh(false);

        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(PagingHelper pagingHelper) {
                ApiFactory.getAccountApi().getHomesByType(typeId, pagingHelper)
                        .compose(RequestTransformer.listWithRefresh(getContext(), pagingHelper, parentRefreshLayout))
                        .subscribe(new SimpleObserver<List<RoomListItem>>() {
                            @Override
                            public void onNext(@NonNull List<RoomListItem> roomListItems) {
                                adapter.setDataByMode(roomListItems);
                            }
                        });
            }
        });
        adapter.loadPage();
    }
    /**
     * Requests a page again through the same listener installed in loadData, so the type id and
     * refresh layout stay the same.
     */
    public void refresh() {
        adapter.loadPage();

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_tj_common_list;
    }

}
