/*
 * Observer for a user list that replaces the anchor view's whole adapter content with each list it
 * receives, so only the latest emission is shown.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.lordalix.cn.model.user2.UserInfo;

import java.util.List;

class AnchorListSubscriber extends SimpleObserver<List<UserInfo>> {
    final MainAnchorView anchorView;

    AnchorListSubscriber(MainAnchorView anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onNext(@NonNull List<UserInfo> list) {
        anchorView.anchorAdapter.setNewData(list);
    }
}
