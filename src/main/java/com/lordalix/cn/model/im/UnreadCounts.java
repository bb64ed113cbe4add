package com.lordalix.cn.model.im;

/**
 * Response data of ApiService.getUnreadPool; no caller reads a field of it.
 */
public class UnreadCounts {
}
