package com.lordalix.cn.activity.search

private const val IS_FANS = "is_search"

/**
 * What a search page lists (SearchFragment's "is_search" argument): users or rooms.
 */
object SearchKeys {
    const val TYPE_SEARCH_MOVIE = 1
    const val TYPE_SEARCH_USER = 2
}
