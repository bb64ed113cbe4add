/*
 * Holds the state of one lyric track: song and lyric ids, an index, parsed LrcData, a play
 * position and loaded and locked flags. setBaseInfo fills in the ids and data, notifies the single
 * registered listener and marks the track loaded. setMusicPosition then stores a position only
 * when it carries the same song and lyric ids.
 */
package com.lordalix.cn.ksong.lrc;

import android.text.TextUtils;

import com.ixrivex.common_data.utils.Logger;

import io.agora.lrcview.bean.LrcData;

public class MusicLrcInfo {

    private static final String TAG = "MusicLrcInfo";
    private String songId;
    private String lyricId;
    private int index;
    private LrcData lrcData;
    private long position;
    private boolean loaded;
    private boolean locked;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getSongId() {
        return this.songId;
    }

    public LrcData getLrcData() {
        return this.lrcData;
    }

    public long getPosition() {
        return position;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getLyricId() {
        return this.lyricId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public interface OnInfoChangedListener {
        void onInfoChanged(MusicLrcInfo lrcInfo);
    }

    private OnInfoChangedListener listener;

    /**
     * The listener is called before loaded is set, so inside onInfoChanged isLoaded still returns
     * its previous value. position is not reset here, so it keeps whatever value the previous song
     * left.
     */
    public void setBaseInfo(String songId, String lyricId, int index, LrcData lrcData) {
        Logger.logFile(TAG, "setBaseInfo: ");
        this.songId = songId;
        this.lyricId = lyricId;
        this.index = index;
        this.lrcData = lrcData;
        if (listener != null) {
            listener.onInfoChanged(this);
        }
        this.loaded = true;
    }

    public void setListener(OnInfoChangedListener listener) {
        this.listener = listener;
    }

    public boolean setMusicPosition(String songId, String lyricId, long position) {
        // TextUtils.equals treats two nulls as equal, so before setBaseInfo has run, a call with
        // null ids still matches and stores the position.
        if (TextUtils.equals(lyricId, this.lyricId) && TextUtils.equals(this.songId, songId)) {
            this.position = position;
            return true;
        }
        Logger.logDebugTag(TAG, String.format("setMusicPosition: %s -- %s", this.lyricId, lyricId));
        return false;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
