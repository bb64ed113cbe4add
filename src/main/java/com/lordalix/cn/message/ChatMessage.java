/*
 * Adds message fields to those inherited from UserInfo: type codes, ids, content text, a reminds
 * list of SelectableUser, gift fields, a like count with its flag, and reply fields. Most String
 * getters turn a null field into an empty string, and getReminds turns null into an empty list, so
 * callers can read most fields without null checks. The nobleId accessors override the parent's,
 * so this class keeps its own copy of that value.
 */
package com.lordalix.cn.message;

import com.lordalix.cn.model.im.SelectableUser;

import java.util.ArrayList;
import java.util.List;

public class ChatMessage extends UserInfo{


    private int messageType;
    private String homeId;
    private String radioId;
    private String content;
    private List<SelectableUser> reminds;
    private boolean isLive;
    private int contentType;
    /**
     * An int, so it reads 0 until set; the setter accepts any value.
     */
    private int price;
    /**
     * Shadows the private nobleId in UserInfo; because both accessors are overridden, any value
     * set on a ChatMessage lands here and the parent field stays null.
     */
    private String nobleId;//贵族id
    private String toUserAvator;
    private String loveHomeId;

    private String giftName;
    private String giftImg;
    private String giftNum;
    /**
     * Stored as text like giftNum; nothing here converts it to a number.
     */
    private String giftCriticalHit;

    private int activeType;

    private boolean isfabulous;
    private int thumbsUpNumber;//点赞数

    /**
     * Kept as a String, like the inherited userId, and read back as an empty string when unset.
     */
    private String replyUserId;//回复的用户id
    private String replyContent;//回复的内容
    /**
     * Plain int with no fallback; it reads 0 until set.
     */
    private int replyContentType;


    @Override
    public String getNobleId() {
        return nobleId == null ? "" : nobleId;
    }

    @Override
    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public String getGiftName() {
        return giftName == null ? "" : giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg == null ? "" : giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getGiftNum() {
        // The only String getter in this class with no empty-string fallback, so it returns null
        // when no gift number was set.
        return giftNum ;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftCriticalHit() {
        return giftCriticalHit ==null?"":giftCriticalHit;
    }

    public void setGiftCriticalHit(String giftCriticalHit) {
        this.giftCriticalHit = giftCriticalHit;
    }

    public String getLoveHomeId() {
        return loveHomeId == null ? "" : loveHomeId;
    }

    public void setLoveHomeId(String loveHomeId) {
        this.loveHomeId = loveHomeId;
    }

    public String getToUserAvator() {
        return toUserAvator == null ? "" : toUserAvator;
    }

    public void setToUserAvator(String toUserAvator) {
        this.toUserAvator = toUserAvator;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getHomeId() {
        return homeId == null ? "" : homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getRadioId() {
        return radioId == null ? "" : radioId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SelectableUser> getReminds() {
        // A null field yields a new empty ArrayList that is not stored, so elements added to that
        // result are lost; after setReminds, the stored list itself is returned.
        return reminds == null ? new ArrayList<SelectableUser>() : reminds;
    }

    public void setReminds(List<SelectableUser> reminds) {
        this.reminds = reminds;
    }

    public boolean isfabulous() {
        return isfabulous;
    }

    public void setIsfabulous(boolean isfabulous) {
        this.isfabulous = isfabulous;
    }


    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public String getReplyUserId() {
        return replyUserId==null?"":replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyContent() {
        return replyContent==null?"":replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getReplyContentType() {
        return replyContentType;
    }

    public void setReplyContentType(int replyContentType) {
        this.replyContentType = replyContentType;
    }
}
