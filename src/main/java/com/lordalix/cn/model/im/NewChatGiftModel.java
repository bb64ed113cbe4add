package com.lordalix.cn.model.im;

import io.realm.RealmObject;

/**
 * Gift record stored with Realm. The string getters return "" in place of null, so callers need no
 * null checks. The setters still store null as given.
 */
public class NewChatGiftModel extends RealmObject {
    private String fromUserName; //发送方名字
    private String giftImg; //礼物图片
    private String giftName; //礼物名字
    private int num; //数量
    private int price; //价格
    private String toUserName; //接收方名字

    public String getFromUserName() {
        return fromUserName == null ? "" : fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getGiftImg() {
        return giftImg == null ? "" : giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getGiftName() {
        return giftName == null ? "" : giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * num and price are plain ints, so an unset value reads as 0, not as missing.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getToUserName() {
        return toUserName == null ? "" : toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
