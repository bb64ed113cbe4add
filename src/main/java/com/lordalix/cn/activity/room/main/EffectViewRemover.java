/*
 * Removes each match-success effect view from the room's effect container when its animation ends,
 * so finished views do not pile up.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;

import com.lordalix.cn.activity.room.view.pk.outside.PKMatchSuccessView;

class EffectViewRemover implements PKMatchSuccessView.AnimListener {

    final RoomMidListener listener;

    EffectViewRemover(RoomMidListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimEnd(View view) {
        listener.roomMidView.roomEffectAnim.removeView(view);
    }
}
