/*
 * Carries noble and VIP data for a user. age is kept as a String and the other fields as ints, and
 * isExpire is the only derived value.
 */
package com.lordalix.cn.model.user3;

public class NobleInfo {
    private String age;
    private int noble_id;
    private int noble_show;
    private int sex;
    private int vip_level;

    public String getAge() {
        return this.age;
    }

    public int getNoble_id() {
        return this.noble_id;
    }

    public int getNoble_show() {
        return this.noble_show;
    }

    public int getSex() {
        return this.sex;
    }

    public int getVip_level() {
        return this.vip_level;
    }

    /**
     * True only when noble_show is exactly 2. Any other value, including the default 0, gives
     * false.
     */
    public boolean isExpire() {
        return getNoble_show() == 2;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setNoble_id(int noble_id) {
        this.noble_id = noble_id;
    }

    public void setNoble_show(int noble_show) {
        this.noble_show = noble_show;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}
