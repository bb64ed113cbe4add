/*
 * Stores one app update record as a Realm object: an online flag, update and force flags, a normal
 * flag, and the update text and address. Each public getter and setter calls the matching
 * realmGet$ or realmSet$ accessor instead of touching the field. A managed Realm proxy can
 * override those accessors to read and write the database, while a plain instance just uses its
 * own fields. BaseInfoModel holds one of these as its version.
 */
package com.lordalix.cn.db.model;

import io.realm.RealmObject;
import io.realm.com_lordalix_cn_db_model_AppVersionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AppVersion extends RealmObject implements com_lordalix_cn_db_model_AppVersionRealmProxyInterface {

    private boolean online;
    private boolean isUpdate;
    private String updateDesc;
    private String updateAddress;
    private boolean isForce;

    private boolean isNormal;

    /**
     * Only a managed proxy subclass passes the instanceof check, and it binds itself to its Realm
     * context before any accessor runs. A plain new AppVersion() skips this and starts with every
     * boolean false and both strings null.
     */
    public AppVersion() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean getIsForce() {
        return realmGet$isForce();
    }

    public void setIsForce(boolean force) {
        realmSet$isForce(force);
    }

    public boolean getIsUpdate() {
        return realmGet$isUpdate();
    }

    public void setIsUpdate(boolean update) {
        realmSet$isUpdate(update);
    }

    public String getUpdateDesc() {
        return realmGet$updateDesc();
    }

    public void setUpdateDesc(String updateDesc) {
        realmSet$updateDesc(updateDesc);
    }

    public String getUpdateAddress() {
        return realmGet$updateAddress();
    }

    public void setUpdateAddress(String updateAddress) {
        realmSet$updateAddress(updateAddress);
    }

    public boolean isOnline() {
        return realmGet$online();
    }

    public void setOnline(boolean online) {
        realmSet$online(online);
    }

    public boolean getIsNormal() {
        return realmGet$isNormal();
    }

    public void setIsNormal(boolean normal) {
        realmSet$isNormal(normal);
    }

    /**
     * These accessors are the only place the fields are read or written. The public methods above
     * must keep calling them rather than the fields, or a managed object would return the
     * in-memory defaults instead of its stored values.
     */
    @Override
    public boolean realmGet$online() {
        return online;
    }

    @Override
    public void realmSet$online(boolean value) {
        this.online = value;
    }

    @Override
    public boolean realmGet$isUpdate() {
        return isUpdate;
    }

    @Override
    public void realmSet$isUpdate(boolean value) {
        this.isUpdate = value;
    }

    @Override
    public String realmGet$updateDesc() {
        return updateDesc;
    }

    @Override
    public void realmSet$updateDesc(String value) {
        this.updateDesc = value;
    }

    @Override
    public String realmGet$updateAddress() {
        return updateAddress;
    }

    @Override
    public void realmSet$updateAddress(String value) {
        this.updateAddress = value;
    }

    @Override
    public boolean realmGet$isForce() {
        return isForce;
    }

    @Override
    public void realmSet$isForce(boolean value) {
        this.isForce = value;
    }

    /**
     * isNormal is stored apart from isUpdate and isForce, and nothing here ties the three
     * together, so any mix of true and false values can be saved.
     */
    @Override
    public boolean realmGet$isNormal() {
        return isNormal;
    }

    @Override
    public void realmSet$isNormal(boolean value) {
        this.isNormal = value;
    }
}
