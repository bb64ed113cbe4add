/*
 * Holds the room's home info and owner info from a JoinRoomInfoModel, each wrapped in a
 * RoomInfoObservable that observers subscribe to. load replaces both wrappers, and refresh removes
 * every observer from both without reloading data.
 */
package com.lordalix.cn.activity.room.helper;

import com.lordalix.cn.activity.room.observer.RoomInfoObservable;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

public class HomeDataManager {

    private RoomInfoObservable<JoinRoomInfoModel.HomeInfo> homeInfoPager;
    private RoomInfoObservable<JoinRoomInfoModel.OwnerInfo> userPager;

    public HomeDataManager(JoinRoomInfoModel pager) {
        load(pager);
    }


    public void refresh() {
        userPager.deleteObservers();
        homeInfoPager.deleteObservers();
    }

    public RoomInfoObservable<JoinRoomInfoModel.HomeInfo> getHomeInfoPager() {
        return homeInfoPager;
    }

    public RoomInfoObservable<JoinRoomInfoModel.OwnerInfo> getUserPager() {
        return userPager;
    }

    /**
     * The getters return the new wrappers afterwards; observers on earlier ones are not moved
     * over.
     */
    public void load(JoinRoomInfoModel pager) {
        this.homeInfoPager = RoomInfoObservable.of(pager.getHomeInfoBean());
        this.userPager = RoomInfoObservable.of(pager.getUserInfo());
    }


}
