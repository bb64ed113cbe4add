/*
 * Extends NobleInfo with account and profile fields: ids, names, a head image, registration time,
 * birthday, an author int, and a status flag that controls an icon. It is a plain data object with
 * paired accessors. It also declares its own nobleId field, which getNobleId returns as "" when
 * null.
 */
package com.lordalix.cn.room.model.user;

import com.lordalix.cn.model.user3.NobleInfo;

public class UserInfo extends NobleInfo {

    private int author;
    private String birthday;
    /**
     * Fields with underscores keep them in their accessor names, for example getHead_img and
     * setRicher_status.
     */
    private String head_img;
    private int id;

    private String nobleId;

    private String regtime;
    private String richer_icon;
    private int richer_status;
    private String uid;
    private String username;

    public int getAuthor() {
        return author;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns "" rather than null. The other string getters in this class may return null.
     */
    public String getNobleId() {
        return nobleId == null ? "" : nobleId;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getRicher_icon() {
        return richer_icon;
    }

    public int getRicher_status() {
        return richer_status;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * True only when richer_status is exactly 1. Values such as 0 or 2 give false, whether or not
     * richer_icon is set.
     */
    public boolean isShowRicherIcon() {
        return this.richer_status == 1;
    }

    /**
     * An int field with no link to UserBase, which this class does not extend.
     */
    public void setAuthor(int author) {
        this.author = author;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public void setRicher_icon(String richer_icon) {
        this.richer_icon = richer_icon;
    }

    public void setRicher_status(int richer_status) {
        this.richer_status = richer_status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
