/*
 * Holds one card's display values: four strings (including dynamicNum) and two flags, attention
 * and isDelete. Accessors store and return values unchanged, with no null handling.
 */
package com.lordalix.cn.model.user3;

public class DynamicCard {

    private String bigImgUrl;
    /**
     * Stored as a String, so any numeric formatting or parsing is left to callers.
     */
    private String dynamicNum;
    private String imgUrl;
    private String remark;
    private String title;
    private boolean attention;

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getDynamicNum() {
        return dynamicNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAttention() {
        return attention;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setDynamicNum(String dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared last but read by isDelete() and written by setDelete(); it starts false.
     */
    private boolean isDelete;
}
