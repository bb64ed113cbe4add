// Stand-in for the Tencent location SDK (com.tencent.map.geolocation; native, not on Central): a device service; receives fixes (error 0) or the failure that ends a request.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
