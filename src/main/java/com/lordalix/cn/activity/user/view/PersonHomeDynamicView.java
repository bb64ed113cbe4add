/*
 * Shows one user's posts as a list that grows page by page inside a pager page, loading numbered
 * batches from the account API and keeping the list in step with event bus messages. The
 * constructor registers for events, sets up load-more, builds the list and its adapter, and then
 * fetches page 1. The counter page is shared by the fetch, its result callback and the load-more
 * and refresh handlers. The two event handlers change or remove items in the adapter's own data
 * list and then redraw it, so like, comment and delete events update rows without a reload.
 */
package com.lordalix.cn.activity.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.DynamicPage;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.VideoPlayUtils;
import com.lordalix.cn.nav.event.TaskItem;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.user.adapter.DynamicAdapter;
import com.lordalix.cn.nav.event.StringBox;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonHomeDynamicView extends MPagerSub1View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private DynamicAdapter adapter;
    /**
     * Sent as the user id in every page request and compared with the signed-in user's id; the
     * constructor overwrites this default.
     */
    private String userId = "0";
    /**
     * Page number of the last requested batch, starting at 1; page 1 replaces the list and higher
     * pages append to it.
     */
    private int page = 1;

    public PersonHomeDynamicView(@NonNull Context context,String userId) {
        super(context,"动态");
        this.userId = userId;
        // Registering lets the two @Subscribe methods below receive events on the main thread.
        EventBus.register(this);
        initRefresh();
        // Must run before loadDynamics, because the result callback writes into the adapter
        // created here.
        initRecyclerView();
        loadDynamics();

    }
    private void showEmptyView() {
        View emptyView = ViewUtils.inflate(getContext(),R.layout.empty_list);
        View ivEmpty = emptyView.findViewById(R.id.empty_img);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.empty_msg);
        ivEmpty.setBackgroundResource(R.mipmap.default_no_data);
        adapter.setEmptyView(emptyView);
        ViewUtils.resetLayoutParams(emptyView);
        ViewUtils.setMargin(emptyView,0,60);
        boolean isYour = DbHelper.getUserId2().equals(userId);
    }

    @SuppressLint("CheckResult")
    private void loadDynamics() {
        // Requests the current value of page for userId; the transformer is applied before
        // subscribing, and only a success consumer is given.
        ApiFactory.getAccountApi().getUserDynamicPage(userId, 20, "4", page)
                .compose(RequestTransformer.singleWithFlag(getContext(), true))
                .subscribe(this::onDynamicPageLoaded);

    }
    private void onDynamicPageLoaded(DynamicPage<PageResult<DynamicItem>> data) throws Exception {
        // Page 1 replaces whatever is shown, as after refreshData; later pages append.
        if (page == 1){
            adapter.setNewData(data.getDynamicVOPage().getRecords());
        }else {
            // An empty later page steps page back, so the next load-more asks for the same number
            // again: an empty page 3 sets page to 2, and the next pull requests 3 once more.
            if (data.getDynamicVOPage().getRecords().isEmpty()) {
                page -- ;
                return;
            }else {
                adapter.addData(data.getDynamicVOPage().getRecords());
            }
        }
        refreshLayout.finishLoadMore();
    }

    private void initRefresh() {
        // Pull-to-refresh is off, so only the bottom load-more gesture fires; refreshData is the
        // way back to page 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicAdapter(null, getFragmentManager(),1);
        showEmptyView();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView1, int newState) {
                super.onScrollStateChanged(recyclerView1, newState);
                // Autoplay is checked only once scrolling stops, over the first to last visible
                // positions.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    VideoPlayUtils.autoPlayFullyVisible(recyclerView1, R.id.jzvd_std, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                // On any vertical movement, the visible position range and 0.2f are passed to the
                // pause helper.
                if (dy != 0) {
                    VideoPlayUtils.pauseIfHidden(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), 0.2f);
                }
            }
        });

    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Advances page before the request; onDynamicPageLoaded steps it back if that page comes
        // back empty.
        page++;
        loadDynamics();
        // Closes the spinner after 1500 ms whether or not the request has answered.
        refreshLayout.finishLoadMore(1500);
    }

    @Override
    public void loadData() {

    }

    public void refreshData() {
        // Resets to the first page so the callback replaces the list rather than appending.
        page = 1;
        loadDynamics();
        refreshLayout.finishRefresh(1500);
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onDynamicDataChanged(TaskItem taskItem){
        // 更新数据
        try {
            List<DynamicItem> listBeans = adapter.getData();
            // The event's title is compared with item ids; the loop never breaks, so if an id
            // appears twice the last match wins.
            int index = -1;
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getId().equals(taskItem.getTitle())) {
                    index = i;
                }
            }
            if (index == -1) {
                return;
            }
            // State 1 adds a like, 0 adds a comment, 2 removes a like; e.g. a support count of 5
            // with state 2 becomes 4 with fabulous false. Any other state changes nothing but
            // still redraws.
            switch (taskItem.getState()) {
                case 1://点赞
                    listBeans.get(index).setSupportCount(listBeans.get(index).getSupportCount() + 1);
                    listBeans.get(index).setFabulous(true);
                    break;
                case 0://评论
                    listBeans.get(index).setCommentCount(listBeans.get(index).getCommentCount() + 1);
                    break;
                case 2:
                    listBeans.get(index).setSupportCount(listBeans.get(index).getSupportCount() - 1);
                    listBeans.get(index).setFabulous(false);
                default:
                    break;
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e){
            // Any exception thrown while matching or updating is printed here and does not escape
            // the subscriber.
            e.printStackTrace();
        }

    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onDynamicDataDel( StringBox id){//动态被删除 需要改变数据源显示
        // Nothing to search when the adapter holds no items.
        if (adapter.getData() == null || adapter.getItemCount() == 0){
            return;
        }
        int index = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Stops at the first item whose id equals the event's value.
            if (id.getValue().equals(adapter.getData().get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index != -1){
            // Removes from the adapter's backing list directly, so a full redraw is needed to show
            // the change.
            adapter.getData().remove(index);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getLayoutId() {
        // Layout that holds the refreshLayout and recyclerView ids bound above.
        return R.layout.include_refresh_recyclerview;
    }
}
