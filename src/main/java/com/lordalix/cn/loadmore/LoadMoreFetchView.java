/*
 * Supplies the fetch-style layout and its loading, fail and end view ids to LoadMoreView. Android
 * resource ids are nonzero, so isLoadEnd follows setForceLoadEnd.
 */
package com.lordalix.cn.loadmore;

import com.lordalix.cn.R;

/**
 * 拉取消息列表的加载更多视图
 */
public final class LoadMoreFetchView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.nim_msg_list_fetch_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
