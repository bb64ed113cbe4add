// Stand-in for the Tencent location SDK (com.tencent.map.geolocation; native, not on Central): a device service; how often to report, and how much detail.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private long interval = 5000;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
