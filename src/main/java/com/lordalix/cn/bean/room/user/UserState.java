package com.lordalix.cn.bean.room.user;

/**
 * Response data of HomeApi.getUserState; no caller reads a field of it.
 */
public class UserState {
}
