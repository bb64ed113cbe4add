/*
 * Realm-stored login record holding an access token, a second access token, a refresh token, a
 * phone, a user id and a new-user flag, each moved in and out by a plain setter and getter.
 */
package com.lordalix.cn.db.model;

import io.realm.RealmObject;

/**
 *  * 登录DB
 *
 */

public class LoginModel extends RealmObject {
    private String access_token;
    private String access_token_ws;
    private boolean isNewUser;
    private String phone;
    private String refresh_token;
    private String userId;

    /**
     * Access token, refresh token and user id come back as an empty string when unset;
     * access_token_ws and phone are returned as stored and may be null.
     */
    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getAccess_token_ws() {
        return access_token_ws;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefresh_token() {
        return refresh_token == null ? "" : refresh_token;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccess_token_ws(String access_token_ws) {
        this.access_token_ws = access_token_ws;
    }

    /**
     * On a newly constructed object the flag is false until this setter runs.
     */
    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
