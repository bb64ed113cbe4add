/*
 * Single-method callback that passes a RoomHomeController to its implementer.
 */
package com.lordalix.cn.activity.room.helper;

public interface HomeInfoCallback {
    public void onHomeInfo(RoomHomeController bean);
}
