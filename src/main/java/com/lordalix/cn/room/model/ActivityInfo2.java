/*
 * Holds one activity record for display, with nested holders for the room, the gift and the user
 * it refers to. Values are set through setters, including by fastjson when it parses JSON, and the
 * class computes nothing from them. The room can be given both as the flat homeId string and as
 * the nested homeInfo object. Nothing here links the two, so setting one leaves the other
 * unchanged.
 */
package com.lordalix.cn.room.model;

import com.alibaba.fastjson.annotation.JSONField;

/*活动信息*/
public class ActivityInfo2 {

    /**
     * Int code for the kind of activity; no value of it is checked or interpreted in this class.
     */
    private int activeType;


    //activeName
    private String activename;
    private int count;
    private String type;


    private String typeName;
    private String activeContent;
    private String avatar;
    private String homeId;
    private ActivityHome homeInfo;

    /** banner 显示限制
     *
     */
    private int bannerLimit;

    /**
     * 是否显示到电台大厅
     */
    private boolean isRadioHall;


    private int reward_num; //奖励数量
    /**
     * Kept as a string because it can hold either a number of days or a count; nothing here parses
     * it, so a reader who needs a number has to parse it and handle non-numeric text.
     */
    private String quantity; //免费奖励数量  天数或者数量

    private int planelevel;//老板层级

    public int getPlanelevel() {
        return planelevel;
    }

    public void setPlanelevel(int planelevel) {
        this.planelevel = planelevel;
    }

    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getActiveContent() {
        return activeContent;
    }

    public void setActiveContent(String activeContent) {
        this.activeContent = activeContent;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * These fields are declared between accessors but belong to the same flat record; gift and
     * userInfo stay null until they are parsed or set.
     */
    private String username;
    private String giftImg;
    private ActivityGift gift;
    private ActivityUser userInfo;

    /**
     * Bean-style accessor pair for a property named radioHall: the field keeps the is prefix while
     * the accessors drop it.
     */
    public boolean isRadioHall() {
        return isRadioHall;
    }

    public void setRadioHall(boolean radioHall) {
        isRadioHall = radioHall;
    }

    public int getBannerLimit() {
        return bannerLimit;
    }

    public void setBannerLimit(int bannerLimit) {
        this.bannerLimit = bannerLimit;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public ActivityHome getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(ActivityHome homeInfo) {
        this.homeInfo = homeInfo;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }


    public String getActivename() {
        return activename;
    }

    /**
     * The annotation is on the setter only, so it renames the key fastjson reads when filling this
     * object; the getter carries no annotation.
     */
    @JSONField(name = "activeName")
    public void setActivename(String activename) {
        this.activename = activename;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public ActivityGift getGift() {
        return gift;
    }

    public void setGift(ActivityGift gift) {
        this.gift = gift;
    }

    public ActivityUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ActivityUser userInfo) {
        this.userInfo = userInfo;
    }

    public String getUsername() {
        return username;
    }


    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Static nested, so a JSON parser can create it without an outer ActivityInfo2 instance; both
     * values stay strings even when they hold digits.
     */
    public static class ActivityHome {

        private String home_id;
        private String home_number;

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public String getHome_number() {
            return home_number;
        }

        public void setHome_number(String home_number) {
            this.home_number = home_number;
        }
    }

    /**
     * Gift attached to the activity: numeric id and num, with image and title strings.
     */
    public static class ActivityGift {
        private int id;
        private int num;
        private String img;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Spelled avator here while the outer class uses avatar, so under getter-based naming the two
     * map to different JSON keys.
     */
    public static class ActivityUser {
        private String nickname;
        private String avator;
        private int user_id;
        private int number;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
