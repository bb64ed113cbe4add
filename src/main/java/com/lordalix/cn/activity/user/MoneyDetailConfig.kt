package com.lordalix.cn.activity.user

import com.lordalix.cn.activity.base.TabFragmentAdapter

private lateinit var mAdapter: TabFragmentAdapter
/**
 * Shared key string, so writers and readers must use this constant.
 */
const val MONEY_DETAIL_IS_DIAMOND = "is_diamond"
