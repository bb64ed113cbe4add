// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc; native, from Agora's own repository; Central serves only 4.x as
// io.agora.rtc2): real-time voice is a device/host service and is not rebuilt here; the source and destinations of a media relay.
package io.agora.rtc.video;

import java.util.HashMap;
import java.util.Map;

public class ChannelMediaRelayConfiguration {
    private ChannelMediaInfo srcInfo;
    private final Map<String, ChannelMediaInfo> destInfos = new HashMap<>();

    public void setSrcChannelInfo(ChannelMediaInfo srcInfo) {
        this.srcInfo = srcInfo;
    }

    public void setDestChannelInfo(String channelName, ChannelMediaInfo destInfo) {
        destInfos.put(channelName, destInfo);
    }
}
