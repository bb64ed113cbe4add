/*
 * Wraps a list of HomeItem rows. Each row is a CheckableItem that adds only an image string and an
 * int id.
 */
package com.lordalix.cn.room.model;

import com.ixrivex.common_data.model.base.CheckableItem;

import java.util.List;

public class RecordPage {

    private List<HomeItem> records;

    public List<HomeItem> getRecords() {
        return records;
    }

    public void setRecords(List<HomeItem> records) {
        this.records = records;
    }


    /**
     * Has the same homeImg and id fields as PageInfo.AuditRecord but none of its other fields. The
     * two types are related only by sharing CheckableItem as a base class.
     */
    public static class HomeItem extends CheckableItem {
        private String homeImg;
        private int id;

        public String getHomeImg() {
            return homeImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
