/*
 * Plays a voice clip from a URL through the shared VoicePlayerHelper, showing a seconds countdown
 * and a play icon. A click toggles playback: startPlay stops whatever player PlaybackTracker
 * holds, restarts the audio, registers this view and starts the timer. If bindRecyclerView was
 * called, it also watches scrolling and stops playback once this item leaves the visible range.
 * stop() releases the audio, resets the text and icon, removes the scroll listener and clears the
 * tracker. start or setAudio must supply the clip and its length before a click can play anything.
 */
package com.lordalix.cn.tools.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.view.media.MediaSelectView;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.PlaybackTracker;

public class DynamicCountdownView extends FrameLayout implements MediaSelectView.RecordBar {
    private String audioUrl;
    private VoicePlayerHelper audioPlayer;
    private int durationSeconds;
    private CountDownTimer countDownTimer;
    private TextView countdownText;
    private ImageView playIcon;
    private View contentView;
    private RecyclerView recyclerView;
    /**
     * -1 means no list is bound; addScrollStopListener then does nothing.
     */
    private int recyclerPosition = -1;
    private RecyclerView.OnScrollListener scrollStopListener;
    public void bindRecyclerView(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.recyclerPosition = position;
    }
    private void addScrollStopListener() {
        if (recyclerView == null || recyclerPosition == -1) return;
        // This removes the scroll listener added here earlier, so repeated plays do not stack
        // listeners.
        if (scrollStopListener != null) recyclerView.removeOnScrollListener(scrollStopListener);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager or a subclass gets a listener; with any other manager,
        // scrolling never stops playback.
        if(layoutManager instanceof LinearLayoutManager){
            scrollStopListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstPos = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                    int lastPos = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                    // With this item at position 5 and visible items 7 to 12, 5 < 7, so the
                    // tracker stops its current player, normally this view.
                    if (recyclerPosition < firstPos || recyclerPosition > lastPos) {
                        PlaybackTracker.INSTANCE.stopCurrentPlayer();
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollStopListener);
        }
    }

    /**
     * Invoked only when the media player reports completion, not when playback is stopped by a
     * click, a scroll or the timer.
     */
    private Function0<Unit> onPlayComplete;

    public DynamicCountdownView(Context context) {
        this(context, null);
    }

    public DynamicCountdownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the attached root returns the root itself, so contentView is
        // this view and its visibility hides or shows the whole widget.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_awj_dynamic_count_down, this);
        countdownText = contentView.findViewById(R.id.tv_countdown);
        playIcon = contentView.findViewById(R.id.iv_play_ico);
        setupClickListener();
    }

    private void startCountDown() {
        // The timer is built lazily and reused; stop() nulls it, so the next play builds one from
        // the current duration. A duration of 0 gets no timer. For example, 15 seconds gives 15000
        // ms with a tick every 1000 ms.
        if (countDownTimer == null && durationSeconds != 0) {
            countDownTimer = new CountDownTimer(durationSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 14999 ms left shows as 14.
                    countdownText.setText(String.format("%d″", millisUntilFinished / 1000));
                }
                @Override
                public void onFinish() {
                    stop();
                }
            };
        }
        // start() on a reused timer counts again from the full duration.
        if (countDownTimer != null) countDownTimer.start();
    }

    private void togglePlay(View v) {
        if (audioPlayer == null) audioPlayer = VoicePlayerHelper.getInstance();
        // With no URL, only the toast is shown, and playback state is left untouched.
        if (audioUrl == null || audioUrl.isEmpty()) {
            Toast.makeText(getContext(), "音频文件错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // 点击时判断是否需要切换
        PlaybackTracker tracker = PlaybackTracker.INSTANCE;
        // The helper is shared by all such views, so "playing" also requires this view to be the
        // tracker's current player; otherwise the click starts this clip.
        if (audioPlayer.isPlaying() && tracker.getCurrentPlayer() == this) {
            stop();
        } else {
            startPlay();
        }
    }

    private void onPlayFinished(MediaPlayer mp) {
        if (onPlayComplete != null) {
            onPlayComplete.invoke();
        }
        // After the callback, stop() resets the widget and clears the tracker.
        stop();
    }

    private void setupClickListener() {
        setOnClickListener(this::togglePlay);
    }

    private void startPlay() {
        // 中断其它正在播放的
        PlaybackTracker tracker = PlaybackTracker.INSTANCE;
        // Stopping the previous player goes through its own stop(), which releases the shared
        // helper before this view reinitialises it.
        if (tracker.getCurrentPlayer() != this) {
            tracker.stopCurrentPlayer();
        }
        audioPlayer.initMedia(audioUrl);
        audioPlayer.restart();
        // The completion listener is set on the player object the helper holds after restart.
        audioPlayer.getPlayer().setOnCompletionListener(this::onPlayFinished);
        if (playIcon != null) {
            Glide.with(getContext())
                    .load(R.mipmap.play_voice_small)
                    .into(playIcon);
        }
        // Registering before the countdown and scroll setup lets isPlaying, togglePlay and the
        // scroll check recognise this view.
        tracker.setCurrentPlayer(this);
        startCountDown();
        addScrollStopListener();
    }

    public boolean isPlaying() {
        if (audioPlayer == null) return false;
        PlaybackTracker tracker = PlaybackTracker.INSTANCE;
        return audioPlayer.isPlaying() && tracker.getCurrentPlayer() == this;
    }

    @Override
    public void stop() {
        // The helper is shared, so this stops whatever it is currently playing.
        if (audioPlayer != null) audioPlayer.stopAndRelease();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countdownText != null) {
            contentView.setVisibility(VISIBLE);
            // Resets the text to the full duration, as shown before playback.
            countdownText.setText(durationSeconds + "″");
        }
        if (playIcon != null) {
            playIcon.setImageResource(R.mipmap.play_voice_small_stop);
        }
        // Removing the listener stops scrolling from triggering further stops for a clip that is
        // no longer playing.
        if (recyclerView != null && scrollStopListener != null) recyclerView.removeOnScrollListener(scrollStopListener);
        // 停止播放后，重置管理者状态
        PlaybackTracker.INSTANCE.setCurrentPlayer(null);
    }

    @Override
    public void start(String path, int duration) {
        this.audioUrl = path;
        this.durationSeconds = duration;
        if (countdownText != null) {
            Glide.with(getContext())
                    .load(R.mipmap.play_voice_small)
                    .preload();
            contentView.setVisibility(VISIBLE);
            countdownText.setText(duration + "″");
        } else {
            // Without the countdown text, the whole widget is hidden.
            contentView.setVisibility(GONE);
        }
    }

    public void setAudio(String url, String dura) {
        this.audioUrl = url;
        try {
            // A non-numeric length gives 0, so no timer is built, while the raw string is still
            // shown; "abc" displays as abc″.
            this.durationSeconds = Integer.parseInt(dura);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.durationSeconds = 0;
        }

        // A null or empty URL hides the widget.
        if (countdownText != null && url != null && !url.isEmpty()) {
            contentView.setVisibility(VISIBLE);
            countdownText.setText(dura + "″");
            Glide.with(getContext())
                    .load(R.mipmap.play_voice_small)
                    .preload();
        } else {
            contentView.setVisibility(GONE);
        }
    }

    /**
     * The callback replaces any earlier one; passing null disables it.
     */
    public void setOnPlayComplete(Function0<Unit> callback) {
        this.onPlayComplete = callback;
    }

}
