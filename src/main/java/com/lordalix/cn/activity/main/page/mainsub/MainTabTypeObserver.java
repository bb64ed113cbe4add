/*
 * Takes a list of room types and wires a section's recommendation list to page through rooms of
 * the first type. On each page request the listener calls getHomesByType with that type's id and
 * the paging helper. It composes the request with RequestTransformer.listWithLoading using the
 * owner view's context, then hands at most three returned rooms back to the same recycler view.
 * This observer only installs the listener; fetching starts when that list's paging helper asks
 * for a page.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.PagingHelper;
import com.lordalix.cn.room.model.RoomListItem;
import com.lordalix.cn.callback.ApiFactory;

import java.util.ArrayList;
import java.util.List;

class MainTabTypeObserver extends SimpleObserver<List<JSONObject>> {
    final MainTabSubView.RoomTabSection subHolder;
    final MainTabSubView mainView;

    MainTabTypeObserver(MainTabSubView.RoomTabSection subHolder, MainTabSubView mainView) {
        this.subHolder = subHolder;
        this.mainView = mainView;
    }

    @Override
    public void onNext(@NonNull List<JSONObject> types) {
        // Only the first type is used; an empty list leaves the section unwired.
        if (types.isEmpty()) {
            return;
        }
        JSONObject object = types.get(0);
        String name = object.getString("typeName");
        int id = object.getIntValue("id");
        // With no recommendation list in the section, the type is read but nothing is wired.
        if (subHolder.getRecRecyclerView() != null) {
            subHolder.getRecRecyclerView().setPageListener(new PagingHelper.OnPageLoadListener() {
                @Override
                public void onPageLoad(PagingHelper pagingHelper) {
                    // The id captured from the first type fixes the type for every later page
                    // request.
                    ApiFactory.getAccountApi().getHomesByType(id, pagingHelper)
                            .compose(RequestTransformer.listWithLoading(subHolder.getOwnerView().getContext(), pagingHelper))
                            .subscribe(new SimpleObserver<List<RoomListItem>>() {
                                @Override
                                public void onNext(@NonNull List<RoomListItem> roomListItems) {
                                    List<RoomListItem> tempList = new ArrayList<>();
                                    // show at most the first three rooms
                                    List<RoomListItem> oList;
                                    // Five rooms give subList(0, 3) and two give subList(0, 2);
                                    // either way the result is a view over the response list, not
                                    // a copy.
                                    if (roomListItems.size() <= 3) {
                                        oList = roomListItems.subList(0, roomListItems.size());
                                    } else {
                                        oList = roomListItems.subList(0, 3);
                                    }
                                    subHolder.getRecRecyclerView().setDataByMode(oList);

                                }
                            });
                }
            });
        }
    }
}
