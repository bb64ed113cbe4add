/*
 * Load-more listener that reloads the plaza's room types through its RoomTabSection; tabs are
 * rebuilt only if the type count changed, and no room page is refreshed.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

class PlazaRefreshListener implements OnLoadMoreListener {
    final MainPlazaView plazaView;

    PlazaRefreshListener(MainPlazaView plazaView) {
        this.plazaView = plazaView;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        plazaView.roomTabSection.loadRoomTabs();
    }
}
