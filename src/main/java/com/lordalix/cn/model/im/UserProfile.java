package com.lordalix.cn.model.im;

/**
 * Response data of ApiService.getTransferList, ApiService.searchTransferUser; no caller reads a
 * field of it.
 */
public class UserProfile {
}
