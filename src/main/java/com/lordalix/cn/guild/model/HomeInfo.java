/*
 * Describes one home as a mutable bean whose accessors keep snake_case, so bean property names
 * keep the underscores, as in home_name.
 */
package com.lordalix.cn.guild.model;

public class HomeInfo {

    private String home_head;
    private String home_name;
    private String home_number;
    /**
     * id is a String here, while HomeMemberRecord and MemberStat keep homeId as an int.
     */
    private String id;
    /**
     * is_commander is an int, not a boolean, so any int value is stored as given.
     */
    private int is_commander;

    public String getHome_head() {
        return home_head;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getHome_number() {
        return home_number;
    }

    public String getId() {
        return id;
    }

    public int getIs_commander() {
        return is_commander;
    }

    public void setHome_head(String home_head) {
        this.home_head = home_head;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public void setHome_number(String home_number) {
        this.home_number = home_number;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_commander(int is_commander) {
        this.is_commander = is_commander;
    }
}
