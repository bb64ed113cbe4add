/*
 * Realm-stored and Serializable description of a share: title, content, image, link and colour
 * strings, plus three integer activity and luck values, each read and written through a plain
 * getter and setter.
 */
package com.lordalix.cn.db.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class ShareBean extends RealmObject implements Serializable {
    /**
     * The three int fields start at 0 on a new object until their setters run.
     */
    private int activeType;
    private String color;
    /** 分享 分享内容 描述 **/
    private String content;
    /** 图片地址 **/
    private String imgUrl;
    private int luckNum;
    private int luckType;
    /** 分享标题 **/
    private String title;
    /** 分享 跳转链接 **/
    private String url;

    public int getActiveType() {
        return activeType;
    }

    /**
     * Colour, content and title return an empty string when null; imgUrl and url below are
     * returned unchanged and can be null.
     */
    public String getColor() {
        return color == null ? "" : color;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLuckNum() {
        return luckNum;
    }

    public int getLuckType() {
        return luckType;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLuckNum(int luckNum) {
        this.luckNum = luckNum;
    }

    public void setLuckType(int luckType) {
        this.luckType = luckType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
