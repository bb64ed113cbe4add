package com.lordalix.cn.nav.event;

import com.lordalix.cn.model.bean.BadgeInfo;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.GiftRankItem;
import com.lordalix.cn.room.model.GuardTransferInfo;
import com.lordalix.cn.room.model.RoomInfo;

/**
 * EventBus event: a global effect for the broadcast hall; one of its payloads is set (a gift
 * split, an activity, a noble, a goddess plane or the weekly star).
 */
public class ModuleHolder {
    private RoomInfo notice;
    private ActivityInfo2 cover;
    private BadgeInfo album;
    private GuardTransferInfo flag;
    private GiftRankItem state;

    public RoomInfo getNotice() {
        return notice;
    }

    public ActivityInfo2 getCover() {
        return cover;
    }

    public BadgeInfo getAlbum() {
        return album;
    }

    public GuardTransferInfo getFlag() {
        return flag;
    }

    public GiftRankItem getState() {
        return state;
    }
}
