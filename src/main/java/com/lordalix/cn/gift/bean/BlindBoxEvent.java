/*
 * Holds one blind-box event as a list of per-gift entries plus one user record. Every method is a
 * getter or setter that stores or returns its field unchanged, with no logic between them. The
 * outer class only links the two nested types. BlindBoxGift carries a gift's name, image and svga
 * values, price, quantity, adjust values and a user's name, avatar and id. UserInfo carries a
 * profile made of counters, visibility flags and account fields. Nothing is validated or
 * defaulted, so unset object fields come back null and unset numbers and flags come back zero or
 * false.
 */
package com.lordalix.cn.gift.bean;

import java.util.List;

public class BlindBoxEvent {

    /**
     * Keeps the caller's list reference as given. The setter neither copies it nor replaces null,
     * so getGiftVOS returns null until a list is set.
     */
    private List<BlindBoxGift> giftVOS;
    /**
     * A single user record for the whole event. It is separate from the userName, userAvator and
     * userId held inside each BlindBoxGift entry.
     */
    private UserInfo workUserDTO;

    public List<BlindBoxGift> getGiftVOS() {
        return giftVOS;
    }

    public UserInfo getWorkUserDTO() {
        return workUserDTO;
    }

    public void setGiftVOS(List<BlindBoxGift> giftVOS) {
        this.giftVOS = giftVOS;
    }

    public void setWorkUserDTO(UserInfo workUserDTO) {
        this.workUserDTO = workUserDTO;
    }

    /**
     * One gift entry of the event. Each of its thirteen fields has exactly one getter and one
     * setter, and neither adds any conversion.
     */
    public static class BlindBoxGift {
        private int adjustType;
        /**
         * An int here, whereas KnapsackItem stores its adjustValue as a String, so copying a value
         * between the two types needs a conversion.
         */
        private int adjustValue;
        private String floatImg;
        private String screenImg;
        /**
         * Price is held as text, while giftNum is an int. A total such as price times giftNum
         * therefore needs price parsed to a number first.
         */
        private String price;
        private int giftNum;
        private String giftName;
        private String giftImg;
        private String giftSvga;
        private int svgaType;
        private String userName;
        private String userAvator;
        /**
         * An int here, while UserDetail keeps its userId as a String. Matching a gift entry to a
         * UserDetail needs a conversion such as String.valueOf(userId).
         */
        private int userId;

        public String getGiftName() {
            return giftName;
        }

        public String getUserName() {
            return userName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFloatImg() {
            return floatImg;
        }

        public void setFloatImg(String floatImg) {
            this.floatImg = floatImg;
        }

        public String getScreenImg() {
            return screenImg;
        }

        public void setScreenImg(String screenImg) {
            this.screenImg = screenImg;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public String getGiftSvga() {
            return giftSvga;
        }

        public void setGiftSvga(String giftSvga) {
            this.giftSvga = giftSvga;
        }

        public int getSvgaType() {
            return svgaType;
        }

        public void setSvgaType(int svgaType) {
            this.svgaType = svgaType;
        }

        public String getUserAvator() {
            return userAvator;
        }

        public void setUserAvator(String userAvator) {
            this.userAvator = userAvator;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public int getAdjustType() {
            return adjustType;
        }

        public void setAdjustType(int adjustType) {
            this.adjustType = adjustType;
        }

        public int getAdjustValue() {
            return adjustValue;
        }

        public void setAdjustValue(int adjustValue) {
            this.adjustValue = adjustValue;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Profile of one user. All twenty-three fields have a getter and a setter, and the boolean
     * getters use the is prefix. That prefix decides the bean property names, which matters for
     * the isPosition/position pair below.
     */
    public static class UserInfo {
        private String avator;
        private int gradeId;
        private int number;
        private int age;
        private int followCount;
        private int fansCount;
        private int visitorCount;
        private String nickname;
        private int sex;
        private String birthday;
        /**
         * This field and position below are two separate flags. isIsPosition/setIsPosition expose
         * this one as bean property isPosition, while isPosition/setPosition expose position.
         * Renaming either accessor pair into the other's form would make the two properties
         * collide.
         */
        private boolean isPosition;
        private boolean rankInvisible;
        private boolean roomInvisible;
        private boolean position;
        /**
         * Exposed through isIsHomeFollow/setIsHomeFollow, so its bean property name keeps the is
         * prefix.
         */
        private boolean isHomeFollow;
        private boolean iscancel;
        private int userId;
        private String tel;
        private int version;
        private String registerTime;
        /**
         * The only floating-point field, so experience can hold fractional values that the int
         * counters cannot.
         */
        private double experienceValue;
        private boolean changeableSex;
        private String jpushId;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getVisitorCount() {
            return visitorCount;
        }

        public void setVisitorCount(int visitorCount) {
            this.visitorCount = visitorCount;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public boolean isIsPosition() {
            return isPosition;
        }

        /**
         * The parameter named position shadows the field position. The unqualified assignment
         * therefore writes the isPosition field. Writing position = ... here would change only the
         * parameter.
         */
        public void setIsPosition(boolean position) {
            isPosition = position;
        }

        public boolean isRankInvisible() {
            return rankInvisible;
        }

        public void setRankInvisible(boolean rankInvisible) {
            this.rankInvisible = rankInvisible;
        }

        public boolean isRoomInvisible() {
            return roomInvisible;
        }

        public void setRoomInvisible(boolean roomInvisible) {
            this.roomInvisible = roomInvisible;
        }

        /**
         * Reads the position field, not the isPosition field, even though the method name matches
         * that other field.
         */
        public boolean isPosition() {
            return position;
        }

        public void setPosition(boolean position) {
            this.position = position;
        }

        public boolean isIsHomeFollow() {
            return isHomeFollow;
        }

        /**
         * The parameter homeFollow is stored into the isHomeFollow field. Because no name is
         * shadowed here, no this prefix is needed.
         */
        public void setIsHomeFollow(boolean homeFollow) {
            isHomeFollow = homeFollow;
        }

        public boolean isIscancel() {
            return iscancel;
        }

        public void setIscancel(boolean iscancel) {
            this.iscancel = iscancel;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public double getExperienceValue() {
            return experienceValue;
        }

        public void setExperienceValue(double experienceValue) {
            this.experienceValue = experienceValue;
        }

        public boolean isChangeableSex() {
            return changeableSex;
        }

        public void setChangeableSex(boolean changeableSex) {
            this.changeableSex = changeableSex;
        }

        public String getJpushId() {
            return jpushId;
        }

        public void setJpushId(String jpushId) {
            this.jpushId = jpushId;
        }
    }
}
