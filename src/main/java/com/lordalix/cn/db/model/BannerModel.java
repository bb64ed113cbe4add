/*
 * Describes one carousel banner as a Realm object that also acts as a typed item for BannerView.
 * Values go in through the setters and come out through the getters, and each call passes through
 * the realmGet$/realmSet$ accessors at the bottom. A managed proxy can override those accessors to
 * serve stored data, while a plain instance uses its fields. Only a few getters add logic: the
 * background colour is never returned as null, and urlType is read as half or full screen.
 * BaseInfoModel keeps two of these, a startup banner and a home pop-up.
 */
package com.lordalix.cn.db.model;

import com.ixrivex.common_data.view.banner.BannerView;

import io.realm.RealmObject;
import io.realm.com_lordalix_cn_db_model_BannerModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 *    轮播图 banner model
 */
public class BannerModel extends RealmObject implements BannerView.TypedItem, com_lordalix_cn_db_model_BannerModelRealmProxyInterface {

    /**
     * Static, so it belongs to the class and is not one of the per-banner fields. It is also not
     * final, so any code can reassign it and every reader then sees the new value.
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
     * A managed proxy subclass binds to its Realm context here. A plain new BannerModel() starts
     * with booleans false, ints 0 and strings null.
     */
    public BannerModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        realmSet$autoPlay(autoPlay);
    }

    public void setDuration(int duration) {
        realmSet$duration(duration);
    }

    public boolean isAutoPlay() {
        return realmGet$autoPlay();
    }

    public int getDuration() {
        return realmGet$duration();
    }

    public void setShowTitle(boolean showTitle) {
        realmSet$showTitle(showTitle);
    }

    public boolean isShowTitle() {
        return realmGet$showTitle();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    /**
     * Returns an empty string when no colour is stored, so callers can use the result without a
     * null check. The stored value itself stays null.
     */
    public String getBgColor() {
        return realmGet$bgColor()==null?"":realmGet$bgColor();
    }

    public void setBgColor(String bgColor) {
        realmSet$bgColor(bgColor);
    }

    public String getParameter() {
        return realmGet$parameter();
    }

    public void setParameter(String parameter) {
        realmSet$parameter(parameter);
    }

    public int getActionType() {
        return realmGet$actionType();
    }

    public void setActionType(int actionType) {
        realmSet$actionType(actionType);
    }

    /**
     * Part of BannerView.TypedItem, through which a BannerView reads and sets this item's view
     * type. The value is kept with the other fields, so on a managed object it is saved with the
     * banner.
     */
    @Override
    public int getViewType() {
        return realmGet$viewType();
    }

    @Override
    public void setViewType(int viewType) {
        realmSet$viewType(viewType);
    }

    public int getUrlType() {
        return realmGet$urlType();
    }

    public void setUrlType(int urlType) {
        realmSet$urlType(urlType);
    }

    /**
     * Both checks compare exactly. A urlType of 0 makes this true and isFullScreen false, 1 does
     * the reverse, and any other value, such as 2, makes both false. A banner whose urlType was
     * never set holds 0, so it counts as half screen.
     */
    public boolean isHalfScreen() {
        return realmGet$urlType() == 0;
    }

    public boolean isFullScreen() {
        return realmGet$urlType() == 1;
    }

    /**
     * The getter and setter drop the "is" from the field name, but they still read and write the
     * isSelect field through its accessor pair.
     */
    public boolean isSelect() {
        return realmGet$isSelect();
    }

    public void setSelect(boolean select) {
        realmSet$isSelect(select);
    }


    public int getLocalType() {
        return realmGet$localType();
    }

    public void setLocalType(int localType) {
        realmSet$localType(localType);
    }

    public int getLocalMipmap() {
        return realmGet$localMipmap();
    }

    public void setLocalMipmap(int localMipmap) {
        realmSet$localMipmap(localMipmap);
    }


    public String getSmallIcons() {
        return realmGet$smallIcons();
    }

    public void setSmallIcons(String smallIcons) {
        realmSet$smallIcons(smallIcons);
    }


    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }



    public int getEventType() {
        return realmGet$eventType();
    }

    public void setEventType(int eventType) {
        realmSet$eventType(eventType);
    }

    public boolean isOnOff() {
        return realmGet$onOff();
    }

    public void setOnOff(boolean onOff) {
        realmSet$onOff(onOff);
    }

    /**
     * Plain field accessors that a managed proxy can override. Keep the public methods calling
     * these rather than the fields.
     */
    @Override
    public boolean realmGet$autoPlay() {
        return autoPlay;
    }

    @Override
    public void realmSet$autoPlay(boolean value) {
        this.autoPlay = value;
    }

    @Override
    public boolean realmGet$showTitle() {
        return showTitle;
    }

    @Override
    public void realmSet$showTitle(boolean value) {
        this.showTitle = value;
    }

    @Override
    public boolean realmGet$onOff() {
        return onOff;
    }

    @Override
    public void realmSet$onOff(boolean value) {
        this.onOff = value;
    }

    @Override
    public boolean realmGet$isSelect() {
        return isSelect;
    }

    @Override
    public void realmSet$isSelect(boolean value) {
        this.isSelect = value;
    }

    @Override
    public int realmGet$duration() {
        return duration;
    }

    @Override
    public void realmSet$duration(int value) {
        this.duration = value;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String value) {
        this.url = value;
    }

    @Override
    public String realmGet$smallIcons() {
        return smallIcons;
    }

    @Override
    public void realmSet$smallIcons(String value) {
        this.smallIcons = value;
    }

    @Override
    public String realmGet$bgColor() {
        return bgColor;
    }

    @Override
    public void realmSet$bgColor(String value) {
        this.bgColor = value;
    }

    @Override
    public String realmGet$parameter() {
        return parameter;
    }

    @Override
    public void realmSet$parameter(String value) {
        this.parameter = value;
    }

    @Override
    public int realmGet$actionType() {
        return actionType;
    }

    @Override
    public void realmSet$actionType(int value) {
        this.actionType = value;
    }

    @Override
    public int realmGet$urlType() {
        return urlType;
    }

    @Override
    public void realmSet$urlType(int value) {
        this.urlType = value;
    }

    @Override
    public int realmGet$viewType() {
        return viewType;
    }

    @Override
    public void realmSet$viewType(int value) {
        this.viewType = value;
    }

    @Override
    public int realmGet$localType() {
        return localType;
    }

    @Override
    public void realmSet$localType(int value) {
        this.localType = value;
    }

    @Override
    public int realmGet$localMipmap() {
        return localMipmap;
    }

    @Override
    public void realmSet$localMipmap(int value) {
        this.localMipmap = value;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int value) {
        this.type = value;
    }

    /**
     * eventType, type and actionType are independent ints with no range checks, so any value is
     * stored exactly as given.
     */
    @Override
    public int realmGet$eventType() {
        return eventType;
    }

    @Override
    public void realmSet$eventType(int value) {
        this.eventType = value;
    }
}
