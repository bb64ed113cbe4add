package com.ixrivex.common_data.audio;

import android.content.Context;
import android.media.MediaRecorder;

import com.ixrivex.common_data.utils.Logger;

import java.io.File;

/**
 * Records the microphone into an AAC file (.m4a) in the app's cache folder, a new file for every
 * recording; getFilePath gives the last one.
 */
public class AuthRecordHelper {
    private static final String TAG = "AuthRecordHelper";
    private final Context context;
    private MediaRecorder recorder;
    private String filePath = "";
    private boolean recording;

    public AuthRecordHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Throws when the microphone cannot be had, e.g. while another app records.
     */
    public void startRecording() {
        if (recording) {
            return;
        }
        File file = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        recording = true;
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mediaRecorder.prepare();
        } catch (Exception e) {
            mediaRecorder.release();
            throw new IllegalStateException("prepare failed", e);
        }
        try {
            mediaRecorder.start();
        } catch (RuntimeException e) {
            mediaRecorder.release();
            throw e;
        }
        recorder = mediaRecorder;
        filePath = file.getAbsolutePath();
    }

    public void stopRecording() {
        if (recorder == null) {
            recording = false;
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting leaves no valid file.
            Logger.logWarn(TAG, "stopRecording: ", e);
        } finally {
            recorder.release();
            recorder = null;
            recording = false;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * For a start that failed half way: the helper no longer counts as recording.
     */
    public void clearRecordingFlag() {
        recording = false;
    }

    public String getFilePath() {
        return filePath;
    }
}
