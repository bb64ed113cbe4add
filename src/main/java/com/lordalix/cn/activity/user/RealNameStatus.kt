package com.lordalix.cn.activity.user

//认证状态 -1:查询审核状态 0:未认证 1:审核中 2:认证失败 4：认证成功

/**查询审核状态*/
const val REALNAME_NULL = -1

/***未认证*/
const val REALNAME_NOT = 0

/**审核中*/
const val REALNAME_ING = 1

/**失败*/
const val REALNAME_REJECT = 2

/**成功*/
const val REALNAME_SUCCESS = 4
