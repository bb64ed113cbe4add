/*
 * Declares a single shared string constant that serves as the key for a friend user id.
 */
package com.lordalix.cn.activity.user

const val FRIEND_USER_ID = "friend_user_id"
