/*
 * Describes one agreement link in the protocol text: its name, URL, an optional color kept in
 * type, the separator printed after it and a display name. Every constructor requires a non-empty
 * name and url and sets displayName equal to name. The setters can change any field afterwards
 * without checks.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.text.TextUtils;

public class ProtocolItem {

    private String name;
    private String url;
    /**
     * A type of 0 means the item has no color of its own; ProtocolTextHelper then uses the
     * caller's protocol color instead.
     */
    private int type = 0;
    /**
     * Default separator appended after this item's name in the joined agreement text.
     */
    private String separator = "、";
    private String displayName = "";

    public ProtocolItem(String name, String url) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            throw new IllegalStateException("name,  url,  is null");
        } else {
            this.name = name;
            this.url = url;
            this.displayName = name;
        }
    }

    public ProtocolItem(String name, String url, int color) {

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            throw new IllegalStateException("name,  url,  is null");
        } else {
            this.name = name;
            this.url = url;
            this.type = color;
            this.displayName = name;
        }

    }

    public ProtocolItem(String name, String url, int color, String separator) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            throw new IllegalStateException("name,  url, is null");
        } else {
            this.name = name;
            this.url = url;
            this.type = color;
            // Unlike name and url, the separator is not validated, and ProtocolTextHelper passes
            // an empty string for a main protocol placed last.
            this.separator = separator;
            this.displayName = name;
        }
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getType() {
        return type;
    }

    public String getSeparator() {
        return separator;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setType(int color) {
        this.type = color;
    }

    public String getUrl() {
        return url;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
