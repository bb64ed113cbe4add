package com.lordalix.cn.activity.search

private const val IS_FANS = "is_search"
