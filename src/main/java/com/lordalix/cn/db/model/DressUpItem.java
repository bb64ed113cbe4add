/*
 * Plain holder pairing a numeric dress-up id with a title; unlike its neighbours it does not
 * extend RealmObject.
 */
package com.lordalix.cn.db.model;

/**
 * 装扮背包item
 *
 */

public class DressUpItem {
    private int dressUpId;
    private String title;

    public int getDressUpId() {
        return dressUpId;
    }

    public String getTitle() {
        return title;
    }

    public void setDressUpId(int dressUpId) {
        this.dressUpId = dressUpId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
