package com.lordalix.cn.model.user3;

/**
 * A privilege of a level: icon and text.
 */
public class LevelItem {
    private String icon;
    private String text;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
