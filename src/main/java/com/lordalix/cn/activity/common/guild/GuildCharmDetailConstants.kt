/*
 * Bundle key and two type values that pick which guild charm detail list loads.
 */
package com.lordalix.cn.activity.common.guild

const val GUILD_CHARM_DETAIL_TYPE = "guild_charm_detail_type"
const val GUILD_CHARM_DETAIL_DIAMOND_INCOME = 1
const val GUILD_CHARM_DETAIL_DIAMOND_OUTCOME = 2
