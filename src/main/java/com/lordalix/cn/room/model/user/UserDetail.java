/*
 * A user profile entry used as the item type of RoomCount's pages. It implements UserBase's id and
 * author members and adds profile, grade, icon, invisibility and restriction fields. It is a plain
 * data object: each getter returns its field as stored, except getNobleId, which turns null into
 * "". Time values such as forbiddenTime and lockTime are strings with no parsing.
 */
package com.lordalix.cn.room.model.user;

public class UserDetail extends UserBase {

    private int age;
    private int author;
    private String avator;
    private int experienceValue;
    private String forbiddenTime;
    private String goldIcon;
    private String gradeIcon;
    private int gradeId;
    private String images;
    /**
     * The boolean fields named isMic and isNew are read through isMic() and isNew() and written
     * through setMic and setNew, not through setIsMic or setIsNew.
     */
    private boolean isMic;
    private boolean isNew;
    private String lockTime;
    private String nickname;

    private String nobleId;

    private String number;
    private boolean rankInvisible;
    private boolean roomInvisible;
    /**
     * Stored as a plain int. This class does not map its values to any meaning.
     */
    private int sex;
    private String userId;

    public int getAge() {
        return age;
    }

    public int getAuthor() {
        return author;
    }

    public String getAvator() {
        return avator;
    }

    public int getExperienceValue() {
        return experienceValue;
    }

    public String getForbiddenTime() {
        return forbiddenTime;
    }

    public String getGoldIcon() {
        return goldIcon;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getImages() {
        return images;
    }

    public String getLockTime() {
        return lockTime;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The only getter in this class that replaces null, returning "" instead.
     */
    public String getNobleId() {
        return nobleId == null ? "" : nobleId;
    }

    public String getNumber() {
        return number;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public boolean isMic() {
        return isMic;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isRankInvisible() {
        return rankInvisible;
    }

    public boolean isRoomInvisible() {
        return roomInvisible;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * UserBase declares only the setter. getAuthor exists on this class alone, so code that holds
     * a UserBase reference cannot read the author value back.
     */
    @Override
    public void setAuthor(int author) {
        this.author = author;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setExperienceValue(int experienceValue) {
        this.experienceValue = experienceValue;
    }

    public void setForbiddenTime(String forbiddenTime) {
        this.forbiddenTime = forbiddenTime;
    }

    public void setGoldIcon(String goldIcon) {
        this.goldIcon = goldIcon;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    /**
     * Writes the isMic field, and isMic() reads it back.
     */
    public void setMic(boolean mic) {
        isMic = mic;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRankInvisible(boolean rankInvisible) {
        this.rankInvisible = rankInvisible;
    }

    public void setRoomInvisible(boolean roomInvisible) {
        this.roomInvisible = roomInvisible;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
