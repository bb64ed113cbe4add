package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.OooO0Oo.OooO_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Refresh callback that reloads the whole anchor list. The result replaces the adapter data, so
 * earlier entries are dropped.
 */
class AnchorRefreshListener implements OooO_2 {
    final MainAnchorView anchorView;

    AnchorRefreshListener(MainAnchorView anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void OooOoO0(@NonNull RefreshLayout refreshLayout) {
        anchorView.loadAnchors();
    }
}
