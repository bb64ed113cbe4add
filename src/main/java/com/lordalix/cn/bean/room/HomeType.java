package com.lordalix.cn.bean.room;

/**
 * Response data of HomeApi.listHomeTypesKl; no caller reads a field of it.
 */
public class HomeType {
}
