/*
 * Pairs a list of BannerModel entries with one JoinRoomInfoModel.LuckyInfo value. Each field has a
 * plain getter and setter with no checks, so either may be null until set, and the list is stored
 * by reference as given.
 */
package com.lordalix.cn.room.model;

import com.lordalix.cn.db.model.BannerModel;

import java.util.List;

public class ActivityCrystalInfo {

    private List<BannerModel> activityList;

    private JoinRoomInfoModel.LuckyInfo magicCrystal;

    public void setActivityList(List<BannerModel> activityList) {
        this.activityList = activityList;
    }

    public List<BannerModel> getActivityList() {
        return activityList;
    }

    public void setMagicCrystal(JoinRoomInfoModel.LuckyInfo magicCrystal) {
        this.magicCrystal = magicCrystal;
    }

    public JoinRoomInfoModel.LuckyInfo getMagicCrystal() {
        return magicCrystal;
    }
}
