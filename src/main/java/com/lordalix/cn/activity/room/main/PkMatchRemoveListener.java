/*
 * When a PK match success animation ends, removes the animated view from the mid view's effect
 * layer, reached through the owning SignMicUpRunnable.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;

import com.lordalix.cn.activity.room.view.pk.outside.PKMatchSuccessView;

class PkMatchRemoveListener implements PKMatchSuccessView.AnimListener {
    final SignMicUpRunnable owner;

    PkMatchRemoveListener(SignMicUpRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimEnd(View view) {
        owner.roomMidView.roomEffectAnim.removeView(view);
    }
}
