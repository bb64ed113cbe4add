package com.lordalix.cn.util.event;

/**
 * EventBus event about the room the user is in; the type says what happened (TYPE_UP_MIC: the
 * user took a seat).
 */
public class RoomEvent {
    public static final int TYPE_UP_MIC = 1;

    private final int type;

    public RoomEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
