/*
 * Observer counterpart of loadRoomTypes in MainTabSubView: it turns the room-type list into
 * RoomListSubView pages for the owner view's pager and keeps roomListViews in step with it. Each
 * page gets its own type name and id plus the section's refresher.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

class RoomTypeSubscriber extends SimpleObserver<List<JSONObject>> {
    final MainTabSubView.RoomTabSection roomTabSection;

    RoomTypeSubscriber(MainTabSubView.RoomTabSection roomTabSection) {
        this.roomTabSection = roomTabSection;
    }


    @Override
    public void onNext(@NonNull List<JSONObject> value) {
        // An empty list builds no pages and leaves any current pages as they are. The first
        // type's id is passed to every page.
        if (value.isEmpty()) {
            return;
        }
        JSONObject firstType = value.get(0);
        int id = firstType.getIntValue("id");

        // A non-empty roomListViews marks a reload. New views are built but used only if their
        // count differs from the current one; with equal counts they are dropped and the old pages
        // stay.
        if (roomTabSection.getOwnerView().roomListViews.size()>0){
            List<View> newRoomListViews = new ArrayList<View>();
            for(JSONObject item : value){
                String typeName = item.getString("typeName");
                int typeNameId = item.getIntValue("id");
                RoomListSubView roomListSubView = new RoomListSubView(roomTabSection.pager.getContext(),typeName,typeNameId,
                        roomTabSection.refresher,id);
                newRoomListViews.add(roomListSubView);
            }

            if(roomTabSection.getOwnerView().roomListViews.size()!=newRoomListViews.size()){
                // Saved before the swap so the same tab is reselected if it still exists. For
                // example, tab 2 survives a change from 5 to 3 pages, but tab 4 does not.
                int currentItem = roomTabSection.pager.getCurrentItem();
                roomTabSection.pager.setPageViewsWithFlags(true, false, newRoomListViews);
                roomTabSection.pager.setTitleBgTabs(3,R.color.selector_tab_select_font_black_gray_color_2);

                if(currentItem<newRoomListViews.size()){
                    roomTabSection.pager.setCurrentItem(currentItem);
                }
                roomTabSection.getOwnerView().roomListViews = newRoomListViews;
            }



        }else {
            // On the first load, views are appended to the owner's list in place, and that same
            // list object is handed to the pager.
            for(JSONObject item : value){
                String typeName = item.getString("typeName");
                int typeNameId = item.getIntValue("id");
                RoomListSubView roomListSubView = new RoomListSubView(roomTabSection.pager.getContext(),typeName,typeNameId,
                        roomTabSection.refresher,id);
                roomTabSection.getOwnerView().roomListViews.add(roomListSubView);
            }
            roomTabSection.pager.setPageViews(roomTabSection.getOwnerView().roomListViews);
            roomTabSection.pager.setTitleBgTabs(3,R.color.selector_tab_select_font_black_gray_color_2);
        }
    }
}
