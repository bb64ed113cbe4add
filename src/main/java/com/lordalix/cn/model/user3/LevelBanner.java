/*
 * Pairs a title string with an icon held as an int, unlike LevelItem, whose icon is a String.
 */
package com.lordalix.cn.model.user3;

/**
 * A level with its title and icon.
 */
public class LevelBanner {
    private String title;
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
