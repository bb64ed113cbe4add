package com.lordalix.cn.model.im;

/**
 * Response data of ApiService.getGoldList; no caller reads a field of it.
 */
public class GoldListResult {
}
