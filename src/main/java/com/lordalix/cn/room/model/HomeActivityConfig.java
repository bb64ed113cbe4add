/*
 * Bundles several separately typed pieces: a BannerModel list, two show flags with a URL, a
 * JoinRoomInfoModel.LimitGift, a GoddessHolder.GoddessData and a TeamBattleInfo. It only stores
 * and returns them. Object fields stay null until their setters run, while the two booleans
 * default to false.
 */
package com.lordalix.cn.room.model;

import com.lordalix.cn.db.model.BannerModel;

import java.util.List;

public class HomeActivityConfig {

    private List<BannerModel> activityList;

    /**
     * The field keeps the is prefix, but the setter drops it (setShowMindThink), so accessor-based
     * mapping sees a property named showMindThink, not the field name. isShowSkyFallBox follows
     * the same pattern.
     */
    private boolean isShowMindThink;
    private String mindThinkUrl;

    private boolean isShowSkyFallBox;

    private JoinRoomInfoModel.LimitGift userLimityGift;

    private GoddessHolder.GoddessData goddess;

    private TeamBattleInfo hallWar;

    public List<BannerModel> getActivityList() {
        return activityList;
    }

    public boolean isShowMindThink() {
        return isShowMindThink;
    }

    public String getMindThinkUrl() {
        return mindThinkUrl;
    }

    public boolean isShowSkyFallBox() {
        return isShowSkyFallBox;
    }

    public JoinRoomInfoModel.LimitGift getUserLimityGift() {
        return userLimityGift;
    }

    public GoddessHolder.GoddessData getGoddess() {
        return goddess;
    }

    public TeamBattleInfo getHallWar() {
        return hallWar;
    }

    public void setActivityList(List<BannerModel> activityList) {
        this.activityList = activityList;
    }

    public void setGoddess(GoddessHolder.GoddessData goddess) {
        this.goddess = goddess;
    }

    public void setHallWar(TeamBattleInfo hallWar) {
        this.hallWar = hallWar;
    }

    public void setMindThinkUrl(String mindThinkUrl) {
        this.mindThinkUrl = mindThinkUrl;
    }

    public void setShowMindThink(boolean showMindThink) {
        isShowMindThink = showMindThink;
    }

    public void setShowSkyFallBox(boolean showSkyFallBox) {
        isShowSkyFallBox = showSkyFallBox;
    }

    public void setUserLimityGift(JoinRoomInfoModel.LimitGift userLimityGift) {
        this.userLimityGift = userLimityGift;
    }
}
