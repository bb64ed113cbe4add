/*
 * Second stage of a two-step load that opens the arrange-mic dialog. MicListCallback supplies the
 * first seat list. When the second WaitingQueueItem arrives, accept builds a MicEmbraceDialog from
 * both lists and the outer callback's settings, then shows it.
 */
package com.lordalix.cn.activity.room.helper;

import com.lordalix.cn.room.model.SeatUser;
import com.lordalix.cn.room.model.WaitingQueueItem;
import com.lordalix.cn.activity.room.dialog.MicEmbraceDialog;

import java.util.List;

import io.reactivex.functions.Consumer;

class ArrangeMicCallback implements Consumer<WaitingQueueItem> {
    /**
     * The outer callback is read for presenter, arrangeType and clearable.
     */
    final MicListCallback outer;
    /**
     * The list fetched by the first request; it is passed through unchanged as the dialog's seats
     * argument.
     */
    final List seats;

    ArrangeMicCallback(MicListCallback outer, List seats) {
        this.outer = outer;
        this.seats = seats;
    }

    @Override
    public void accept(WaitingQueueItem body) throws Exception {
        List<SeatUser> data = body.getList();
        MicEmbraceDialog dialog = new MicEmbraceDialog();
        MicListCallback b = outer;
        dialog.setArrangeData(b.presenter, b.arrangeType, seats, data, b.clearable);
        // Fixed tag under which the dialog is added to the presenter's fragment manager.
        dialog.show(outer.presenter.fragmentManager, "init_admin_arrange_mic_dialog");
    }
}
