/*
 * Plays a looping, muted background video in a VideoView, showing a cover image while video is not
 * playing. playUrl downloads the video once into the room_bg_video cache folder, named after the
 * URL's last path segment, and later calls play the cached file directly. playUri sets the prepare
 * and error callbacks, and onPrepared starts playback at full size. init must supply the views
 * first, because pause, playUri, playUrl and stop use videoView without a null check. Only the
 * latest download is tracked: stop cancels it, and an ending task that is no longer current is
 * ignored.
 */
package com.lordalix.cn.activity.room.helper;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.utils.Logger;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.lordalix.cn.router.download.EmptyDownloadListener;

import java.io.File;

public class VideoHelper {
    private static final String TAG = "VideoHelper";
    private VideoView videoView;
    private ImageView coverView;
    /**
     * The download in flight, or null; taskEnd compares against it so only the latest download
     * leads to playback.
     */
    private DownloadTask currentDownloadTask;

    public VideoHelper() {
    }

    private void hideCover() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Any info event from the player hides the cover 200ms later; returning false leaves the event
     * unhandled by this listener.
     */
    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        if (coverView != null) {
            coverView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideCover();
                }
            },200);
        }
        return false;
    }

    /**
     * Prepare stretches the view to match its parent, starts playback with volume 0 and looping
     * on, and only then attaches the listener that hides the cover.
     */
    private void onPrepared(MediaPlayer mp) {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(layoutParams);
        videoView.start();
        mp.setVolume(0, 0);
        mp.setLooping(true);
        videoView.setOnInfoListener((mp1, what, extra) -> onVideoInfo(mp1, what, extra));
    }

    /**
     * Returning true marks the error as handled, so VideoView shows no error dialog of its own;
     * the cover is shown again over the stopped view.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        videoView.stopPlayback();
        Logger.logFile(TAG, "preparePlayVideo:setOnErrorListener ");
        if (coverView!=null){
            coverView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    private void downloadAndPlay(String videoPath) {

        try {
            // Example: a URL ending in /bg/room1.mp4 is cached as room_bg_video/room1.mp4; a URL
            // with no slash uses the whole string as the name.
            String nameKey = videoPath.substring(videoPath.lastIndexOf("/")  + 1);
            String parent = AppBase.getContext().getCacheDir() + File.separator + "room_bg_video";
            File currentVideoFile = new File(parent,nameKey);
            // An existing cached file is played as is; a download only gets that name once complete.
            if (currentVideoFile.exists()) {
                playUri(Uri.fromFile(currentVideoFile));
            }else {
                // Downloads to the name plus .tmp with one connection and priority 10, with
                // callbacks on the UI thread; setPassIfAlreadyCompleted(false) downloads again
                // even if a finished task is recorded.
                DownloadTask downloadTask = new DownloadTask.Builder(videoPath, parent, nameKey + ".tmp")
                        .setAutoCallbackToUIThread(true)
                        .setPriority(10)
                        .setPassIfAlreadyCompleted(false)
                        .setAutoCallbackToUIThread(true)
                        .setConnectionCount(1).build();
                // Replacing the tracked task means a previously started download's taskEnd is
                // ignored.
                currentDownloadTask = downloadTask;
                // taskEnd fires on the UI thread for every end cause, and playback is attempted on
                // the task's file only when the current download completed.
                downloadTask.enqueue(new EmptyDownloadListener() {
                    @Override
                    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                        try {
                            if (cause != EndCause.COMPLETED || task != currentDownloadTask) {
                                Logger.logWithException(TAG, "taskEnd: " + cause, realCause);
                                return;
                            }
                            currentDownloadTask = null;

                            // The .tmp file is renamed to the cache name that later calls check
                            // for, then played from that name.
                            task.getFile().renameTo(currentVideoFile);
                            Uri parse = Uri.fromFile(currentVideoFile);
                            playUri(parse);

                        } catch (Exception e) {
                            Logger.logWithException(TAG, "taskEnd: ", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures while building the path or the task are only logged, and no playback
            // starts.
            Logger.logWithException(TAG, "preparePlayVideo: ", e);
        }
    }

    /**
     * coverView may be null; every cover update checks for it.
     */
    public void init(VideoView videoView, ImageView coverView) {
        this.videoView = videoView;
        this.coverView = coverView;

    }

    /**
     * The cover reappears only when the pause actually happens.
     */
    public void pause() {
        if (videoView.canPause()) {
            videoView.pause();
            if (coverView != null) {
                coverView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Only sets the source and callbacks; playback begins once onPrepared runs.
     */
    public void playUri(Uri videoUri) {
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(mp -> onPrepared(mp));
        videoView.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
    }

    /**
     * The cover is hidden even when videoView is null or already playing.
     */
    public void start() {
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void playUrl(String videoUrl) {
        downloadAndPlay(videoUrl);
    }

    /**
     * The tracked download is cancelled first, so its taskEnd is ignored. Source and listeners are
     * then cleared before stopping, so that a late prepare cannot start playback. Any exception is
     * logged.
     */
    public void stop() {
        try {
            if (currentDownloadTask != null) {
                currentDownloadTask.cancel();
                currentDownloadTask = null;
            }
            videoView.setVideoURI(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnInfoListener(null);
            videoView.stopPlayback();
            if (coverView != null) {
                coverView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "stopMp4Bg: ", e);
        }
    }
}
