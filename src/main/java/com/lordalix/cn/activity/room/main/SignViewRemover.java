/*
 * A Runnable that detaches a sign image view from its parent and then clears the signed live user
 * id in the home info, logging a warning if either step throws.
 */
package com.lordalix.cn.activity.room.main;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.ixrivex.common_data.utils.Logger;

class SignViewRemover implements Runnable {
    final SignMicUpRunnable signMicUpRunnable;
    final ImageView imageView;

    SignViewRemover(SignMicUpRunnable signMicUpRunnable, ImageView imageView) {
        this.signMicUpRunnable = signMicUpRunnable;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            ViewParent parent = imageView.getParent();

            // A view with no parent is left alone, and the id is still cleared.
            if (parent != null) {
                ((ViewGroup) parent).removeView(imageView);
            }
            signMicUpRunnable.controller.getHomeInfo().setSignLiveUserId("");
        } catch (Exception e) {
            Logger.logWarn("RoomMidView", "run:signMicUpUser 2 ", e);
        }
    }
}
