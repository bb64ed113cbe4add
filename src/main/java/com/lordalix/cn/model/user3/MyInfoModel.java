/*
 * Holds one user's profile as a Realm-persisted object keyed by userId. Each field is a plain
 * column that its setter writes and its getter reads back, and no method links one field to
 * another. Most String getters turn a stored null into an empty string, and the two list getters
 * turn a null list into a new empty RealmList, so their callers can skip null checks. gradeIcon,
 * gradeWelcomeColor, gradeNicknameColor, photo and nobleId are returned exactly as stored and may
 * be null. Once Realm manages an instance, every setter must run inside a write transaction or
 * Realm throws.
 */
package com.lordalix.cn.model.user3;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 用户信息bean
 */

public class MyInfoModel extends RealmObject {
    /**
     * Realm uses userId as the primary key, so two stored profiles cannot share one; copyToRealm
     * fails on an existing key, while copyToRealmOrUpdate overwrites that stored row. Realm also
     * forbids changing the key of an object it already manages. A null id is itself a valid key,
     * and getUserId reports it as "", so callers cannot tell a null id from an empty one through
     * the getter.
     */
    @PrimaryKey
    private String userId;
    private String nickname;//昵称
    /**
     * This column is separate from avatar further down, with its own accessors; writing one leaves
     * the other unchanged, so code that shows a picture must read the field that its data source
     * filled.
     */
    private String avator;//头像
    /**
     * Kept as an int flag; this class gives its values no meaning and never checks their range.
     */
    private int canUpdateNickName;//是否可以修改昵称
    private int age;//年龄
    private int gradeId;//等级id
    private int fansCount;//粉丝数
    private int visitorCount;//访客数量
    private boolean hasNewFans;//是否有新粉丝
    private boolean hasNewVisit;//是否有新的访客
    private int followCount;//关注数
    private int smallNotes;//笔记数量
    private String optical;//光圈
    private String nameplate;//勋章
    private double charm;//魅力值
    private int voiceType;//音音类型
    private String signature;//签名
    /**
     * The accessors for this flag are isSelf() and setSelf(boolean), not the is/setIs pair that
     * the field name might suggest.
     */
    private boolean isSelf;//是否是自己
    private int banState;//禁言状态
    /**
     * Realm stores this as a list of primitive strings; a null list is kept as null and only
     * getImages hides it.
     */
    private RealmList<String> images;//个人相册
    private int sex;
    private int vipId;//vip勋章id
    private String birthday;
    private long diamond;
    private int friendCount;
    private boolean isBlack;// true:在黑名单里
    /**
     * Only isPosition() and setIsPosition read and write this field; the boolean named position
     * below is a separate column that none of these methods touch.
     */
    private boolean isPosition;// true:在内部职位名单里
    private boolean isNewInviteUser;// true:新的邀请码；false，旧的邀请码；
    private int stranger;// 是否开启陌生人
    private String registerTime;// 注册时间
    private boolean roomInvisible;// 房间隐身：true：开启，false，未开启
    private String profession;// 职业
    private String qq;
    private String wechat;
    private String tel;
    private boolean rankInvisible;//排行榜隐身 true:开启,false:未开启
    private String inviteCode;//邀请码
    private String number;//用户id
    private boolean enableCreateHome;//是否用户创建家族
    private boolean hasHome;//是否拥有公会
    private String shortNumber;//靓号
    private boolean createNobleHomeEnable;//是否可以开通家族权利
    private String gradeIcon;//等级icon
    private String gradeWelcomeColor;//等级欢迎语颜色
    private String gradeNicknameColor;//等级昵称颜色
    private String bubble;//气泡
    private String bubbleColor;//气泡颜色
    private String specialEffect;//声音气泡-特殊效果
    private String specialEffectColor;//声音气泡-特殊效果颜色
    private String businessCard;//头像左上角名片
    private int anchorStatus;//是否是主播
    private boolean position;//是否是守护
    private boolean isBirthDay;//是否是生日
    private boolean changeableSex;//是否可以设置为未知
    private String car;//座驾
    private String photo;

    private int realNameStatus;//实名认证的状态
    private int realNameStatusNew;//是否实名制认证
    private long experienceValue;//经验值
    private int vipLevel;//vip下标
    private int vipLevelValue;//vip等级配置
    private String zodiac;//星座
    /**
     * Unlike getGradeIcon and getPhoto, getAvatar maps null to "", so the two picture fields also
     * differ in null handling.
     */
    private String avatar;//头像
    private boolean iscancel;//是否可以优先取消
    private int guildId;
    /**
     * Both setHomeFollow and setIsHomeFollow write this one field, so either name gives the same
     * stored state.
     */
    private boolean isHomeFollow;//是否可以关注家族
    private boolean isRadAdmin;
    private boolean isSuperAdmin;
    private boolean isPlatformAdmin;//是否为管理员
    private boolean isFollowed;

    private boolean isActivityWhiteUser;

    private boolean showChangeTip; // 是否需要显示昵称修改提示

    private int roleType;
    /**
     * Same storage rule as images: a list of strings that stays null until a setter supplies one.
     */
    private RealmList<String> nobleList;
    private String nobleImg;

    private String nobleName;

    private boolean myIsGuildId;

    private boolean isPretty;
    private int shock;
    private String nobleId;
    private String nobleRenewGive;
    private int nobleExpireDay;
    private boolean isWriteInviteCode;

    //空参构造
    public MyInfoModel() {

    }

    //setter and getter
    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public int getRealNameStatusNew() {
        return realNameStatusNew;
    }

    public void setRealNameStatusNew(int realNameStatusNew) {
        this.realNameStatusNew = realNameStatusNew;
    }

    public String getCar() {
        return car == null ? "" : car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public boolean isChangeableSex() {
        return changeableSex;
    }

    public void setChangeableSex(boolean changeableSex) {
        this.changeableSex = changeableSex;
    }

    public String getUserId() {
        // A stored null comes back as "". The same conversion happens in every getter written with
        // "== null ?" or "if (x == null) return".
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvator() {
        return avator == null ? "" : avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getCanUpdateNickName() {
        return canUpdateNickName;
    }

    public void setCanUpdateNickName(int canUpdateNickName) {
        this.canUpdateNickName = canUpdateNickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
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

    public boolean isHasNewFans() {
        return hasNewFans;
    }

    public void setHasNewFans(boolean hasNewFans) {
        this.hasNewFans = hasNewFans;
    }

    public boolean isHasNewVisit() {
        return hasNewVisit;
    }

    public void setHasNewVisit(boolean hasNewVisit) {
        this.hasNewVisit = hasNewVisit;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getSmallNotes() {
        return smallNotes;
    }

    public void setSmallNotes(int smallNotes) {
        this.smallNotes = smallNotes;
    }

    public String getOptical() {
        // With the early return, callers get "" and never null; the stored field itself stays
        // null.
        if (optical == null)
            return "";
        return optical;
    }

    public void setOptical(String optical) {
        this.optical = optical;
    }

    public String getNameplate() {
        if (nameplate == null)
            return "";
        return nameplate;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public double getCharm() {
        return charm;
    }

    public void setCharm(double charm) {
        this.charm = charm;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        // This setter writes the field isSelf, so isSelf() and setSelf() always refer to the same
        // stored value.
        isSelf = self;
    }

    public RealmList<String> getImages() {
        // When nothing is stored, a fresh unmanaged list is returned without being assigned to the
        // field. Items added to that returned list are therefore never kept on this object; call
        // setImages with the list to store it.
        if (images == null)
            return new RealmList<>();
        return images;
    }

    public void setImages(RealmList<String> images) {
        // The list reference is stored as given. For a managed object this must happen inside a
        // write transaction like any other setter.
        this.images = images;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Its getter is iscancel() further down, not isIscancel or getIscancel.
     */
    public void setIscancel(boolean iscancel) {
        this.iscancel = iscancel;
    }

    /**
     * Its getter is isMyIsGuildId() further down.
     */
    public void setMyIsGuildId(boolean myIsGuildId) {
        this.myIsGuildId = myIsGuildId;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public long getDiamond() {
        return diamond;
    }

    /**
     * Stored as a long with no bounds check, so negative or very large balances round-trip
     * unchanged.
     */
    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public boolean isPosition() {
        return isPosition;
    }

    /**
     * Writes isPosition, the same field that isPosition() reads, and not the separate position
     * column.
     */
    public void setIsPosition(boolean position) {
        isPosition = position;
    }

    public boolean isNewInviteUser() {
        return isNewInviteUser;
    }

    public void setNewInviteUser(boolean newInviteUser) {
        isNewInviteUser = newInviteUser;
    }

    public int getStranger() {
        return stranger;
    }

    public void setStranger(int stranger) {
        this.stranger = stranger;
    }

    public String getRegisterTime() {
        return registerTime == null ? "" : registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * A boolean getter with a get prefix; setRoomInvisible is its setter.
     */
    public boolean getRoomInvisible() {
        return roomInvisible;
    }

    public void setRoomInvisible(boolean roomInvisible) {
        this.roomInvisible = roomInvisible;
    }

    public String getProfession() {
        return profession == null ? "" : profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getQq() {
        return qq == null ? "" : qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat == null ? "" : wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Like getRoomInvisible, this boolean uses the get prefix instead of is.
     */
    public boolean getRankInvisible() {
        return rankInvisible;
    }

    public void setRankInvisible(boolean rankInvisible) {
        this.rankInvisible = rankInvisible;
    }

    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getNumber() {
        return number == null ? "" : number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        // guildId defaults to 0 on a new object, because this class never sets it otherwise.
        this.guildId = guildId;
    }

    public void setEnableCreateHome(boolean enableCreateHome) {
        this.enableCreateHome = enableCreateHome;
    }

    public boolean isHomeFollow() {
        return isHomeFollow;
    }

    public void setHomeFollow(boolean homeFollow) {
        // Same field as setIsHomeFollow; the two setters can be swapped freely.
        isHomeFollow = homeFollow;
    }

    public void setIsHomeFollow(boolean homeFollow) {
        isHomeFollow = homeFollow;
    }

    public String getShortNumber() {
        return shortNumber == null ? "" : shortNumber;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    public boolean isCreateNobleHomeEnable() {
        return createNobleHomeEnable;
    }

    /**
     * The parameter b goes straight into createNobleHomeEnable, which isCreateNobleHomeEnable
     * reads.
     */
    public void setCreateNobleHomeEnable(boolean b) {
        createNobleHomeEnable = b;
    }

    public String getGradeIcon() {
        // No null-to-empty conversion here, so this may return null when the icon was never set.
        return gradeIcon;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public String getGradeNicknameColor() {
        // May return null, unlike getBubble and getBubbleColor, which map null to "".
        return gradeNicknameColor;
    }

    public void setGradeNicknameColor(String gradeNicknameColor) {
        this.gradeNicknameColor = gradeNicknameColor;
    }

    public String getBubble() {
        // A null bubble is reported as ""; the stored field is not changed.
        if (bubble == null)
            return "";
        return bubble;
    }

    public void setBubble(String bubble) {
        this.bubble = bubble;
    }

    public String getSpecialEffect() {
        // The braces differ from the single-line checks above, but the behaviour is the same: null
        // becomes "".
        if (specialEffect == null) {
            return "";
        }
        return specialEffect;
    }

    public void setSpecialEffect(String specialEffect) {
        this.specialEffect = specialEffect;
    }

    public String getSpecialEffectColor() {
        if (specialEffectColor == null) {
            return "";
        }
        return specialEffectColor;
    }

    public void setSpecialEffectColor(String specialEffectColor) {
        this.specialEffectColor = specialEffectColor;
    }

    public String getGradeWelcomeColor() {
        // May return null, like getGradeIcon and getGradeNicknameColor.
        return gradeWelcomeColor;
    }

    public void setGradeWelcomeColor(String gradeWelcomeColor) {
        this.gradeWelcomeColor = gradeWelcomeColor;
    }

    public String getBubbleColor() {
        // A null color comes back as "", so a caller that parses colors must handle the empty
        // string itself.
        if (bubbleColor == null)
            return "";
        return bubbleColor;
    }

    public void setBubbleColor(String bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public String getBusinessCard() {
        // Returns "" for an unset card, so callers can test with isEmpty() instead of a null
        // check.
        if (businessCard == null)
            return "";
        return businessCard;
    }

    public void setBusinessCard(String businessCard) {
        this.businessCard = businessCard;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    /**
     * Returns the raw int stored through setAnchorStatus; this class does not interpret the value.
     */
    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setIsBirthDay(boolean BirthDay) {
        // Writes isBirthDay, which isBirthDay() further down reads.
        this.isBirthDay = BirthDay;
    }

    public boolean isPretty() {
        return isPretty;
    }

    public void setPretty(boolean pretty) {
        isPretty = pretty;
    }

    public long getExperienceValue() {
        // Stored as a long, separate from gradeId and vipLevel; this class never derives one from
        // another.
        return experienceValue;
    }

    public void setExperienceValue(long experienceValue) {
        this.experienceValue = experienceValue;
    }

    public boolean isActivityWhiteUser() {
        return isActivityWhiteUser;
    }

    public void setActivityWhiteUser(boolean activityWhiteUser) {
        isActivityWhiteUser = activityWhiteUser;
    }

    public int getVipLevel() {
        // vipLevel and vipLevelValue are independent columns, and writing one does not update the
        // other.
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipLevelValue() {
        return vipLevelValue;
    }

    public void setVipLevelValue(int vipLevelValue) {
        this.vipLevelValue = vipLevelValue;
    }

    public String getAvatar() {
        // Unlike getAvator, this getter uses the if form, but it also maps null to "".
        if (avatar == null)
            return "";
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhoto() {
        // Returns the stored value unchanged, so it can be null.
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isBirthDay() {
        return isBirthDay;
    }

    public boolean isWriteInviteCode() {
        return isWriteInviteCode;
    }

    public void setWriteInviteCode(boolean writeInviteCode) {
        isWriteInviteCode = writeInviteCode;
    }

    /**
     * The getter paired with setIscancel; it uses the field name directly as the method name.
     */
    public boolean iscancel() {
        return iscancel;
    }

    /**
     * Paired with isHasHome() further down; the other home flag, enableCreateHome, is independent.
     */
    public void setHasHome(boolean hasHome) {
        this.hasHome = hasHome;
    }

    public boolean isRadAdmin() {
        return isRadAdmin;
    }

    public void setRadAdmin(boolean radAdmin) {
        isRadAdmin = radAdmin;
    }

    public boolean isSuperAdmin() {
        return isSuperAdmin;
    }

    public void setSuperAdmin(boolean superAdmin) {
        isSuperAdmin = superAdmin;
    }

    public boolean isPlatformAdmin() {
        return isPlatformAdmin;
    }

    public void setPlatformAdmin(boolean platformAdmin) {
        isPlatformAdmin = platformAdmin;
    }

    /**
     * Returns the value last written by setHasHome, or false on a new object.
     */
    public boolean isHasHome() {
        return hasHome;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public RealmList<String> getNobleList() {
        // Same fallback as getImages: the empty list is new on each call and not kept on this
        // object.
        if (nobleList == null)
            return new RealmList<>();
        return nobleList;
    }

    public void setNobleList(RealmList<String> nobleList) {
        this.nobleList = nobleList;
    }

    public String getNobleImg() {
        // Returns "" for an unset image, so callers can test emptiness without a null check.
        return nobleImg == null ? "" : nobleImg;
    }

    public void setNobleImg(String nobleImg) {
        this.nobleImg = nobleImg;
    }

    public String getNobleName() {
        return nobleName == null ? "" : nobleName;
    }

    public void setNobleName(String nobleName) {
        this.nobleName = nobleName;
    }

    /**
     * Paired with setEnableCreateHome further up; it is independent of hasHome.
     */
    public boolean isEnableCreateHome() {
        return enableCreateHome;
    }

    public boolean isMyIsGuildId() {
        return myIsGuildId;
    }

    public int getShock() {
        return shock;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    public String getNobleId() {
        // No null mapping, so it may return null, unlike getNobleName and getNobleRenewGive.
        return nobleId;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public String getNobleRenewGive() {
        // Maps null to "", unlike getNobleId just above.
        return nobleRenewGive == null ? "" : nobleRenewGive;
    }

    public void setNobleRenewGive(String nobleRenewGive) {
        this.nobleRenewGive = nobleRenewGive;
    }

    public int getNobleExpireDay() {
        // Stored as given with no range check; a negative or zero value comes back unchanged.
        return nobleExpireDay;
    }

    public void setNobleExpireDay(int nobleExpireDay) {
        this.nobleExpireDay = nobleExpireDay;
    }

}
