/*
 * Shows a voice clip's length in seconds and, when tapped, plays it through the player from
 * VoicePlayerHelper while counting the label down each second. PlaybackManager records which view
 * owns playback. A tap on the owner while audio plays stops it; a tap on any other view stops the
 * current owner before starting. setAudioWithText or setAudioWithDuration must be called first to
 * supply the url and length. setRecyclerView optionally ties the view to a list position, so
 * playback stops when that item scrolls off screen, and reset returns the label, icon and owner to
 * idle.
 */
package com.ixrivex.common_data.view;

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

import com.sysavia.common_lib.R;
import com.bumptech.glide.Glide;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.utils.PlaybackManager;

public class CountdownView extends FrameLayout {

    /**
     * Clip length in whole seconds; 0 disables the countdown.
     */
    private int duration;
    private VoicePlayerHelper audioPlayer;
    private CountDownTimer countDownTimer;
    private RecyclerView recyclerView;
    /**
     * Adapter position of the item holding this view; -1 means the view is not tied to a list.
     */
    private int position = -1;
    private TextView durationText;
    private ImageView iconView;
    private String url;
    private View rootView;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_count_down, this);
        durationText = rootView.findViewById(R.id.tv_countdown);
        iconView = rootView.findViewById(R.id.iv_bg);
        setupClickListener();
    }

    /**
     * Runs only after setRecyclerView has supplied a list and a position. clearOnScrollListeners
     * removes every scroll listener on the list, not just this view's, before one is added. Only a
     * LinearLayoutManager or a subclass is handled, since it can report visible positions.
     */
    private void listenScrollToStop() {
        if (recyclerView == null || position == -1) return;
        recyclerView.clearOnScrollListeners();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    final int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    final int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                    // 所在条目滑出可见范围时停止播放
                    if (position < first
                            || position > last) {
                        PlaybackManager.instance.stop();
                    }
                }
            });
        }
    }

    private void startCountdown() {
        // A timer is built only when none exists and duration is nonzero, so an existing timer is
        // restarted from full length by start() rather than duplicated.
        if (countDownTimer == null && duration != 0) {
            countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adds 50 ms because ticks arrive slightly before each whole second; 9960 ms
                    // left gives 10010 / 1000 = 10, not 9. The label shows the number followed by
                    // a double quote.
                    final long time = (millisUntilFinished + 50) / 1000;
                    String timeStr = String.format("%s\"", time);
                    durationText.setText(timeStr);
                }

                @Override
                public void onFinish() {
                    reset();
                }
            };
        }
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void onPlayClick(View v) {
        // The player is fetched lazily on the first tap.
        if (audioPlayer == null) {
            audioPlayer = VoicePlayerHelper.getInstance();
        }
        if (url == null || url.isEmpty()) {
            Toast.makeText(getContext(), "音频文件错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stops only when audio is playing and this view owns it; otherwise, including when
        // another view owns it, playback starts here.
        if (audioPlayer.isPlaying() && PlaybackManager.instance.getCurrentOwner() == this) {
            reset();
        } else {
            startPlayback();
        }


    }

    private void onPlayCompletion(MediaPlayer mp) {
        reset();
    }

    private void setupClickListener() {
        this.setOnClickListener(this::onPlayClick);
    }

    private void startPlayback() {
        PlaybackManager playManager = PlaybackManager.instance;
        // The owner check must come before setOwner below, so the previous owner's clip is stopped
        // before this one starts.
        if (playManager.getCurrentOwner() != this) {
            playManager.stop();
        }
        audioPlayer.initMedia(url);
        audioPlayer.restart();
        // Completion of the clip resets this view.
        audioPlayer.getPlayer().setOnCompletionListener(this::onPlayCompletion);
        if (iconView != null) {
            Glide.with(getContext())
                    .load(R.mipmap.ic_practice_hall_voice_playing)
                    .into(iconView);

        }

        // Ownership is recorded here, so a later tap on this view while playing is recognised as a
        // stop.
        playManager.setOwner(this);
        startCountdown();
        listenScrollToStop();
    }

    public void setRecyclerView(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    /**
     * A duration that does not parse becomes 0, which later disables the countdown, while the
     * label still shows the raw string. The view is shown only when the url is non-empty. preload
     * caches the playing icon so it appears without delay on the first tap.
     */
    public void setAudioWithText(String url, String duration) {
        this.url = url;
        try {
            this.duration = Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.duration = 0;
        }
        if (durationText != null && url != null && !url.isEmpty()) {
            rootView.setVisibility(VISIBLE);
            durationText.setText(String.format("%s\"", duration));
            Glide.with(getContext())
                    .load(R.mipmap.ic_practice_hall_voice_playing)
                    .preload();
        } else {
            rootView.setVisibility(GONE);
        }
    }


    /**
     * Unlike setAudioWithText, the url is not checked here; the view is hidden only if the label
     * view was not found.
     */
    public void setAudioWithDuration(String url, int duration) {
        this.url = url;
        this.duration = duration;
        if (durationText != null) {
            Glide.with(getContext())
                    .load(R.mipmap.ic_practice_hall_voice_playing)
                    .preload();
            rootView.setVisibility(VISIBLE);
            durationText.setText(String.format("%s\"", duration));
        } else {
            rootView.setVisibility(GONE);
        }
    }

    /**
     * audioPlayer is the instance from VoicePlayerHelper.getInstance, so this stops whatever it is
     * playing. The timer is cancelled and dropped, so the next start builds one from the current
     * duration. The label shows the full length again, the idle icon returns, scroll listeners are
     * removed and ownership is cleared.
     */
    public void reset() {
        if (audioPlayer != null) {
            audioPlayer.stopAndRelease();
        }


        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (durationText != null) {
            rootView.setVisibility(VISIBLE);
            durationText.setText(String.format("%s\"", duration));
        }
        if (iconView != null) {
            iconView.setImageResource(R.mipmap.ic_practice_hall_voice);
        }
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        PlaybackManager.instance.setOwner(null);

    }


}
