/*
 * Plays one loaded notification sound, once or looping, and can also vibrate, through a lazily
 * created process-wide singleton. init must run first: it stores the context, builds a SoundPool
 * on the legacy ring stream, loads one raw sound and fetches the AudioManager. playOnce and
 * playLoop both go through playSound. playSound does nothing in test mode or when the wallet's
 * getShock() is not 1; otherwise it checks the sound and vibrate settings separately. The stream
 * id of a looping play is kept so stopSound can stop it later.
 */
package com.lordalix.cn.chat.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.action.ActivityNavigator;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.user.DbHelper;

public class BellHelper {
    
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static BellHelper instance;
    private AudioManager audioManager;
    private Context context;
    private SoundPool soundPool;
    /**
     * Stream id from the most recent looping play. Each new loop overwrites it, so stopSound stops
     * only the latest loop.
     */
    private int loopStreamId;
    public static final int SOUND_PRIORITY = 1;
    
    private BellHelper() {
    
    }
    
    private void playSound(boolean isLoop) {
        if (AppConfig.testMode) {
            return;
        }
        //是否闪烈
        if (DbHelper.getMyWallet().getShock() == 1) {
            // audioManager stays null until initSound gets that far, so nothing plays or vibrates
            // before init succeeds.
            if (audioManager != null) {
                float streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Both channels use the music stream's current level as a fraction of its maximum,
                // e.g. level 6 of 15 gives 0.4. Dividing by the float maximum keeps the fraction
                // from truncating to 0.
                float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / streamMaxVolume;
                try {
                    if (AppUtils.getInstance().isRemindSound()) {
                        // 第四个参数为优先级，第五个参数为循环次数（0：不循环、-1：循环），第六个参数为播放速度
                        int streamId = soundPool.play(SOUND_PRIORITY, streamVolume, streamVolume, 1, isLoop ? -1 : 0, 1f);
                        if (isLoop) {
                            loopStreamId = streamId;
                        }
                    }
                    // Vibration is checked independently of sound: a 500 ms pulse runs whenever
                    // the vibrate setting is on, even if sound is off.
                    if (AppUtils.getInstance().isRemindVibrate()) {
                        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static BellHelper getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the lock,
        // stops two racing threads from each constructing one.
        if (instance == null) {
            synchronized (BellHelper.class) {
                if (instance == null) {
                    instance = new BellHelper();
                }
            }
        }
        return instance;
    }
    
    public static void init(Context context) {
        BellHelper bellHelper = BellHelper.getInstance();
        bellHelper.setContext(context);
        bellHelper.initSound();
    }
    
    private void setContext(Context context) {
        this.context = context;
    }
    
    private void initSound() {
        try {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_RING).build();
            
            soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
            // SoundPool loads asynchronously, so a play issued before loading completes may be
            // silent.
            soundPool.load(context, R.raw.mess_tx, 1);
            ActivityNavigator.ignore(this);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            // A failure here leaves audioManager unset, which turns later playSound calls into
            // no-ops.
            Logger.logWithException("BellHelper", "initSound: ", e);
        }
    }
    
    public void playLoop() {
        playSound(true);
    }
    
    public void playOnce() {
        playSound(false);
    }
    
    public void stopSound() {
        if (AppConfig.testMode) {
            return;
        }
        try {
            // Before init, soundPool is null; the resulting exception is caught and only printed.
            soundPool.stop(loopStreamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
