/*
 * Page-load listener for one room type. Each load requests that type's rooms for the given page
 * and runs the result through a loading transformer bound to the owner view's context and the
 * page. The resulting list goes to the section's adapter through setDataByMode. typeId is fixed
 * per instance, so each type needs its own callback.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.room.model.RoomListItem;

import java.util.List;

class RoomListCallback implements PagingHelper.OnPageLoadListener {
    final RoomTypeSubscriber roomTypeSubscriber;
    final int typeId;

    RoomListCallback(RoomTypeSubscriber roomTypeSubscriber, int typeId) {
        this.roomTypeSubscriber = roomTypeSubscriber;
        this.typeId = typeId;
    }

    @Override
    public void onPageLoad(PagingHelper page) {
        ApiFactory.getAccountApi().getHomesByType(typeId, page)
                .compose(RequestTransformer.listWithLoading(
                        roomTypeSubscriber.roomTabSection.getOwnerView().getContext(), page))
                .subscribe(new SimpleObserver<List<RoomListItem>>() {
                    @Override
                    public void onNext(@NonNull List<RoomListItem> list) {
                        roomTypeSubscriber.roomTabSection.adapter.setDataByMode(list);
                    }
                });
    }
}
