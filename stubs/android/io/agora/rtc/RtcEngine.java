// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc; native, from Agora's own repository; Central serves only 4.x as
// io.agora.rtc2): real-time voice is a device/host service and is not rebuilt here. This engine carries no audio:
// joining and leaving a channel succeed and are reported to the handlers on the main thread (no other user ever
// appears), and so is the local mic being switched on or off; settings are kept, audio mixing only runs a clock
// (playing / paused / stopped), data streams reach no one.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One engine is shared per process until destroy. Every event goes through post, so callbacks
 * arrive after the call that caused them returns.
 */
public class RtcEngine {

    private static RtcEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private boolean joined;
    private boolean speakerphone = true;
    private boolean localAudio;
    private int dataStreams;
    /** Mixing clock: start of the running stretch (uptime ms), and the position reached before it. */
    private long mixingStartedAt = -1;
    private long mixingPosition;
    private boolean mixing;

    private RtcEngine(IRtcEngineEventHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    /**
     * appId and context are neither checked nor used here, so any app id gives a working engine.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(handler);
        } else {
            instance.addHandler(handler); // the live engine takes the new handler, as the SDK's create does
        }
        return instance;
    }

    public static synchronized void destroy() {
        // This only forgets the shared engine; nothing is left or reported, so a joined channel
        // ends without onLeaveChannel.
        instance = null;
    }

    private interface Event {
        void send(IRtcEngineEventHandler handler);
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            for (IRtcEngineEventHandler handler : handlers) {
                event.send(handler);
            }
        });
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, final int optionalUid) {
        joined = true;
        post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
        // onJoinChannelSuccess echoes the uid passed in, so 0 stays 0 here, whereas the SDK
        // assigns one; a second join reports success again.
        post(h -> h.onJoinChannelSuccess(channelName, optionalUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (joined) {
            joined = false;
            // Stopping the mix first puts its STOPPED event ahead of the leave events.
            stopAudioMixing();
            post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL));
            post(h -> h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    public int renewToken(String token) {
        return 0;
    }

    public int getConnectionState() {
        return joined ? Constants.CONNECTION_STATE_CONNECTED : Constants.CONNECTION_STATE_DISCONNECTED;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    /** Reports the local audio state as the SDK does when capture starts (2: encoding) or stops (0: stopped). */
    public int enableLocalAudio(boolean enabled) {
        if (enabled != localAudio) {
            localAudio = enabled;
            post(h -> h.onLocalAudioStateChanged(enabled ? 2 : 0, 0));
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    public int setAudioEffectPreset(int preset) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        mixing = true;
        mixingPosition = startPos;
        mixingStartedAt = SystemClock.uptimeMillis();
        post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY, 0));
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixing && mixingStartedAt >= 0) {
            mixingPosition = getAudioMixingCurrentPosition();
            mixingStartedAt = -1;
            post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED, 0));
        }
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixing && mixingStartedAt < 0) {
            mixingStartedAt = SystemClock.uptimeMillis();
            post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY, 0));
        }
        return 0;
    }

    public int stopAudioMixing() {
        if (mixing) {
            mixing = false;
            mixingStartedAt = -1;
            mixingPosition = 0;
            post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED, 0));
        }
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        if (!mixing) {
            return 0;
        }
        // For example, startAudioMixing at position 5000 at uptime 10000 reads 7500 at uptime
        // 12500. The clock never reaches an end, so no stop event comes, and cycle is ignored.
        long running = mixingStartedAt >= 0 ? SystemClock.uptimeMillis() - mixingStartedAt : 0;
        return (int) (mixingPosition + running);
    }

    public int setAudioMixingPosition(int pos) {
        mixingPosition = pos;
        if (mixingStartedAt >= 0) {
            mixingStartedAt = SystemClock.uptimeMillis();
        }
        return 0;
    }

    /** The length is unknown without decoding the file: 0. */
    public int getAudioMixingDuration() {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        return 0;
    }

    public int getAudioMixingPlayoutVolume() {
        return 100;
    }

    public int setAudioMixingDualMonoMode(int mode) {
        return 0;
    }

    /**
     * Reports the file through onRequestAudioFileInfo: a PCM WAV's length from its header (byte rate and data size);
     * a file that can't be read reports error 1, any other format a length of 0 ms (no decoder here).
     */
    public int getAudioFileInfo(String filePath) {
        final IRtcEngineEventHandler.AudioFileInfo info = new IRtcEngineEventHandler.AudioFileInfo();
        info.filePath = filePath;
        new Thread(() -> {
            int error = 0;
            byte[] header = new byte[44];
            try (java.io.InputStream in = filePath.contains("://") ? new java.net.URL(filePath).openStream() : new java.io.FileInputStream(filePath)) {
                int read = 0;
                for (int n; read < header.length && (n = in.read(header, read, header.length - read)) > 0; ) {
                    read += n;
                }
                String riff = new String(header, 0, 4, java.nio.charset.StandardCharsets.US_ASCII);
                String data = new String(header, 36, 4, java.nio.charset.StandardCharsets.US_ASCII);
                if (read == header.length && riff.equals("RIFF") && data.equals("data")) {
                    long byteRate = int32(header, 28);
                    // Only the plain 44-byte layout counts: a 16-bit stereo 44.1 kHz file has a
                    // byte rate of 176400, so a data size of 1764000 gives 10000 ms. Extra chunks
                    // before data give 0.
                    info.durationMs = byteRate == 0 ? 0 : (int) (int32(header, 40) * 1000 / byteRate);
                }
            } catch (java.io.IOException e) {
                error = 1;
            }
            final int result = error;
            post(h -> h.onRequestAudioFileInfo(info, result));
        }).start();
        return 0;
    }

    private static long int32(byte[] bytes, int at) {
        long value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (bytes[at + i] & 0xFF);
        }
        return value;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return () -> 0;
    }

    public int createDataStream(DataStreamConfig config) {
        return ++dataStreams;
    }

    public int sendStreamMessage(int streamId, byte[] message) {
        return 0;
    }

    public int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        return 0;
    }

    public int stopChannelMediaRelay() {
        return 0;
    }
}
