/*
 * Turns a room-type list into one RoomListSubView page per entry and puts the pages into the owner
 * view's pager, keeping the owner's roomListViews in step with what the pager shows. On the first
 * load the pages are appended and set. On later loads the pager is rebuilt only when the number of
 * types changes. Each page gets its entry's typeName and id plus the section's refresher.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

class LegacyRoomTypeSubscriber extends SimpleObserver<List<JSONObject>> {
    final MainTabSubView.RoomTabSection roomTabSection;

    LegacyRoomTypeSubscriber(MainTabSubView.RoomTabSection roomTabSection) {
        this.roomTabSection = roomTabSection;
    }

    @Override
    public void onNext(@NonNull List<JSONObject> value) {
        // Existing pages mean this is a reload. New views are built but used only when their count
        // differs, so a same-size list keeps the current pages even if names or ids changed. An
        // empty value has size 0, which differs, so the pager is given no pages.
        if (roomTabSection.getOwnerView().roomListViews.size()>0){
            List<View> roomListViews2 = new ArrayList<View>();
            for(JSONObject item : value){
                String typeName = item.getString("typeName");
                int typeNameId = item.getIntValue("id");
                RoomListSubView roomListSubView = new RoomListSubView(roomTabSection.pager.getContext(),typeName,typeNameId,
                        roomTabSection.refresher);
                roomListViews2.add(roomListSubView);
            }

            if(roomTabSection.getOwnerView().roomListViews.size()!=roomListViews2.size()){
                // Read before the swap so the same tab is reselected when it still exists. For
                // example, tab 4 with 3 new pages fails 4 < 3 and is not reselected.
                int currentItem = roomTabSection.pager.getCurrentItem();
                roomTabSection.pager.setPageViewsWithFlags(true, false, roomListViews2);
                roomTabSection.pager.setTitleBgTabs(3,R.color.selector_tab_select_font_black_gray_color);

                if(currentItem<roomListViews2.size()){
                    roomTabSection.pager.setCurrentItem(currentItem);
                }
                roomTabSection.getOwnerView().roomListViews = roomListViews2;
            }



        }else {
            for(JSONObject item : value){
                String typeName = item.getString("typeName");
                int typeNameId = item.getIntValue("id");
                RoomListSubView roomListSubView = new RoomListSubView(roomTabSection.pager.getContext(),typeName,typeNameId,
                        roomTabSection.refresher);
                roomTabSection.getOwnerView().roomListViews.add(roomListSubView);
            }
            roomTabSection.pager.setPageViews(roomTabSection.getOwnerView().roomListViews);
            roomTabSection.pager.setTitleBgTabs(3,R.color.selector_tab_select_font_black_gray_color);
        }
    }
}
