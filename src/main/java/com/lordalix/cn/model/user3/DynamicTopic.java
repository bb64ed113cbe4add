/*
 * Holds a topic's display values (title, remark, imgUrl and dynamicNum as text), its int topicId
 * and an attention flag. It implements Serializable, and all its fields are Strings, an int or a
 * boolean, so a whole instance can be written by Java serialization.
 */
package com.lordalix.cn.model.user3;

import java.io.Serializable;

public class DynamicTopic implements Serializable{


    private String dynamicNum;
    private String imgUrl;
    private String remark;
    private String title;
    private int topicId;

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

    public int getTopicId() {
        return topicId;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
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

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Exposed as isAttention() and setAttention(), so bean tools see the property as attention. It
     * starts false.
     */
    private boolean isAttention;
}
