/*
 * Load-more listener whose only action is to ask the anchor view to fetch the anchor list again;
 * that request replaces the adapter data rather than appending a further page.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

class AnchorRefreshListener implements OnLoadMoreListener {
    final MainAnchorView anchorView;

    AnchorRefreshListener(MainAnchorView anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        anchorView.loadAnchors();
    }
}
