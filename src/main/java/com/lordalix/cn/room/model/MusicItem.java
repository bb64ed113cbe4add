/*
 * A plain holder for one music library entry, filled through its setters and read through its
 * getters; nothing checks values, so any field stays null until it is set.
 */
package com.lordalix.cn.room.model;

/**
 * One song of the room's background music library, as listed by the server.
 */
public class MusicItem {

    private String id;
    private String name;
    private String author;
    private String url;
    /**
     * Stored exactly as given; nothing here computes or compares the checksum.
     */
    private String fileMd5;
    /**
     * Kept as a String, so any unit or format is whatever the source supplied; nothing here parses
     * it.
     */
    private String size;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getSize() {
        return size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
