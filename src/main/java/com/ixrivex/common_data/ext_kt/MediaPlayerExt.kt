/*
 * Plays MP3 audio from app assets or from a URL through one lazily created MediaPlayer. Every
 * player operation is queued on a single-thread executor, so the calls run one at a time in the
 * order they were submitted. playMp3 resets and reuses the player, and playWebMusic passes a URL
 * through it. stopMp3 and release queue their work on the same thread, so release stops, then
 * releases, then shuts the executor down. The onErrorOrComplete callback reports an error, the end
 * of playback, or an exception during setup.
 */
package com.ixrivex.common_data.ext_kt

import android.media.MediaPlayer
import com.alibaba.android.arouter.thread.DefaultThreadFactory
import com.ixrivex.common_data.utils.Logger
import com.sysavia.common_lib.AppBase
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor

class MediaPlayerExt {
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Created on first use; the single worker keeps setup, stop and release from overlapping.
     */
    private val executorService: ScheduledExecutorService by lazy {
        ScheduledThreadPoolExecutor(1, DefaultThreadFactory())
    }

    companion object {
        const val PADA_BGM = "pada_bgm.mp3"
        const val P2P_BGM = "p2p_voice_bgm.mp3"
        const val STOP_BGM = "pada_stop.mp3"
    }

    /**
     * @param onErrorOrComplete 给外部同步，音频播放状态使用
     */
    fun playMp3(
        mp3Name: String,
        loop: Boolean = false,
        onErrorOrComplete: () -> Unit = {},
        isHttpMusic: Boolean = false
    ) {
        executorService.execute {

            // Created once and reused; the reset below clears the previous source so a new one can
            // be set.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            try {
                mediaPlayer?.let { player ->
                    player.reset()
                    player.isLooping = loop
                    if (isHttpMusic) {
                        player.setDataSource(mp3Name)
                    } else {
                        val afd =
                            AppBase.getContext()?.assets?.openFd(mp3Name) ?: return@execute
                        // use closes the asset descriptor once its offset and length have been
                        // handed to the player.
                        afd.use { player.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                    }
                    player.setOnPreparedListener {
                        Logger.log(this, "音频准备就绪，$mp3Name")
                        player.start()//开始播放
                    }
                    player.prepare()

                    player.setOnErrorListener { _, _, _ ->
                        onErrorOrComplete.invoke()
                        Logger.log(this, "音频出错，$mp3Name")
                        // Returning false makes MediaPlayer also call the completion listener, so
                        // the callback may run twice for one error.
                        false
                    }
                    player.setOnCompletionListener {
                        onErrorOrComplete.invoke()
                        Logger.log(this, "音频播放完成，$mp3Name")
                    }
                }

            } catch (e: Exception) {
                // Reached when setDataSource or prepare throws, for example for an asset name that
                // does not exist.
                onErrorOrComplete.invoke()
                Logger.log(this, "音频出错，$e")
            }
        }
    }

    fun playWebMusic(mp3Name: String, loop: Boolean = false, onErrorOrComplete: () -> Unit = {}) {
        playMp3(mp3Name, loop, onErrorOrComplete, true)
    }

    fun release() {
        try {
            stopMp3()
            executorService.execute {
                mediaPlayer?.release()
            }
            // shutdown still runs the queued stop and release tasks before the thread ends.
            executorService.shutdown()
        } catch (e: Exception) {
            Logger.log(this, "音频播放完成，$e")
        }
    }

    fun stopMp3() {
        executorService.execute {
            mediaPlayer?.stop()
        }
    }
}
