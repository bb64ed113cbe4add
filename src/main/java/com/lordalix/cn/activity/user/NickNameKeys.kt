/*
 * Public constant key string for passing a nickname value.
 */
package com.lordalix.cn.activity.user

const val NICK_NAME = "nick_name"
