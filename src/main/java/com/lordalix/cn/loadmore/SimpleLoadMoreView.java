/*
 * Supplies the simple load-more layout with the same three child ids as LoadMoreFetchView. Because
 * the end id is nonzero, isLoadEnd depends on setForceLoadEnd.
 */
package com.lordalix.cn.loadmore;

import com.lordalix.cn.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.nim_simple_load_more;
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
