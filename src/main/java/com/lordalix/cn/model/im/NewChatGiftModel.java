/*
 * Holds one chat gift record as a Realm object: sender and receiver names, gift image and name,
 * count and price. Each public getter and setter goes through the matching realmGet$ or realmSet$
 * method instead of the field. A Realm proxy subclass that overrides those methods can therefore
 * serve values from the database, while on a plain instance they simply read and write the fields.
 * String getters turn null into an empty string, and the int fields default to 0.
 */
package com.lordalix.cn.model.im;

import io.realm.RealmObject;
import io.realm.com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class NewChatGiftModel extends RealmObject implements com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface {
    private String fromUserName; //发送方名字
    private String giftImg; //礼物图片
    private String giftName; //礼物名字
    private int num; //数量
    private int price; //价格
    private String toUserName;

    /**
     * Only an instance that is a RealmObjectProxy calls realm$injectObjectContext; an object built
     * with new is a plain instance and skips the call.
     */
    public NewChatGiftModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    } //接收方名字

    /**
     * Returns an empty string when no sender name is stored, so callers can use the result without
     * a null check; the other String getters here follow the same rule.
     */
    public String getFromUserName() {
        return realmGet$fromUserName() == null ? "" : realmGet$fromUserName();
    }

    public void setFromUserName(String fromUserName) {
        realmSet$fromUserName(fromUserName);
    }

    public String getGiftImg() {
        return realmGet$giftImg() == null ? "" : realmGet$giftImg();
    }

    public void setGiftImg(String giftImg) {
        realmSet$giftImg(giftImg);
    }

    public String getGiftName() {
        return realmGet$giftName() == null ? "" : realmGet$giftName();
    }

    public void setGiftName(String giftName) {
        realmSet$giftName(giftName);
    }

    public int getNum() {
        return realmGet$num();
    }

    public void setNum(int num) {
        realmSet$num(num);
    }

    public int getPrice() {
        return realmGet$price();
    }

    public void setPrice(int price) {
        realmSet$price(price);
    }

    public String getToUserName() {
        return realmGet$toUserName() == null ? "" : realmGet$toUserName();
    }

    public void setToUserName(String toUserName) {
        realmSet$toUserName(toUserName);
    }

    /**
     * The realmGet$/realmSet$ pairs from here down are the plain field accessors that the public
     * getters and setters rely on.
     */
    @Override
    public String realmGet$fromUserName() {
        return fromUserName;
    }

    @Override
    public void realmSet$fromUserName(String value) {
        this.fromUserName = value;
    }

    @Override
    public String realmGet$giftImg() {
        return giftImg;
    }

    @Override
    public void realmSet$giftImg(String value) {
        this.giftImg = value;
    }

    @Override
    public String realmGet$giftName() {
        return giftName;
    }

    @Override
    public void realmSet$giftName(String value) {
        this.giftName = value;
    }

    @Override
    public int realmGet$num() {
        return num;
    }

    @Override
    public void realmSet$num(int value) {
        this.num = value;
    }

    @Override
    public int realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(int value) {
        this.price = value;
    }

    @Override
    public String realmGet$toUserName() {
        return toUserName;
    }

    @Override
    public void realmSet$toUserName(String value) {
        this.toUserName = value;
    }
}
