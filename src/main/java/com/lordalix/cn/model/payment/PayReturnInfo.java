/*
 * Pairs a return URL string with an int type code through plain accessors; the URL is null and the
 * type 0 until set.
 */
package com.lordalix.cn.model.payment;

public class PayReturnInfo {
    private String returnUrl;
    private int type;

    public String getReturnUrl() {
        return returnUrl;
    }

    public int getType() {
        return type;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

}
