/*
 * Runs an Agora RtcEngine cross-channel media relay from this room's channel to another channel.
 * relayTo saves the caller's token and the target channel, then starts the relay. relayChannel
 * restarts it from those saved values. The relaying flag changes only through setRelaying, so
 * callers must keep it current.
 */
package com.lordalix.cn.activity.room.helper.relay;

import android.text.TextUtils;

import com.ixrivex.common_data.callback.Releasable;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.activity.room.helper.AgoraRtcHelper;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

/**
 * 外面声音工具类
 **/
public class RelayOutsideVoiceUtils implements Releasable {
    private final String TAG = "RelayOutsideVoiceUtils";
    /**
     * Local user id, sent as the destination uid of every relay.
     */
    private final int uid;
    private String channelName;

    private boolean outsideVoiceEnabled;

    /**
     * Replaced with a fresh configuration on each startRelay call.
     */
    private ChannelMediaRelayConfiguration relayConfig;
    private final RtcEngine rtcEngine;
    /**
     * Blocks relayChannel while true; only setRelaying changes it.
     */
    private boolean isRelaying;
    /**
     * Set by relayTo and reused by relayChannel; until relayTo runs it is null, so relayChannel
     * returns early.
     */
    private String myAccessToken;
    private String destChannelName;
    private String destToken;

    public RelayOutsideVoiceUtils(String channelName, AgoraRtcHelper agoraRtcHelper) {
        this.channelName = channelName;
        rtcEngine = agoraRtcHelper.getRtcEngine();
        // Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
        // int.
        uid = Integer.parseInt(DbHelper.getUserId2());

    }

    @Override
    public void release() {
    }

    /**
     * Does nothing for a null or empty destination. The engine's result code is only logged, never
     * returned.
     */
    private void startRelay(String srcChannelName, String srcToken, String destChannelName, String destToken, int destUid) {
        if (TextUtils.isEmpty(destChannelName)) {
            Logger.logDebug(TAG, "relayChannel: destChannelName empty");
            return;
        }

        if (destChannelName.length() == 0) {
            Logger.logDebug(TAG, "relayChannel: Destination channel name is empty!");
        }
        // Source uid 0 lets the engine pick the source stream's uid.
        ChannelMediaInfo configSrc = new ChannelMediaInfo(srcChannelName, srcToken, 0);
        relayConfig = new ChannelMediaRelayConfiguration();
        relayConfig.setSrcChannelInfo(configSrc);

        ChannelMediaInfo configDest = new ChannelMediaInfo(destChannelName, destToken, destUid);
        // The destination is keyed by its channel name, so a second call with the same name
        // replaces that entry.
        relayConfig.setDestChannelInfo(destChannelName, configDest);
        int res = rtcEngine.startChannelMediaRelay(relayConfig);
        Logger.logFile(TAG, "relayChannel: " + res);
    }

    /**
     * 使用已保存的令牌和目标频道重新开始跨频道转发
     */
    public void relayChannel() {
        if (isRelaying) {
            Logger.logDebug(TAG, "relayChannel: 当前已经是跨麦状态");
            return;
        }
        if (TextUtils.isEmpty(myAccessToken)) {
            Logger.logDebug(TAG, "relayChannel: myAccessToken empty");
            return;
        }

        startRelay(channelName, myAccessToken, destChannelName, destToken, uid);
        Logger.logFile(TAG, "relayChannel: ");

    }

    public void relayTo(String myAccessToken, String destChannelName, String destChannelToken) {

        this.myAccessToken = myAccessToken;
        this.destChannelName = destChannelName;
        this.destToken = destChannelToken;
        // Starts even when isRelaying is true, unlike relayChannel.
        startRelay(channelName, myAccessToken, destChannelName, destChannelToken, uid);
    }

    public void setOutsideVoiceEnabled(boolean enabled) {
        this.outsideVoiceEnabled = enabled;
    }


    public void stopRelay() {
        // Clears neither isRelaying nor the saved token and channel, so relayChannel can resume
        // later.
        rtcEngine.stopChannelMediaRelay();
        Logger.logFile(TAG, "stopRelayChannel: ");
    }

    public void setRelaying(boolean is) {
        this.isRelaying = is;
    }
}
