/*
 * Voice recording widget driven by `state`: 0 idle, 1 recording, 2 recorded and ready to preview.
 * Tapping the state image checks RECORD_AUDIO, asking the hosting BaseActivity if needed, then
 * starts AuthRecordHelper and mainTimer together. A second tap or the timer's end runs onFinish,
 * which throws away takes of three seconds or less and otherwise stores the file path and shows
 * the retake and next buttons. In state 2, taps toggle playback through the shared
 * VoicePlayerHelper. Retake deletes an unconfirmed file and resets, and next hands path and
 * duration to RecordListener. With outsideTiming the seconds go to TimingListener instead of the
 * label.
 */
package com.lordalix.cn.tools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.audio.AuthRecordHelper;
import com.ixrivex.common_data.callback.BooleanCallback;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.circle.CircleProgressViewT;
import com.lordalix.cn.R;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

/**
 * 录音控件
 */
public class RecordingVoiceView extends BaseView {

    /**
     * Seconds left in the current take; drops by one per tick and goes back to maxSeconds on each
     * reset or start.
     */
    private int remainingSeconds = 60;
    /**
     * Seconds recorded so far; onStepClick reports this plus one as the duration.
     */
    private int elapsedSeconds = 0;
    /**
     * Playback ticks counted by recordTimer, cleared in its onFinish.
     */
    private int recordTimerSeconds = 0;
    /**
     * Read by onStateButtonClick to choose between start, stop and preview.
     */
    private int state = 0;
    private int maxSeconds = 60;
    /**
     * Set once the file has been handed to RecordListener; while false, resetRecording deletes the
     * recorder's file.
     */
    private boolean fileReady = false;
    ImageView stateImage;
    CircleProgressViewT progressView;
    /**
     * Tracks preview playback, not capture: set when playback starts, cleared on stop or
     * completion.
     */
    private boolean recording = false;
    TextView timeText;
    ConstraintLayout retakeLayout;
    ConstraintLayout stepLayout;
    /**
     * When true, onFinish returns at once and leaves every view untouched.
     */
    public boolean disposed = false;
    /**
     * Set inside onFinish so that stopRecording and release do not run it a second time.
     */
    private boolean timerFinished = false;
    private AuthRecordHelper recorder;
    private VoicePlayerHelper player;
    private String audioPath;
    /**
     * Set only by a tap during recording, so the "too short" toast follows a user stop; onFinish
     * clears it.
     */
    private boolean showShortWarning;
    private boolean outsideTiming;//外部是否有计时器，默认false
    private int initialImageRes = R.mipmap.recording_voice_initial;

    CountDownTimer recordTimer;//录音播放计时器
    /**
     * Length is fixed when the field is created, using maxSeconds' initial 60, with one tick per
     * second.
     */
    CountDownTimer mainTimer = new CountDownTimer(maxSeconds * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            notifyRecordingState(true);
            elapsedSeconds++;
            remainingSeconds--;
            if (outsideTiming) {//外部自己有计时器
                timeText.setText("录音中");
                if (timingListener != null)
                    timingListener.onTimeChanged(elapsedSeconds);
                // Past 50 seconds the ring turns red as a warning, otherwise it stays purple.
                if (elapsedSeconds > 50) {
                    progressView.setProgColor(R.color.main_color_red);
                } else {
                    progressView.setProgColor(R.color.purple);
                }
            } else {
                timeText.setText(String.format("录音中%d″", elapsedSeconds));
            }
            // Percent done, e.g. remainingSeconds 45 gives (60 - 45) / 60 * 100 = 25.
            progressView.setProgress((int) ((60 - remainingSeconds) / (float) (maxSeconds) * 100));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onFinish() { //计时结束再判断，是否录音状态
            if (disposed) return;
            timerFinished = true;
            notifyRecordingState(false);
            // A take of three seconds or less is dropped: counters reset, the view returns to idle
            // and resetRecording stops the recorder and deletes its file.
            if (elapsedSeconds <= 3) {//通知录音时间太短
                progressView.setVisibility(INVISIBLE);
                remainingSeconds = maxSeconds;
                elapsedSeconds = 0;
                state = 0;
                stateImage.setBackgroundResource(initialImageRes);
                timeText.setText(String.format("点击开始录音%d″", remainingSeconds));
                if (outsideTiming) {
                    // With outside timing the label drops the seconds shown by the line above.
                    timeText.setText("点击开始录音");
                }
                resetRecording();
                if (showShortWarning) {
                    showCenterToast("录音时间太短");
                }
                showShortWarning = false;
            } else {//停止录音
                // stopRecording switches to state 2 and picks up the file path, and its
                // timerFinished guard is already true here.
                stopRecording();
                stateImage.setBackgroundResource(R.mipmap.recording_voice_start);
                timeText.setText("试听");
                progressView.setVisibility(INVISIBLE);
                retakeLayout.setVisibility(VISIBLE);
                stepLayout.setVisibility(VISIBLE);
            }
        }
    };
    private RecordListener recordListener;

    /**
     * 录音状态回调
     */
    public interface RecordListener {
        /**
         * Receives true on every recording tick and when playback starts, and false when either
         * ends or on retake.
         */
        void onRecordingStateChanged(boolean isRecording);

        /**
         * The seconds value is capped at 60 by onStepClick.
         */
        void onRecordFinished(String path, int second);
    }

    private TimingListener timingListener;

    public void setTimingListener(TimingListener timingListener) {
        this.timingListener = timingListener;
    }

    /**
     * 录音时间计时器回调
     */
    public interface TimingListener {
        void onTimeChanged(int second);
    }

    public void setListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public RecordingVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindClickListeners();
        recorder = new AuthRecordHelper(getContext());
        player = VoicePlayerHelper.getInstance();
        // An empty path makes onStepClick report failure until a recording has stopped.
        audioPath = "";
    }

    private void initViews() {
        stateImage = findViewById(R.id.voice_state_img);
        progressView = findViewById(R.id.progress_view);
        timeText = findViewById(R.id.voice_time);
        retakeImage = findViewById(R.id.retake_img);
        retakeLayout = findViewById(R.id.retake_cl);
        stepImage = findViewById(R.id.voice_step_img);
        stepLayout = findViewById(R.id.voice_step_cl);
    }

    private void notifyRecordingState(boolean isRecording) {
        if (recordListener != null) {
            recordListener.onRecordingStateChanged(isRecording);
        }
    }

    private void resetState() {
        state = 0;
        progressView.setVisibility(INVISIBLE);
        remainingSeconds = maxSeconds;
        elapsedSeconds = 0;
    }

    private void hideActionButtons() {
        retakeLayout.setVisibility(INVISIBLE);
        stepLayout.setVisibility(INVISIBLE);
    }

    /**
     * Runs when the player reaches the end, putting the button back to its play image and ending
     * the playback timer.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        notifyRecordingState(false);
        recording = false;
        stateImage.setBackgroundResource(R.mipmap.recording_voice_start);
        stopCountdown();
    }

    private void onStateButtonClick(View view) {
        if (state == 0) {
            requestPermissionAndStart();
        } else if (state == 1) {
            // Ends the take early by calling onFinish directly, which sees showShortWarning;
            // cancel then stops further ticks.
            if (mainTimer != null) {
                showShortWarning = true;
                mainTimer.onFinish();
                mainTimer.cancel();
            }
        } else if (state == 2) {
            //试听录音
            if (recording) {
                //停止播放
                notifyRecordingState(false);
                recording = false;
                player.stopAndRelease();
                stateImage.setBackgroundResource(R.mipmap.recording_voice_start);
                stopCountdown();
            } else {
                //开始播放
                notifyRecordingState(true);
                recording = true;
                stateImage.setBackgroundResource(R.mipmap.recording_voice_starting);
                if (TextUtils.isEmpty(audioPath)) {
                    return;
                }
                // The audio is loaded again on every preview, and the completion listener is
                // attached to the new player afterwards.
                player.initMedia(audioPath);
                player.restart();
                player.getPlayer().setOnCompletionListener(mp -> {
                    onPlaybackCompleted(mp);
                });
                // recordTimer exists only after initOutsideTimer with outside timing on.
                if (recordTimer != null)
                    recordTimer.start();
            }
        }
    }

    private void onRetakeClick(View view) {
        // Order matters: stop playback, delete any unconfirmed file, hide the buttons, then reset
        // counters so the label below reads maxSeconds.
        cancelRecording();
        resetRecording();
        hideActionButtons();
        resetState();
        stateImage.setBackgroundResource(initialImageRes);
        timeText.setText(String.format("点击开始录音%d″", remainingSeconds));
        if (outsideTiming) {
            timeText.setText("点击开始录音");
        }
        notifyRecordingState(false);
    }

    /**
     * Without permission and without a BaseActivity host, the tap does nothing.
     */
    private void requestPermissionAndStart() {
        if (PermissionUtils.hasSelfPermissions(getContext(), "android.permission.RECORD_AUDIO")) {
            startRecording();
        } else if (getContext() instanceof BaseActivity) {
            //未授权时交由页面申请权限，授权后开始录音
            ((BaseActivity) getContext()).requestRecordAudio(new BooleanCallback() {
                @Override
                public void onChanged(boolean permission) {
                    if (permission) {
                        startRecording();
                    }
                }
            });
        }
    }

    private void onStepClick(View view) {
        // Playback is stopped before the file is checked and handed on.
        cancelRecording();
        if (isEmpty2(audioPath)) {
            showCenterToast("获取音频文件失败");
        } else {
            File audioFile = new File(audioPath);
            if (audioFile.exists() && audioFile.isFile()) {
                fileReady = true;
                if (recordListener != null) {
                    // For example, elapsedSeconds 12 reports 13 and elapsedSeconds 59 reports 60.
                    if (elapsedSeconds + 1 >= 60) {
                        recordListener.onRecordFinished(audioPath, 60);

                    } else {
                        recordListener.onRecordFinished(audioPath, elapsedSeconds + 1);
                    }
                }
            } else {
                showCenterToast("获取音频文件失败");
                fileReady = false;
            }

        }
    }

    /**
     * Only with outside timing: calling onFinish by hand reports elapsedSeconds and clears the
     * playback count before cancel stops the ticks.
     */
    private void stopCountdown() {
        if (outsideTiming && recordTimer != null) {
            recordTimer.onFinish();
            recordTimer.cancel();//结束录音播放
        }
    }

    private void stopRecording() {
        //结束录音
        state = 2;
        if (mainTimer != null) {
            // onFinish sets timerFinished before it calls this method, so the guard keeps onFinish
            // from re-entering itself.
            if (!timerFinished) {
                mainTimer.onFinish();
                mainTimer.cancel();
            }
        }
        recorder.stopRecording();
        // The path is read only after the recorder has stopped.
        audioPath = recorder.getFilePath();
    }

    private void bindClickListeners() {
        findViewById(R.id.voice_state_img).setOnClickListener(this::onStateButtonClick);
        findViewById(R.id.retake_img).setOnClickListener(this::onRetakeClick);
        findViewById(R.id.voice_step_img).setOnClickListener(this::onStepClick);
    }

    private void startRecording() {
        progressView.setVisibility(VISIBLE);
        //开始录音
        elapsedSeconds = 0;
        remainingSeconds = maxSeconds;
        stateImage.setBackgroundResource(initialImageRes);
        state = 1;
        timerFinished = false;
        mainTimer.start();
        recorder.startRecording();

    }


    public CountDownTimer getTimer() {
        return mainTimer;
    }

    /**
     * Stops the recorder, deletes its file unless it was handed on, ends playback timing and
     * reports 0 outside; exceptions are logged and swallowed.
     */
    public void resetRecording() {
        try {
            recorder.stopRecording();
            if (fileReady == false) {
                if (recorder != null) {
                    String filePath = recorder.getFilePath();
                    if (!isEmpty2(filePath)) {
                        File file = new File(filePath);
                        if (file.exists() && file.isFile())
                            file.delete();
                    }
                }
            }
            stopCountdown();
            if (outsideTiming) {
                if (timingListener != null) {
                    timingListener.onTimeChanged(0);
                }
            }
        } catch (Exception e) {
            Logger.logWithException("BaseView", "dismiss: ", e);
        }

    }

    /**
     * Must be called after setOutsideTiming(true), otherwise recordTimer stays null and preview
     * has no timer.
     */
    public void initOutsideTimer() {
        if (outsideTiming) {
            recordTimer = new CountDownTimer(maxSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    recordTimerSeconds = recordTimerSeconds + 1;
                    //录音结束后播放，到总时长结束播放
                    if (timingListener != null) {
                        timingListener.onTimeChanged(recordTimerSeconds);
                    }
                }

                @Override
                public void onFinish() {
                    if (timingListener != null) {
                        // At the end the listener gets the recorded length instead of the playback
                        // count.
                        timingListener.onTimeChanged(elapsedSeconds);
                    }
                    recordTimerSeconds = 0;
                }
            };
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Stops preview playback and releases the shared player.
     */
    public void cancelRecording() {
        recording = false;
        player.stopAndRelease();
    }

    /**
     * Ends a running take through onFinish, stops playback timing and stops the recorder.
     */
    public void release() {
        if (mainTimer != null) {
            if (!timerFinished) {
                mainTimer.onFinish();
                mainTimer.cancel();
            }
        }
        stopCountdown();
        if (recorder != null) {
            recorder.stopRecording();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_recording_voice;
    }


    public void setOutsideTiming(boolean outsideTiming) {
        this.outsideTiming = outsideTiming;
    }

    ImageView stepImage;
    ImageView retakeImage;

    /**
     * Kept for later resets and also applied at once.
     */
    public void setVoiceInitSrc(int img) {
        this.initialImageRes = img;
        stateImage.setBackgroundResource(img);
    }
}
