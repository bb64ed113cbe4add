package com.lordalix.cn.model.common;

/**
 * The user's guild application: the guild and its review status.
 */
public class UserGuildInfoModel {
    private String id;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
