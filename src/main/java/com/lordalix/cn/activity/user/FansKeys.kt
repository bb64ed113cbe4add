/*
 * Holds the argument key string for the fans-or-follows flag, private to this file.
 */
package com.lordalix.cn.activity.user

private const val IS_FANS = "is_fans"
