package com.lordalix.cn.activity.assets

import com.lordalix.cn.activity.base.TabFragmentAdapter

const val MONEY_DETAIL_IS_DIAMOND = "is_diamond"
/**
 * File-private; reading it before assignment throws UninitializedPropertyAccessException.
 */
private lateinit var mAdapter: TabFragmentAdapter
