package com.lordalix.cn.chat.message;

import com.lordalix.cn.model.im.SelectableUser;
import com.lordalix.cn.message.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat message model. Most String getters return "" instead of null, so callers need no null
 * checks on them.
 */
public class ChatMessage extends UserInfo {

    private int activeType;	            // 活动类型
    private String content;	            // 内容
    private int contentType;	        // 内容类型
    private String giftCriticalHit;	    // 礼物暴击倍数
    private String giftImg;	            // 礼物图片链接
    private String giftName;	        // 礼物名称
    private String giftNum;	            // 礼物数量
    private String homeId;	            // 房间号
    private boolean isfabulous;	        // 是否点赞



    private int messageType;	        // 信息类型
    private String nobleId;		        // 贵族VIPId
    private int price;	                // 礼物价格
    private String radioId;	            // 电台id
    /**
     * May be null. getReminds hides that case.
     */
    private List<SelectableUser> reminds;	            // 提醒列表
    private String replyContent;
    private int replyContentType;
    private String replyUserId;
    private int thumbsUpNumber;	        // 点赞数量
    private String toUserAvator;	    // 目标用户头像
    private String loveHomeId;
    private boolean isLive;

    /**
     * The boolean getters and setters follow two naming patterns: isfabulous/setIsfabulous and
     * isLive/setLive. Keep both pairs if property names matter to serialization.
     */
    public boolean isLive() {
        return isLive;
    }

    public boolean isfabulous() {
        return isfabulous;
    }

    public void setIsfabulous(boolean isfabulous) {
        this.isfabulous = isfabulous;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public int getActiveType() {
        return activeType;
    }
    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }
    public String getContent() {
        return content == null ? "" : content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public int getContentType() {
        return contentType;
    }
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
    public String getGiftCriticalHit() {
        return giftCriticalHit == null ? "" : giftCriticalHit;
    }
    public void setGiftCriticalHit(String giftCriticalHit) {
        this.giftCriticalHit = giftCriticalHit;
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
     * Unlike the other String getters, this returns null when unset.
     */
    public String getGiftNum() {
        return giftNum;
    }
    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }
    public String getHomeId() {
        return homeId == null ? "" : homeId;
    }
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
    public int getMessageType() {
        return messageType;
    }
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
    /**
     * Reads this class's own nobleId field, not the value UserInfo holds, so the two can differ.
     */
    @Override
    public String getNobleId() {
        return nobleId == null ? "" : nobleId;
    }
    @Override
    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }
    public int getPrice() {
        return price;
    }
    public void setPrice(int price) {
        this.price = price;
    }
    public String getRadioId() {
        return radioId == null ? "" : radioId;
    }
    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }
    /**
     * When unset, a new empty list is returned on every call. Adding to it stores nothing; use
     * setReminds.
     */
    public List<SelectableUser> getReminds() {
        return reminds == null ? new ArrayList<>() : reminds;
    }
    public void setReminds(List<SelectableUser> reminds) {
        this.reminds = reminds;
    }
    public String getReplyContent() {
        return replyContent == null ? "" : replyContent;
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
    public String getReplyUserId() {
        return replyUserId == null ? "" : replyUserId;
    }
    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }
    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }
    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }
    public String getToUserAvator() {
        return toUserAvator == null ? "" : toUserAvator;
    }
    public void setToUserAvator(String toUserAvator) { this.toUserAvator = toUserAvator; }
    public String getLoveHomeId() {
        return loveHomeId == null ? "" : loveHomeId;
    }
    public void setLoveHomeId(String loveHomeId) {
        this.loveHomeId = loveHomeId;
    }
}
