package com.lordalix.cn.bean.room.ksong;

/**
 * Response data of HomeApi.searchSongs; no caller reads a field of it.
 */
public class SongInfo {
}
