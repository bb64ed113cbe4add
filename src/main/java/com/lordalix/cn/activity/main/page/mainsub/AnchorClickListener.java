/*
 * Click handler that opens the ranking screen through RouterManager, using the context of the
 * MainAnchorView it was constructed with.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import com.lordalix.cn.nav.RouterManager;

class AnchorClickListener implements View.OnClickListener {
    final MainAnchorView anchorView;

    AnchorClickListener(MainAnchorView anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        RouterManager.openRanking(anchorView.getContext());
    }
}
