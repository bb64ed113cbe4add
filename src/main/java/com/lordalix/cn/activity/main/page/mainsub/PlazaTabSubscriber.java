/*
 * Observer for a user list whose onNext does nothing with the received list; it keeps a reference
 * to the plaza view it was made for.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.lordalix.cn.model.user2.UserInfo;

import java.util.List;

class PlazaTabSubscriber extends SimpleObserver<List<UserInfo>> {
    final MainPlazaView plazaView;

    PlazaTabSubscriber(MainPlazaView plazaView) {
        this.plazaView = plazaView;
    }

    @Override
    public void onNext(@NonNull List<UserInfo> list) {
    }
}
