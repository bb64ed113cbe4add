/*
 * A flat PickerItem whose label is name; it stores homeType and id alongside the name.
 */
package com.lordalix.cn.room.model;

import com.sysavia.common_lib.view.picker.PickerItem;

import java.util.List;

public class HomeCategory implements PickerItem {

    private int homeType;
    private int id;
    private String name;


    @Override
    public String getColumnSubTitle() {
        return name;
    }

    public int getHomeType() {
        return homeType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null rather than an empty list, so code walking PickerItem children must null-check
     * before iterating.
     */
    @Override
    public List<? extends PickerItem> getChildList() {
        // 没有孩子
        return null;
    }
}
