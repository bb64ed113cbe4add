/*
 * An argument key plus type codes 1 to 4 for charm and diamond income and outcome.
 */
package com.lordalix.cn.activity.guild

const val MONEY_DETAIL_TYPE = "money_detail_type"
const val MONEY_DETAIL_CHARM_INCOME = 1 //魅力值收益
const val MONEY_DETAIL_CHARM_OUTCOME = 2//魅力值消耗
const val MONEY_DETAIL_DIAMOND_INCOME = 3//钻石收益
const val MONEY_DETAIL_DIAMOND_OUTCOME = 4//钻石消耗
