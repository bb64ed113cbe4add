/*
 * Base for pager pages of gift statistics that add a user-ID search on top of their main list.
 * loadData binds the search list and search box, and setupSearch relies on those views to
 * configure the box for numeric IDs and wire its callbacks. On each search the results list is
 * shown. A search adapter is built once from the main adapter's layout and item binder, and a
 * fresh page listener passes the keyword and PagingHelper to the subclass's onSearch. Clearing the
 * box hides the results list again.
 */
package com.lordalix.cn.activity.room.dialog.bottom.view;

import android.content.Context;
import android.text.InputType;

import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.lordalix.cn.R;
import com.lordalix.cn.room.model.HomeGiftStat;

public abstract class StatisticParentView extends MPagerSub1View {

    public StatisticParentView(Context context, String name) {
        super(context, name);
    }

    /**
     * Callback for a chosen HomeGiftStat; setListener stores it for subclasses, and nothing in
     * this class calls it.
     */
    public interface ItemSelectListener {
        void onSelect(HomeGiftStat gstStat);
    }

    protected LayoutAdapter<HomeGiftStat> searchAdapter;
    protected ItemSelectListener listener;

    @Override
    public void loadData() {
        listView = findViewById(R.id.m_list_view_search);
        searchView = findViewById(R.id.search_view);
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Call only after loadData, because listView and searchView are assigned there. The box
     * accepts at most 12 numeric characters.
     */
    protected void setupSearch() {
        listView.setDefaultStatusText(R.color.black, R.mipmap.default_no_data, "未查询到记录");
        searchView.setViewHint("输入用户ID查询记录");
        searchView.setEditTextMaxLength(12);
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchView.setupSearchButton();
        searchView.setCheckContent(true);
        searchView.setImSearchListener(new SearchView.ImSearchListener() {
            @Override
            public void onImSearch(final String keyword) {
                listView.setVisibility(VISIBLE);
                // Created lazily on the first search and then reused, so search rows use the same
                // layout and binder as the subclass's main list.
                if (searchAdapter == null) {
                    LayoutAdapter<HomeGiftStat> mainAdapter = getMainAdapter();
                    if (mainAdapter != null) {
                        searchAdapter = LayoutAdapter.createWithClass(getContext(), mainAdapter.getLayoutId(), HomeGiftStat.class, mainAdapter.getItemBinder());
                        listView.setAdapters(searchAdapter);
                    }
                }
                // The page listener is replaced on every search, so later page loads query the
                // newest keyword.
                searchAdapter.setPageListener(new PagingHelper.OnPageLoadListener() {
                    @Override
                    public void onPageLoad(PagingHelper pagingHelper) {
                        onSearch(keyword, pagingHelper);
                    }
                });
            }
        });
        searchView.setClearListener(new SearchView.ClearListener() {
            @Override
            public void clear() {
                // Clearing only hides the results; the search adapter and its last page listener
                // are kept for the next search.
                listView.setVisibility(GONE);
            }
        });
    }

    protected abstract LayoutAdapter<HomeGiftStat> getMainAdapter();

    protected abstract void onSearch(String s, PagingHelper pagingHelper);

    public abstract void refresh();

    /**
     * Both are assigned in loadData and shared with subclasses.
     */
    protected MListView listView;
    protected SearchView searchView;
}
