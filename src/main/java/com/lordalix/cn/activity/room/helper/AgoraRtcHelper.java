/*
 * Wraps one Agora RtcEngine for a voice room. The constructor creates the engine from the
 * configured app id, and most other methods pass their arguments straight to that engine.
 * joinChannel sets the channel and audio profiles, joins with the logged-in user's numeric id and
 * turns process keep-alive on. leaveChannel clears remote video, optionally removes a handler,
 * leaves and turns keep-alive off. The clientRole field is shared state: the constructor sets it,
 * each joinChannel call overwrites it, and setLocalAudioEnabled reads it to decide whether to
 * switch roles.
 */
package com.lordalix.cn.activity.room.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.helper.LifeCycleHelper;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraRtcHelper {
    private static final String TAG = "AgoraHelper";

    /**
     * The constructor either assigns this or throws. Every method dereferences it without a null
     * check.
     */
    private RtcEngine rtcEngine;
    /**
     * Holds the constructor's role until joinChannel replaces it with that call's mode argument.
     */
    private int clientRole;

    /**
     * 调节录音音量
     *
     * @param volume
     */
    private void adjustRecordingVolume(int volume) {
        rtcEngine.adjustRecordingSignalVolume(volume);
    }

    /**
     * 设置本地音频是否开启，是否开启采集录音
     * 模式为 1 且 turnRole 为 true 时同时切换主播/观众角色
     *
     * @param enable true 开启录音 false 关闭录音
     * @param turnRole true 设置角色
     */
    public void setLocalAudioEnabled(boolean enable, boolean turnRole) {
        Logger.logFile(TAG, String.format("enableLocalAudio: %s %s", enable, turnRole));
        // The role switches only when clientRole equals the broadcaster constant and turnRole is
        // true. For example, with clientRole broadcaster, enable=false and turnRole=true make this
        // client an audience member. Any other clientRole leaves the role untouched, and only
        // audio capture changes.
        if (clientRole == Constants.CLIENT_ROLE_BROADCASTER && turnRole) {
            rtcEngine.setClientRole(enable ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        }
        // Capture and publishing are toggled together: enabling also unmutes the local stream, and
        // disabling also mutes it.
        rtcEngine.enableLocalAudio(enable);
        rtcEngine.muteLocalAudioStream(!enable);
    }

    /**
     * Defaults the role to broadcaster, the only value that lets setLocalAudioEnabled switch roles
     * before any channel is joined.
     */
    public AgoraRtcHelper(Context context, IRtcEngineEventHandler rtcEngineEventHandler) {
        this(context, rtcEngineEventHandler, Constants.CLIENT_ROLE_BROADCASTER);
    }
    public AgoraRtcHelper(Context context, IRtcEngineEventHandler rtcEngineEventHandler, int clientRole) {
        this.clientRole = clientRole;
        if (rtcEngine == null) {
            try {
                // The app id comes from the stored config, with every occurrence of a fixed
                // substring removed before it is handed to the engine.
                rtcEngine = RtcEngine.create(context,
                        DbHelper.getOssConfigInstance().getAppId().replace("dGFtdQ==",""),
                        rtcEngineEventHandler);
            } catch (Exception e) {
                Logger.logDebugTag(TAG, Log.getStackTraceString(e));
                // Any creation failure is logged and rethrown unchecked, with the stack trace in
                // the message, so the object is never built without a create attempt having
                // returned.
                throw new RuntimeException("NEED TO check rtc sdk baseInit fatal error\n" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 添加 rtc 事件监听
     *
     * @param handler rtcEngine 事件监听
     */
    public void addEventHandler(IRtcEngineEventHandler handler) {
        rtcEngine.addHandler(handler);
    }

    /**
     * 调节音乐发送音量
     *
     * @param volume
     */
    public void adjustAudioMixingPublishVolume(int volume) {
        rtcEngine.adjustAudioMixingPublishVolume(volume);
    }

    /**
     * 调整音乐播放音量大小
     *
     * @param volume 音量
     */
    public void adjustAudioMixingVolume(int volume) {
        rtcEngine.adjustAudioMixingVolume(volume);
    }

    /**
     * 调节播放音量
     *
     * @param volume 音量
     */
    public void adjustPlaybackVolume(int volume) {
        rtcEngine.adjustPlaybackSignalVolume(volume);
    }

    public void disableAudio() {
        rtcEngine.disableAudio();
    }

    public void enableAudio() {
        rtcEngine.enableAudio();
    }

    /**
     * 启用音量指示
     * @param intervals
     * @param smooth
     */
    public void enableVolumeIndication(int intervals, int smooth) {
        // The third argument is fixed to false; callers control only the interval and the
        // smoothing.
        rtcEngine.enableAudioVolumeIndication(intervals, smooth, false);
    }

    /**
     * 获取音效管理器
     */
    public void getAudioEffectManager() {
        rtcEngine.getAudioEffectManager();
    }

    /**
     * 获取音频持续时间
     *
     * @return
     */
    public int getAudioMixingDuration() {
        return rtcEngine.getAudioMixingDuration();
    }

    /**
     * 获取音频播放音量
     *
     * @return mixing的音量
     */
    public int getAudioMixingPlayoutVolume() {
        return rtcEngine.getAudioMixingPlayoutVolume();
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * 获取当前网络连接状态
     *
     * @return
     */
    public int getConnectionState() {
        return rtcEngine.getConnectionState();
    }

    /**
     * 音频扬声器是否开启
     *
     */
    public void isSpeakerphoneEnabled() {
        rtcEngine.isSpeakerphoneEnabled();
    }

    /**
     * 关闭事件处理监听
     * @param handler
     */
    public void removeEventHandler(IRtcEngineEventHandler handler) {
        rtcEngine.removeHandler(handler);
    }
    /**
     * 加入不开启视频的频道
     * @param clientRole 通信模式
     * @param channel 频道
     * @param token   token
     */
    public void joinAudioChannel(int clientRole, String channel, String token) {
        joinChannel(false, clientRole, channel, token);
    }

    /**
     * 退出频道
     *
     * @param removeHandler 是否移除rtc事件监听
     */
    public void leaveChannel(IRtcEngineEventHandler removeHandler) {
        LifeCycleHelper.getInstance2().setKeepAlive(false);
        // 清除远端视频设置
        rtcEngine.setupRemoteVideo(null);
        // Passing null keeps every registered handler. A non-null handler is removed before
        // leaveChannel is called.
        if (removeHandler != null) {
            rtcEngine.removeHandler(removeHandler);
        }
        rtcEngine.leaveChannel();
    }

    /**
     * 加入频道
     *
     * @param isVideo 是否开启视频
     * @param mode    通信模式
     * @param channel 频道
     * @param token   token
     */
    public void joinChannel(boolean isVideo, int mode, String channel, String token) {
        // Stored before the login check, so clientRole changes even when the join is abandoned
        // just below.
        clientRole = mode;
        LoginModel info = DbHelper.getLoginInfo();
        // With no user id the join is abandoned after a toast. No profile is set, no channel is
        // joined and keep-alive stays as it was.
        if (TextUtils.isEmpty(info.getUserId())) {
            ToastUtils2.showShortToast("请再次登录后重试");
            return;
        }
        rtcEngine.setChannelProfile(mode);
        rtcEngine.setAudioProfile(5, 3);
        if (isVideo) {
            rtcEngine.enableVideo();
            VideoEncoderConfiguration enableSettings = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
            rtcEngine.setVideoEncoderConfiguration(enableSettings);
            // The login user id is also the RTC uid, so it must parse as an int; a non-numeric id
            // throws NumberFormatException here.
            rtcEngine.joinChannel(channel, token, null, Integer.parseInt(info.getUserId()));
            // After joining, local video capture is turned off, the local video stream is muted
            // and the role is forced to audience. A video join therefore starts as a viewer
            // whatever mode was passed.
            rtcEngine.enableLocalVideo(false);
            rtcEngine.muteLocalVideoStream(true);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        } else {
            rtcEngine.joinChannel(channel, token, null, Integer.parseInt(info.getUserId()));
        }
        // Reached only after a join request was issued in either branch; leaveChannel turns it
        // back off.
        LifeCycleHelper.getInstance2().setKeepAlive(true);
    }

    /**
     * 禁音所有远端用户的声音输出
     * @param enabled
     */
    public void muteAllRemoteAudio(boolean enabled) {
        rtcEngine.muteAllRemoteAudioStreams(enabled);
    }

    /**
     * 恢复音乐播放
     *
     * @return
     */
    public int resumeAudioMixing() {
        return rtcEngine.resumeAudioMixing();
    }

    /**
     * 暂停音乐播放
     *
     * @return
     */
    public int pauseAudioMixing() {
        return rtcEngine.pauseAudioMixing();
    }

    /**
     * 禁音自己的声音输出
     *
     * @param enabled
     */
    public void muteLocalAudio(boolean enabled) {
        rtcEngine.muteLocalAudioStream(enabled);
    }

    /**
     * 更新token
     * @param token
     */
    public void renewToken(String token) {
        rtcEngine.renewToken(token);
    }

    /**
     * 设置默认禁音所有远端用户的声音输出
     * @param enabled
     */
    public void setDefaultMuteAllRemoteAudio(boolean enabled) {
        rtcEngine.setDefaultMuteAllRemoteAudioStreams(enabled);
    }

    /**
     * 调整共享文件播放位置
     *
     * @param pos 位置
     */
    public void setAudioMixingPosition(int pos){
        rtcEngine.setAudioMixingPosition(pos);
    }

    /**
     * 设置是否开启扬声器
     *
     * @param enabled true开启扬声器 false关闭扬声器
     */
    public void setSpeakerphoneEnabled(boolean enabled) {
        // Turning the speakerphone off also mutes all remote audio, and turning it on unmutes it.
        // This overrides any earlier muteAllRemoteAudio call.
        rtcEngine.setEnableSpeakerphone(enabled);
        rtcEngine.muteAllRemoteAudioStreams(!enabled);
    }

    /**
     * 开始播放本地文件，或在线音频文件
     *  @param filePath          本地文件路径，或音频文件地址
     * @param loopback          是否只播放本地，true 只播放本地，false 播放本地和对方
     * @param replace           音频推流类型，是否替换通道，利用音频文件替换麦克风音频
     * @param cycle             循环播放次数
     * @param startPos 起始位置
     * @return
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        return rtcEngine.startAudioMixing(filePath, loopback, replace, cycle,startPos);
    }

    /**
     * 设置耳返音量
     * @param volume 音量值
     */
    public void setInEarMonitoringVolume(int volume) {
        rtcEngine.setInEarMonitoringVolume(volume);
    }

    /**
     * 停止播放本地文件，或在线音频文件
     *
     * @return
     */
    public int stopAudioMixing() {
        Logger.logFile(TAG, "stopAudioMixing: ");
        return rtcEngine.stopAudioMixing();
    }
}
