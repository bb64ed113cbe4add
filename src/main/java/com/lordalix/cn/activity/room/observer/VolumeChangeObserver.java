/*
 * Reports system volume changes on the voice-call and music streams to one listener. register
 * creates a receiver holding only a weak reference to this object; on each matching broadcast it
 * reads the stream's current and maximum volume through AudioManager and calls the listener.
 * unregister removes the receiver and also drops the listener, so setListener is needed again
 * after a later register.
 */
package com.lordalix.cn.activity.room.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.ixrivex.common_data.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * 用来监听系统音量键变化的工具辅助类
 */
public class VolumeChangeObserver {
    private final String tag = "VolumeChangeObserver";
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Intent extra: stream type
     */
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private Context context;
    private AudioManager audioManager;

    /**
     * 音量变化广播接收者
     */
    private VolumeBroadcastReceiver receiver;

    /**
     * 是否注册标记
     */
    private boolean registered = false;

    private VolumeListener listener;

    public VolumeChangeObserver(Context context) {
        this.context = context;
        // If getSystemService yields null, getVolume returns -1 and getMaxVolume 15 instead of
        // throwing.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取系统当前音量
     *
     * @return 当前音量
     */
    public int getVolume(int streamType) {
        // -1 marks an unknown volume; the receiver then skips the listener.
        return audioManager != null ? audioManager.getStreamVolume(streamType) : -1;
    }

    /**
     * 获取系统最大音量
     *
     * @return 最大音量
     */
    public int getMaxVolume(int streamType) {
        return audioManager != null ? audioManager.getStreamMaxVolume(streamType) : 15;
    }

    /**
     * 注册监听音量变化广播
     */
    public void register() {
        // Call unregister between two register calls: this field is overwritten, so only the
        // newest receiver can be unregistered.
        receiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    /**
     * 取消监听音量变化广播
     */
    public void unregister() {
        if (registered) {
            try {
                // If this throws, listener and registered stay set, so a later unregister tries
                // again.
                context.unregisterReceiver(receiver);
                listener = null;
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }


    public VolumeListener getListener() {
        return listener;
    }

    /**
     * 音量变化监听。
     */
    public interface VolumeListener {
        /**
         * 系统音量发生变化时调用此方法。
         *
         * @param streamType 监听的媒体类型
         * @param volume     当前音量值
         */
        void onVolumeChanged(int streamType, int volume, int maxVolume);
    }

    /**
     * 系统音量改变广播接收者
     */
    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        private WeakReference<VolumeChangeObserver> owner;

        public VolumeBroadcastReceiver(VolumeChangeObserver observer) {
            Logger.logFile(tag, "VolumeBroadcastReceiver: ");
            // The weak reference lets the observer be collected; broadcasts after that are
            // ignored.
            owner = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra gives -1, which matches neither stream, so the broadcast is
                // ignored.
                int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                if (streamType == AudioManager.STREAM_VOICE_CALL || streamType == AudioManager.STREAM_MUSIC) {
                    if (owner != null) {
                        VolumeChangeObserver observer = owner.get();
                        if (null != observer && observer.getListener() != null) {

                            int ringVolume = observer.getVolume(streamType);
                            int maxVolume = observer.getMaxVolume(streamType);
                            // For example, music at 7 of 15 calls onVolumeChanged(STREAM_MUSIC, 7,
                            // 15).
                            if (ringVolume >= 0) {
                                observer.getListener().onVolumeChanged(streamType, ringVolume, maxVolume);
                            }
                        }
                    }
                }
            }
        }
    }

}
