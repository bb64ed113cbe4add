/*
 * Pairs a name with a count, both fixed by the constructor.
 */
package com.chuanglan.shanyan_sdk.network;

class NameCount {
    private String name;
    private int count;

    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
