package com.lordalix.cn.helper

import com.ixrivex.common_data.view.media.MediaSelectView

/**
 * Keeps the one voice clip of the feed that is playing, so starting another clip, a video or
 * leaving the page stops it.
 */
class PlaybackTracker private constructor() {

    var currentPlayer: MediaSelectView.RecordBar? = null

    fun stopCurrentPlayer() {
        val player = currentPlayer
        currentPlayer = null
        player?.stop()
    }

    /** A video starts playing: the voice clip stops. */
    fun onNewPlay() {
        stopCurrentPlayer()
    }

    fun stopPlaybackIfNeeded() {
        stopCurrentPlayer()
    }

    companion object {
        @JvmField
        val INSTANCE = PlaybackTracker()

        fun getInstance(): PlaybackTracker = INSTANCE

        fun release() {
            INSTANCE.stopCurrentPlayer()
        }
    }
}
