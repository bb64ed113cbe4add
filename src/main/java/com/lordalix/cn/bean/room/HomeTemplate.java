package com.lordalix.cn.bean.room;

/**
 * Response data of HomeApi.listHomeTemplates; no caller reads a field of it.
 */
public class HomeTemplate {
}
