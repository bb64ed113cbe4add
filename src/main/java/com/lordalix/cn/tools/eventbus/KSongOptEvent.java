package com.lordalix.cn.tools.eventbus;

/**
 * EventBus event: a song left one of the song lists (cropped, previewed or saved), so the lists
 * reload.
 */
public class KSongOptEvent {
    public static final int REQUEST_CROP = 1;
    public static final int REQUEST_PREVIEW = 2;
    public static final int REQUEST_SAVE = 3;

    private final int code;

    public KSongOptEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
