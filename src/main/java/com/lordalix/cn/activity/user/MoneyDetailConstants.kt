package com.lordalix.cn.activity.user

/**
 *  Description:    充值记录和消费流水 常量定义
 */
const val MONEY_DETAIL_STRMY_INCOME1 = 5 //充值
/**
 * Pairs with 5 above; the two record codes must stay distinct.
 */
const val MONEY_DETAIL_STRMY_OUTCOME1 = 6 //消耗
const val MONEY_DETAIL_TYPE1 = "money_detail_type1"
const val MONEY_ROOM_ID1 = "room_id"
