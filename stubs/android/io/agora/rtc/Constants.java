// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc; native, from Agora's own repository; Central serves only 4.x as
// io.agora.rtc2): real-time voice is a device/host service and is not rebuilt here; the constants the project names.
package io.agora.rtc;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;

    public static final int MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY = 710;
    public static final int MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED = 711;
    public static final int MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED = 713;

    public enum AudioMixingDualMonoMode {
        AUDIO_MIXING_DUAL_MONO_AUTO(0),
        AUDIO_MIXING_DUAL_MONO_L(1),
        AUDIO_MIXING_DUAL_MONO_R(2),
        AUDIO_MIXING_DUAL_MONO_MIX(3);

        private final int value;

        AudioMixingDualMonoMode(int value) {
            this.value = value;
        }

        public static int getValue(AudioMixingDualMonoMode mode) {
            return mode.value;
        }
    }
}
