/*
 * Shows a searchable, paged list of guild rooms as a tab pager page, fetched for the room type
 * given at construction. The constructor wires the search bar and the recycler and then requests
 * the first page. Each search action resets the presenter to page 1 before reloading, and a page
 * change from the refresh layout reloads at the presenter's current index. loadRooms reads the
 * search text and page index at call time, so whatever was set on presenter just before decides
 * which page is requested. Tapping an item child either opens the money detail screen or enters
 * the room, depending on mode.
 */
package com.lordalix.cn.activity.common.guild;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.common.guild.member.PartRoomAdapter;
import com.lordalix.cn.activity.user.MyRoomMoneyDetailActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.ixrivex.common_data.model.DataListResponse;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.room.model.RoomListItem;

/**
 * Acts as both a titled tab and a lazily loaded page; loadData also tells an optional
 * LoadListener, passing this view.
 */
public class GuildRoom2View extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {
    @BindView(R.id.search)
    SearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private final String pageTitle;
    private PartRoomAdapter adapter;
    /**
     * Holds the current page index and takes each fetched list; it exists only after setupRecycler
     * has run.
     */
    private EmptyStateRecycler presenter;
    /**
     * Sent as the first argument of getGuildRooms on every request.
     */
    private int roomType;
    // modes 2 and 3 open the money detail page on item click, others enter the room
    private int mode;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    private LoadListener loadListener;

    /**
     * type and mode are stored before setup, so the first loadRooms call already uses them.
     * setupSearchBar needs searchView bound once super(context) returns, and loadRooms needs
     * presenter, so setupRecycler must run before it.
     */
    public GuildRoom2View(@NonNull Context context, String pageTitle, int type, int mode) {
        super(context);
        this.pageTitle = pageTitle;
        roomType = type;
        this.mode = mode;
        setupSearchBar();
        setupRecycler();
        loadRooms();
    }

    /**
     * The typed text passed in is not used; loadRooms reads the current content from searchView
     * itself.
     */
    private void onSearchText(String s) {
        presenter.setPageIndex(1);
        loadRooms();
    }

    private void onSearchClick(View v) {
        presenter.setPageIndex(1);
        loadRooms();
    }

    private void onSearchClear() {
        presenter.setPageIndex(1);
        loadRooms();
    }

    /**
     * Requests one page of 20 rooms filtered by the search box content; the returned subscription
     * is not kept, which is why the CheckResult lint is suppressed.
     */
    @SuppressLint("CheckResult")
    private void loadRooms() {
        ApiFactory.getAccountApi()
                .getGuildRooms(roomType, searchView.getContent(), presenter.getPageIndex(), 20)
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe(new Consumer<DataListResponse<RoomListItem>>() {
                    @Override
                    public void accept(DataListResponse<RoomListItem> response) throws Exception {
                        presenter.setData(response.getList());
                    }
                });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, so it refers to the list that presenter
        // last set.
        RoomListItem room = (RoomListItem) adapter.getData().get(position);
        if(mode ==3||mode ==2){
            // Integer.parseInt throws NumberFormatException if the room id is not a decimal
            // integer; for example, id "1024" in mode 2 starts the detail screen with the extra
            // is_diamond = 1024.
            startActivityFromView(new Intent(getContext(), MyRoomMoneyDetailActivity.class).
                    putExtra("is_diamond", Integer.parseInt(room.getId())));
        }else {
            RoomActivity.enterRoomById(room.getId());
        }
    }

    private void setupSearchBar() {
        // 35 dp is converted to pixels for the current screen density.
        searchView.setSearchHeight(AppUtils.dp2px(35));
        searchView.setViewHint("请输入房间名称/ID搜索");
        searchView.setEditTextMaxLength(15);
        searchView.setSearchTvClickListener(v -> onSearchClick(v));
        searchView.setImSearchListener(s -> onSearchText(s));
        searchView.setClearListener(() -> onSearchClear());
        searchView.setTvSearchVis(View.GONE);
        // The layout also holds the members tab's box (search_view).
        findViewById(R.id.search_view).setVisibility(View.GONE);
    }

    private void setupRecycler() {
        // Starts with no data; rows arrive only through presenter.setData.
        adapter = new PartRoomAdapter(null);
        presenter = EmptyStateRecycler.create(getContext(), recyclerView, smartRefresh, adapter);
        presenter.setLayoutManager(new LinearLayoutManager(getContext()));
        // The pageIndex argument is not used; loadRooms reads the index from presenter, so this
        // relies on presenter having stored the new index before calling back.
        presenter.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int pageIndex) {
                loadRooms();
            }
        });
        presenter.addDividerDecoration(getContext(), 1);
        // Navigation fires on child clicks, so only child views that PartRoomAdapter registers for
        // child clicks lead anywhere.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guild_room3;
    }

    @Override
    public void loadData() {
        // The listener is told; the constructor already built the search bar and recycler and
        // requested the first page, so they are only built here if that has not happened.
        if (loadListener != null) loadListener.onLoad(this);
        if (presenter == null) {
            setupSearchBar();
            setupRecycler();
            loadRooms();
        }
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * Must be set before the pager calls loadData, or that notification is missed.
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Lets the owner react when the pager lazily loads this page, receiving the page itself.
     */
    public interface LoadListener {
        void onLoad(GuildRoom2View guildRoom2View);
    }
}
