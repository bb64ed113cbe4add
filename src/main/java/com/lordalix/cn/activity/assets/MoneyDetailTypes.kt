/*
 * Intent extra key, plus numeric codes for charm and diamond income and outcome record lists.
 */
package com.lordalix.cn.activity.assets

const val MONEY_DETAIL_TYPE = "money_detail_type"
const val MONEY_DETAIL_CHARM_INCOME = 0x01
const val MONEY_DETAIL_CHARM_OUTCOME = 0x02
const val MONEY_DETAIL_DIAMOND_INCOME = 0x03
const val MONEY_DETAIL_DIAMOND_OUTCOME = 0x04
