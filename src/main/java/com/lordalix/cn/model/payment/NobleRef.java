/*
 * Pairs a noble id with its title as two Strings, read and written through plain accessors; both
 * stay null until set.
 */
package com.lordalix.cn.model.payment;

public class NobleRef {
    private String nobleId;
    private String title;

    public String getNobleId() {
        return nobleId;
    }

    public String getTitle() {
        return title;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
