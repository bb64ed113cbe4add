/*
 * Shows a paged, pull-to-refresh list of visit records, with mode choosing which list is fetched.
 * The EmptyStateRecycler controller drives paging: its page listener calls onRefresh, which calls
 * loadRecords for 20 items at the controller's current page index. The page's list goes back to
 * the controller through setData. setupList, run from the constructor, wires this up and issues
 * the first refresh call.
 */
package com.lordalix.cn.activity.common.mine;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.ixrivex.common_data.decoration.LinearMarginDecoration;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.mine.adapter.VisitorsRecordAdapter;

public class VisitorsRecordListView extends MPagerSub1View {

    public static final int MODE_VIEWED_ME = 1;
    public static final int MODE_VIEWED_OTHERS = 2;
    @BindView(R.id.visitors_rv)
    RecyclerView visitorsRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read by loadRecords on every load to pick the endpoint.
     */
    private int mode;
    private VisitorsRecordAdapter adapter;
    private EmptyStateRecycler listController;

    /**
     * setupList uses visitorsRv and refreshLayout, so both must already be bound when the
     * superclass constructor returns.
     */
    public VisitorsRecordListView(Context context, String title, int mode) {
        super(context, title);
        this.mode = mode;
        setupList();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_visitors_record_list;
    }

    /**
     * The Disposable from subscribe is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private void loadRecords() {
        // MODE_VIEWED_ME uses getVisitViewList. Every other value, MODE_VIEWED_OTHERS included,
        // uses getVisitList. Both responses are PagingResp, and both handlers pass getList to the
        // controller unchanged.
        if (mode == MODE_VIEWED_ME) {
            ApiFactory.getAccountApi()
                    .getVisitViewList(20, listController.getPageIndex())
                    .compose(RequestTransformer.singleWithContext(getContext()))
                    .subscribe((page) -> onListLoaded(page));
        } else {
            ApiFactory.getAccountApi()
                    .getVisitList(20, listController.getPageIndex())
                    .compose(RequestTransformer.singleWithContext(getContext()))
                    .subscribe((page) -> onViewedListLoaded(page));
        }
    }

    /**
     * Both handlers declare Exception so they fit the lambda given to subscribe.
     */
    private void onViewedListLoaded(PagingResp page) throws Exception {
        listController.setData(page.getList());
    }

    private void onListLoaded(PagingResp page) throws Exception {
        listController.setData(page.getList());
    }


    /**
     * The pageIndex argument is not used, because loadRecords reads the index from the controller.
     */
    private void onRefresh(int pageIndex) {
        loadRecords();
    }


    /**
     * The page listener is set before the refresh call because loadRecords is only reached through
     * that listener. The controller needs the adapter and both bound views first.
     */
    private void setupList() {
        adapter = new VisitorsRecordAdapter(null);
        listController = EmptyStateRecycler.create(getContext(), visitorsRv, refreshLayout, adapter);
        listController.setLayoutManager(new LinearLayoutManager(getContext()));
        listController.setPageListener(pageIndex -> onRefresh(pageIndex));
        listController.onRefresh(refreshLayout);
        visitorsRv.addItemDecoration(new LinearMarginDecoration(AppUtils.dp2px(10)));
    }
}
