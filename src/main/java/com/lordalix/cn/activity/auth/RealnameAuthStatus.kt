/*
 * Integer codes for real-name verification states; the values skip 3.
 */
package com.lordalix.cn.activity.auth

const val REALNAME_NULL = -1
const val REALNAME_NOT = 0
const val REALNAME_ING = 1
const val REALNAME_REJECT = 2
const val REALNAME_SUCCESS = 4
