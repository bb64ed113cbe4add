package com.lordalix.cn.bean.room;

/**
 * Response data of HomeApi.listHomeAboveActivities; no caller reads a field of it.
 */
public class AboveActivityList {
}
