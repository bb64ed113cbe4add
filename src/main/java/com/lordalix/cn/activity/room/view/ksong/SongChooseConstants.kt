/*
 * String constants for the song-choose screen: a choose-type key, two type values, a home-id key
 * and a user-type key.
 */
package com.lordalix.cn.activity.room.view.ksong

const val K_SONG_CHOOSE_TYPE = "k_song_choose_type"
const val K_SONG_CHOOSE_TYPE_ADD = "k_song_choose_type_add"
const val K_SONG_CHOOSE_TYPE_ALREADY = "k_song_choose_type_already"

const val K_SONG_CHOOSE_HOME_ID = "k_song_choose_home_id"
const val K_SONG_USER_TYPE = "k_song_choose_user_type"
