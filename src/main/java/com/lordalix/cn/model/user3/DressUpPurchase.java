/*
 * Holds the purchase state of a dress-up entry: an activateTime string, a renew flag, an int
 * status and specifList, a list of PurchaseSpec entries. PurchaseSpec has the same fields as
 * DressUpPageInfo.DressUpItem.DressUpSpec plus a boolean status. The two are unrelated types, so
 * values must be copied field by field to move from one to the other. Every accessor stores or
 * returns its value unchanged.
 */
package com.lordalix.cn.model.user3;

import java.util.List;

public class DressUpPurchase {


    /**
     * Kept as text; nothing here parses or validates its format.
     */
    private String activateTime;
    private boolean renew;
    /**
     * The outer status is an int while PurchaseSpec.status is a boolean; the two are independent
     * fields.
     */
    private int status;
    /**
     * Null until setSpecifList is called; the getter returns the stored reference.
     */
    private List<PurchaseSpec> specifList;

    public String getActivateTime() {
        return activateTime;
    }

    public List<PurchaseSpec> getSpecifList() {
        return specifList;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRenew() {
        return renew;
    }

    public void setActivateTime(String activateTime) {
        this.activateTime = activateTime;
    }

    public void setRenew(boolean renew) {
        this.renew = renew;
    }

    public void setSpecifList(List<PurchaseSpec> specifList) {
        this.specifList = specifList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class PurchaseSpec {

        private boolean clok;
        private String createBy;
        private String createTime;
        private int dressUpConfigId;
        private int dressUpMallId;
        private boolean isDelete;
        private int price;
        private boolean status;
        private String updateBy;
        private String updateTime;
        private int validity;

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDressUpConfigId() {
            return dressUpConfigId;
        }

        public int getDressUpMallId() {
            return dressUpMallId;
        }

        public int getPrice() {
            return price;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getValidity() {
            return validity;
        }

        public boolean isClok() {
            return clok;
        }

        /**
         * isDelete() and isIsDelete() both read the same isDelete field, so they always agree.
         */
        public boolean isDelete() {
            return isDelete;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public boolean isStatus() {
            return status;
        }

        public void setClok(boolean clok) {
            this.clok = clok;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * setDelete and setIsDelete both write the same field, so whichever is called last wins.
         */
        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setDressUpConfigId(int dressUpConfigId) {
            this.dressUpConfigId = dressUpConfigId;
        }

        public void setDressUpMallId(int dressUpMallId) {
            this.dressUpMallId = dressUpMallId;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setValidity(int validity) {
            this.validity = validity;
        }
    }
}
