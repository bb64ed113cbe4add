/*
 * Stores a count and a title as a Realm object. The two-argument constructor fills both fields,
 * while the no-argument one leaves num at 0 and title null.
 */
package com.lordalix.cn.room.model;

import io.realm.RealmObject;

public class GiftNumBean extends RealmObject {
    private int num;
    private String title;

    public GiftNumBean(){

    }

    public GiftNumBean(int num, String title){
        this.num = num;
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
