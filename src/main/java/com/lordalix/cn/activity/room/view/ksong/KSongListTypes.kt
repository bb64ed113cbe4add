/*
 * String tags naming which song list a view shows: recommend, rank, mine, search or already added.
 * The search fragment hands the search tag to its adapter.
 */
package com.lordalix.cn.activity.room.view.ksong

//    加歌 推荐列表
const val K_SONG_LIST_TYPE_ADD_RECOMMEND = "k_song_list_type_add_recommend"
//    加歌 榜单
const val K_SONG_LIST_TYPE_ADD_RANK = "k_song_list_type_add_rank"
//    加歌 我的歌单
const val K_SONG_LIST_TYPE_ADD_MINE = "k_song_list_type_add_mine"
//    加歌 搜索
const val K_SONG_LIST_TYPE_SEARCH = "k_song_list_type_search"
//    已经加的
const val K_SONG_LIST_TYPE_ALREADY_ADD = "k_song_list_type_already_add"
const val K_SONG_CHOOSE_LIST_TYPE = "k_song_choose_list_type"
