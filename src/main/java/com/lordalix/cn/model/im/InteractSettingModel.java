/*
 * Each switch is a plain int with a direct getter and setter and no range check.
 */
package com.lordalix.cn.model.im;

/**
 * Which interactions notify the user, 1 = on: new fans, likes, comments, sound/vibration, strangers.
 */
public class InteractSettingModel {
    /**
     * Because they are ints, the setters accept any number, not just 0 and 1; a switch that was
     * never set reads 0.
     */
    private int fans;
    private int like;
    private int comment;
    /**
     * The five fields are independent, so changing one never touches another.
     */
    private int shock;
    private int stranger;

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getShock() {
        return shock;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    public int getStranger() {
        return stranger;
    }

    public void setStranger(int stranger) {
        this.stranger = stranger;
    }
}
