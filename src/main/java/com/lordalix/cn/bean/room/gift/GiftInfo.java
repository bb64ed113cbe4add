package com.lordalix.cn.bean.room.gift;

/**
 * Response data of HomeApi.listGiftBoxes, HomeApi.listGiftGrades; no caller reads a field of it.
 */
public class GiftInfo {
}
