/*
 * Holds string constants: three name local music storage (data, database, count), and the rest
 * name playback commands and progress or change flags.
 */
package com.ixrivex.common_data.utils;

public class LocalMusicKeys {
    public static final String LOCAL_MUSIC_DATA = "localMusicData";
    public static final String LOCAL_MUSIC_DB = "local_music_db";
    public static final String LOCAL_MUSIC_NUM = "localMusicNum";
    /**
     * The command names from here on are plain lowercase words.
     */
    public static final String PLAY = "play";
    public static final String PREV = "prev";
    public static final String PAUSE = "pause";
    public static final String NEXT = "next";
    public static final String CLOSE = "close";
    public static final String PROGRESS = "progress";
    public static final String IS_CHANGE = "isChange";
}
