/*
 * Carries one gift-activity notice: the sender's nickname, the activity name, the gift title and
 * count, plus a radio-hall flag. These getters return the stored strings as they are, so unset
 * fields come back null and giftNum comes back 0.
 */
package com.lordalix.cn.model.bean;

import androidx.annotation.NonNull;

public class GiftActivityInfo implements Cloneable {

    private String nickname;                            // 昵称
    private String activeName;                          // 活动名称
    private String giftTitle;                           // 礼物标题
    private int giftNum;                                // 礼物数量

    private boolean isRadioHall;

    public String getActiveName() {
        return activeName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isRadioHall()
    {
        return isRadioHall;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRadioHall(boolean radioHall) {
        isRadioHall = radioHall;
    }

    /**
     * Shallow copy through Object.clone. The fields are primitives or immutable Strings, so the
     * copy and the original can be changed independently.
     */
    @NonNull
    @Override
    public GiftActivityInfo clone() throws CloneNotSupportedException {
        return (GiftActivityInfo) super.clone();
    }
}
