package com.lordalix.cn.nav.event;

/**
 * EventBus event for the song panels: REQUEST_CAMERA when the user's seat changed (the mic state
 * is read again), REQUEST_GALLERY when the song mode changed.
 */
public class RequestHolder {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;

    private final int code;

    public RequestHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
