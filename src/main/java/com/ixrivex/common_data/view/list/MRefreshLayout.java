/*
 * A SmartRefreshLayout that starts with refresh, load-more, overscroll bounce and drag, and auto
 * load-more all turned off. Refresh is turned on only when a refresh listener is set; load-more
 * stays off unless a caller enables it.
 */
package com.ixrivex.common_data.view.list;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MRefreshLayout extends SmartRefreshLayout {

    public MRefreshLayout(Context context) {
        this(context, null);
    }

    public MRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on; every constructor path ends in the parent's two-argument
        // constructor.
        super(context, attrs);
        setEnableRefresh(false);
        setEnableLoadMore(false);
        setEnableOverScrollBounce(false);
        setEnableScrollContentWhenLoaded(false);
        setEnableOverScrollDrag(false);
        setEnableLoadMoreWhenContentNotFull(false);
        setEnableAutoLoadMore(false);
        // 防止多点触发
        setMotionEventSplittingEnabled(false);

    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        // Setting a listener through setOnRefreshListener turns setEnableRefresh back on with true before delegating.
        setEnableRefresh(true);
        return super.setOnRefreshListener(listener);
    }
}
