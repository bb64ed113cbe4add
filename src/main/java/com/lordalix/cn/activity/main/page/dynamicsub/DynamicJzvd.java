/*
 * Video player for dynamic posts that mutes itself each time playback reaches the playing state
 * and turns taps on the video surface into navigation. The tap listener is set only in the
 * two-argument constructor. With a non-zero room id it releases all players and enters that room;
 * otherwise it opens a fullscreen JzvdStd player with the stored click data.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ixrivex.common_data.utils.MJz;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;

public class DynamicJzvd extends JzvdStd {


    private String clickData;

    public DynamicJzvd(Context context) {
        super(context);
    }

    private void startRoom(Context context) {
        Jzvd.releaseAllVideos();
        MJz.startFullscreenWithView(context, JzvdStd.class, clickData, "",null);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        //禁止自动声音播放
        if (mediaInterface!=null){
            // Both channels are set to zero each time playback starts, so resuming also stays
            // muted.
            mediaInterface.setVolume(0,0);
        }

    }

    public void setOnClickData(String clickData) {
        this.clickData = clickData;
    }

    /**
     * Zero means no room, and a tap then falls back to the fullscreen player.
     */
    private int roomId;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public DynamicJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);

        findViewById(R.id.surface_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomId != 0) {
                    Jzvd.releaseAllVideos();
                    RoomActivity.enterRoomById(String.valueOf(roomId));
                } else {
                    startRoom(context);

                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_jzstd_dynamic;
    }
}
