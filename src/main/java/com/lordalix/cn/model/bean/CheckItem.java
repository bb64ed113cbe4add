/*
 * Holds one selectable option: a label, an int value and whether it is checked. getLabel turns a
 * null label into an empty string, and the flag stays false until setCheck is called.
 */
package com.lordalix.cn.model.bean;

public class CheckItem {
    private String label;
    private int value;
    private boolean isCheck;

    public String getLabel() {
        return label == null ? "" : label;
    }

    public int getValue() {
        return value;
    }

    public boolean isCheck() {
        return isCheck;
    }


    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
