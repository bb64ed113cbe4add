/*
 * Holds one dynamic post as plain fields behind getters and setters, with nested holders for a
 * banner (Banner2), donation details (PostDonateInfo and its DonateUser entries) and tags (Topic).
 * It fits a multi-type list adapter because getItemType returns the type field, and an expandable
 * view because it implements Expandable's getStatus and setStatus over the status field. Each
 * setter stores its argument unchanged and no method links one field to another, so callers keep
 * any rule between fields, such as a count matching a list size. Nothing is synchronized, so
 * sharing an instance across threads needs outside coordination.
 */
package com.lordalix.cn.dynamic;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixrivex.common_data.view.expandable.group.Expandable;
import com.ixrivex.common_data.view.expandable.type.ExpandStatus;
import com.lordalix.cn.model.user3.DynamicTopic;

import java.util.List;

/**
 * status holds the expand state required by Expandable and is null until setStatus is called. Most
 * getters return the raw field, so Strings, imgArr, donateInfo and fishBoss may be null. Only
 * getAvatar, getNameplate and the Banner2 getters turn null into "".
 */
public class DynamicItem implements Expandable, MultiItemEntity {

    private int age;
    private String androidMedalImg;
    /**
     * avatar and avator are two separate fields with their own setters; setting one leaves the
     * other untouched, so code must read the one it filled.
     */
    private String avatar;
    private String avator;
    private int code;
    private int commentCount;
    private String content;
    private String coverImg;
    private String createTime;
    private String gradeIcon;
    private int gradeId;
    private String homeId;
    private String id;
    private List<String> imgArr;
    /**
     * The setters for the four is-prefixed booleans are setFabulous, setFollow, setLive and
     * setOwn, which drop the prefix that the getters keep.
     */
    private boolean isFabulous;
    private boolean isFollow;
    private boolean isLive;
    private boolean isOwn;
    private String msg;
    private String nameplate;
    private String nickname;
    private String nobleId;
    private int sex;
    private ExpandStatus status;
    private int supportCount;
    private int type;
    private String userId;
    private String video;
    private String voice;
    private int videoSize;
    /**
     * Left at 0.0f until set, and setProportion accepts any float, including 0, negative values or
     * NaN, so a caller dividing by it must guard against 0.
     */
    private float proportion;
    private PostDonateInfo donateInfo;
    private Banner2 fishBoss;
    /** The room the post was made from; 0 for a post outside any room. */
    private int dynamicHomeId;
    /**
     * The setter stores the caller's list reference and the getter returns it, so a change made
     * through either shows in this item; null until set.
     */
    private List<Topic> topics;
    private boolean hasDynamic;
    private boolean topHot;

    /** A topic the post is tagged with. */
    public static class Topic extends DynamicTopic {
    }

    public int getDynamicHomeId() {
        return dynamicHomeId;
    }

    public void setDynamicHomeId(int dynamicHomeId) {
        this.dynamicHomeId = dynamicHomeId;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public boolean isHasDynamic() {
        return hasDynamic;
    }

    public void setHasDynamic(boolean hasDynamic) {
        this.hasDynamic = hasDynamic;
    }

    public boolean isTopHot() {
        return topHot;
    }

    public void setTopHot(boolean topHot) {
        this.topHot = topHot;
    }

    /**
     * The "" default is applied on read only: the setters store null as given, so a field set to
     * null and a field set to "" read back the same.
     */
    public static class Banner2{

        private String attrUrl;
        private String id;
        private String img;
        private String remark;
        private String stopTime;
        private String title;

        public String getAttrUrl() {
            // For example, after setAttrUrl(null), getAttrUrl() returns "" and the field itself
            // stays null.
            return attrUrl == null ? "" : attrUrl;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public String getImg() {
            return img == null ? "" : img;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        /**
         * stopTime is returned as text; nothing here parses it or compares it with the current
         * time.
         */
        public String getStopTime() {
            return stopTime == null ? "" : stopTime;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setAttrUrl(String attrUrl) {
            this.attrUrl = attrUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * giftCount and userList are set by separate calls, so giftCount need not equal
     * userList.size(); userList is null until set, and a count of 3 with a list of 2 users is
     * stored as is.
     */
    public static class PostDonateInfo {

        private int giftCount;
        private List<DonateUser> userList;

        public int getGiftCount() {
            return giftCount;
        }

        /**
         * Returns the stored list reference, which may be null even when giftCount is above 0.
         */
        public List<DonateUser> getUserList() {
            return userList;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public void setUserList(List<DonateUser> userList) {
            this.userList = userList;
        }

        /**
         * getAvator may return null; unlike Banner2, there is no "" default here.
         */
        public static class DonateUser {

            private String avator;
            /**
             * An int here, while the outer DynamicItem keeps its userId as a String, so matching a
             * donor to the poster needs a conversion.
             */
            private int userId;

            public String getAvator() {
                return avator;
            }

            public int getUserId() {
                return userId;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }

    public int getAge() {
        return age;
    }

    public String getAndroidMedalImg() {
        return androidMedalImg;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getAvator() {
        return avator;
    }

    public int getCode() {
        return code;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Returned as raw text with no parsing, so sorting items by it compares strings, not times.
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * Starts null, so check the result before calling getGiftCount or getUserList on it.
     */
    public PostDonateInfo getDonateInfo() {
        return donateInfo;
    }

    /**
     * Banner2's own getters never return null, yet the Banner2 returned here can still be null.
     */
    public Banner2 getFishBoss() {
        return fishBoss;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this item's
     * images.
     */
    public List<String> getImgArr() {
        return imgArr;
    }

    public String getMsg() {
        return msg;
    }

    public String getNameplate() {
        return nameplate == null ? "" : nameplate;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNobleId() {
        return nobleId;
    }

    public float getProportion() {
        return proportion;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public ExpandStatus getStatus() {
        return status;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public int getType() {
        return type;
    }

    /** The row layout of a multi-type list follows the dynamic's type (text, pictures, video). */
    @Override
    public int getItemType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideo() {
        return video;
    }

    /**
     * An int, so it holds values only up to 2,147,483,647; nothing here checks that it is
     * positive.
     */
    public int getVideoSize() {
        return videoSize;
    }

    public String getVoice() {
        return voice;
    }

    public boolean isFabulous() {
        return isFabulous;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAndroidMedalImg(String androidMedalImg) {
        this.androidMedalImg = androidMedalImg;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDonateInfo(PostDonateInfo donateInfo) {
        this.donateInfo = donateInfo;
    }

    public void setFabulous(boolean fabulous) {
        isFabulous = fabulous;
    }

    public void setFishBoss(Banner2 fishBoss) {
        this.fishBoss = fishBoss;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgArr(List<String> imgArr) {
        this.imgArr = imgArr;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Accepts null, which puts the item back into the state it had before any status was set.
     */
    @Override
    public void setStatus(ExpandStatus status) {
        this.status = status;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    /**
     * getType and getItemType both read this field, so this call also changes the view type the
     * list adapter gets for the item.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
