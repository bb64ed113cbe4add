/*
 * Models one knapsack gift item: image and svga values, display flags, price and sale limits, time
 * strings and selection state. Most accessors store or return their field unchanged. A few add
 * behaviour: several String getters turn null into an empty string, isAdjustType reduces the
 * adjust type to a boolean, and setNumber is bound by fastjson to the JSON key giftNum. The class
 * extends CheckableItem and is Serializable, while the attached View is kept out of serialization.
 * KnapsackGroup holds lists of these items.
 */
package com.lordalix.cn.gift.bean;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrivex.common_data.model.base.CheckableItem;

import java.io.Serializable;

/**
 * Java serialization of this class covers every non-transient field declared here. A new field
 * whose type is not Serializable would need to be transient, as mView is.
 */
public class KnapsackItem extends CheckableItem implements Serializable {

    private String createTime;
    private int extInt;
    private String img;//图片
    private String id;
    /**
     * Filled through setNumber, which fastjson binds to the JSON key giftNum. getNumber carries no
     * annotation, so the annotation does not rename it.
     */
    private int number;
    /**
     * An int here, unlike the String price of BlindBoxGift and GiftRecord.
     */
    private int price;
    private String svga;
    private int svgaType;
    private String title;
    private String updateTime;
    private int cutTime;
    private int category;
    private int homeType;
    private String giftBgImg;//礼物背景图
    private String bigImg;//动画图片
    private String smallImg;
    /**
     * Despite the capital letter, the accessors getPagtype/setPagtype give the bean property the
     * name pagtype.
     */
    private int Pagtype;
    private int frequency;
    private String floatImg;//浮动图片
    private String screenImg;//全屏图片
    private String airplaneImg; // 飞机图
    private int sendType; //赠送类型
    /**
     * These three flags use isIsX/setIsX accessors, so their bean property names keep the prefix:
     * isAnimation, isPath and isScreen. By contrast isFree, isEnable and isSelect use isX/setX
     * accessors, which give the properties free, enable and select.
     */
    private boolean isAnimation; //是否有动画
    private boolean isPath; //是否有路径
    private boolean isScreen; //是否有屏幕
    private int page;
    private int chip;
    private boolean isFree;
    private String type; // 礼物类型
    private String homeSeatGif;
    private boolean homeSeatGifType;
    private String explainImg;//说明图片
    private int explainImgType;//说明图片类型
    private String explainImgUrl;//说明图片跳转链接
    private String cluesImg;//窥线图
    private String cluesUrl;//窥线链接
    private String upperTime;//上阵时间
    private String lowerTime;//下阵时间
    private boolean isEnable;
    private int levelAttr;//礼物属性
    private String attrUrl;//属性链接
    private String giftId;//背包礼物id
    private int saleNum;//在售数量
    private int levelsPurchase;//等级购买门槛
    private int adjustType;//价格调整类型
    /**
     * Text here while adjustType is an int. BlindBoxGift holds the same pair as two ints.
     */
    private String adjustValue;//调整值
    private int nobleId;//贵族id

    /**
     * A View is not Serializable, so without transient Java serialization of the item would fail.
     * After deserialization this field is null.
     */
    private transient View mView;

    private int sort;

    private String timespance;

    /**
     * Boxed rather than primitive. setChecked(null) replaces the false default, and getChecked
     * then returns null, so unboxing that value would throw.
     */
    private Boolean checked = false;

    private boolean online;

    /**
     * A primitive selection flag independent of checked. Setting either one leaves the other
     * unchanged.
     */
    private boolean isSelect;

    public String getTimespance() {
        return timespance;
    }

    public void setTimespance(String timespance) {
        this.timespance = timespance;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getExtInt() {
        return extInt;
    }

    public void setExtInt(int extInt) {
        this.extInt = extInt;
    }

    public int getCutTime() {
        return cutTime;
    }

    public void setCutTime(int cutTime) {
        this.cutTime = cutTime;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public View getmView() {
        // Returns whichever View was last attached through setmView, or null if none was attached
        // or the item was deserialized.
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    public int getNumber() {
        return number;
    }


    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public int getSvgaType() {
        return svgaType;
    }

    public void setSvgaType(int svgaType) {
        this.svgaType = svgaType;
    }

    public String getGiftBgImg() {
        return giftBgImg;
    }

    public void setGiftBgImg(String giftBgImg) {
        this.giftBgImg = giftBgImg;
    }

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public int getPagtype() {
        return Pagtype;
    }

    public void setPagtype(int pagtype) {
        this.Pagtype = pagtype;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * fastjson uses this annotation when parsing, so a JSON value under giftNum lands in the
     * number field.
     */
    @JSONField(name = "giftNum")
    public void setNumber(int number) {
        this.number = number;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getChip() {
        return chip;
    }

    public void setChip(int chip) {
        this.chip = chip;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public String getFloatImg() {
        return floatImg;
    }

    public void setFloatImg(String floatImg) {
        this.floatImg = floatImg;
    }

    public String getScreenImg() {
        return screenImg;
    }

    public void setScreenImg(String screenImg) {
        this.screenImg = screenImg;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public boolean isIsAnimation() {
        return isAnimation;
    }

    public void setIsAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
    }

    public String getType() {
        // Returns "" for null, so callers can compare the value or call String methods without a
        // null check. The cost is that an unset type cannot be told apart from an empty one.
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isIsPath() {
        return isPath;
    }

    public void setIsPath(boolean isPath) {
        this.isPath = isPath;
    }

    public boolean isIsScreen() {
        return isScreen;
    }

    public void setIsScreen(boolean isScreen) {
        this.isScreen = isScreen;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAirplaneImg() {
        return airplaneImg;
    }

    public void setAirplaneImg(String airplaneImg) {
        this.airplaneImg = airplaneImg;
    }

    public String getHomeSeatGif() {
        return homeSeatGif;
    }

    public void setHomeSeatGif(String homeSeatGif) {
        this.homeSeatGif = homeSeatGif;
    }

    public boolean isHomeSeatGifType() {
        return homeSeatGifType;
    }

    public void setHomeSeatGifType(boolean homeSeatGifType) {
        this.homeSeatGifType = homeSeatGifType;
    }

    public String getExplainImg() {
        // Same null-to-empty rule as getType.
        return explainImg == null ? "" : explainImg;
    }

    public void setExplainImg(String explainImg) {
        this.explainImg = explainImg;
    }

    public int getExplainImgType() {
        return explainImgType;
    }

    public void setExplainImgType(int explainImgType) {
        this.explainImgType = explainImgType;
    }

    public String getExplainImgUrl() {
        // Same null-to-empty rule as getType.
        return explainImgUrl == null ? "" : explainImgUrl;
    }

    public void setExplainImgUrl(String explainImgUrl) {
        this.explainImgUrl = explainImgUrl;
    }

    public String getCluesImg() {
        // Same null-to-empty rule as getType.
        return cluesImg == null ? "" : cluesImg;
    }

    public void setCluesImg(String cluesImg) {
        this.cluesImg = cluesImg;
    }

    public String getCluesUrl() {
        // Unlike getCluesImg, this getter returns null when the field is unset, so callers need
        // their own null check.
        return cluesUrl;
    }

    public void setCluesUrl(String cluesUrl) {
        this.cluesUrl = cluesUrl;
    }

    public String getUpperTime() {
        return upperTime;
    }

    public void setUpperTime(String upperTime) {
        this.upperTime = upperTime;
    }

    public String getLowerTime() {
        return lowerTime;
    }

    public void setLowerTime(String lowerTime) {
        this.lowerTime = lowerTime;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public int getLevelAttr() {
        return levelAttr;
    }

    public void setLevelAttr(int levelAttr) {
        this.levelAttr = levelAttr;
    }

    public String getAttrUrl() {
        // Same null-to-empty rule as getType.
        return attrUrl == null ? "" : attrUrl;
    }

    public void setAttrUrl(String attrUrl) {
        this.attrUrl = attrUrl;
    }

    public String getGiftId() {
        // Same null-to-empty rule as getType, applied to the giftId field, which is separate from
        // id.
        return giftId == null ? "" : giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getLevelsPurchase() {
        return levelsPurchase;
    }

    public void setLevelsPurchase(int levelsPurchase) {
        this.levelsPurchase = levelsPurchase;
    }

    public int getAdjustType() {
        return adjustType;
    }

    public boolean isAdjustType() {
        // Returns true only when adjustType is exactly 1. For example, 0 or 2 both yield false,
        // while getAdjustType still returns the raw number.
        return adjustType == 1;
    }

    public void setAdjustType(int adjustType) {
        this.adjustType = adjustType;
    }

    public String getAdjustValue() {
        return adjustValue;
    }

    public void setAdjustValue(String adjustValue) {
        this.adjustValue = adjustValue;
    }

    public int getNobleId() {
        return nobleId;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }
}
