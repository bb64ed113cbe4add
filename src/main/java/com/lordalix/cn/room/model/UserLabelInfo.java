/*
 * Wraps the list of label entries for a user. The list getter returns the stored list itself, or
 * null if it was never set.
 */
package com.lordalix.cn.room.model;

import java.util.List;

public class UserLabelInfo {
    private List<LabelDetail> detailVOList;

    public List<LabelDetail> getDetailVOList() {
        return detailVOList;
    }

    public void setDetailVOList(List<LabelDetail> detailVOList) {
        this.detailVOList = detailVOList;
    }

    public static class LabelDetail{
        private String label;//标签id
        private String labelName;//标签名称
        private String signImg;//标签图片地址
        /**
         * signNum is a boxed Integer, so it is null when absent rather than 0. Unboxing it into an
         * int throws NullPointerException in that case.
         */
        private Integer signNum;//标签收到的数量

        public String getLabel() {
            return label;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getSignImg() {
            return signImg;
        }

        public Integer getSignNum() {
            return signNum;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setSignImg(String signImg) {
            this.signImg = signImg;
        }

        public void setSignNum(Integer signNum) {
            this.signNum = signNum;
        }
    }
}
