package com.lordalix.cn.db.model;

import io.realm.RealmObject;

/**
 * Realm-persisted icon entry; both getters return "" rather than null.
 */
public class NobleIconModel extends RealmObject {
    private String icon;
    private String id;

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }
}
