/*
 * A hold-to-record voice widget: pressing the icon starts recording, and lifting the finger or a
 * 60 s timeout ends it. The clip can then be replayed or discarded. Every transition goes through
 * setState, which drives the recorder, the player from VoicePlayerHelper.getInstance(), the
 * chronometer, the ripple animation and the play controls together. A finished clip shorter than
 * minSeconds is rejected. Otherwise its file path and the path given to setUploadTypePath are
 * stored in a LocalMedia that callers read through getLocalMedia and hasValidFile. destroy() stops
 * the timer thread, any running recording and the player.
 */
package com.ixrivex.common_data.view.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.ixrivex.common_data.audio.AuthRecordHelper;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.anim.ObjectRippleView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 录音控件：按住录音，松开结束，可回放和删除
 */
public class RecordSoundView extends BaseView {
    private ImageView clickIcon, playIcon, deleteIcon;
    private TextView summaryText;
    private ObjectRippleView rippleView;
    private Chronometer timer;
    private TextView playPrompt;
    private final int idleState = 0, recordingState = 1, finishedState = 2, cancelledState = 3;
    private int state = idleState;
    /**
     * Default prompt, used only when the record_summary attribute is missing or empty.
     */
    private String summary = "录制一段3-60s自我介绍语音";

    @Override
    public int getLayoutId() {
        return R.layout.view_record_sound;
    }

    public RecordSoundView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void destroy() {
        stopTimer();
        // Stops only a recording still in progress, so destroying after a finished clip leaves the
        // file alone.
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecording();
        }
        player.stopAndRelease();
        super.destroy();
    }

    public RecordSoundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecordSoundView);
        String summary = ta.getString(R.styleable.RecordSoundView_record_summary);
        ta.recycle();
        if (!TextUtils.isEmpty(summary)) {
            this.summary = summary;
        }

        // The views must be bound before applyStyle and the listeners use them.
        bindViews();
        applyStyle();
        setupClickListeners();

        recorder = new AuthRecordHelper(getContext());
        player = VoicePlayerHelper.getInstance();

        clickIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true here is what lets the same gesture deliver the later UP or
                    // CANCEL that finishes the recording.
                    case MotionEvent.ACTION_DOWN:
                        try {
                            // Recording is refused while CommonManager reports the host as ready;
                            // returning false drops the rest of the gesture.
                            if (CommonManager.getInstance().isHostReady()) {
                                showCenterToast("您正在语音通话中，请先挂断");
                                return false;
                            }
                            setState(recordingState);
                            return true;
                        } catch (Exception e) {
                            showCenterToast("请关闭房间后重试");
                            recorder.clearRecordingFlag();
                            return false;
                        }
                    // A cancelled gesture finishes like a release, so a clip long enough is still
                    // kept.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        setState(finishedState);
                        break;
                }
                return false;
            }
        });
        setState(idleState);
    }

    private ScheduledExecutorService timerExecutor;
    private AuthRecordHelper recorder;
    private VoicePlayerHelper player;
    private int second;

    private void applyStyle() {
        summaryText.setText(summary);
        // A rate of 1 lets the ripples reach the full short side of the ripple view; the 400 ms
        // duration makes them pulse quickly.
        rippleView.setMaxRadiusRate(1f);
        rippleView.setDuration(400);
        rippleView.setStyle(Paint.Style.FILL_AND_STROKE);
        rippleView.setColor(getResources().getColor(CommonManager.getInstance().getRippleColorRes()));
    }

    private void setupClickListeners() {
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the prepared clip only when it is not already playing, so repeated taps
                // do not restart it.
                if (!player.isPlaying()) {
                    player.restart();
                }
            }
        });
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete returns to idle, which hides the controls and empties the stored paths
                // but keeps the LocalMedia object.
                setState(idleState);
            }
        });
    }

    private void bindViews() {
        clickIcon = (ImageView) findView(R.id.iv_click_icon);
        summaryText = (TextView) findView(R.id.iv_summary);
        rippleView = (ObjectRippleView) findView(R.id.voice_ripple_view);
        playIcon = (ImageView) findView(R.id.iv_click_play);
        deleteIcon = (ImageView) findView(R.id.iv_del);
        playPrompt = (TextView) findView(R.id.tv_play_prompt);
        timer = (Chronometer) findView(R.id.chronometer_voice_time);
    }

    private LocalMedia localMedia;

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public int getSecond() {
        return second;
    }

    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    private int minSeconds = 3;

    private void setState(int state) {
        this.state = state;
        switch (state) {
            case idleState:
                AppUtils.setVisible(false, playIcon, deleteIcon, playPrompt);
                player.stopAndRelease();
                if (localMedia != null) {
                    // Paths are blanked rather than the object dropped, so hasValidFile then
                    // depends on the empty real path.
                    localMedia.setUploadTypePath("");
                    localMedia.setRealPath("");
                }
                break;
            case recordingState://开始录音、计时和动画
                // Runs first; if it throws, none of the UI below changes.
                recorder.startRecording();
                // Only once recording has started, so a failed start keeps the old clip playable.
                AppUtils.setVisible(false, playIcon, deleteIcon, playPrompt);
                player.stopAndRelease();
                startTimer();

                clickIcon.setPressed(true);

                AppUtils.setVisible(true, timer);
                // Setting the base to now both restarts the display at 0 and gives the finish step
                // its reference for the length.
                timer.setBase(SystemClock.elapsedRealtime());
                timer.start();
                rippleView.start();
                break;
            case finishedState:
                // A second finish, such as lifting the finger after the 60 s timeout has already
                // finished, finds the recorder stopped and returns here.
                if (!recorder.isRecording()) {
                    return;
                }
                clickIcon.setPressed(false);

                stopTimer();
                recorder.stopRecording();

                rippleView.stop();
                timer.stop();
                AppUtils.setVisible(false, timer);


                // Rounds up: 2100 ms gives ceil(2.1) = 3 and passes the 3 s minimum, while 1900 ms
                // gives 2 and fails.
                second = (int) Math.ceil((SystemClock.elapsedRealtime() - timer.getBase()) / 1000f);
                // A too-short clip leaves the play controls hidden and the paths blank; state
                // still becomes finishedState.
                if (second < minSeconds) {
                    ToastUtils2.showShortToast("录音时间太短");
                    if (localMedia != null) {
                        localMedia.setUploadTypePath("");
                        localMedia.setRealPath("");
                    }
                    return;
                }
                AppUtils.setVisible(true, playIcon, deleteIcon, playPrompt);
                playPrompt.setText(String.format("点击播放(%s″)", second));

                if (localMedia == null) {
                    localMedia = new LocalMedia();
                }
                localMedia.setUploadTypePath(uploadTypePath);
                localMedia.setRealPath(recorder.getFilePath());

                // Prepares playback of the new file so the play icon can use player.restart().
                player.initMedia(recorder.getFilePath());
                break;
        }
    }

    public String getFilePath() {
        return recorder == null ? "" : recorder.getFilePath();
    }

    public void startTimer() {
        // stopTimer shuts the executor down, so each recording after the first gets a new
        // single-thread executor.
        if (timerExecutor == null || timerExecutor.isShutdown()) {
            timerExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "record_sound");
                }
            });
        }
        // Ticks once a second after a 1 s delay; the counter lives in this Runnable and starts at
        // zero for each recording.
        timerExecutor.scheduleAtFixedRate(new Runnable() {
            int count = 0;

            @Override
            public void run() {
                ++count;
                if (count >= 60) {//录满60秒自动结束录音
                    // Posted because setState changes views and must run on the UI thread, not the
                    // timer thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setState(finishedState);
                        }
                    });
                    // Shuts down at once so the tick does not fire again after the 60th second.
                    if (timerExecutor != null && !timerExecutor.isShutdown()) {
                        timerExecutor.shutdownNow();
                    }
                }
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopTimer() {
        if (timerExecutor != null && !timerExecutor.isShutdown()) {
            timerExecutor.shutdownNow();
        }
    }

    public boolean hasValidFile() {
        if (localMedia == null) {
            return false;
        }
        // The real path is blanked on idle and on a too-short clip, so only a kept recording
        // counts.
        return !isEmpty2(localMedia.getRealPath());
    }

    private String uploadTypePath;

    public void setUploadTypePath(String uploadTypePath) {
        this.uploadTypePath = uploadTypePath;
    }
}
