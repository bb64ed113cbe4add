// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc; native, from Agora's own repository; Central serves only 4.x as
// io.agora.rtc2): where a remote video is drawn.
package io.agora.rtc.video;

public class VideoCanvas {
}
