/*
 * Shows the user's expired dress-up records as a paged, pull-to-refresh list. The
 * EmptyStateRecycler controller owns paging: its page listener calls onRefresh, which requests 20
 * records for the controller's current page index. The returned page's records are handed back to
 * the controller with setData. setupList, run from the constructor, wires all of this up and
 * issues the first refresh call.
 */
package com.lordalix.cn.activity.common.mine;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.KnapsackPageInfo;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.ixrivex.common_data.decoration.LinearMarginDecoration;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.mine.adapter.DressListAdapter;

public class DressListView extends MPagerSub1View {

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    @BindView(R.id.visitors_rv)
    RecyclerView visitorsRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int mode;
    private DressListAdapter adapter;
    private EmptyStateRecycler listController;

    /**
     * setupList uses visitorsRv and refreshLayout, so both must already be bound when the
     * superclass constructor returns.
     */
    public DressListView(Context context, String title, int mode) {
        super(context, title);
        this.mode = mode;
        setupList();
    }

    /**
     * Left empty; loading is reached only through the list controller's page listener.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_visitors_record_list;
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the CheckResult suppression. The
     * page index is read from the controller, not passed in.
     */
    @SuppressLint("CheckResult")
    private void loadDressList() {
        ApiFactory.getAccountApi()
                .getExpiredDressUpRecords(20, listController.getPageIndex())
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe((page) -> onRecordsLoaded(page));
    }

    /**
     * Declared to throw Exception so it fits the lambda given to subscribe.
     */
    private void onRecordsLoaded(KnapsackPageInfo page) throws Exception {
        listController.setData(page.getRecords());
    }


    /**
     * The pageIndex argument is not used, because loadDressList reads the index from the
     * controller itself.
     */
    private void onRefresh(int pageIndex) {
        loadDressList();
    }


    /**
     * Order matters. The controller needs the adapter and both views, and the page listener is set
     * before the refresh call because loadDressList is only reached through that listener.
     */
    private void setupList() {
        adapter = new DressListAdapter(null);
        listController = EmptyStateRecycler.create(getContext(), visitorsRv, refreshLayout, adapter);
        listController.setLayoutManager(new LinearLayoutManager(getContext()));
        listController.setPageListener(pageIndex -> onRefresh(pageIndex));
        listController.onRefresh(refreshLayout);
        // Adds a 10dp margin between rows, converted to pixels with dp2px.
        visitorsRv.addItemDecoration(new LinearMarginDecoration(AppUtils.dp2px(10)));
    }
}
