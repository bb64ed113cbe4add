package com.lordalix.cn.model.bean;

/**
 * One selectable reason: the key sent to the server and the text shown.
 */
public class ForbidOption {
    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
