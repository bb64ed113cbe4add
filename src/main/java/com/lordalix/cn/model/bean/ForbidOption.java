package com.lordalix.cn.model.bean;

/**
 * One selectable reason: the key sent to the server and the text shown.
 */
public class ForbidOption {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
