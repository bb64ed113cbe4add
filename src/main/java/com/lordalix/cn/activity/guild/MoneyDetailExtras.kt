/*
 * An extra key for whether a money detail view concerns diamonds.
 */
package com.lordalix.cn.activity.guild

const val MONEY_DETAIL_IS_DIAMOND = "is_diamond"
