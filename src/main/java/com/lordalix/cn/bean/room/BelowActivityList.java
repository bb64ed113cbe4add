package com.lordalix.cn.bean.room;

/**
 * Response data of HomeApi.listBelowActivities; no caller reads a field of it.
 */
public class BelowActivityList {
}
