/*
 * Shows suggested users to follow when the followed feed is empty, and lets the user page through
 * suggestions or follow all of them at once. Each load asks for seven suggestions for the current
 * pageIndex, which cycles 1, 2, 3, 1. The first three users fill a three-column rectangle grid and
 * the rest fill a four-column circle grid. Pull-to-refresh first checks whether the followed feed
 * now has entries. If it does, the owning TabDynamicFocusView swaps in the feed; if not, the view
 * moves to the next suggestion page. A successful batch follow also hands control back to the tab
 * view.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.BaseView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.dynamic.DynamicSummary;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.page.dynamicsub.adapter.PeopleRectangleAdapter;
import com.lordalix.cn.activity.user.adapter.PeopleCircleAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewFocusPeopleView extends BaseView {

    @BindView(R.id.recommend_focus_people_rectangle_rv)
    RecyclerView rectangleRv;
    @BindView(R.id.recommend_focus_people_circle_rv)
    RecyclerView circleRv;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    private PeopleRectangleAdapter rectangleAdapter;
    private PeopleCircleAdapter circleAdapter;
    /**
     * The page of suggestions to request next. The wrap in OnClick and in loadRecommendPeople
     * keeps it in the range 1 to 3.
     */
    private int pageIndex = 1;
    /**
     * The latest suggestion page, replaced as a whole on each successful load, including with an
     * empty list. followAllUsers sends every userId it holds.
     */
    private List<DynamicSummary> focusUsers = new ArrayList<>();
    /**
     * Gets told to swap in the feed after a follow. It is also passed to both adapters.
     */
    private TabDynamicFocusView tabView;


    @Override
    public int getLayoutId() {
        return R.layout.view_new_focus_people;
    }

    public NewFocusPeopleView(@NonNull Context context, TabDynamicFocusView tabView) {
        // refreshLayout is used right after this call, so the bound views must already be set when
        // super(context) returns.
        super(context);
        this.tabView = tabView;
        // Only pull-to-refresh is used here; there is no paging by scrolling.
        refreshLayout.setEnableLoadMore(false);
        initRectangleList();
        initCircleList();
        loadFocusPeople();
        // A refresh goes through loadRecommendPeople, which checks the feed first instead of
        // simply reloading the suggestions.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadRecommendPeople();
            }
        });
    }


    @OnClick({R.id.in_a_batch, R.id.a_key_focus})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.in_a_batch:
                pageIndex++;
                if (pageIndex > 3) {
                    pageIndex = 1;
                }
                loadFocusPeople();
                break;
            case R.id.a_key_focus:
                if (focusUsers.isEmpty()) {
                    return;
                }
                followAllUsers();
                break;
            default:
                break;
        }
    }


    @SuppressLint("CheckResult")
    private void followAllUsers() {
        HashMap<String, Object> params = new HashMap<>();
        JSONArray users = new JSONArray();
        for (DynamicSummary item : focusUsers) {
            users.add(item.getUserId());
        }
        params.put("userId", users);
        ApiFactory.getAccountApi()
                .addFollowsBatch(params)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        //刷新关注列表
                        tabView.reloadFocusView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void initCircleList() {
        // Four columns for users from the fourth onward. The adapter starts with no data and
        // loadFocusPeople fills it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        circleRv.setLayoutManager(gridLayoutManager);
        circleAdapter = new PeopleCircleAdapter(null, tabView);
        circleRv.setAdapter(circleAdapter);
    }

    private void initRectangleList() {
        // Three columns for the first three suggested users.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rectangleRv.setLayoutManager(gridLayoutManager);
        rectangleAdapter = new PeopleRectangleAdapter(null, tabView);
        rectangleRv.setAdapter(rectangleAdapter);
    }

    @SuppressLint("CheckResult")
    private void loadRecommendPeople() {
        ApiFactory.getAccountApi().getFollowDynamicPage(20, 1)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<PageResult<DynamicItem>>() {
                    @Override
                    public void accept(PageResult<DynamicItem> listPageResult) throws Exception {
                        if (!listPageResult.getRecords().isEmpty()) {
                            //刷新关注列表
                            tabView.reloadFocusView();
                            refreshLayout.finishRefresh();
                        } else {
                            // Same wrap as the batch button. finishRefresh is then called by
                            // loadFocusPeople on success rather than here.
                            pageIndex++;
                            if (pageIndex > 3) {
                                pageIndex = 1;
                            }
                            loadFocusPeople();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadFocusPeople() {
        ApiFactory.getAccountApi().getSuggestedFollows(7, pageIndex)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<PageResult<DynamicSummary>>() {
                    @Override
                    public void accept(PageResult<DynamicSummary> dynamicSummaryPageResult) throws Exception {
                        refreshLayout.finishRefresh();
                        focusUsers = dynamicSummaryPageResult.getRecords();
                        // An empty page leaves both grids showing the previous data.
                        if (!focusUsers.isEmpty()) {
                            // With three or fewer users, the circle grid is emptied.
                            if (focusUsers.size() <= 3) {
                                // The subList results are views backed by focusUsers, not copies.
                                rectangleAdapter.setNewData(focusUsers.subList(0, focusUsers.size()));
                                circleAdapter.setNewData(new ArrayList<DynamicSummary>());
                            } else {
                                // With 7 users, indices 0 to 2 go to the rectangles and 3 to 6 go
                                // to the circles.
                                rectangleAdapter.setNewData(focusUsers.subList(0, 3));
                                circleAdapter.setNewData(focusUsers.subList(3, focusUsers.size()));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Starts over from the first suggestion page.
     */
    public void resetPageAndReload() {
        pageIndex = 1;
        loadFocusPeople();
    }
}
