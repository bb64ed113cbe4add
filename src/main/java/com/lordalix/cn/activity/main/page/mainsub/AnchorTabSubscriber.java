/*
 * Observer for a user list that appends each received list to the anchor view's adapter, so
 * repeated emissions add to the earlier entries instead of replacing them.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.lordalix.cn.model.user2.UserInfo;

import java.util.List;

class AnchorTabSubscriber extends SimpleObserver<List<UserInfo>> {
    final MainAnchorView anchorView;

    AnchorTabSubscriber(MainAnchorView anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onNext(@NonNull List<UserInfo> list) {
        anchorView.anchorAdapter.addData(list);
    }
}
