package com.lordalix.cn.room.model;

import com.chad.library.OooO0O0.OooO00o.OooOO0o.OooO0o_2;

/**
 * itemType is meant to hold ROOM or BANNER, but nothing here checks that. spanSize starts at 0
 * until it is set.
 */
public class HomeListItem extends RoomListItem implements OooO0o_2 {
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
