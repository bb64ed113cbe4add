/*
 * Combines a search box with a tab pager, both taken from the view_common_search_page layout. Its
 * methods forward hint, text-change listener and page views to those two children. getAddListView
 * creates a full-height list, appends it as a new page and returns it for the caller to fill.
 */
package com.ixrivex.common_data.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;

public class SearchPageView extends BaseView{

    private SearchView searchView;
    private MTabPagerView tabPagerView;


    public SearchPageView(@NonNull Context context) {
        this(context, null);
    }

    public SearchPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both ids must exist in the layout with these view types, or the casts fail.
        searchView = (SearchView) findView(R.id.search_view);
        tabPagerView = (MTabPagerView) findView(R.id.m_tab_pager_view);
    }

    /**
     * Each call appends another page, so two calls give two list pages.
     */
    public MListView getAddListView(){
        MListView listView = new MListView(getContext());
        listView.matchParentHeight();
        tabPagerView.addPageViews(listView);
        return listView ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_common_search_page;
    }

    public void setSearchListener(SearchView.TextChangeListener listener){
        searchView.setTextChangeListener(listener);
    }

    public void addPageViews(View...views){
        tabPagerView.addPageViews(views);
    }

    public void setSearchHint(String hint){
        searchView.setViewHint(hint);
    }
}
