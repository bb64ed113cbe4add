/*
 * A paged response of UserDetail items that adds admin and reception counts as strings and an int
 * total.
 */
package com.lordalix.cn.room.model.user;

import com.ixrivex.common_data.model.PagingResp;

public class RoomCount extends PagingResp<UserDetail> {

    /**
     * The counts are text while total is an int, so comparing them requires parsing first.
     */
    private String adminCount;
    private String receptionCount;
    /**
     * Stored independently and not derived from the page contents.
     */
    private int total;

    public String getAdminCount() {
        return adminCount;
    }

    public String getReceptionCount() {
        return receptionCount;
    }

    public int getTotal() {
        return total;
    }

    public void setAdminCount(String adminCount) {
        this.adminCount = adminCount;
    }

    public void setReceptionCount(String receptionCount) {
        this.receptionCount = receptionCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
