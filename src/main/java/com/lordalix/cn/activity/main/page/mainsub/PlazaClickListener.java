/*
 * Click handler that opens the ranking screen through RouterManager with the plaza view's context;
 * it behaves like AnchorClickListener.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import com.lordalix.cn.nav.RouterManager;

class PlazaClickListener implements View.OnClickListener {
    final MainPlazaView plazaView;

    PlazaClickListener(MainPlazaView plazaView) {
        this.plazaView = plazaView;
    }

    @Override
    public void onClick(View view) {
        RouterManager.openRanking(plazaView.getContext());
    }
}
