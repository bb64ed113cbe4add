/*
 * Realm-stored single do-not-disturb flag for messages, read and written through one getter and
 * one setter.
 */
package com.lordalix.cn.db.model;

import io.realm.RealmObject;

public class StatusModel extends RealmObject {
    private boolean isMsgNoDisturb;

    /**
     * Sets the flag to false explicitly, although a new boolean field already starts false.
     */
    public StatusModel() {
        setMsgNoDisturb(false);
    }

    public boolean isMsgNoDisturb() {
        return isMsgNoDisturb;
    }

    public void setMsgNoDisturb(boolean msgNoDisturb) {
        isMsgNoDisturb = msgNoDisturb;
    }
}
