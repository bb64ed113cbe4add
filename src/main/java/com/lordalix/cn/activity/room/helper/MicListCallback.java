/*
 * First stage of the arrange-mic flow. It keeps the first waiting-queue result and immediately
 * requests a second one. ArrangeMicCallback receives that result and reads this object's fields to
 * build the dialog.
 */
package com.lordalix.cn.activity.room.helper;

import com.lordalix.cn.room.model.SeatUser;
import com.lordalix.cn.room.model.WaitingQueueItem;

import java.util.List;

import io.reactivex.functions.Consumer;

class MicListCallback implements Consumer<WaitingQueueItem> {
    /**
     * Its roomRequest starts the second load, and ArrangeMicCallback later uses it and its
     * fragmentManager.
     */
    final RoomMidPresenter presenter;
    final int arrangeType;
    final boolean clearable;

    MicListCallback(RoomMidPresenter presenter, int arrangeType, boolean clearable) {
        this.presenter = presenter;
        this.arrangeType = arrangeType;
        this.clearable = clearable;
    }

    @Override
    public void accept(WaitingQueueItem body) throws Exception {
        List<SeatUser> list = body.getList();
        // Load the second list before the dialog can be shown
        presenter.roomRequest.loadWaitingQueue(new ArrangeMicCallback(this, list));
    }
}
