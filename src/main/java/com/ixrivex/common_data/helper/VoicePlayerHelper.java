package com.ixrivex.common_data.helper;

import android.media.MediaPlayer;

import com.ixrivex.common_data.utils.Logger;

/**
 * The one MediaPlayer that voice clips share. initMedia loads a clip; restart plays it from the
 * start, preparing it first when needed; play prepares it and hands the prepared player to the
 * caller, who starts it. stopAndRelease releases the player, or only stops and resets it while
 * setReleaseOnStop(false) is in force.
 */
public class VoicePlayerHelper {
    private static final String TAG = "VoicePlayerHelper";
    private static volatile VoicePlayerHelper instance;

    private MediaPlayer player;
    private boolean prepared;
    private boolean releaseOnStop = true;

    private VoicePlayerHelper() {
    }

    public static VoicePlayerHelper getInstance() {
        if (instance == null) {
            synchronized (VoicePlayerHelper.class) {
                if (instance == null) {
                    instance = new VoicePlayerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stops whatever plays and loads source (a path or url) without preparing it.
     */
    public void initMedia(String source) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }
        prepared = false;
        try {
            player.setDataSource(source);
        } catch (Exception e) {
            Logger.logWithException(TAG, "initMedia: ", e);
        }
    }

    public MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            prepared = false;
        }
        return player;
    }

    public void restart() {
        MediaPlayer mediaPlayer = getPlayer();
        try {
            if (prepared) {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            } else {
                play(MediaPlayer::start);
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "restart: ", e);
        }
    }

    public void play(MediaPlayer.OnPreparedListener listener) {
        MediaPlayer mediaPlayer = getPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onPrepared(mp);
        });
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.logWithException(TAG, "play: ", e);
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void setReleaseOnStop(boolean releaseOnStop) {
        this.releaseOnStop = releaseOnStop;
    }

    public void stopAndRelease() {
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            Logger.logWarn(TAG, "stopAndRelease: ", e);
        }
        prepared = false;
        if (releaseOnStop) {
            player.release();
            player = null;
        } else {
            player.reset();
        }
    }
}
