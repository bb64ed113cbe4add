/*
 * Builds a chat-user search screen with a search bar that raises the keyboard on its own, a back
 * button that finishes the host activity, and a result list that starts out in its empty state.
 * Text changes, taps on the search text and page requests from the list all end in getSearchData,
 * so that method is the one place where the search and list filling happen.
 */
package com.lordalix.cn.activity.common.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.search.user.SearchUserAdapter;
import com.lordalix.cn.nav.EmptyStateRecycler;

public class SearchChatUserView extends BaseView {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.ll_top_search)
    LinearLayout llTopSearch;
    @BindView(R.id.search_chat_user_rv)
    RecyclerView searchChatUserRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_view)
    SearchView searchView;

    private LinearLayoutManager layoutManager;
    private SearchUserAdapter adapter;
    private EmptyStateRecycler listHelper;

    /**
     * The bound views are used as soon as super returns, so they must already be bound by then.
     * Both init methods run before the back listener is attached, and any search callback is
     * registered only inside them.
     */
    public SearchChatUserView(@NonNull Context context) {
        super(context);
        AppUtils.setTopBarWithStatus(context, llTopSearch);
        initSearchView();
        initList();
        back.setOnClickListener(this::onBackClick);
    }

    private void onSearchTextChanged(String s) {
        getSearchData();
    }

    private void onBackClick(View v) {
        finishActivity();
    }

    private void onSearchClick(View view) {
        getSearchData();
    }

    private void initList() {
        // Pull-down refresh is turned off, and the adapter is created with null data. Until
        // getSearchData supplies rows, the empty-state image set below is what the user sees.
        refreshLayout.setEnableRefresh(false);
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new SearchUserAdapter(null);
        listHelper = EmptyStateRecycler.create(getContext(), searchChatUserRv, refreshLayout, adapter);
        listHelper.setLayoutManager(layoutManager);
        listHelper.showEmptyState("", R.mipmap.default_no_data, false);
        // Every page change calls getSearchData, whatever the type value is, so paging and new
        // searches share one loading path.
        listHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int type) {
                getSearchData();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_search_chat_user;
    }

    private void initSearchView() {
        searchView.setSearchHeight(AppUtils.dp2px(35));
        // Input is capped at 10 characters. The two listeners registered next both lead to
        // getSearchData: one fires on a tap of the search text, the other on each change of the
        // text.
        searchView.setEditTextMaxLength(10);
        searchView.setSearchTvClickListener(this::onSearchClick);
        searchView.setImSearchListener(this::onSearchTextChanged);
        // The keyboard is requested only when the search view exposes an edit text, which avoids
        // dereferencing null.
        if (searchView.getEditText() != null) {
            AppUtils.showSoftInputDelayed(searchView.getEditText(), getContext());
        }

    }

    @SuppressLint("CheckResult")
    private void getSearchData() {
        // Currently performs no search.
    }
}
