/*
 * Realm-stored pair of an icon string and an id string. The public getters and setters go through
 * the realmGet$/realmSet$ accessors, so a managed Realm proxy, which overrides those accessors,
 * reads and writes the database, while a plain instance uses its own fields.
 */
package com.lordalix.cn.db.model;

import io.realm.RealmObject;
import io.realm.com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class NobleIconModel extends RealmObject implements com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface {
    private String icon;
    private String id;

    public NobleIconModel() {
        // Only a Realm proxy instance gets its object context injected here; a plain new
        // NobleIconModel skips the branch and works as an in-memory object.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Both getters turn a null value into an empty string.
     */
    public String getIcon() {
        return realmGet$icon() == null ? "" : realmGet$icon();
    }

    public String getId() {
        return realmGet$id() == null ? "" : realmGet$id();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(String value) {
        this.icon = value;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }
}
