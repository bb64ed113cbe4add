package com.lordalix.cn.activity.room.helper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.websocket.client.listener.ConnectState;
import com.umeng.analytics.MobclickAgent;
import com.lordalix.cn.activity.room.helper.relay.RelayOutsideVoiceUtils;
import com.lordalix.cn.activity.room.main.sub.ksong.lrcdownload.MusicInfoHelper;
import com.lordalix.cn.activity.room.view.music.MusicPlayView;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.ksong.lrc.MusicLrcInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.MusicItem;
import com.lordalix.cn.room.model.MusicModel;

import io.agora.lrcview.bean.LrcData;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.DataStreamConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 房间内声音的管理
 */
public class RoomVoiceHelper {
    private static final String TAG = "RoomVoiceHelper";
    private static volatile RoomVoiceHelper instance;
    public static final int MSG_MUSIC_END = 3;
    public static final int PERCENT_FULL = 100;
    public static final int DEFAULT_VOLUME_STEP = 10;
    public static final int STATE_IDLE = 0;
    public static final int MSG_POSITION_TICK = 1;
    public static final int MSG_STREAM_POSITION = 2;
    public RemoteVideoStateListener remoteVideoListener;
    public int volumeLevel = PERCENT_FULL;
    ConnectionLostListener connectionLostListener;
    private String roomId;
    private RoomUserStateHelper micPolicy;
    private JoinRoomInfoModel.VoiceBean voiceBean;
    private JoinRoomInfoModel.HomeInfo homeInfo;
    private RelayOutsideVoiceUtils relayUtil;
    private AgoraRtcHelper agoraHelper;
    private AudioMixListener audioMixListener;
    /**
     * Single-thread ticker that sends the K-song position. It is replaced for each song and shut
     * down when the song ends.
     */
    private ScheduledThreadPoolExecutor lrcExecutor;
    private AudioEffectListener mixStateListener;
    private AudioEffectListener effectListener;
    private VolumeListener volumeListener;
    private MixMusicController mixController;
    private String tokenCache;
    private int userId;
    private int productId;
    private String agoraId;
    private String accessToken;
    /**
     * True when this room uses the same Agora channel id as the previous one.
     */
    private boolean sameAgoraId;
    private List<MusicItem> playlist = new ArrayList<>();
    private KSongPositionListener lrcSyncCallback;
    private boolean speakerRouted;
    private Function1<Boolean, Unit> routeCallback;
    /**
     * One-shot listeners for audio file info results. Null until the first one is added and again
     * after leaveChannel.
     */
    private List<MusicInfoListener> musicInfoListeners;//判断音频文件信息的回调

    private boolean useHighQuality = false;
    /**
     * 上次混音开始时间 初始为0
     */
    private long lastMixStartTime;
    /**
     * Delayed K-song mix start; at most one is pending at a time.
     */
    private Runnable pendingSyncTask;
    /**
     * Handler
     * 异步处理
     */
    Handler mainHandler = new Handler(Looper.getMainLooper()) {

        // State kept across messages on the main thread. The data stream is created once and
        // reused, and the JSON object is rewritten on each tick.
        private DataStreamConfig dataStreamConfig;
        private int dataStreamId;
        private JSONObject musicJson;

        /**
         * 缓存歌曲播放信息，方便歌词本地计算
         */
        private boolean cacheMusicPosition(String uid, String musicCode, long position) {
            // Returns false when voiceBean or its K-song lyric info is absent. Otherwise returns
            // whether MusicLrcInfo accepted the position.
            if (voiceBean != null) {
                MusicLrcInfo musicLrcInfo = voiceBean.getKSongMusicInfo();
                if (musicLrcInfo != null) {
                    Logger.logFile(TAG, "cacheMusicPosition: ");
                    return musicLrcInfo.setMusicPosition(uid, musicCode, position);
                }
            }
            return false;
        }

        private void checkSyncLrc(String userId, String musicCode, long musicPosition) {
            Logger.logFile(TAG, "checkSyncLrc: ");
            if (cacheMusicPosition(userId, musicCode, musicPosition) && lrcSyncCallback != null) {
                //放在主线程调用
                lrcSyncCallback.onPositionSync(musicCode, musicPosition);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every branch is wrapped, so one malformed message is logged instead of escaping the
            // main looper.
            try {
                switch (msg.what) {
                    // Posted every 600 ms from the lyric thread. Handling it here moves the engine
                    // calls and the lyric callback onto the main thread.
                    case MSG_POSITION_TICK:
                        //音乐进度
                        Bundle data = msg.getData();
                        if (data == null) {
                            Logger.logDebugTag(TAG, "handleMessage: data == null");
                            return;
                        }
                        String uid = data.getString("ks_user_id");
                        String musicCode = data.getString("song_code");
                        long musicPosition = data.getLong("music_position");
                        // A stream id of 0 means no data stream exists yet. It is created on the
                        // first tick and reused for every later tick.
                        if (dataStreamId == 0) {
                            if (dataStreamConfig == null) {
                                dataStreamConfig = new DataStreamConfig();
                            }
                            dataStreamId = getRtcEngine().createDataStream(dataStreamConfig);
                        }
                        if (musicJson == null) {
                            musicJson = new JSONObject();
                        }
                        // Only song_code and music_position go out on the data stream. Receivers
                        // add the sender's uid as ks_user_id in onStreamMessage, so the lyric
                        // cache is keyed the same way on both sides.
                        musicJson.put("song_code", musicCode);
                        musicJson.put("music_position", musicPosition);

                        int sendResult = getRtcEngine().sendStreamMessage(dataStreamId, musicJson.toJSONString().getBytes());
                        // The local lyric position is cached and synced whether or not the send
                        // above succeeded.
                        checkSyncLrc(uid, musicCode, musicPosition);
                        // A failed send resets the id to 0, so the next tick, 600 ms later,
                        // creates a fresh data stream.
                        if (sendResult != 0) {
                            dataStreamId = 0;
                            Logger.logFile(TAG, String.format("handleMessage: 发送结果 %s ", sendResult));
                        }
                        break;
                    // A position from another user's data stream. It is only cached and synced
                    // locally, never re-sent.
                    case MSG_STREAM_POSITION:
                        //同步歌曲进度
                        if (msg.obj instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            checkSyncLrc(jsonObject.getString("ks_user_id"), jsonObject.getString("song_code"), jsonObject.getLongValue("music_position"));
                        }
                        Logger.logFile(TAG, "handleMessage: HANDLER_UPDATE_K_SONG_POSITION_SYNC");
                        break;
                    case MSG_MUSIC_END:
                        //音乐结束
                        if (mixController != null) {
                            mixController.onMusicStateChanged(false);
                        }
                        Logger.logFile(TAG, "handleMessage:HANDLER_K_SONG_MUSIC_END ");
                        break;
                }
            } catch (Exception e) {
                Logger.logErrorWithCause(TAG, "handleMessage: ", e);
            }
        }
    };
    private boolean joined = false;
    /**
     * 声网事件
     */
    private IRtcEngineEventHandler agoraEventHandler = new IRtcEngineEventHandler() {

        // Remembered so that onConnectionLost can report the most recent engine error.
        private int lastErrorCode;

        private void diffEffectState(int state, int error) {
            logDebug(TAG, "onAudioMixingStateChanged() called with: state = [" + state + "], errorCode = [" + error + "]");

            if (state == 714) {
                Logger.logDebug(TAG, "onAudioMixingStateChanged:音乐文件播放失败 " + error);
            }
            if (voiceBean != null) {
                voiceBean.getMixMusicBean().setAudioMixState(state);
            }
            if (audioMixListener != null) {
                audioMixListener.onMixStateChanged(state, error);
            }
            // When a mix state listener is set, it receives every state and the automatic advance
            // below is skipped. kSongPlayMusic installs one, so a K-song track does not advance
            // the playlist.
            if (mixStateListener != null) {
                mixStateListener.onAudioEffectChanged(state, error);
            } else if (state == 726) {
                // Only without a mix state listener does state 726 start the next playlist entry,
                // through switchMixMusic in list mode.
                switchMixMusic(true);
            }

            // The effect listener sees only this subset of states. Other states reach only the mix
            // listeners.
            if (effectListener != null &&
                    (state == 710 ||
                            state == 711 ||
                            state == 712 ||
                            state == 713 ||
                            state == 726 ||
                            state == 714)) {
                effectListener.onAudioEffectChanged(state, error);
            }
            //音乐文件正常播放时回调当前音乐id
            if (state == 710 && mixController != null && voiceBean != null) {
                // The current mix music id is reported only in state 710 and only when the id is
                // non-empty.
                JoinRoomInfoModel.VoiceBean.MixMusicBean musicBean = voiceBean.getMixMusicBean();
                if (musicBean != null) {
                    String mixMusicId = musicBean.getMixMusicId();
                    if (!TextUtils.isEmpty(mixMusicId)) {
                        mixController.onMixMusicId(mixMusicId);
                    }
                }
            }
        }

        /**
         * 回调音频文件信息
         */
        private void dispatchMusicInfo(IRtcEngineEventHandler.AudioFileInfo info, int result) {

            if (musicInfoListeners != null && !musicInfoListeners.isEmpty()) {
                // Each listener runs on the main thread and is removed after its first successful
                // call, so listeners are one-shot. Every pending listener receives every file info
                // result, whichever call requested it.
                for (MusicInfoListener listener : musicInfoListeners) {
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Removal comes after the call inside the try, so a listener
                                    // that throws stays registered and is called again on the next
                                    // result.
                                    listener.onMusicInfo(info, result);
                                    if (musicInfoListeners != null) {
                                        musicInfoListeners.remove(listener);
                                    }
                                } catch (Exception e) {
                                    Logger.logWarn(TAG, "run: onRequestAudioFileInfo ", e);
                                }
                            }
                        });
                    }
                }
            }
            logDebug(TAG, "dispatchMusicInfoCallback: ");
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
            logDebug(TAG, "onActiveSpeaker() called with: uid = [" + uid + "]");
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
            logDebug(TAG, "onAudioEffectFinished() called with: soundId = [" + soundId + "]");
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            diffEffectState(state, errorCode);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            // Only routing 0 counts as the speaker route. Every other route sets the flag false.
            speakerRouted = routing == 0;
            if (routeCallback != null) {
                routeCallback.invoke(speakerRouted);
            }
            logDebug(TAG, "onAudioRouteChanged() called with: routing = [" + routing + "]");
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int totalVolume) {
            //没有使用就没有回调
            if (volumeListener != null) {
                // The same map instance is cleared and refilled on every indication, so a listener
                // that keeps it sees it change. With no listener nothing is collected.
                volumeMap.clear();
                for (IRtcEngineEventHandler.AudioVolumeInfo volumeInfo : audioVolumeInfos) {
                    // Agora reports the local user with uid 0. It is replaced with this user's id
                    // so that every map key is a real user id.
                    if (volumeInfo.uid == 0) {
                        volumeInfo.uid = userId;
                    }
                    volumeMap.put(volumeInfo.uid, volumeInfo.volume);
                }
                volumeListener.onVolumeChanged(volumeMap);
            }
        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
            super.onChannelMediaRelayEvent(code);
            logDebug(TAG, "onChannelMediaRelayEvent() called with: code = [" + code + "]");
            MobclickAgent.onEvent(AppBase.getContext(), "onChannelMediaRelayEvent", String.valueOf(code));
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            // Both flags start false on each event, so at most one is true afterwards. Failure and
            // idle clear both.
            boolean connected = false;
            boolean running = false;
            switch (state) {
                case 2:
                    Logger.logFile(TAG, "onChannelMediaRelayStateChanged: RELAY_STATE_RUNNING");
                    running = true;
                    break;
                case 3:
                    // State 3 is treated as relay failure: the user is asked to leave and
                    // re-enter, and the code is reported.
                    ToastUtils2.showShortToast("PK连接异常，请退出房间请重新进入");
                    Logger.logFile(TAG, String.format("channel media relay failed at error code: %d", code));
                    MobclickAgent.onEvent(AppBase.getContext(), "onChannelMediaRelayStateChanged_failure", String.valueOf(code));
                    break;
                case 1:
                    Logger.logFile(TAG, "channel media relay connected.");
                    connected = true;
                    break;
                case 0:
                    Logger.logFile(TAG, "onChannelMediaRelayStateChanged: RELAY_STATE_IDLE");
                    break;
                default:
                    break;
            }
            if (getRelayUtil() != null) {
                getRelayUtil().setOutsideVoiceEnabled(connected);
                getRelayUtil().setRelaying(running);
            }
            Logger.logMessage(TAG, "onChannelMediaRelayStateChanged: " + state);
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            logDebug(TAG, "onConnectionLost() called");
            HashMap<String, String> map = new HashMap<>();
            // lastErrorCode is the most recent code seen in onError, or 0 if none has arrived.
            map.put("error_info", String.format("房间ID:%s用户ID:%d错误码:%d", roomId, userId, lastErrorCode));
            MobclickAgent.onEvent(AppBase.getContext(), "call_fail", map);
            // Read into a local once, so the null check and the call use the same listener.
            ConnectionLostListener connectionLostListener = RoomVoiceHelper.this.connectionLostListener;
            if (connectionLostListener != null) {
                connectionLostListener.onConnectionLost2();
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            logDebug(TAG, "onConnectionStateChanged() called with: state = [" + state + "], reason = [" + reason + "] " + joined);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            lastErrorCode = err;
            logDebug(TAG, "onError() called with: err = [" + err + "]");
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            logDebug(TAG, "onFirstRemoteAudioFrame() called with: uid = [" + uid + "], elapsed = [" + elapsed + "]");
        }


        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            logDebug(TAG, "onFirstRemoteVideoFrame() called with: uid = [" + uid + "], width = [" + width + "], height = [" + height + "], elapsed = [" + elapsed + "]");

        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            joined = true;
            logDebug(TAG, "onJoinChannelSuccess() called with: channel = [" + channel + "], uid = [" + uid + "], elapsed = [" + elapsed + "]");

        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            super.onLeaveChannel(stats);
            joined = false;
            logDebug(TAG, "onLeaveChannel() called with: stats = [" + stats + "]");
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
            logDebug(TAG, "onLocalAudioStateChanged() called with: state = [" + state + "], error = [" + error + "] " + (voiceBean != null && voiceBean.isMicEnable()));
            switch (state) {
                case 0:
                    notifyMicState(false);
                    break;
                // Mic capture has just started. Without a connected websocket, only the Agora mic
                // is closed and mic state listeners are not notified.
                case 2:
                    if (WebSocketClient.getInstance().getState() != ConnectState.CONNECTED) {
                        //没有socket不能开启麦
                        //这里只将声网的麦关闭
                        if (agoraHelper != null) {
                            agoraHelper.setLocalAudioEnabled(false, true);
                        }
                        return;
                    }
                    if (voiceBean == null) {
                        return;
                    }
                    // In K-song mode (micPolicy muted), capture is left running, because
                    // enableLocalAudio2 silences it through recording volume instead.
                    boolean enable = voiceBean.isMicEnable();
                    //执行中mic判断
                    if (!enable && micPolicy != null && !micPolicy.isMuted()) {
                        //特殊判断keepMic，这里不能让麦发送声音，否则会导致混音模式录音声音回传.其他模式麦什么情况下都不发送声音
                        if (agoraHelper != null) {
                            agoraHelper.setLocalAudioEnabled(false, false);
                        }
                    }
                    notifyMicState(enable);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            joined = true;
            logDebug(TAG, "onRejoinChannelSuccess() called with: channel = [" + channel + "], uid = [" + uid + "], elapsed = [" + elapsed + "]");
            // Same guard as in onLocalAudioStateChanged: after a rejoin, the Agora mic is closed
            // again while the websocket is down.
            if (WebSocketClient.getInstance().getState() != ConnectState.CONNECTED) {
                //没有socket不能开启麦
                //这里只将声网的麦关闭
                if (agoraHelper != null) {
                    agoraHelper.setLocalAudioEnabled(false, true);
                }
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            RemoteVideoStateListener remoteVideoListener = RoomVoiceHelper.this.remoteVideoListener;
            if (remoteVideoListener != null) {
                remoteVideoListener.onRemoteVideoState(uid, state, reason, elapsed);
            }
            logDebug(TAG, "onRemoteVideoStateChanged() called with: " + "uid = [" + uid + "], state = [" + state + "], reason = [" + reason + "], elapsed = [" + elapsed + "]");
        }

        @Override
        public void onRequestAudioFileInfo(IRtcEngineEventHandler.AudioFileInfo info, int error) {
            super.onRequestAudioFileInfo(info, error);
            dispatchMusicInfo(info, error);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
            logDebug(TAG, "onStreamMessage() called with: uid = [" + uid + "], streamId = [" + streamId + "], data = [" + data + "]");
            try {
                JSONObject body = JSON.parseObject(new String(data));
                // The sender's JSON holds only song_code and music_position, so the sending user's
                // uid is added here for handleMessage. Parse failures, including non-JSON
                // payloads, are logged and the message is dropped.
                body.put("ks_user_id", uid);
                Message msg = mainHandler.obtainMessage();
                msg.obj = body;
                msg.what = MSG_STREAM_POSITION;
                mainHandler.sendMessage(msg);
            } catch (Exception e) {
                Logger.logWithException(TAG, "onStreamMessage: ", e);
            }
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, code, missed, cached);

            logDebug(TAG, "onStreamMessageError() called with: uid = [" + uid + "], streamId = [" + streamId + "]," +
                    " error = [" + code + "], missed = [" + missed + "], cached = [" + cached + "]");
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            logDebug(TAG, "onUserJoined() called with: uid = [" + uid + "], elapsed = [" + elapsed + "]");

        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
            logDebug(TAG, "onUserMuteAudio() called with: uid = [" + uid + "], muted = [" + muted + "]");
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            logDebug(TAG, "onUserOffline() called with: uid = [" + uid + "], reason = [" + reason + "]");
        }
    };
    /**
     * Reused for every volume indication; null after leaveChannel.
     */
    HashMap<Integer, Integer> volumeMap = new HashMap<>();

    private RoomVoiceHelper() {
    }

    private int currentSystemVolume() {
        int maxVol = PERCENT_FULL;
        //音量为默认
        AudioManager audio;
        try {
            audio = (AudioManager) AppBase.getContext().getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            int audioVolueMaxVal = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Converts the stream volume to a 0–100 percentage, truncated. Example: current 7 of
            // max 15 gives 46. Any failure keeps the default of 100.
            maxVol = (int) (((float) currentVolume / audioVolueMaxVal) * 100);
        } catch (Exception e) {
            Logger.logWithException(TAG, "config: ", e);
        }
        Logger.logFile(TAG, "getSystemPlayVolume: " + maxVol);
        return maxVol;
    }

    /**
     * 根据产品设置声网的音频参数
     */
    private void configureAgoraParams(JoinRoomInfoModel roomInfo) {
        AgoraRtcHelper helper = agoraHelper;
        // Does nothing until agoraHelper exists, which is why initialize creates the helper first.
        if (helper == null) {
            Logger.logFile(TAG, "diffAgoraSoundCard: agoraHelper == null");
            return;
        }
        RtcEngine rtcEngine = helper.getRtcEngine();
        if (rtcEngine != null) {
            int pid = roomInfo.getHomeInfoBean().getPid();
            // Bitrate and codec are forced for every product. The three processing switches are
            // turned off only for pid 16.
            rtcEngine.setParameters("{\"che.audio.bitrate.force\":128000}");
            rtcEngine.setParameters("{\"che.audio.specify.codec\":\"HEAAC_2ch\"}");
            if (pid == 16) {
                rtcEngine.setParameters("{\"che.audio.enable.aec\":false}");
                rtcEngine.setParameters("{\"che.audio.enable.agc\":false}");
                rtcEngine.setParameters("{\"che.audio.enable.ns\":false}");
            }
        }
    }

    public static RoomVoiceHelper getInstance() {
        // Double-checked locking. The field is volatile, so a partly constructed instance is never
        // seen. leaveChannel resets it to null.
        if (instance == null) {
            synchronized (RoomVoiceHelper.class) {
                if (instance == null) {
                    instance = new RoomVoiceHelper();
                }
            }
        }
        return instance;
    }

    public static RtcEngine getRtcEngineStatic() {
        return getInstance().getRtcEngine();
    }

    private void approximateConfigFields(JoinRoomInfoModel roomInfoJoinRoomInfoModel) {
        JoinRoomInfoModel.SeatUser userInfo = roomInfoJoinRoomInfoModel.getUserInfo();
        JoinRoomInfoModel.AgoraInfo agoraInfo = roomInfoJoinRoomInfoModel.getAgora();
        homeInfo = roomInfoJoinRoomInfoModel.getHomeInfoBean();
        productId = homeInfo.getPid();
        roomId = homeInfo.getId();
        // Token and channel id are replaced only when the channel changes. Joining the same
        // channel keeps the cached token and sets sameAgoraId.
        if (TextUtils.equals(agoraId, agoraInfo.getAgoraId())) {
            sameAgoraId = true;
        } else {
            sameAgoraId = false;
            accessToken = agoraInfo.getAccessToken();
            agoraId = agoraInfo.getAgoraId();
        }
        useHighQuality = false;
        // voiceBean outlives rooms. A new one starts with the mic off and the speaker on. A reused
        // one keeps its settings but loses the mic when micPolicy says the user is not on place,
        // so micPolicy must be set before this runs.
        if (voiceBean == null) {
            voiceBean = new JoinRoomInfoModel.VoiceBean();
            voiceBean.setMicEnableInternal(false);
            voiceBean.setSpeakerEnable(true);
        } else {
            if (!micPolicy.isOnPlace()) {
                voiceBean.setMicEnableInternal(false);
            }
        }
        //保证引用
        roomInfoJoinRoomInfoModel.setVoiceBean(voiceBean);
        // Throws NumberFormatException for a non-numeric user id, after the fields above have
        // already been updated.
        userId = Integer.parseInt(userInfo.getUserId());
    }

    private void logDebug(String tag, String msg) {
        logDebugWithFlag(tag, msg, true);
    }

    private void logDebugWithFlag(String tag, String msg, boolean flag) {
        // 不输出日志
    }

    /**
     * 回调用户麦克风状态变更
     *
     * @param start mic 权限
     */
    private void notifyMicState(boolean start) {
        if (mixController != null && voiceBean != null) {
            mixController.onMicStateChanged(start);
        }
    }

    /**
     * 添加音频文件信息监听
     */
    public void addMusicInfoListener(MusicInfoListener musicCallback) {
        // A CopyOnWriteArrayList lets listeners remove themselves from main-thread runnables while
        // the engine thread iterates it. A listener already present is not added twice; each new
        // anonymous listener counts as distinct.
        if (musicInfoListeners == null) {
            musicInfoListeners = new CopyOnWriteArrayList<>();
            musicInfoListeners.add(musicCallback);
        } else {
            if (!musicInfoListeners.contains(musicCallback)) {
                musicInfoListeners.add(musicCallback);
            }
        }
    }

    /**
     * 调整混音音量
     */
    public void setMixingVolume(int volume) {
        if (voiceBean != null) {
            voiceBean.adjustAudioMixingVolume(volume);
        }
        if (agoraHelper != null) {
            agoraHelper.adjustAudioMixingVolume(volume);
        }
    }

    public void setRecordingVolume(int volume, boolean run) {
        // run decides whether the value is stored in voiceBean; the engine is always adjusted.
        // enableLocalAudio2 passes false, so a temporary 0 does not overwrite the stored mic
        // volume.
        if (run) {
            getVoiceBean().adjustRecordingSignalVolume(volume);
        }
        try {
            getRtcEngineStatic().adjustRecordingSignalVolume(volume);
        } catch (Exception e) {
            Logger.logWithException(TAG, "adjustRecordingSignalVolume: ", e);
        }
    }

    /**
     * 重置录音音量大小
     */
    public void setRecordingVolumeDefault(int volume) {
        setRecordingVolume(volume, true);
    }

    /**
     * 根据是否在麦上重置录音状态。
     *
     * @param volume 音量
     */
    public void setRecordingVolumeByMic(int volume) {
        // The stored volume is always updated. The engine gets it only while the mic is enabled,
        // otherwise 0. getVoiceBean() must not be null here.
        getVoiceBean().adjustRecordingSignalVolume(volume);
        if (voiceBean.isMicEnable()) {
            getRtcEngineStatic().adjustRecordingSignalVolume(volume);
        } else {
            getRtcEngineStatic().adjustRecordingSignalVolume(0);
        }
    }

    /**
     * 该方法用于初始化房间内对象
     */
    public void initialize(Context context, JoinRoomInfoModel roomInfo, RoomUserStateHelper micPolicy) {
        // Order matters: micPolicy is assigned first because approximateConfigFields reads it, and
        // voiceBean must exist before mic and speaker state are applied. Volume indication is then
        // turned on with a 1000 ms interval and smoothing 4.
        Logger.logFile(TAG, "config: ");
        this.micPolicy = micPolicy;
        // Re-entering a room reuses the helper. Removing before adding keeps agoraEventHandler
        // registered exactly once.
        if (agoraHelper == null) {
            agoraHelper = new AgoraRtcHelper(context, agoraEventHandler);
        } else {
            //避免重复添加
            agoraHelper.removeEventHandler(agoraEventHandler);
            agoraHelper.addEventHandler(agoraEventHandler);
        }
        //根据产品来设置声网的设置
        configureAgoraParams(roomInfo);
        approximateConfigFields(roomInfo);

        if (voiceBean == null) {
            Logger.logDebugTag(TAG, "config: voiceBean 错误");
            return;
        }
        enableLocalAudio2(voiceBean.isMicEnable());
        setMuteAllAudioStream2(!voiceBean.isSpeakerEnable());

        //打开检测音量
        agoraHelper.enableVolumeIndication(1000, 4);
        //初始化声音为当前设备的声音
        agoraHelper.adjustPlaybackVolume(currentSystemVolume());
        //初始化录音音量
        setRecordingVolumeDefault(PERCENT_FULL);
        //设置混音初始音量
        setMixingVolume(PERCENT_FULL);
    }

    /**
     * 打开音频
     */
    public void enableAudio2() {
        getRtcEngine().enableAudio();
    }

    /**
     * 关闭音频
     */
    public void disableAudio2() {
        getRtcEngine().disableAudio();
    }

    /**
     * 启动耳返功能
     *
     * @param enabled 是否启动
     */
    public void enableInEarMonitor(boolean enabled) {
        try {
            getVoiceBean().enableInEarMonitoring(enabled);
            getRtcEngine().enableInEarMonitoring(enabled);
        } catch (Exception e) {
            Logger.logWithException(TAG, "enableInEarMonitoring: ", e);
        }
    }

    /**
     * 开麦克风与禁止麦克风的实现
     * 开启麦克风
     * 关闭麦克风
     * 两种状态:初始化房间默认关闭
     *
     * @param start 开启状态
     */
    public void enableLocalAudio2(boolean start) {
        Logger.logFile(TAG, "enableLocalAudio() called with: enabled = [" + start + "]");
        if (agoraHelper != null) {
            // A muted micPolicy marks K-song playback, which kSongPlayMusic sets. In this mode
            // capture is enabled once and kept running, and on/off is done through recording
            // volume (micVolume or 0), so the mix is not interrupted.
            if (micPolicy != null && micPolicy.isMuted()) {
                try {
                    int micVolume = voiceBean.getMicVolume();
                    // Listeners are told only when the K-song mic flag actually changes.
                    if (voiceBean.isMicEnableKSong() != start) {
                        //歌曲状态改变&混音状态时才调整
                        notifyMicState(start);
                    }
                    //控制麦的状态
                    voiceBean.setUseKSongMicStatus(true);
                    voiceBean.setMicEnableKSong(start);
                    if (!voiceBean.isMicEnableInternal()) {
                        //内部没有开启过打开
                        agoraHelper.setLocalAudioEnabled(true, true);
                        voiceBean.setMicEnableInternal(true);
                    }
                    //调整录音音量
                    setRecordingVolume(start ? micVolume : 0, false);
                } catch (Exception e) {
                    Logger.logWithException(TAG, "enableLocalAudio: ", e);
                }
            } else {
                // Outside K-song mode the K-song flags are cleared and capture itself is switched.
                // Turning it on also restores recording volume to 100.
                if (voiceBean != null) {
                    //控制麦的状态
                    voiceBean.setUseKSongMicStatus(false);
                    voiceBean.setMicEnableKSong(false);
                    voiceBean.setMicEnableInternal(start);
                }
                agoraHelper.setLocalAudioEnabled(start, true);
                if (start) {
                    setRecordingVolumeDefault(PERCENT_FULL);
                }
            }
        }
    }

    /**
     * 得到当前麦克风的音量
     */
    public int getMicVolume() {
        try {
            // Reads the mixing playout volume. Any failure, including having no helper yet, yields
            // 50.
            return agoraHelper.getAudioMixingPlayoutVolume();
        } catch (Exception e) {
            e.printStackTrace();
            //默认为50音量
            return PERCENT_FULL / 2;
        }
    }

    public void logAudioFileInfo(String path) {
        Logger.logFile(TAG, "getAudioFileInfo: " + getRtcEngineStatic().getAudioFileInfo(path));
    }

    public ConnectionLostListener getConnectionLostListener() {
        return connectionLostListener;
    }

    @Nullable
    public RtcEngine getRtcEngine() {
        if (agoraHelper != null) {
            return agoraHelper.getRtcEngine();
        }
        return null;
    }

    public List<MusicItem> getMusicList() {
        return playlist == null ? new ArrayList<>() : playlist;
    }

    @Nullable
    public RelayOutsideVoiceUtils getRelayUtil() {
        return relayUtil;
    }

    @Nullable
    public JoinRoomInfoModel.VoiceBean getVoiceBean() {
        return voiceBean;
    }

    /**
     * 初始化中继工具
     */
    public void initRelayVoiceUtil() {
        if (agoraHelper == null) {
            Logger.logVerbose(TAG, "initRelayVoiceUtil: agoraHelper == null");
            return;
        }
        relayUtil = new RelayOutsideVoiceUtils(agoraId, agoraHelper);
    }

    public boolean isSpeakerRouted() {
        return speakerRouted;
    }

    /**
     * 判断两次创建的频道是否一直
     */
    public boolean isSameChannel() {
        return sameAgoraId;
    }

    /**
     * 点歌播放音乐，以最小间隔0.51秒开始播放音乐，并定时发送播放进度
     *
     * @param userId   点歌用户id
     * @param playUrl  播放路径
     * @param musicCode 音乐编号
     */
    public void kSongPlayMusic(String userId, String playUrl, String musicCode) {
        Logger.logFile(TAG, "kSongPlayMusic: ");
        // An empty URL ends K-song state at once: the controller is notified and micPolicy is
        // unmuted.
        if (TextUtils.isEmpty(playUrl)) {
            if (mixController != null) {
                mixController.onMusicStateChanged(false);
            }
            micPolicy.setMuted(false);
            Logger.logError(TAG, "kSongPlayMusic: playUrl null 没有歌词信息");
            return;
        }
        // While already in K-song mode, a repeat request for the song currently marked in
        // voiceBean is ignored.
        if (micPolicy.isMuted()) {
            if (TextUtils.equals(musicCode, voiceBean.getKSongMusicCode())) {
                //判断歌曲状态
                Logger.logInfo(TAG, String.format("kSongPlayMusic: 正在K歌 %s", musicCode));
                return;
            }
        }
        // Playback waits for the next audio file info result. This method does not request one;
        // kSongSyncMusic does, through logAudioFileInfo.
        addMusicInfoListener(new MusicInfoListener() {

            /**
             * 间隔0.5秒播放音乐
             */
            private void intervalStartAudioMixing(String playUrl) {
                Logger.logFile(TAG, "intervalTimeStartAudioMixing: ");
                // Keeps at least 510 ms between mix starts. Example: last start at 1000 ms and now
                // 1300 ms gives a delay of 210 ms. lastMixStartTime moves only when a start
                // succeeds.
                int differentTime = 510;//两次K歌距离0.51秒开始启动
                long currentTimeMillis = System.currentTimeMillis();
                long delayTime = currentTimeMillis - lastMixStartTime;
                if (delayTime > differentTime) {
                    //立刻播放歌曲
                    startAudioMixing(playUrl, false, false, 1);
                } else {
                    long offsetTime = differentTime - delayTime;
                    Logger.logFile(TAG, String.format("kSongSyncMusic: 延迟时间 %s", offsetTime));
                    // Only the newest delayed start survives. An earlier pending one is cancelled,
                    // so two songs cannot start back to back.
                    if (pendingSyncTask != null) {
                        mainHandler.removeCallbacks(pendingSyncTask);
                    }
                    pendingSyncTask = () -> {
                        startAudioMixingNow(playUrl);
                    };
                    mainHandler.postDelayed(pendingSyncTask, offsetTime);
                }
            }

            private void startAudioMixingNow(String playUrl) {
                startAudioMixing(playUrl, false, false, 1);
            }

            /**
             * 处理混音状态变化
             */
            private void handleMixState(int state, int resultError) {
                // 713 ends the K-song unless the error is 724 while the user is hosting. 726
                // always ends it.
                boolean playOnceEnd = (state == 713
                        && (resultError != 724
                        || !micPolicy.isHosting()));
                if (state == 726 || playOnceEnd) {
                    Logger.logFile(TAG, "onMusicInfo: 音乐被关闭" + state + " - " + resultError);
                    lrcExecutor.shutdownNow();
                    micPolicy.setMuted(false);
                    voiceBean.clearKSongMusicInfo();
                    // With error 724 the K-song state is still cleared, but the music end message
                    // is not sent.
                    if (resultError != 724) {
                        mainHandler.sendEmptyMessage(MSG_MUSIC_END);
                    }
                } else if (state == 714) {
                    // 702 is only logged. 701 also sends the music end message.
                    if (resultError == 702) {
                        Logger.logInfo(TAG, "onMusicInfo: 操作太频繁");
                    } else if (resultError == 701) {
                        Logger.logInfo(TAG, "onMusicInfo: 音乐打开失败");
                        mainHandler.sendEmptyMessage(MSG_MUSIC_END);
                    }
                }

                // Stops mixing for this state and error pair when the K-song flow state is 1 or 3.
                if (state == 710 && resultError == 720) {
                    int getkSongFlowState = voiceBean.getkSongFlowState();
                    //当前不允许播放音乐
                    if (getkSongFlowState == 1
                            || getkSongFlowState == 3) {
                        Logger.logFile(TAG, "onMusicInfo: 当前不允许播放音乐");
                        stopAudioMixing2();
                    }
                }
            }

            /**
             * 音乐信息回调
             * @param info 音乐信息，包括歌曲时间，编码格式
             * @param error 错误信息
             */
            @Override
            public void onMusicInfo(IRtcEngineEventHandler.AudioFileInfo info, int error) {
                Logger.logFile(TAG, "onMusicInfo: kSongPlayMusic");
                // Error 1 or a zero duration counts as a failed load. The listener is removed
                // after this call returns, so a failed load is not retried here.
                if (error == 1 || info.durationMs == 0) {
                    Logger.logFile(TAG, "onMusicInfo: " + info);
                    ToastUtils2.showUpdatingToast("音乐加载失败");
                    if (mixController != null) {
                        mixController.onMusicStateChanged(true);
                    }
                    return;
                }
                // Cleared first. The K-song state handler is installed only at the end, after the
                // ticker is running.
                setMixStateListener(null);

                //请求音乐地播放地址进行0.5秒开启延迟
                intervalStartAudioMixing(playUrl);
                // Must come before refreshMicState so that enableLocalAudio2 takes the K-song
                // branch.
                micPolicy.setMuted(true);

                refreshMicState();
                // Only one lyric ticker may run, so any previous one is stopped before the new
                // executor is created.
                if (lrcExecutor != null && !lrcExecutor.isShutdown()) {
                    lrcExecutor.shutdownNow();
                    Logger.logFile(TAG, "onMusicInfo:歌词线程 shutdownNow");
                }
                lrcExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "music_lrc_thread");
                    }
                });
                Bundle bundle = new Bundle();
                // The first tick comes after 600 ms, then one every 600 ms. The same Bundle is
                // reused and its keys are rewritten on each tick.
                lrcExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        //定时发送当前播放进度
                        int currentPosition = getRtcEngine().getAudioMixingCurrentPosition();
                        Message msg = Message.obtain();
                        bundle.putString("ks_user_id", userId);
                        bundle.putString("song_code", musicCode);
                        bundle.putLong("music_position", currentPosition);
                        msg.setData(bundle);
                        msg.what = MSG_POSITION_TICK;
                        mainHandler.sendMessage(msg);
                    }
                }, 600, 600, TimeUnit.MILLISECONDS);
                setMixStateListener((state, resultError) -> {
                    handleMixState(state, resultError);
                });
            }
        });
    }

    /**
     * 麦上同步K歌歌词，歌词可从事件中监听歌词滚动
     *
     * @param userId         点歌人用户id
     * @param playUrl        音乐播放地址
     * @param musicCode       歌曲id
     * @param lrcUrl         歌曲歌词下载地址
     * @param onInfoListener 获取音乐歌词结果回调
     * @param lrcCallback    歌词滚动回调
     */
    public void kSongSyncMusic(String userId, String playUrl, String musicCode, String lrcUrl, MusicLrcInfo.OnInfoChangedListener onInfoListener, KSongPositionListener lrcCallback) {
        Logger.logFile(TAG, String.format("VoiceHelper kSongSyncMusic: %s", musicCode));
        // The lyric callback is replaced even when the URL turns out to be empty.
        this.lrcSyncCallback = lrcCallback;
        if (TextUtils.isEmpty(playUrl)) {
            Logger.logError(TAG, "kSongSyncMusic: playUrl null");
            return;
        }

        //歌曲信息管理
        MusicLrcInfo musicLrcInfo = voiceBean.getKSongMusicInfo(userId, musicCode, onInfoListener);
        // Lyric info is reloaded unless it exists, is loaded and is locked. Otherwise only missing
        // lyric data is downloaded again.
        if (musicLrcInfo == null || !musicLrcInfo.isLoaded() || !musicLrcInfo.isLocked()) {
            //初始化歌词加载信息
            addMusicInfoListener(new MusicInfoListener() {

                /**
                 * 监控音乐加载
                 * @param info 音乐信息包括：编码 歌名 歌时长 都是时毫秒
                 * @param error 错误
                 */
                @Override
                public void onMusicInfo(IRtcEngineEventHandler.AudioFileInfo info, int error) {
                    Logger.logFile(TAG, String.format("kSongSyncMusic onMusicInfo:  %s", musicCode));
                    if (error == 1 || info.durationMs == 0) {
                        //失败不再回调
                        ToastUtils2.showUpdatingToast("音乐加载失败");
                        return;
                    }
                    //保存歌曲时间
                    int durationMs = info.durationMs;
                    // The duration is stored before the lyrics download starts, so it is already
                    // set when the download completes.
                    voiceBean.setTempKSongMusicDuration(durationMs);

                    loadMusicLrc(durationMs, musicCode, lrcUrl, userId);
                }
            });


            // The listener above is registered before this request, so the file info result it
            // triggers reaches that listener.
            logAudioFileInfo(playUrl);
        } else {
            //音乐编码相等
            if (musicLrcInfo.getLrcData() == null) {
                Logger.logFile(TAG, "kSongSyncMusic: 歌词数据为空 重新下载");
                loadMusicLrc(musicLrcInfo.getIndex(), musicCode, lrcUrl, userId);
            }
            Logger.logDebug(TAG, "kSongSyncMusic: 音乐编号相等");
        }
    }

    /**
     * 下载音乐歌词,加载歌词
     */
    private void loadMusicLrc(int durationMs, String musicCode, String lrcUrl, String userId) {
        try {
            MusicInfoHelper.startLrcTask(musicCode, lrcUrl, new MusicInfoHelper.LrcCallback() {
                @Override
                public void onLrcLoaded(String loadedMusicCode, File file, LrcData data) {
                    //下载歌词成功并且不为空
                    if (TextUtils.equals(loadedMusicCode, musicCode)) {
                        // Lyrics are kept only if they belong to the requested song and that song
                        // is still the one marked in voiceBean. Late results for an earlier song
                        // are dropped.
                        if (TextUtils.equals(musicCode, voiceBean.getKSongMusicCode())) {
                            voiceBean.setKSongMusicInfo(userId, musicCode, durationMs, data);
                            Logger.logFile(TAG, String.format("loadMusicLrc: 下载文件校验通过 %s", musicCode));
                        } else {
                            Logger.logFile(TAG, "loadMusicLrc: 歌词编号不相等");
                        }
                    } else {
                        Logger.logFile(TAG, "loadMusicLrc: 歌词编号不相等");
                    }
                }

                @Override
                public void onError(Exception e) {
                    Logger.logWarn(TAG, "loadLrcFail: ", e);
                }
            });
        } catch (Exception e) {
            Logger.logWarn(TAG, "onMusicInfo: kSongSyncMusic", e);
        }
    }

    /**
     * 离开频道并释放资源
     */
    public void leaveChannel() {
        Logger.logFile(TAG, "leaveChannel: ");
        joined = false;
        if (agoraHelper != null) {
            //取消事件回调
            agoraHelper.leaveChannel(agoraEventHandler);
        }

        this.mixStateListener = null;
        this.volumeListener = null;
        this.effectListener = null;
        // volumeMap becomes null here. volumeListener was cleared above, so the volume callback no
        // longer fills the map.
        if (volumeMap != null) {
            volumeMap.clear();
            volumeMap = null;
        }
        // Clearing the singleton makes the next getInstance build a fresh helper. This object
        // remains reachable only through existing references.
        instance = null;

        //结束歌词
        ScheduledThreadPoolExecutor lrcExecutor = this.lrcExecutor;
        // Stops the lyric ticker, so no more position messages are posted after leaving.
        if (lrcExecutor != null) {
            lrcExecutor.shutdownNow();
        }

        if (musicInfoListeners != null) {
            musicInfoListeners.clear();
            musicInfoListeners = null;
        }
        homeInfo = null;
        // Drops queued ticks, stream positions and any delayed mix start. pendingSyncTask is
        // cleared afterwards, so nothing refers to it.
        mainHandler.removeCallbacksAndMessages(null);
        pendingSyncTask = null;
    }

    public void removeEventHandler() {
        if (agoraHelper != null) {
            agoraHelper.leaveChannel(agoraEventHandler);
        }
    }

    public void pauseAudioMixing() {
        Logger.logFile(TAG, "pauseAudioMixing: ");
        if (agoraHelper != null) {
            int code = agoraHelper.pauseAudioMixing();
            // The controller is told about the pause only when the engine returns 0.
            if (code == 0) {
                if (mixController != null) {
                    mixController.onPlayingChanged(false);
                }
            }
        }
    }

    /**
     * 停止混音及音效
     */
    public void stopMixingAndEffects() {
        //关闭音效，混音。关闭本地麦克风
        getRtcEngineStatic().getAudioEffectManager().stopAllEffects();
        // Stops effects and mixing, then closes the mic through enableLocalAudio2. In K-song mode
        // that only sets recording volume to 0.
        getRtcEngineStatic().stopAudioMixing();
        enableLocalAudio2(false);
    }

    @Nullable
    public MusicModel switchMixMusic(boolean needStartMusic) {
        return switchMixMusicByMode(needStartMusic, MusicPlayView.MODE_LIST);
    }

    /**
     * @param needStartMusic 是否需要开始播放音乐
     * @return 需要刷新显示的音乐
     */
    @Nullable
    public MusicModel switchMixMusicByMode(boolean needStartMusic, int playingMode) {
        int currentPosition = 0;
        JoinRoomInfoModel.VoiceBean.MixMusicBean mixMusicBean = voiceBean.getMixMusicBean();
        // Returns null when the user is not on place, there is no mix music bean or there is no
        // playlist.
        if (!micPolicy.isOnPlace() || mixMusicBean == null || playlist == null) {
            return null;
        }
        //判断mix模式
        for (int i = 0; i < playlist.size(); i++) {
            // The playing item is found by URL and name. With duplicates the last match wins; with
            // no match, index 0 is used.
            MusicItem musicItem = playlist.get(i);
            if (musicItem.getUrl().equals(mixMusicBean.getMixMusicUrl()) && musicItem.getName().equals(mixMusicBean.getMixMusicName())) {
                currentPosition = i;
            }
        }
        //最后一首的返回空效果
        if (playingMode == MusicPlayView.lastSyncState
                && needStartMusic && currentPosition >= playlist.size() - 1) {
            // In lastSyncState mode at the last item, starting is refused: the mix is marked 713
            // and null is returned.
            voiceBean.setMixMusicState(713);
            return null;
        }
        MusicItem itemNext = null;
        try {
            // For every mode except MODE_SINGLE, this lookup runs first and throws at the last
            // index, so all such modes fall back to the first item there.
            itemNext = playingMode == MusicPlayView.MODE_SINGLE ? playlist.get(currentPosition) : playlist.get(currentPosition + 1);
            if (playingMode == MusicPlayView.MODE_SINGLE) {
                itemNext = playlist.get(currentPosition);
            } else if (playingMode == MusicPlayView.MODE_LIST || playingMode == MusicPlayView.lastSyncState) {
                //音乐循环模式
                itemNext = playlist.get(++currentPosition);
            } else if (playingMode == MusicPlayView.MODE_RANDOM) {
                //随机播放
                itemNext = playlist.get(new Random().nextInt(playlist.size()));
            }
        } catch (Exception exception) {
            //角标越界,列表播放
            if (!playlist.isEmpty()) {
                // Reached when an index runs past the end; playback wraps to the first item.
                // Example: 3 items at position 2 in list mode gives item 0. An empty list leaves
                // itemNext null, and null is returned.
                itemNext = playlist.get(0);
            }
        }
        if (itemNext == null) {
            return null;
        }
        // Without needStartMusic nothing changes; the next track is only returned for display.
        if (needStartMusic) {
            mixMusicBean.setMixMusicName(itemNext.getName());
            mixMusicBean.setMixMusicStar(itemNext.getAuthor());
            mixMusicBean.setMixMusicUrl(itemNext.getUrl());
            mixMusicBean.setMixMusicId(itemNext.getId());
            startMixing(itemNext.getId(), itemNext.getUrl(), false, false, 1);
        }
        MusicModel nextMusicModel = new MusicModel();
        nextMusicModel.setFileMd5(itemNext.getFileMd5());
        nextMusicModel.setMusicStar(itemNext.getAuthor());
        nextMusicModel.setMusicUrl(itemNext.getUrl());
        nextMusicModel.setMusicName(itemNext.getName());
        nextMusicModel.setMusicId(itemNext.getId());
        return nextMusicModel;
    }

    /**
     * 开始混音
     *
     * @param path        播放音乐地址
     * @param loopback    false:只把声音发送给远端用户（该成员是主播）
     *                    true:只播放在本地（该成员可以是主播也可以是观众）
     * @param replace     true:不发送麦克风录制的声音。只发送伴奏
     *                    false:发送麦克风录制的声音和伴奏
     * @param cycleNumber 音乐播放循环次数
     */
    public int startMixing(String musicId, String path, boolean loopback, boolean replace, int cycleNumber) {
        return startAudioMixing(path, loopback, replace, cycleNumber);
    }

    public void setMusicList(List<MusicItem> list) {
        playlist = list;
    }

    public void setMixController(MixMusicController mixController) {
        this.mixController = mixController;
    }

    /**
     * 这里设置手机麦克风是否可以收音
     */
    public void setLocalMicMuted(boolean muted) {
        if (agoraHelper != null) {
            agoraHelper.getRtcEngine().muteLocalAudioStream(muted);
        }
    }

    public int stopAudioMixing2() {
        if (agoraHelper != null) {
            int mixResult = agoraHelper.stopAudioMixing();
            return mixResult;
        }
        Logger.logFile(TAG, "stopAudioMixing: ");
        return -1;
    }

    /**
     * 开始播放音乐
     *
     * @param filePath    音乐文件地址
     * @param loopback    false:发送麦克风录制的声音和伴奏  true:只播放在本地（该成员可以是主播也可以是观众）
     * @param replace     true:不发送麦克风录制的声音。只发送伴奏
     *                    false:发送麦克风录制的声音和伴奏
     * @param cycleNumber 音乐播放循环次数
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycleNumber) {
        Logger.logFile(TAG, "startAudioMixing: ");
        // An empty path or a missing helper returns -1 without touching the engine.
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }
        if (agoraHelper != null) {
            int ret = agoraHelper.startAudioMixing(filePath, loopback, replace, cycleNumber, 0);
            // lastMixStartTime advances only on return code 0. This feeds the 510 ms gap in
            // kSongPlayMusic.
            if (ret == 0) {
                //赋值时间
                lastMixStartTime = System.currentTimeMillis();
            }
            return ret;
        }
        return -1;
    }

    public void stopRelayChannel() {
        getRtcEngine().stopChannelMediaRelay();
        Logger.logFile(TAG, "stopRelayChannel: ");
    }

    /**
     * 连接声网频道
     *
     * @param accessToken accessToken
     * @param agoraId     频道id
     */
    public void joinChannel2(String accessToken, String agoraId) {
        this.accessToken = accessToken;
        this.agoraId = agoraId;
        Logger.logFile(TAG, agoraHelper + " joinChannel() called with: accessToken = [***], agoraId = [" + agoraId + "]");
        // Creates the helper on demand with the application context when initialize has not run.
        if (agoraHelper == null) {
            agoraHelper = new AgoraRtcHelper(AppBase.getContext(), agoraEventHandler);
        }
        // Capture is disabled before every join, so the mic starts off in each channel until it is
        // enabled again.
        agoraHelper.setLocalAudioEnabled(false, true);
        agoraHelper.joinChannel(useHighQuality, 1, accessToken, agoraId);
    }

    /**
     * 临时重连
     *
     */
    public boolean tempJoinChannel() {
        Logger.logFile(TAG, "joinChannel() called");
        if (agoraHelper != null) {
            // Needs the agoraId stored by joinChannel2 or initialize. Without it, nothing is left
            // or joined.
            if (TextUtils.isEmpty(agoraId)) {
                Logger.logVerbose(TAG, "tempJoinChannel: agora_id is null");
                return false;
            }
            // Passes null rather than agoraEventHandler, unlike leaveChannel and tempLeaveChannel,
            // then rejoins with the cached token.
            agoraHelper.leaveChannel(null);
            agoraHelper.joinChannel(useHighQuality, 1, accessToken, agoraId);
            return true;
        }
        return false;
    }

    /**
     * 将播放音量同步为系统音量
     */
    public void syncSystemVolume() {
        int vol = currentSystemVolume();
        if (agoraHelper != null) {
            agoraHelper.adjustPlaybackVolume(vol);
        }
    }


    /**
     * 音量改变时监控改变音量大小来控制播放大小
     *
     * @param stream 类型
     * @param index  当前大小
     * @param max    最大值
     */
    @Deprecated
    public void adjustVolumeByRatio(int stream, int index, int max) {
        if (agoraHelper != null) {
            // Example: index 5 of max 15 gives percent 0.333 and playback volume 33. With a voice
            // call max of 7, the voice call volume becomes 2. Only STREAM_MUSIC changes are
            // applied, and on failure playback volume returns to 100.
            float percent = (float) index / max;
            int volume = (int) (PERCENT_FULL * percent);
            if (stream == AudioManager.STREAM_MUSIC) {
                try {
                    AudioManager audioManager = (AudioManager) AppBase.getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        int audioVolueMaxVal = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                        int audioVolueVal = (int) (percent * audioVolueMaxVal);
                        Logger.logFile(TAG, audioVolueVal + " -  " + stream + " volumeChanged: " + volume);
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioVolueVal, AudioManager.FLAG_PLAY_SOUND);
                    }
                    agoraHelper.adjustPlaybackVolume(volume);
                } catch (Exception e) {
                    Logger.logWarn(TAG, "volumeChanged: ", e);
                    agoraHelper.adjustPlaybackVolume(PERCENT_FULL);
                }
            }
        }
    }

    /**
     * 临时离开房间
     */
    public void tempLeaveChannel() {
        if (agoraHelper != null) {
            agoraHelper.leaveChannel(agoraEventHandler);
            Logger.logFile(TAG, "tempLeaveChannel: ");
        }
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        if (this.volumeListener != null) {
            this.volumeListener = null;
        }
        this.volumeListener = volumeListener;
    }

    public boolean hasVoiceBean() {
        return voiceBean != null;
    }

    public void setMixMusicStopped() {
        if (voiceBean != null) {
            voiceBean.setMixMusicState(713);
        }
    }

    /**
     * 声音播放/恢复
     */
    public void resumeAudioMixing() {
        Logger.logFile(TAG, "resumeAudioMixing: ");
        if (agoraHelper != null) {
            int code = agoraHelper.resumeAudioMixing();
            // The controller is told about the resume only when the engine returns 0.
            if (code == 0) {
                if (mixController != null) {
                    mixController.onPlayingChanged(true);
                }
            }
        }
    }

    /**
     * 设置音效预设
     *
     * @param preset 音效预设
     */
    public void setAudioEffectPreset2(int preset) {
        getVoiceBean().setAudioEffectPreset(preset);
        //声网设置
        getRtcEngineStatic().setAudioEffectPreset(preset);
    }

    public void setMixStateListener(AudioEffectListener mixStateListener) {
        if (this.mixStateListener != null) {
            this.mixStateListener = null;
        }
        this.mixStateListener = mixStateListener;
    }

    public void setAudioMixingOrigin() {
        Logger.logFile(TAG, "setAudioMixingOrigin: ");
        // Mix mode plays both channels of the music file. The mode is also stored in voiceBean.
        int mode = Constants.AudioMixingDualMonoMode.getValue(Constants.AudioMixingDualMonoMode.AUDIO_MIXING_DUAL_MONO_MIX);
        getRtcEngineStatic().setAudioMixingDualMonoMode(mode);
        getVoiceBean().setAudioDualMonoMode(mode);
    }

    public void setAudioMixingDualMonoMode2(int mode) {
        getRtcEngine().setAudioMixingDualMonoMode(mode);
    }

    public void setEffectListener(AudioEffectListener effectListener) {
        if (this.effectListener != null) {
            this.effectListener = null;
        }
        this.effectListener = effectListener;
    }

    public void setRouteCallback(Function1<Boolean, Unit> onSpeakerRouteCallback) {
        this.routeCallback = onSpeakerRouteCallback;
    }

    public void setConnectionLostListener(ConnectionLostListener connectionLostListener) {
        this.connectionLostListener = connectionLostListener;
    }

    /**
     * 开始加载K歌音乐作为标记
     */
    public void setKSongMusicCode(String kSongMusicCode) {
        if (voiceBean != null) {
            voiceBean.setKSongMusicCode(kSongMusicCode);
        }
        Logger.logFile(TAG, "setKSongMusicCode: ");
    }

    public void clearAudioMixListener() {
        audioMixListener = null;
    }

    public void setAudioMixingPosition(int positionInMs) {
        if (agoraHelper != null) {
            agoraHelper.setAudioMixingPosition(positionInMs);
        }
        Logger.logFile(TAG, "setAudioMixingPosition: ");
    }

    public void setAudioMixListener(AudioMixListener audioMixListener) {
        this.audioMixListener = audioMixListener;
    }

    public void setClientRole2(int role) {
        RtcEngine rtcEngine = getRtcEngine();
        if (rtcEngine != null) {
            rtcEngine.setClientRole(role);
            Logger.logFile(TAG, "setClientRole() called with: role = [" + role + "]");
        } else {
            Logger.logDebugTag(TAG, "setClientRole: rtcEngine == null");
        }
    }

    public void setAudioMixingAccompany() {
        Logger.logFile(TAG, "setAudioMixingAccompany: ");
        //发送伴奏到远端
        int mode = Constants.AudioMixingDualMonoMode.getValue(Constants.AudioMixingDualMonoMode.AUDIO_MIXING_DUAL_MONO_L);
        // Left-channel mode sends only the left channel of the music file. The mode is also stored
        // in voiceBean.
        getRtcEngineStatic().setAudioMixingDualMonoMode(mode);
        getVoiceBean().setAudioDualMonoMode(mode);
    }

    /**
     * 静音所有远端音频流
     */
    public void setMuteAllAudioStream2(boolean muted) {
        Logger.logFile(TAG, "setMuteAllAudioStream() called with: isMuted = [" + muted + "]");
        if (agoraHelper != null) {
            // The speaker flag is stored as the inverse of muted before remote audio streams are
            // muted.
            voiceBean.setSpeakerEnable(!muted);
            agoraHelper.getRtcEngine().muteAllRemoteAudioStreams(muted);
        }
    }

    /**
     * 刷新用户内麦克风状态
     */
    public void refreshMicState() {
        // Reapplies the stored mic state, taking the K-song branch while micPolicy is muted.
        enableLocalAudio2(voiceBean.isMicEnable());
    }

    /**
     * Receives the shared volume map, keyed by user id, with the local user stored under userId.
     */
    public interface VolumeListener {
        void onVolumeChanged(HashMap<Integer, Integer> volumeMap);
    }


    /**
     * 混音状态变化回调
     */
    public interface AudioMixListener {
        void onMixStateChanged(int state, int reason);
    }

    /**
     * Used both for all mix state changes and for the effect listener's subset of states.
     */
    public interface AudioEffectListener {
        void onAudioEffectChanged(int state, int reason);
    }

    public interface ConnectionLostListener {
        void onConnectionLost2();
    }

    /**
     * 远端视频通知回调
     */
    public interface RemoteVideoStateListener {

        void onRemoteVideoState(int uid, int state, int reason, int elapsed);
    }

    /**
     * One-shot: each listener is removed after its first successful call.
     */
    public interface MusicInfoListener {
        void onMusicInfo(IRtcEngineEventHandler.AudioFileInfo info, int error);
    }

    /**
     * Called on the main thread, only when MusicLrcInfo accepted the position.
     */
    public interface KSongPositionListener {
        void onPositionSync(String musicCode, long position);
    }

    /**
     * 混音歌曲控制回调
     */
    public interface MixMusicController {

        void onMixMusicId(String musicId);

        void onPlayingChanged(boolean isPlaying);

        /**
         * 麦克风状态变化
         *
         * @param isAllowSpeak 是否可说话
         */
        void onMicStateChanged(boolean isAllowSpeak);

        void onMusicStateChanged(boolean isStart);
    }
}
