/*
 * Coordinates a voice recording session across two threads. start, stop and cancel only enqueue
 * messages for a private HandlerThread, so session state changes there in the order the calls were
 * made. postAction and finish deliver listener callbacks on the main looper. The recording and
 * canceled flags are atomic because isRecording reads recording from the caller's thread. stop
 * with finish true passes the file and duration to the listener only when a non-empty file exists.
 * After a cancel it reports cancelRecord, and otherwise it reports startRecord. release drops
 * pending messages and quits the thread.
 */
package com.lordalix.cn.chat.media.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixrivex.common_data.utils.Logger;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description: 负责音频录制
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    /**
     * Fallback limit used when the constructor receives a non-positive maxDuration, e.g. 0 becomes
     * 120.
     */
    public static final int MAX_DURATION_SECONDS = 120;

    private HandlerThread thread;
    private RecorderHandler handler;
    private AudioManager audioManager;

    /**
     * What codes handled by RecorderHandler on the recorder thread. They are separate from the
     * ACTION_ codes below.
     */
    private static final int MSG_START = 0x1;
    private static final int MSG_CANCEL = 0x2;
    private static final int MSG_STOP = 0x3;

    /**
     * Codes that select which listener method postAction calls on the main thread.
     */
    private static final int ACTION_START = 0x1;
    private static final int ACTION_STOP = 0x2;
    private static final int ACTION_FINISH = 0x3;
    private static final int ACTION_RESULT = 0x4;
    private static final int ACTION_CANCEL = 0x5;

    private int state = 0;
    private Context appContext;
    /**
     * Atomic because the recorder thread writes it while isRecording may read it from another
     * thread.
     */
    private AtomicBoolean recording = new AtomicBoolean(false);
    private AtomicBoolean canceled = new AtomicBoolean(false);
    private File outputFile;
    private RecorderListener listener;
    private RecordFormat format;
    private int maxDuration;
    /**
     * Main-looper handler through which postAction and finish deliver listener callbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public AudioRecorder(
            Context appContext, RecordFormat format, int maxDuration, RecorderListener listener) {
        // Keeps only the application context, so an Activity passed in is not held by the
        // recorder.
        this.appContext = appContext.getApplicationContext();
        this.format = format;
        if (maxDuration <= 0) {
            this.maxDuration = MAX_DURATION_SECONDS;
        } else {
            this.maxDuration = maxDuration;
        }

        this.listener = listener;
        this.audioManager =
                (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        // Each instance starts its own looper thread. release quits it.
        thread = new HandlerThread("audio_recorder");
        thread.start();
        this.handler = new RecorderHandler(thread.getLooper());
    }

    /**
     * 录音管理 Handler
     */
    private class RecorderHandler extends Handler {
        public RecorderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    startRecordInternal();
                    break;
                case MSG_CANCEL:
                    // obj carries the autoboxed Boolean set by cancel or stop, and is unboxed
                    // here.
                    boolean cancel = (boolean) msg.obj;
                    setCanceledAndReleaseFocus(cancel);
                    break;
                case MSG_STOP:

                    boolean finish = (boolean) msg.obj;
                    int duration = msg.arg1;
                    finish(finish, duration);
                    break;
                default:
                    break;
            }
        }
    }

    private void setCanceledAndReleaseFocus(boolean cancel) {
        // A cancel only has effect during an active session; while idle it is ignored.
        if (recording.get()) {
            this.canceled.set(cancel);
            audioManager.abandonAudioFocus(null);
        }
    }

    private void startRecordInternal() {
        // A start during an active session just re-sends the listener's startRecord instead of
        // starting again.
        if (recording.get()) {
            Logger.logFile(TAG, "AudioRecordManager startRecord false, as current state is isRecording");
            postAction(ACTION_START);
            return;
        }

        format.getCode();
        String outputFilePath = "";
        if (TextUtils.isEmpty(outputFilePath)) {
            Logger.logFile(TAG, "AudioRecordManager startRecord false, as outputFilePath is empty");
            postAction(ACTION_START);
            return;
        }
        // 根据录音格式修改文件后缀
        outputFilePath += format.getExtension();
        outputFile = new File(outputFilePath);
        canceled.set(false);
        if (!recording.get()) {
            // Transient focus on the voice-call stream. setCanceledAndReleaseFocus or finish gives it up again.
            audioManager.requestAudioFocus(
                    null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            recording.set(true);
            postAction(ACTION_START);
        }
    }

    private void finish(boolean finish, int duration) {
        // Cancel takes precedence over finish: e.g. cancel(true) during recording, then stop(true,
        // 5), reports cancelRecord and never hands over the file.
        if (canceled.get()) {
            postAction(ACTION_CANCEL);
        } else if (!finish) {
            // stop(false, ...) leads to the listener's startRecord, not to a cancel or finish
            // callback.
            postAction(ACTION_START);
        } else {
            // Only a file that exists and holds at least one byte is reported. The int duration is
            // widened to long for the callback.
            if (outputFile != null && outputFile.exists() && outputFile.length() > 0) {
                mainHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                listener.finishRecordWithDuration(outputFile, (long) duration, format);
                            }
                        });
            } else {
                postAction(ACTION_START);
            }
        }
        // Runs after every branch, so audio focus is given up and recording is cleared whatever
        // the outcome.
        audioManager.abandonAudioFocus(null);
        recording.set(false);
    }

    private void notifyVolume(int volume) {
        listener.updateVolume(volume);
    }

    /**
     * Each action is posted to the main looper, so listener methods run on the UI thread in the
     * order they were posted.
     */
    private void postAction(final int action) {
        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        switch (action) {
                            case ACTION_START:
                                listener.startRecord();
                                break;
                            case ACTION_STOP:
                                listener.stopRecord();
                                break;
                            case ACTION_FINISH:
                                listener.finishRecord(outputFile, format);
                                break;
                            case ACTION_CANCEL:
                                listener.cancelRecord();
                                break;
                            case ACTION_RESULT:
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 取消录音
     *
     * @param cancel 为true时结束录音将回调取消
     */
    public void cancel(boolean cancel) {
        // The boxed flag travels in obj. The handler thread applies it only while a session is
        // active.
        Message message = handler.obtainMessage(MSG_CANCEL);
        message.obj = cancel;
        message.sendToTarget();
    }

    public void release() {
        if (handler != null) {
            // Clears queued start, stop and cancel messages so none of them runs after release.
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            // Quitting the looper discards remaining messages; messages sent to this handler
            // afterwards are not delivered.
            thread.getLooper().quit();
        }
    }

    /**
     * 结束录音
     *
     * @param finish   为true表示正常结束并回调录音文件
     * @param duration 录音时长
     */
    public void stop(boolean finish, int duration) {
        Message message = handler.obtainMessage(MSG_STOP);
        message.obj = finish;
        // The duration travels as arg1 and is passed unchanged to finishRecordWithDuration.
        message.arg1 = duration;
        message.sendToTarget();
    }

    public boolean isRecording() {
        return recording.get();
    }


    public void start() {
        // Removes any start still queued, so rapid repeated calls collapse into one start message.
        handler.removeMessages(MSG_START);
        handler.obtainMessage(MSG_START).sendToTarget();
    }
}
