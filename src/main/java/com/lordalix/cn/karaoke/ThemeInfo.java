/*
 * Mutable bean for one theme: an int id, an int type with no constants defined here, and two text
 * fields for an image and a source URL, none of them validated.
 */
package com.lordalix.cn.karaoke;

public class ThemeInfo {
    private String sourceUrl;
    private int themeId;
    private String themeImg;
    private int type;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getThemeImg() {
        return themeImg;
    }

    public int getType() {
        return type;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setThemeImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
