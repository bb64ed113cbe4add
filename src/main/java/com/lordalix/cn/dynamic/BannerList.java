/*
 * Pairs a list of BannerModel entries with an int bannerIndex; the setters store the given list
 * reference as is, and the getters return it unchanged, null included.
 */
package com.lordalix.cn.dynamic;

import com.lordalix.cn.db.model.BannerModel;

import java.util.List;

public class BannerList {
    private List<BannerModel> list;
    private int bannerIndex;

    public int getBannerIndex() {
        return bannerIndex;
    }

    public void setBannerIndex(int bannerIndex) {
        this.bannerIndex = bannerIndex;
    }

    public List<BannerModel> getList() {
        return list;
    }

    public void setList(List<BannerModel> list) {
        this.list = list;
    }
}
