// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc; native, from Agora's own repository; Central serves only 4.x as
// io.agora.rtc2): real-time voice is a device/host service and is not rebuilt here; the sound-effect player; it holds no effects here.
package io.agora.rtc;

public interface IAudioEffectManager {
    int stopAllEffects();
}
