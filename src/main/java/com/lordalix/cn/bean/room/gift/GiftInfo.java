package com.lordalix.cn.bean.room.gift;

/**
 * Response data of HomeApi.listBlindBoxGifts, HomeApi.listGiftBoxes, HomeApi.listGiftGrades,
 * HomeApi.listLuckyGifts; no caller reads a field of it.
 */
public class GiftInfo {
}
