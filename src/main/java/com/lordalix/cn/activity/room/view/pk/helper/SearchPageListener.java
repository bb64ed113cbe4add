/*
 * Drives a paged search whose actual request is made by a SearchRequestCallback. search or
 * searchPage stores the keyword and page number, checks them, and calls the callback. Later page
 * loads and load-more events from a PagingHelper call it again with the same keyword and page
 * number. The PagingHelper used by searches is captured only in onPageReload, so search requests
 * nothing until that callback has run once.
 */
package com.lordalix.cn.activity.room.view.pk.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;

public class SearchPageListener implements  PagingHelper.OnPageReloadListener, PagingHelper.OnLoadMoreListener {

    /**
     * Set only by onPageReload and used only by searchPage; while it is null, checkAndRequest
     * returns without a request.
     */
    private PagingHelper pagingHelper;
    private SearchRequestCallback callback;
    private String keyword;
    /**
     * Starts null, so the first non-empty keyword always counts as new and resets paging.
     */
    private String lastKeyword;
    /**
     * Last value given to searchPage; onPageLoad and onLoadMore pass it on unchanged.
     */
    private int pageNo;
    private static final String TAG = "MSearchPageListener";

    public SearchPageListener(SearchRequestCallback callback) {
        this.callback = callback;
    }


    /**
     * Guards a user-started search: an empty or null keyword shows a short toast and ends the
     * refresh animation instead of making a request.
     */
    private void checkAndRequest(PagingHelper pagingHelper, String keyword) {
        if (pagingHelper == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils2.showShortToast("请输入搜索内容");
            pagingHelper.finishRefreshLayout();
            return;
        }
        // a new keyword starts again from the first page
        if (!keyword.equals(lastKeyword)) {
            lastKeyword = keyword;
            // Only a change of keyword resets paging, so searching "a" twice keeps the current
            // page state.
            pagingHelper.resetPageNoLoad();
        }
        if (callback != null) {
            // Any exception thrown by the callback is logged and swallowed, so a failing request
            // cannot break the search flow.
            try {
                callback.onRequest(keyword, pageNo, pagingHelper);
            } catch (Exception e) {
                Logger.logWarn(TAG, "checkRequest: ", e);
            }
        }
    }

    /**
     * Unlike checkAndRequest, this does no empty-keyword check, so an empty or null keyword still
     * reaches the callback.
     */
    private void requestPage(PagingHelper pagingHelper, String keyword) {
        if (pagingHelper == null) {
            return;
        }
        if (callback != null) {
            try {
                callback.onRequest(keyword, pageNo, pagingHelper);
            } catch (Exception e) {
                Logger.logWarn(TAG, "checkRequest: ", e);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPageLoad(PagingHelper pagingHelper) {
        requestPage(pagingHelper, keyword);
    }

    @Override
    public void onPageReload(PagingHelper pagingHelper) {
        this.pagingHelper = pagingHelper;
    }

    @Override
    public void onLoadMore(PagingHelper pagingHelper) {
        requestPage(pagingHelper, keyword);
    }

    public void clearKeyword() {
        this.keyword = "";
    }

    public void search(String keyword) {
        searchPage(keyword, 0);
    }

    public void searchPage(String keyword, int pageNo) {
        this.keyword = keyword;
        this.pageNo = pageNo;
        checkAndRequest(pagingHelper, keyword);
    }


    public interface SearchRequestCallback {
        void onRequest(String keyword, int pageNo, PagingHelper pagingHelper);
    }

}
