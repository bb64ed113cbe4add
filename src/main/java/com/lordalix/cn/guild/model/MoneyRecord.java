/*
 * Holds one money entry with a type code, description, two amounts, a creation time and a category
 * name, through snake_case getters and setters.
 */
package com.lordalix.cn.guild.model;

public class MoneyRecord {

    /**
     * type is a raw int code; any value is stored, and no meaning is checked here.
     */
    private int type;
    private String desc;
    /**
     * money and total_money are separate strings, and total_money is not derived from money, so
     * each must be set and parsed on its own.
     */
    private String total_money;
    private String money;
    private String create_at;
    private String cate_name;

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
