package com.lordalix.cn.nav.event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * EventBus event: a dynamic to publish, written on the publish page and uploaded by the main
 * screen. The cover carries the page's source id (the room id of a room's ad dynamic).
 */
public class AlbumInfo {
    private String name;
    private List<LocalMedia> images;
    private String cover;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
