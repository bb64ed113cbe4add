/*
 * Adds an item type (ROOM or BANNER) and a span size to RoomListItem. getItemType is the
 * MultiItemEntity hook that a multi-type adapter reads to choose a row layout. itemType stays 0,
 * which matches neither constant, until it is set.
 */
package com.lordalix.cn.room.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeListItem extends RoomListItem implements MultiItemEntity {
    public static final int ROOM = 1;
    public static final int BANNER = 2;

    private int spanSize;
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
