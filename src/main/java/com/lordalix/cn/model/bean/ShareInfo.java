/*
 * Carries the content of one share action: a ShareType, text, image URL, title, link, a room id
 * and a separate int type code. The constructors set either the type alone or the type plus the
 * four text fields. roomId and share_type are set only through their setters. Every getter returns
 * its field as stored, so unset values come back null or 0.
 */
package com.lordalix.cn.model.bean;

import com.lordalix.cn.nav.share.ShareType;

import java.io.Serializable;

/**
 * Java serialization of an instance fails with NotSerializableException if shareType holds a value
 * whose class is not serializable. No serialVersionUID is declared, so the runtime derives one
 * from the class shape, and adding or removing fields changes it.
 */
public class ShareInfo implements Serializable {
    private ShareType shareType;//分享类型
    private String share_content;                       //分享文字
    private String share_imageUrl;                      //分享图片
    private String share_title;                         //分享标题
    private String share_url;                           //分享链接
    private String roomId;
    /**
     * Independent of shareType; neither value is derived from or kept in step with the other.
     */
    private int share_type;

    public ShareInfo() {

    }

    public String getRoomId() {
        return roomId;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_imageUrl() {
        return share_imageUrl;
    }

    public String getShare_title() {
        return share_title;
    }

    public int getShare_type() {
        return share_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_imageUrl(String share_imageUrl) {
        this.share_imageUrl = share_imageUrl;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public ShareInfo(ShareType shareType) {
        this.shareType = shareType;
    }

    public ShareInfo(ShareType shareType, String share_content, String share_imageUrl, String share_title, String share_url) {
        this.shareType = shareType;
        this.share_content = share_content;
        this.share_imageUrl = share_imageUrl;
        this.share_title = share_title;
        this.share_url = share_url;
    }
}
