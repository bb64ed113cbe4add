/*
 * Stores one gift record as four Strings: name, image, price and count, each with a plain getter
 * and setter. Price and count are kept as text, so any arithmetic on them needs parsing first.
 */
package com.lordalix.cn.gift.bean;

public class GiftRecord {

    private String giftName;
    private String giftImg;
    private String price;
    private String count;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
