/*
 * Holds a user's profile as a mutable bean with snake_case accessors. Two accessors do more than a
 * plain read: one turns the is_beautiful int into a boolean, and one replaces a null u_id with an
 * empty string.
 */
package com.lordalix.cn.guild.model;

public class UserProfile {

    private String age;

    private String head_img;
    private int me;
    private int sex;
    private int user_id;
    private String username;

    public String getAge() {
        return age;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getMe() {
        return me;
    }

    public int getSex() {
        return sex;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setMe(int me) {
        this.me = me;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private int is_beautiful;

    /**
     * Returns true only when the stored int is exactly 1: 1 gives true, while 0, 2 or -1 give
     * false. The int itself has no getter.
     */
    public boolean isBeautiful() {
        return is_beautiful == 1;
    }

    public void setIs_beautiful(int is_beautiful) {
        this.is_beautiful = is_beautiful;
    }

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    private String u_id;

    public String getU_id() {
        // A null u_id comes back as an empty string, so callers never get null, while the setter
        // still stores null as given.
        if (u_id != null) {
            return u_id;
        }
        return "";
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    /**
     * is_anchor and is_super are plain ints with no boolean view, unlike is_beautiful.
     */
    private int is_anchor;
    private int is_super;

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getIs_super() {
        return is_super;
    }

    public void setIs_super(int is_super) {
        this.is_super = is_super;
    }
}
