/*
 * Extends a paged response of SeatUser entries with three extra values: hasInOrder, orderIndex and
 * total. The page content comes from PagingResp, and this class adds only getters and setters for
 * its own fields, which default to false and 0.
 */
package com.lordalix.cn.room.model;

import com.ixrivex.common_data.model.PagingResp;

public class WaitingQueueItem extends PagingResp<SeatUser> {
    private boolean hasInOrder;
    private int orderIndex;
    private int total;

    public int getOrderIndex() {
        return orderIndex;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasInOrder() {
        return hasInOrder;
    }

    public void setHasInOrder(boolean hasInOrder) {
        this.hasInOrder = hasInOrder;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
