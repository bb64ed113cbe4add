package com.lordalix.cn.activity.guild

/*
 * 公会实名状态
 */
const val REALNAME_NULL = 1//未填写

const val REALNAME_ING = -1//等待审核

const val REALNAME_REJECT = 2 //驳回

const val REALNAME_SUCCESS = 4 //通过

const val REALNAME_NOT = 0
