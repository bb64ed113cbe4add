package com.lordalix.cn.model.gift;

/**
 * Response data of UserApi.getHomeConsumeGifts; no caller reads a field of it.
 */
public class ConsumeGift {
}
