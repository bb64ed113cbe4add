/*
 * An argument key and two type codes for a guild charm detail screen.
 */
package com.lordalix.cn.activity.guild

const val GUILD_CHARM_DETAIL_TYPE = "guild_charm_detail_type"
const val GUILD_CHARM_DETAIL_DIAMOND_INCOME = 1
const val GUILD_CHARM_DETAIL_DIAMOND_OUTCOME = 2
