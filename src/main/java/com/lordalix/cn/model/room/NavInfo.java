/*
 * isHasNav is true only when nav_type equals 1; 0, 2 or any other value reads as false.
 */
package com.lordalix.cn.model.room;

public class NavInfo {

    protected int nav_type;

    public int getNav_type() {
        return nav_type;
    }

    public boolean isHasNav() {
        return nav_type == 1;
    }

    public void setNav_type(int nav_type) {
        this.nav_type = nav_type;
    }
}
