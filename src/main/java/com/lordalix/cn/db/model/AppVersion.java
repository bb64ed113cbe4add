package com.lordalix.cn.db.model;

import io.realm.RealmObject;

public class AppVersion extends RealmObject {

    private boolean online;
    private boolean isUpdate;
    private String updateDesc;
    private String updateAddress;
    private boolean isForce;

    private boolean isNormal;

    /**
     * Accessor names carry the "Is" prefix, so bean-based mapping sees properties isForce,
     * isUpdate and isNormal, while online uses the plain isOnline form. Renaming either style
     * changes the property name.
     */
    public boolean getIsForce() {
        return isForce;
    }

    public void setIsForce(boolean force) {
        isForce = force;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getUpdateAddress() {
        return updateAddress;
    }

    public void setUpdateAddress(String updateAddress) {
        this.updateAddress = updateAddress;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(boolean normal) {
        isNormal = normal;
    }
}
