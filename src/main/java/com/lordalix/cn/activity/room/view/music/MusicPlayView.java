/*
 * Music-mixing control panel for a room. It shows the current track's title, elapsed and total
 * time, a seek bar, play/pause, volume and play-mode buttons. On construction it reads the mix
 * state from RoomVoiceHelper's voice bean and restores the display. playMusic records a track in
 * the voice bean and starts mixing, either at once or after MusicCacheHelper has a cached or
 * downloaded copy. Mixing state callbacks are turned into uiHandler messages, whose `what` is the
 * state and `arg1` the error. A ticker thread sends message 1 each second to move the seek bar,
 * and seekTargetPosition is shared between the seek bar listener and that handler.
 */
package com.lordalix.cn.activity.room.view.music;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.thread.DefaultThreadFactory;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.item_check.CommonCheckView;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;
import com.lordalix.cn.activity.room.view.music.cache.MusicCacheHelper;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.MusicModel;

import io.agora.rtc.RtcEngine;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * <p>
 * 音频播放控制面板
 */
public class MusicPlayView extends BaseView {

    /**
     * The mode values are passed to switchMixMusicByMode to choose the next track.
     */
    public static int MODE_SINGLE = 2;
    public static int MODE_LIST = 1;
    public static int MODE_RANDOM = 3;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static int lastSyncState = 0;

    private final TextView titleText;
    private final CommonCheckView playCheckView;
    private final CommonCheckView speakerCheckView;
    private final TextView nowTimeText;
    private final TextView allTimeText;
    private final SeekBar progressBar;
    private final MusicCacheHelper musicPlayer;

    /**
     * Formats millisecond values as mm:ss. It is built only in initState when a voice bean exists.
     */
    private SimpleDateFormat timeFormat;
    private JoinRoomInfoModel.VoiceBean.MixMusicBean mixMusicBean;
    private int playMode = MODE_LIST;
    /**
     * Two-thread pool that MusicPanelClickListener also uses for its idle watcher.
     */
    ScheduledExecutorService backgroundExecutor = new ScheduledThreadPoolExecutor(2, new DefaultThreadFactory());
    /**
     * -1 means no seek is pending. Otherwise it holds the position, in ms, just requested from the
     * seek bar.
     */
    private int seekTargetPosition = -1;

    public MusicPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        titleText = (TextView) findView(R.id.music_title);
        playCheckView = (CommonCheckView) findView(R.id.common_check_view);
        speakerCheckView = (CommonCheckView) findView(R.id.common_speaker_view);
        nowTimeText = (TextView) findView(R.id.music_now_time);
        allTimeText = (TextView) findView(R.id.music_all_time);
        progressBar = (SeekBar) findView(R.id.seekBar);
        musicPlayer = new MusicCacheHelper(getContext(), 1);
        // Field initializers, including uiHandler and playerStateListener, have already run at
        // this point, so initState can send messages and register the listener.
        initState();
    }

    // 获取当前播放位置
    private int getCurrentPosition() {
        try {
            RtcEngine engine = RoomVoiceHelper.getRtcEngineStatic();
            // Any failure reports position 0, so a tick then moves the bar back to the start.
            if (engine == null) {
                return 0;
            }
            return engine.getAudioMixingCurrentPosition();
        } catch (Exception e) {
            Logger.logWarn("BaseView", "getCurrentPosition: ", e);
            return 0;
        }
    }

    private void showTitle(String musicName, String musicStar) {
        setVisibility(VISIBLE);
        titleText.setText(formatString("%s-%s", musicName, musicStar));
    }

    // 初始化状态
    private void initState() {
        // Without a voice bean, it returns before the formatter is built and before any listener
        // is bound.
        if (!RoomVoiceHelper.getInstance().hasVoiceBean()) {
            return;
        }
        // 格式化
        timeFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        // UTC keeps the time zone from shifting the value, so a millisecond count formats as
        // elapsed time: 65000 becomes "01:05".
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        timeFormat.applyPattern("mm:ss");

        mixMusicBean = RoomVoiceHelper.getInstance().getVoiceBean().getMixMusicBean();
        // 播放按钮状态
        playCheckView.setChecked(mixMusicBean.isPlayState());

        // When playing, playMusic(false, ...) records the track and refreshes the display without
        // restarting mixing. When paused, only the title and progress are shown. In both cases
        // message 710 starts the ticker. In any other state nothing is shown and the visibility is
        // left as it was.
        if (mixMusicBean.isPlayState()) {
            // 如果是播放状态，显示标题和进度
            playMusic(false, mixMusicBean.getMixMusicId(), mixMusicBean.getMixMusicName(), mixMusicBean.getMixMusicStar(), mixMusicBean.getMixMusicUrl(), "");
            // 初始化进度
            uiHandler.sendEmptyMessage(710);
        } else if (mixMusicBean.isPauseState()) {
            // 如果是暂停状态，初始化进度条
            showTitle(mixMusicBean.getMixMusicName(), mixMusicBean.getMixMusicStar());
            updateProgress();
            uiHandler.sendEmptyMessage(710);
        }
        bindListeners();
    }

    private void bindListeners() {
        RoomVoiceHelper.getInstance().setMixStateListener(playerStateListener);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both ticker and user changes, so the elapsed label always follows the
                // bar.
                nowTimeText.setText(timeFormat.format(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // 定位播放开始位置
                seekTargetPosition = progress;
                RtcEngine engine = RoomVoiceHelper.getRtcEngineStatic();
                if (engine != null) {
                    engine.setAudioMixingPosition(progress);
                }
            }
        });

        playCheckView.setSelectorListener(new CommonCheckView.OnSelectorClickListener() {
            @Override
            public void onSelectorClick(CommonCheckView view, boolean isChecked) {
                Logger.logFile("BaseView", "state() called with: view = [" + view + "], isChecked = [" + isChecked + "]");
                // Checking resumes a paused track or replays a stopped one from its URL; in any
                // other state it does nothing. Unchecking always pauses.
                if (isChecked) {
                    if (mixMusicBean.isPauseState()) {
                        // 恢复音乐，不需要刷新状态
                        RoomVoiceHelper.getInstance().resumeAudioMixing();
                    } else if (mixMusicBean.isStopState()) {
                        playMusic(true, mixMusicBean.getMixMusicId(), mixMusicBean.getMixMusicName(), mixMusicBean.getMixMusicStar(), mixMusicBean.getMixMusicUrl(), "");
                    }
                } else {
                    RoomVoiceHelper.getInstance().pauseAudioMixing();
                }
            }
        });

        speakerCheckView.setOnClickListener(new MusicPanelClickListener(MusicPlayView.this));

        CommonCheckView bt_play_mode = findViewById(R.id.bt_play_mode);
        bt_play_mode.setOnClickListener(v -> togglePlayMode(bt_play_mode, v));
    }


    private void startMusicAndSync(String musicId, String musicName, String musicStar, String url, JoinRoomInfoModel.VoiceBean voiceBean) {
        voiceBean.setMixMusicBean(musicId, musicName, musicStar, url);
        RoomVoiceHelper.getInstance().startMixing(musicId, url, false, false, 1);
        updateProgress();
        playCheckView.setChecked(true);
    }

    // 恢复播放
    private void resumeMusic() {
        playMusic(true, mixMusicBean.getMixMusicId(), mixMusicBean.getMixMusicName(), mixMusicBean.getMixMusicStar(), mixMusicBean.getMixMusicUrl(), AppUtils.getMd5File(mixMusicBean.getMixMusicLocalPath()));
    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        try {
            // When the static engine is null this call throws, and the catch below logs it. A
            // negative duration leaves the labels untouched.
            int duration = RoomVoiceHelper.getRtcEngineStatic().getAudioMixingDuration();
            if (duration < 0) {
                return;
            }
            String all = timeFormat.format(duration);
            allTimeText.setText(all);

            // The bar's max is the duration in ms, so bar progress and engine positions share one
            // unit.
            progressBar.setMax(duration);
            int current = RoomVoiceHelper.getRtcEngineStatic().getAudioMixingCurrentPosition();
            progressBar.setProgress(current);
            String now = timeFormat.format(current);
            nowTimeText.setText(now);
        } catch (Exception e) {
            Logger.logWithException("BaseView", "initPlayProgress: ", e);
        }
    }

    private void playNextMusic() {
        // 播放下一首
        MusicModel musicModel = RoomVoiceHelper.getInstance().switchMixMusicByMode(false, playMode);
        if (musicModel != null) {
            playMusic(true, musicModel.getMusicId(), musicModel.getMusicName(), musicModel.getMusicStar(), musicModel.getMusicUrl(), musicModel.getFileMd5());
        } else {
            resetProgress();
            setVisibility(GONE);
        }
    }

    private void togglePlayMode(CommonCheckView ck_play_mode, View v) {
        // Only alternates between list and single; the toggle never selects MODE_RANDOM.
        playMode = playMode == MODE_LIST ? MODE_SINGLE : MODE_LIST;

        if (playMode == MODE_LIST) {
            ck_play_mode.setImageBackground(R.mipmap.ic_play_mode_list_circle);
        } else {
            ck_play_mode.setImageBackground(R.mipmap.ic_play_mode_single_circle);
        }
    }

    // 重置进度
    private void resetProgress() {
        // Only the elapsed side is reset; the total-time label keeps its old text.
        progressBar.setProgress(0);
        nowTimeText.setText("00:00");
    }

    @Override
    public void destroy() {
        // Stops the ticker loop. Because the loop checks its flag only after each sleep, one more
        // tick message can still arrive.
        uiHandler.sendEmptyMessage(2);
    }

    public void stopMusicMixing() {
        RoomVoiceHelper.getInstance().stopAudioMixing2();
    }

    public void playMusic(boolean isPlay, String musicId, String musicName, String musicStar, String url, String fileMd5) {
        JoinRoomInfoModel.VoiceBean voiceBean = RoomVoiceHelper.getInstance().getVoiceBean();
        if (voiceBean == null) {
            return;
        }
        // An empty URL blocks only actual playback. With isPlay false it still records the track
        // and refreshes the display.
        if (isPlay && TextUtils.isEmpty(url)) {
            // 播放地址为空，避免出错
            return;
        }

        voiceBean.setMixMusicBean(musicId, musicName, musicStar, url);
        showTitle(musicName, musicStar);
        if (isPlay) {
            // When AppConfig.showGuide is set, playback waits for a local copy found by URL and
            // MD5. A miss queues a download whose finish listener starts mixing from the URL it
            // reports. Otherwise the track is handed to processMusicModel and started from the
            // remote URL at once.
            if (AppConfig.showGuide) {
                MusicModel musicModel = musicPlayer.findCachedMusic(url, fileMd5);
                if (musicModel == null) {
                    musicPlayer.enqueueDownload(musicId, musicName, musicStar, url);
                    musicPlayer.setFinishListener(new MusicCacheHelper.DownloadFinishListener() {
                        @Override
                        public void onFinished(String musicId, String musicName, String musicStar, String url) {
                            resetProgress();
                            startMusicAndSync(musicId, musicName, musicStar, url, voiceBean);
                        }
                    });
                } else {
                    startMusicAndSync(musicId, musicName, musicStar, musicModel.getLocalPath(), voiceBean);
                }
            } else {
                musicPlayer.processMusicModel(musicId, musicName, musicStar, url);
                startMusicAndSync(musicId, musicName, musicStar, url, voiceBean);
            }
        } else {
            updateProgress();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_music_play;
    }

    /**
     * Sleeps one second, then sends message 1, until stopped. The first tick therefore comes about
     * one second after start.
     */
    static class ProgressTicker implements Runnable {
        private Handler handler;
        boolean running = false;

        public ProgressTicker(Handler targetHandler) {
            this.handler = targetHandler;
            this.running = true;
        }

        public void stopTicker() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }
    }


    /**
     * Bound to the looper of the constructing thread, so every message below is handled there and
     * may touch the views.
     */
    Handler uiHandler = new Handler(Looper.myLooper()) {
        boolean tickerActive = false;
        private ProgressTicker ticker;
        private Thread workerThread;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            int arg1 = msg.arg1;
            switch (what) {
                case 1:
                    int currentMs = getCurrentPosition();
                    // 过滤 seek 前老进度的干扰
                    if (seekTargetPosition != -1) {
                        int target = seekTargetPosition;
                        seekTargetPosition = -1;
                        // 超过误差范围
                        if (Math.abs(currentMs - target) > 100) {
                            return;
                        }
                    }
                    try {
                        progressBar.setProgress(currentMs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // 停止定时线程
                    if (ticker != null) {
                        ticker.stopTicker();
                    }
                    break;
                case 710:
                    // The ticker starts only while workerThread is null, so repeated 710 messages
                    // just refresh the progress.
                    if (workerThread == null) { // 只开启一次定时线程
                        tickerActive = true;
                        ticker = new ProgressTicker(this);
                        workerThread = new Thread(ticker);
                        workerThread.start();
                    }
                    updateProgress();
                    break;
                // 711 unchecks the play button but leaves the ticker running.
                case 711:
                    tickerActive = false;
                    if (playCheckView != null) {
                        playCheckView.setChecked(false);
                    }
                    break;
                case 713:
                    //停止定时线程
                    tickerActive = false;
                    if (playCheckView != null) {
                        playCheckView.setChecked(false);
                    }
                    if (ticker != null) {
                        ticker.stopTicker();
                    }
                    // Clearing workerThread lets a later 710 start a new ticker; when arg1 is 723
                    // the next track is played by playMode.
                    workerThread = null;
                    //播放下一首
                    if (arg1 == 723) {
                        playNextMusic();
                    }
                    break;
            }
        }
    };


    private RoomVoiceHelper.AudioEffectListener playerStateListener =
            new RoomVoiceHelper.AudioEffectListener() {

                @Override
                public void onAudioEffectChanged(int state, int error) {
                    Logger.logFile("BaseView", "stateChange() called with: state = [" + state + "], errorCode = [" + error + "]");
                    // For state 714 only errors 701–703 show a toast, and other error codes are
                    // ignored. Every other state is routed through uiHandler so it is handled on
                    // that handler's thread.
                    if (state == 714) {
                        switch (error) {
                            case 701://媒体文件打开失败
                                showToast("音乐打开失败");
                                break;
                            case 702://播放频繁
                                showToast("点击音乐太频繁,请稍后重试");
                                break;
                            case 703://媒体文件播放异常
                                showToast("音乐异常终止");
                                break;
                        }
                    } else {
                        Message msg = uiHandler.obtainMessage();
                        msg.what = state;
                        msg.arg1 = error;
                        uiHandler.sendMessage(msg);
                    }
                }
            };

}
