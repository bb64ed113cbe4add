package com.lordalix.cn.activity.user.view

/**
 * User id.
 */
const val GIFT_WALL_USER_ID = "user_id"
