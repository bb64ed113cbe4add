/*
 * Holds one noble product record: id and nobleId, levelAttr, price, title, a big and a small
 * image, and two int codes, adjustType and homeType. It is a plain bean with unguarded getters, so
 * unset strings come back null and every int comes back 0.
 */
package com.lordalix.cn.room.model;

public class NobleProduct {
    private int adjustType;
    private String bigImg;
    private int homeType;

    /**
     * id and nobleId are separate fields, and nothing in this class ties one to the other.
     */
    private int id;
    private int levelAttr;
    /**
     * price is an int, so it carries whole values only and defaults to 0 when absent.
     */
    private int price;
    private int nobleId;
    private String title;
    private String smallImg;

    public int getAdjustType() {
        return adjustType;
    }

    public String getBigImg() {
        return bigImg;
    }

    public int getHomeType() {
        return homeType;
    }

    public int getId() {
        return id;
    }

    public int getLevelAttr() {
        return levelAttr;
    }

    public int getNobleId() {
        return nobleId;
    }

    public int getPrice() {
        return price;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public String getTitle() {
        return title;
    }

    public void setAdjustType(int adjustType) {
        this.adjustType = adjustType;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevelAttr(int levelAttr) {
        this.levelAttr = levelAttr;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
