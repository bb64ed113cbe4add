package com.lordalix.cn.activity.dress

/**
 * 礼物墙页面传参
 */
const val GIFT_WALL_USER_ID = "user_id"
