/*
 * Pairs a page payload of any type T with a canSend flag through plain accessors; the payload is
 * null and the flag false until set.
 */
package com.lordalix.cn.model;

public class DynamicPage<T> {

    private T dynamicVOPage;
    private boolean canSend;

    public T getDynamicVOPage() {
        return dynamicVOPage;
    }

    public boolean isCanSend() {
        return canSend;
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }

    public void setDynamicVOPage(T dynamicVOPage) {
        this.dynamicVOPage = dynamicVOPage;
    }




}
