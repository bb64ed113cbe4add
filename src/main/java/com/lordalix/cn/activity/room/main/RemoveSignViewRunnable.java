/*
 * Delayed cleanup for a sign effect image. It detaches the image from whatever parent holds it,
 * resets the home info's sign live user id to an empty string, and logs any exception as a
 * warning.
 */
package com.lordalix.cn.activity.room.main;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.ixrivex.common_data.utils.Logger;

class RemoveSignViewRunnable implements Runnable {

    final ImageView effectView;

    final SignMicUpRunnable host;

    RemoveSignViewRunnable(SignMicUpRunnable host, ImageView effectView) {
        this.host = host;
        this.effectView = effectView;
    }

    @Override
    public void run() {
        try {
            ViewParent viewParent=effectView.getParent();
            // With no parent there is nothing to detach, and the cast to ViewGroup is skipped.
            if(viewParent!=null){
                ViewGroup parent=(ViewGroup) viewParent;
                parent.removeView(effectView);
            }
            // Runs even when the view was already detached, so the id is reset either way.
            host.controller.getHomeInfo().setSignLiveUserId("");
        } catch (Exception e) {
            Logger.logWarn("RoomMidView", "run:signMicUpUser 2 ", e);
        }
    }
}
