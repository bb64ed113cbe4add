package com.lordalix.cn.model.user3;

/**
 * A gift on the user's gift wall and how many were received.
 */
public class GiftWallModel {
    private String title;
    private String img;
    private int num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
