package com.lordalix.cn.room.model;

/**
 * One entry of a room option list sent by the server (ban and kick-out durations, blacklist
 * reasons): the key that is sent back with a choice and the text shown for it.
 */
public class KeyValueItem {

    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
