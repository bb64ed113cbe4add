package com.lordalix.cn.bean.room.user;

/**
 * Response data of HomeApi.forbidMic; no caller reads a field of it.
 */
public class ForbiddenUser {
}
