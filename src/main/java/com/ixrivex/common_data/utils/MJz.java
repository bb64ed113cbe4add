package com.ixrivex.common_data.utils;

import android.content.Context;
import android.view.View;

import cn.jzvd.Jzvd;

/**
 * Plays a video straight in full screen over the whole window.
 */
public class MJz {

    /**
     * @param anchor the view the tap came from; the player covers the window whatever it is
     */
    public static void startFullscreenWithView(Context context, Class<? extends Jzvd> playerClass, String url,
                                               String title, View anchor) {
        Jzvd.startFullscreenDirectly(context, playerClass, url, title);
    }
}
