/*
 * Holds one money ranking entry whose accessors keep snake_case, so bean property names keep
 * underscores, as in total_money.
 */
package com.lordalix.cn.guild.model;

public class MoneyRankEntry {

    /**
     * user_id, username, age, sex, head_img and number match UserProfile's fields of the same
     * names and types, so one can be copied into the other field by field.
     */
    private int user_id;
    private String username;
    private String age;
    private int sex;
    private String head_img;
    /**
     * total_money is a String, so ranking by it needs numeric parsing; a plain ascending string
     * sort puts "100" before "90".
     */
    private String total_money;
    private String number;

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getNumber() {
        return number;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
