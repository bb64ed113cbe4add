/*
 * Shows a second paged feed of dynamic items and does all of its setup in the constructor: it
 * registers for item events, builds the adapter and paging helper, then adds the video scroll
 * listener. pageHelper's page callback calls loadDynamicList. A successful load fills the list,
 * and a failure ends both refresh and load-more on refreshLayout. The event handlers change
 * counters or remove items in the adapter's list in place, in the same way as the recommend feed.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import rx.core.functions.Callback;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.view.BaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.user.adapter.DynamicAdapter;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.DynamicPage;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.nav.VideoPlayUtils;
import com.lordalix.cn.nav.event.StringBox;
import com.lordalix.cn.nav.event.TaskItem;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName NewFocusDynamicView
 */
public class NewFocusDynamicView extends BaseView {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dynamic_rv)
    RecyclerView dynamicRv;

    private EmptyStateRecycler pageHelper;
    private LinearLayoutManager layoutManager;
private DynamicAdapter adapter;
    /**
     * initListView and setupScrollListener use the bound views directly, so binding must be
     * complete when super(context) returns. initListView runs first so that layoutManager exists
     * before the listener can fire.
     */
    public NewFocusDynamicView(@NonNull Context context) {
        super(context);
        EventBus.register(this);
        // 初始化RV
        initListView();
        setupScrollListener();
    }
    
    @SuppressLint("CheckResult")
    private void loadDynamicList() {
        // Requests 20 items for the current page with "2" as the third argument. Unlike the
        // recommend feed, there is no emptyView decision here.
        ApiFactory.getAccountApi()
                .getDynamicPageWrapped(20, pageHelper.getPageIndex(), "2")
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe(new Callback<DynamicPage<PageResult<DynamicItem>>>() {
                    @Override
                    public void accept(DynamicPage<PageResult<DynamicItem>> dynamicPage) throws Exception {
                        pageHelper.setData(dynamicPage.getDynamicVOPage().getRecords());
                    }
                }, new Callback<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // On failure, both are finished so the layout does not stay in its
                        // refreshing or loading state.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
    

    
    /**
     * RecyclerView滚动监听配置
     */
    private void setupScrollListener() {
        // Uses the same visible-range logic as the recommend feed: autoplay when scrolling
        // settles, and a pause check only on vertical movement.
        dynamicRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止时自动播放视频
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    VideoPlayUtils.autoPlayFullyVisible(
                            recyclerView,
                            R.id.jzvd_std,
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition()
                    );
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动时自动暂停非可见视频
                if (dy != 0) {
                    VideoPlayUtils.pauseIfHidden(
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition(),
                            0.2f
                    );
                }
            }
        });
    }

    
    private void initListView() {
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new DynamicAdapter(null, getFragmentManager());
        adapter.isUseEmpty(true);
        pageHelper = EmptyStateRecycler.create(getContext(), dynamicRv, refreshLayout, adapter);
        pageHelper.setLayoutManager(layoutManager);
        pageHelper.addDividerDecoration(getContext(), 1);

        // Every page change, including the first refresh, goes to loadDynamicList, which reads the
        // index from pageHelper instead of pageIndex.
        pageHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int pageIndex) {
                loadDynamicList();
            }
        });
        // Starts the first load from inside the constructor, after the page listener has been set.
        pageHelper.onRefresh(refreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_new_dynamic_focus;
    }

    /**
     * Reloads through the same refresh path as the constructor's first load.
     */
    public void refresh() {
        pageHelper.onRefresh(refreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDataChanged(TaskItem taskItem) {
        List<DynamicItem> dynamicItem = adapter.getData();
        int position = -1;
        for (int i = 0; i < dynamicItem.size(); i++) {
            // There is no break, so duplicate ids resolve to the last match.
            if (dynamicItem.get(i).getId().equals(taskItem.getTitle())){
                position = i;
            }
        }
        if (position == -1) return;
        // 0 adds a comment. 1 adds a support and sets fabulous. 2 takes a support away and clears
        // fabulous. Any other state only redraws.
        switch (taskItem.getState()) {
            case 0:
                dynamicItem.get(position).setCommentCount(dynamicItem.get(position).getCommentCount() + 1);
                break;
            case 1:
                dynamicItem.get(position).setSupportCount(dynamicItem.get(position).getSupportCount() + 1);
                dynamicItem.get(position).setFabulous(true);
                break;
            case 2:
                dynamicItem.get(position).setSupportCount(dynamicItem.get(position).getSupportCount() - 1);
                dynamicItem.get(position).setFabulous(false);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除动态
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDataDel(StringBox stringBox) {
        // Skips the search when the adapter has no data or no items.
        if (adapter.getData() == null || adapter.getItemCount() == 0) return;
        int delListPosition = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Stops at the first match, so each event removes at most one item.
            if (stringBox.getValue().equals(adapter.getData().get(i).getId())) {
                delListPosition = i;
                break;
            }
        }
        if (delListPosition != -1) {
            // The backing list is edited directly, and then all rows are rebound.
            adapter.getData().remove(delListPosition);
            adapter.notifyDataSetChanged();
        }
    }
}
