/*
 * Provides the "all" tab page: a three-column grid of users from getAnchorList. The constructor
 * does the first load and appends the results. Later, loadData6 reloads the list, replaces all
 * rows and stops the refresh layout's indicators. The LazyLoadable hook loadData is empty, so the
 * view never loads on becoming visible. Only construction and the refresh gestures fetch data.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.model.user2.UserInfo;

import java.util.List;

/**
 * 全部
 */
public class MainAnchorAllView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_top_list_view2)
    RecyclerView mListView2;
    private UserRecordAdapter adapter;
    private int page;

    @SuppressLint("SuspiciousIndentation")
    public MainAnchorAllView(@NonNull Context context) {
        super(context);

        // Load-more is switched off here, so only pull-to-refresh reaches loadData6 unless this is
        // turned back on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData6();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData6();
            }
        });

        // Three items per row, scrolling vertically.
        mListView2.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new UserRecordAdapter(null);
        mListView2.setAdapter(adapter);

        // The first fetch appends to the still-empty adapter and does not touch the refresh
        // indicators, because no gesture is in progress.
        ApiFactory.getAccountApi().getAnchorList()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<List<UserInfo>>() {
                    @Override
                    public void onNext(@NonNull List<UserInfo> userInfos) {
                        adapter.addData(userInfos);
                    }
                });

    }

    /**
     * One method serves both the refresh and the load-more gesture, so it calls finishRefresh and
     * finishLoadMore either way after replacing the rows.
     */
    private void loadData6() {
        ApiFactory.getAccountApi().getAnchorList()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<List<UserInfo>>() {
                    @Override
                    public void onNext(@NonNull List<UserInfo> userInfos) {
                        // The rows are replaced rather than added, so repeated refreshes never
                        // duplicate users.
                        adapter.setNewData(userInfos);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // SimpleObserver's own error handling is kept, and the indicators are
                        // still stopped so they do not keep spinning.
                        super.onError(e);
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
        return "全部";
    }
}
