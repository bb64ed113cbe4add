package com.lordalix.cn.db.model;

import com.ixrivex.common_data.view.banner.BannerView;

import io.realm.RealmObject;

/**
 *    轮播图 banner model
 */
public class BannerModel extends RealmObject implements BannerView.TypedItem {

    /**
     * Because this is static, Realm keeps it out of the stored schema. It is a value for
     * localType, not a field of each banner.
     */
    public static int LOCAL_TYPE_USER_GIFT =1;           //送礼物的轮播图

    private boolean autoPlay;
    private boolean showTitle;
    private boolean onOff;
    private boolean isSelect;
    private int duration;
    private String title;
    private String url;
    private String smallIcons;
    private String bgColor;
    private String parameter;
    private int actionType;
    private int urlType;//0半屏 1全屏
    private int viewType;//view的类型
    private int localType;//本地的类型
    private int localMipmap;//本地的图片
    private int type;
    private int eventType;
    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    public BannerModel() {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getDuration() {
        return duration;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns "" instead of null, so callers can pass the colour on without a null check.
     */
    public String getBgColor() {
        return bgColor==null?"":bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * This is required by BannerView.TypedItem. The value is also a persisted column, so it
     * survives a reload from Realm.
     */
    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    /**
     * An unset urlType reads as 0, so a banner with no value counts as half screen. Values other
     * than 0 and 1 make both this check and isFullScreen false.
     */
    public boolean isHalfScreen() {
        return urlType == 0;
    }

    public boolean isFullScreen() {
        return urlType == 1;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public int getLocalMipmap() {
        return localMipmap;
    }

    public void setLocalMipmap(int localMipmap) {
        this.localMipmap = localMipmap;
    }


    public String getSmallIcons() {
        return smallIcons;
    }

    public void setSmallIcons(String smallIcons) {
        this.smallIcons = smallIcons;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }


}
