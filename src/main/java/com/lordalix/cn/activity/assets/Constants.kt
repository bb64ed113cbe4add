package com.lordalix.cn.activity.assets

/**
 * Private to this file, so other files cannot use these keys.
 */
private const val IS_BUY = "is_buy"

private const val ACCOUNT_INFO_MODEL = "account_info_model"

private const val IS_GUILD = "is_guild"
