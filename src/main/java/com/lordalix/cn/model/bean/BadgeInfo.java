/*
 * Holds the display fields of a badge entry: several texts, a state, an id number and a radio-hall
 * flag. Every String getter maps a null field to an empty string, so callers can use the result
 * without a null check. Setters store values as given, including null. clone makes a
 * field-by-field shallow copy through Object.clone.
 */
package com.lordalix.cn.model.bean;

import androidx.annotation.NonNull;

public class BadgeInfo implements Cloneable {
    private String nickName;
    private int state;
    private String title;
    private String openSpecial;
    private String svgaBannerKey;
    private String type;
    private int nobleId;

    private boolean isRadioHall;

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public int getNobleId() {
        return nobleId;
    }

    public String getOpenSpecial() {
        return openSpecial == null ? "" : openSpecial;
    }

    public int getState() {
        return state;
    }

    public String getSvgaBannerKey() {
        return svgaBannerKey == null ? "" : svgaBannerKey;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public boolean isRadioHall()
    {
        return isRadioHall;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setOpenSpecial(String openSpecial) {
        this.openSpecial = openSpecial;
    }

    public void setRadioHall(boolean radioHall) {
        isRadioHall = radioHall;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSvgaBannerKey(String svgaBannerKey) {
        this.svgaBannerKey = svgaBannerKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every field is a primitive or an immutable String, so the copy shares no mutable state with
     * the original. The class implements Cloneable, so super.clone does not throw here, though
     * callers must still handle the declared exception.
     */
    @NonNull
    @Override
    public BadgeInfo clone() throws CloneNotSupportedException {
        return (BadgeInfo) super.clone();
    }
}
