/*
 * Popup window holding a vertical seek bar for volume: the constructor finds the bar once, callers
 * push the current level with setVolume and get changes through the listener they register.
 */
package com.lordalix.cn.activity.room.view.music.volume;

import razerdp.basepopup.BasePopupWindow;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.ixrivex.common_data.view.vertical.VerticalSeekBar;
import com.lordalix.cn.R;

public class VolumeView extends BasePopupWindow {
    private final VerticalSeekBar seekBar;

    public VolumeView(Context context) {
        super(context);
        setPopupGravity(49);
        // Color 0 is fully transparent in ARGB, so the popup gets a transparent background.
        setBackgroundColor(0);
        seekBar = findViewById(R.id.seek_bar);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_dialog_volume);
    }

    public void setVolume(int volume) {
        if (seekBar != null) {
            seekBar.setProgress(volume);
        }
    }

    public void setProgressChangeListener(SeekBar.OnSeekBarChangeListener progressChangeListener) {
        // A null listener is ignored rather than clearing the one already set.
        if (progressChangeListener != null) {
            seekBar.setOnSeekBarChangeListener(progressChangeListener);
        }
    }
}
