/*
 * Provides the "following" tab page: a three-column grid of followed users, fetched in pages from
 * getAnchorFollowsList(pageSize, pageIndex). The constructor loads the first page and appends its
 * records. A refresh resets pageIndex to 1 and replaces the rows through loadPage. A load-more
 * gesture raises pageIndex and appends. pageIndex is shared state, read again when each response
 * arrives, to choose between replacing and appending.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.model.user3.UserInfo;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;

import io.reactivex.functions.Consumer;

/**
 * 关注
 */
public class MainAnchorAttentionView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_top_list_view2)
    RecyclerView mListView2;
    /**
     * pageIndex starts at 1 and pageSize at 10. With these values, the second load-more-free page
     * (pageIndex 2) holds records 11 to 20.
     */
    private int itemCount, pageIndex = 1, pageSize = 10;
    private SimpleUserRecordAdapter adapter;

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint({"SuspiciousIndentation", "CheckResult"})
    public MainAnchorAttentionView(@NonNull Context context) {
        super(context);

        // Load-more is switched off, so unless it is turned back on only the refresh listener
        // runs.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The index is raised before the request, so loadPage asks for the next page and
                // then appends it.
                pageIndex++;
                loadPage();
            }
        });
        mListView2.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new SimpleUserRecordAdapter(null);
        mListView2.setAdapter(adapter);

        // The first page goes into the still-empty adapter. The empty error consumer means a
        // failed request does nothing here. Without an error consumer, RxJava would report it as
        // an unhandled error.
        ApiFactory.getAccountApi().getAnchorFollowsList(pageSize, pageIndex)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<PageResult<UserInfo>>() {
                    @Override
                    public void accept(PageResult<UserInfo> userInfoPageResult) throws Exception {
                        adapter.addData(userInfoPageResult.getRecords());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadPage() {
        ApiFactory.getAccountApi().getAnchorFollowsList(pageSize, pageIndex)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<PageResult<UserInfo>>() {
                    @Override
                    public void accept(PageResult<UserInfo> userInfoPageResult) throws Exception {
                        // The check uses pageIndex as it is when the response arrives. Page 1
                        // replaces every row, and any later page is added after the existing rows.
                        if (pageIndex == 1) {
                            adapter.setNewData(userInfoPageResult.getRecords());
                        } else {
                            adapter.addData(userInfoPageResult.getRecords());
                        }
                        // Both indicators are stopped every time, because one method serves both
                        // the refresh and the load-more gesture.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the indicators are still stopped, and the rows are left as
                        // they were.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_tab_4;
    }

    @Override
    public String getPageTitle() {
        // Shown as the tab label.
        return "关注";
    }
}
