/*
 * Holds one chat contact's display data and per-contact flags, storing the int flags raw and
 * computing boolean views from them.
 */
package com.lordalix.cn.model.im;

public class ChatContact {

    private String androidBubble;
    private String head_img;
    private int isBlack;
    private int isChat;
    private int isDisturb;
    private String uid;
    private String username;
    private boolean isBan; // 是否禁言中

    /**
     * Never returns null: an unset bubble reads as an empty string, while head_img, uid and
     * username are returned as stored, possibly null.
     */
    public String getAndroidBubble() {
        return androidBubble == null ? "" : androidBubble;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public int getIsChat() {
        return isChat;
    }

    public int getIsDisturb() {
        return isDisturb;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAndroidBubble(String androidBubble) {
        this.androidBubble = androidBubble;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public void setIsChat(int isChat) {
        this.isChat = isChat;
    }

    public void setIsDisturb(int isDisturb) {
        this.isDisturb = isDisturb;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * True only when isBlack equals 1; getIsBlack still exposes the raw int for other values.
     */
    public boolean isBlack() {
        return isBlack == 1;
    }


    /**
     * Same rule as isBlack: only the value 1 counts, so 0, 2 or -1 all give false.
     */
    public boolean isDisturb() {
        return isDisturb == 1;
    }


    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }
}
