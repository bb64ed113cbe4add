/*
 * Observer that hands each received user list to the plaza view's adapter through setNewData.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.lordalix.cn.model.user2.UserInfo;

import java.util.List;

class PlazaListSubscriber extends SimpleObserver<List<UserInfo>> {
    final MainPlazaView plazaView;

    PlazaListSubscriber(MainPlazaView view) {
        plazaView = view;
    }

    @Override
    public void onNext(@NonNull List<UserInfo> value) {
        plazaView.adapter.setNewData(value);
    }
}
