/*
 * Drives paged list loading. The request map, the page counter and the refresh-layout state all
 * live in one object. Which listener setter was called last fixes mode, and load() uses mode to
 * choose which listener receives this helper. nextPage and resetPage move startPage forward or
 * back to 1, rewrite the page keys in the map and then call load(). After a request, processPaging
 * or processList finishes any attached refresh layouts and updates nextPage, which later
 * nextPage() calls check.
 */
package com.ixrivex.common_data.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.MListView;

import java.util.HashMap;
import java.util.List;

/**
 * The helper is itself the request parameter map. Each key from CommonManager getPageNumKeys()
 * holds the page number, and each key from getPageSizeKeys() holds the page size.
 */
public class PagingHelper
 extends HashMap<String, Integer> {
    private static final String TAG = "PagingHelper";
    /**
     * An instance field starting at 20. It changes only when a positive size is given to the
     * constructor or to setPageCount.
     */
    private int PAGE_ITEM_COUNT = 20;

    /**
     * Page numbers start at 1, and isUpdate compares against this value.
     */
    private static final int DEFAULT_PAGE = 1;
    private String actionTag;
    private MListView mListView;
    private OnPageLoadListener pageListener;
    private OnLoadMoreListener pageLoadMoreListener;
    private OnRefreshListener pageRefreshListener;
    private com.scwang.smart.refresh.layout.api.RefreshLayout otherRefreshLayout;
    private com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public static final int TYPE_IM_PAGING = 1;
    public static final int TYPE_DEFAULT_PAGING = 2;
    public static final int MODE_REFRESH = 0;
    public static final int MODE_REFRESH_LOAD_MORE = 1;
    public static final int MODE_LOAD_MORE = 2;
    public static final int MODE_LOAD_MORE_REVERSE = 3;
    private boolean nextPage = true;
    private boolean puppetPage;
    private int startPage = DEFAULT_PAGE;
    /**
     * Starts at -1, which matches no case in load(), so nothing is called until a listener setter
     * runs.
     */
    private int mode = -1;

    /**
     * Writes page 1 and the default size of 20 into the map under the configured keys.
     */
    public PagingHelper() {
        updatePage(DEFAULT_PAGE);
        updatePageCount(PAGE_ITEM_COUNT);
    }

    public PagingHelper(int pageSize) {
        updatePage(DEFAULT_PAGE);
        // A size of zero or less is ignored and the default of 20 is used instead.
        if (pageSize <= 0) {
            updatePageCount(PAGE_ITEM_COUNT);
        } else {
            updatePageCount(pageSize);
            PAGE_ITEM_COUNT = pageSize;
        }
    }

    private void updatePage(int pageNo) {
        Logger.logFile(TAG, "updatePage() called with: page = [" + pageNo + "]");
        String[] tags = CommonManager.getInstance().getPageNumKeys();
        // If no keys are configured, the map is left unchanged and the page number is tracked only
        // in startPage.
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            // super.put is needed because this class's own put stores nothing.
            super.put(tag, pageNo);
        }
    }

    private void updatePageCount(int pageSize) {
        String[] names = CommonManager.getInstance().getPageSizeKeys();
        if (names == null) {
            return;
        }
        for (String name : names) {
            super.put(name, pageSize);
        }
    }

    /**
     * Finishes both the refresh and the load-more animations on both attached layouts, whichever
     * one started the request.
     */
    public void finishRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (otherRefreshLayout != null) {
            otherRefreshLayout.finishRefresh();
            otherRefreshLayout.finishLoadMore();
        }
    }

    public String getActionTag() {
        return actionTag;
    }

    @Override
    @Nullable
    public Integer put(String key, Integer value) {
        // External put calls leave the map unchanged and return -1. Page values are written only
        // through super.put in the private update methods.
        return -1;
    }

    public int getMode() {
        return mode;
    }

    public com.scwang.smart.refresh.layout.api.RefreshLayout getOtherRefreshLayout() {
        return otherRefreshLayout;
    }

    public com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public boolean hasActionTag() {
        return !TextUtils.isEmpty(actionTag);
    }

    public boolean hasLoadMoreListener() {
        return pageLoadMoreListener != null;
    }

    public boolean hasNext() {
        return nextPage;
    }

    public boolean isPuppetPage() {
        return puppetPage;
    }

    public boolean isUpdate() {
        // True while on the first page, that is after a reset and before any nextPage call, so
        // callers can tell a reload from an appended page.
        return startPage == DEFAULT_PAGE;
    }

    public void load() {
        switch (mode) {
            case MODE_REFRESH: {
                if (pageRefreshListener != null) {
                    pageRefreshListener.onRefresh(this);
                }
                break;
            }
            case MODE_LOAD_MORE:
            // 3 is MODE_LOAD_MORE_REVERSE, and it uses the same load-more listener as
            // MODE_LOAD_MORE.
            case 3: {
                if (pageLoadMoreListener != null) {
                    pageLoadMoreListener.onLoadMore(this);
                }
                break;
            }
            case MODE_REFRESH_LOAD_MORE: {
                if (pageListener != null) {
                    pageListener.onPageLoad(this);
                }
                break;
            }
        }
        Logger.logFile(TAG, "load() called " + startPage);
    }

    public boolean nextPage() {
        if (nextPage) {
            // The counter moves forward before the map is written. For example, startPage 1
            // becomes 2, every page key is set to 2, and then the listener is called.
            ++startPage;
            updatePage(startPage);
            load();
            Logger.logFile(TAG, "nextPage() called  " + startPage);
            return true;
        }
        // When there is no next page, the page stays the same and the attached layouts are
        // finished after 500 ms instead of loading.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(500);
            refreshLayout.finishRefresh(500);
        }
        if (otherRefreshLayout != null) {
            otherRefreshLayout.finishLoadMore(500);
            otherRefreshLayout.finishRefresh(500);
        }
        return false;
    }

    public <T> boolean processList(ApiResponse<? extends List<T>> response) {
        finishRefreshLayout();
        // Layouts are finished before the check. Null data stops paging, while non-null data, even
        // an empty list, returns true and leaves nextPage unchanged.
        if (response.getData() == null) {
            nextPage = false;
            return false;
        }
        return true;
    }

    public <T> boolean processPaging(ApiResponse<? extends PagingResp<T>> response) {
        return this.processPaging(response, false);
    }

    public <T> boolean processPaging(ApiResponse<? extends PagingResp<T>> response, boolean isUpdate) {
        PagingResp<T> data = response.getData();
        // nextPage is taken from the response before anything else. response.getData() must not be
        // null, because it is used right away.
        nextPage = data.hasNext();
        finishRefreshLayout();
        // With isUpdate true the result is true even for an empty list. Otherwise an empty list
        // returns false, for example on a page past the last item.
        if (isUpdate) {
            return true;
        }
        if (data.getList().size() <= 0) {
            return false;
        }
        return true;
    }

    public void resetActionTag() {
        actionTag = null;
    }

    public void resetPage() {
        this.resetPage(true);
    }

    public void resetPage(boolean isLoad) {
        // Only the page number and the hasNext flag are reset. The page size and the action tag
        // stay as they are.
        nextPage = true;
        startPage = DEFAULT_PAGE;
        updatePage(DEFAULT_PAGE);
        if (isLoad) {
            load();
        }
        Logger.logFile(TAG, "resetPage() called with: isLoad = [" + isLoad + "] " + startPage);
    }

    public void resetPageAction(String actionTag) {
        // The tag is stored before the reload, so the listener called from load() already sees
        // hasActionTag() return true.
        this.actionTag = actionTag;
        this.resetPage(true);
    }

    public void resetPageNoLoad() {
        this.resetPage(false);
    }

    public void setListView(MListView listView) {
        mListView = listView;
    }

    public void setOtherRefreshLayout(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        otherRefreshLayout = refreshLayout;
    }

    public void setPageCount(int itemCount) {
        // A size of zero or less is logged and ignored, so the previous size stays in the map.
        if (itemCount <= 0) {
            Logger.logFile(TAG, "setPageCount: itemCount <= 0 ");
            return;
        }
        updatePageCount(itemCount);
        PAGE_ITEM_COUNT = itemCount;
    }

    public void setPageListener(OnPageLoadListener listener) {
        // Each listener setter replaces mode. Listeners stored earlier stay referenced but are no
        // longer called by load().
        mode = 1;
        pageListener = listener;
    }

    @Deprecated
    public void setPageLoadMoreListener(boolean enableLoadMore, OnLoadMoreListener listener) {
        // true selects MODE_LOAD_MORE and false selects MODE_LOAD_MORE_REVERSE. load() treats both
        // the same way.
        mode = enableLoadMore ? 2 : 3;
        pageLoadMoreListener = listener;
    }

    public void setPageLoadMoreListener(OnLoadMoreListener listener) {
        mode = 2;
        pageLoadMoreListener = listener;
    }

    public void setPageRefreshListener(OnRefreshListener listener) {
        mode = 0;
        pageRefreshListener = listener;
    }

    public void setPuppetPage(boolean puppetPage) {
        this.puppetPage = puppetPage;
    }

    public void setRefreshLayout(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setStatusPage(int page) {
        // Without an attached MListView, this does nothing.
        if (mListView != null) {
            mListView.setStatusPage(page);
        }
    }

    public static interface OnLoadMoreListener {
        public void onLoadMore(PagingHelper pagingHelper);
    }

    public static interface OnPageLoadListener {
        public void onPageLoad(PagingHelper pagingHelper);
    }

    /**
     * load() calls onPageLoad on this listener, as it does for any OnPageLoadListener.
     */
    public static interface OnPageReloadListener
     extends OnPageLoadListener {
        public void onPageReload(PagingHelper pagingHelper);
    }

    public static interface OnRefreshListener {
        public void onRefresh(PagingHelper pagingHelper);
    }

}
