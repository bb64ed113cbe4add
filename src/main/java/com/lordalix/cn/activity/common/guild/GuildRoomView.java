/*
 * Shows a searchable, paged guild room list whose query key arrives later through onValue, not at
 * construction. The constructor wires the search bar and recycler but requests nothing; onValue
 * stores the payload code and loads, and search actions reset the presenter to page 1 before
 * reloading. Every request sends roomId, the search text and the presenter's page index, with a
 * page size of 20. As a top-bar holder it turns off the bar's shadow.
 */
package com.lordalix.cn.activity.common.guild;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.guild.member.PartRoomAdapter;
import com.lordalix.cn.callback.ApiFactory;
import com.ixrivex.common_data.model.DataListResponse;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.room.model.RoomListItem;

/**
 * loadData is empty, so a lazy load by the pager sends no request here.
 */
public class GuildRoomView extends BaseView implements PageView.TopBarHolder
        , PageView.ValueCallback<Payload>, MViewPager.TitledTabPage, MViewPager.LazyLoadable {
    @BindView(R.id.search)
    SearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private final String pageTitle;
    private PartRoomAdapter adapter;
    private EmptyStateRecycler presenter;
    /**
     * Stays 0 until onValue runs, so a search or page change before then queries with 0.
     */
    private int roomId;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    /**
     * setupSearchBar and setupRecycler need the bound views once super(context) returns; pageTitle
     * is assigned between them and affects neither.
     */
    public GuildRoomView(@NonNull Context context, String pageTitle) {
        super(context);
        setupSearchBar();
        this.pageTitle = pageTitle;
        setupRecycler();
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_guild_room;
    }

    @Override
    public void loadData() {
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    private void onSearchClear() {
        presenter.setPageIndex(1);
        loadRooms();
    }

    private void onSearchText(String s) {
        presenter.setPageIndex(1);
        loadRooms();
    }

    @SuppressLint("CheckResult")
    private void loadRooms() {
        ApiFactory.getAccountApi()
                .getGuildRooms(roomId, searchView.getContent(), presenter.getPageIndex(), 20)
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe(new Consumer<DataListResponse<RoomListItem>>() {
                    @Override
                    public void accept(DataListResponse<RoomListItem> response) throws Exception {
                        presenter.setData(response.getList());
                    }
                });
    }

    private void onSearchClick(View v) {
        presenter.setPageIndex(1);
        loadRooms();
    }

    private void setupSearchBar() {
        searchView.setSearchHeight(AppUtils.dp2px(35));
        searchView.setViewHint("请输入房间名称/ID搜索");
        searchView.setEditTextMaxLength(15);
        searchView.setSearchTvClickListener(v -> onSearchClick(v));
        searchView.setImSearchListener(s -> onSearchText(s));
        searchView.setClearListener(() -> onSearchClear());
        searchView.setTvSearchVis(View.GONE);
        // The layout also holds the members page's box (search_view).
        findViewById(R.id.search_view).setVisibility(View.GONE);
    }

    private void setupRecycler() {
        adapter = new PartRoomAdapter(null);
        presenter = EmptyStateRecycler.create(getContext(), recyclerView, smartRefresh, adapter);
        presenter.setLayoutManager(new LinearLayoutManager(getContext()));
        presenter.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            // pageIndex is not used here because loadRooms reads the index from presenter.
            @Override
            public void onPageChange(int pageIndex) {
                loadRooms();
            }
        });
        presenter.addDividerDecoration(getContext(), 1);
    }

    @Override
    public void setTopBar(TopbarView bar) {
        // Only the shadow is changed; the host leaves the bar's other settings as they are.
        bar.setShadow(false);
    }

    @Override
    public void onValue(Payload value) {
        // Each new payload replaces the key and reloads at the presenter's current page index,
        // which is not reset to 1 here; after paging to page 3, a new code is queried at page 3.
        roomId = value.getCode();
        loadRooms();
    }
}
