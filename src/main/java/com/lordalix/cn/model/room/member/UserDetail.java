package com.lordalix.cn.model.room.member;

/**
 * Response data of UserApi.getHomeUsers; no caller reads a field of it.
 */
public class UserDetail {
}
