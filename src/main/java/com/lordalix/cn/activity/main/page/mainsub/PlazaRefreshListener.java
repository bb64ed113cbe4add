package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.OooO0Oo.OooO_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Refresh callback that refetches the room types only. Banners and the current room page are left
 * as they are.
 */
class PlazaRefreshListener implements OooO_2 {
    final MainPlazaView plazaView;

    PlazaRefreshListener(MainPlazaView plazaView) {
        this.plazaView = plazaView;
    }

    @Override
    public void OooOoO0(@NonNull RefreshLayout refreshLayout) {
        plazaView.roomTabSection.loadRoomTabs();
    }
}
