/*
 * On click, loads the room types, keeps only the first type's id, loads the rooms of that type and
 * enters one chosen at random. The room request is nested in the type request's onNext and is
 * bound to the anchor view's context. If either list comes back empty, the anchor view shows a
 * no-rooms toast instead of entering a room. The logic matches PlazaRandomRoomClickListener, but
 * the toast and context come from the anchor view instead of the plaza view.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.room.model.RoomListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class RandomRoomClickListener implements View.OnClickListener {
    final MainAnchorView anchorView;

    RandomRoomClickListener(MainAnchorView anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        ApiFactory.getAccountApi().getHomeTypeList()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<List<JSONObject>>() {
                    // List items are cast to RoomListItem, so the room endpoint has to return that
                    // type.
                    private void openRandomRoom(PagingResp listResp) throws Exception {
                        if (listResp.getList().size() > 0) {
                            // pick a random room of the list and enter it
                            int max = listResp.getList().size();
                            int min = 0;
                            Random random = new Random();
                            // The modulus never changes the draw: for max 6, nextInt yields 0 to 5
                            // and the modulus is 7, so the index stays inside the list.
                            int s = random.nextInt(max) % (max - min + 1) + min;
                            RoomListItem roomListItem = (RoomListItem) listResp.getList().get(s);
                            // Entering goes by the picked room's id through RoomActivity's static
                            // helper.
                            RoomActivity.enterRoomById(roomListItem.getId());
                        } else anchorView.showCenterToast("暂无房间");
                    }

                    @Override
                    @SuppressLint("CheckResult")
                    public void onNext(@NonNull List<JSONObject> list) {
                        List<Object> roomTabList = new ArrayList<>();

                        if (list.size() > 0) {
                            // Types after the first are never searched.
                            JSONObject jsonObject = list.get(0);
                            String typeName = jsonObject.getString("typeName");
                            int id = jsonObject.getIntValue("id");

                            // This call runs only once the type list has arrived, and it uses the
                            // anchor view's context for its transformer.
                            ApiFactory.getAccountApi().getHomesByTypeId(id)
                                    .compose(RequestTransformer.singleWithContext(anchorView.getContext()))
                                    .subscribe((pagingResp) -> openRandomRoom(pagingResp));

                        } else anchorView.showCenterToast("暂无房间");
                    }
                });
    }
}
