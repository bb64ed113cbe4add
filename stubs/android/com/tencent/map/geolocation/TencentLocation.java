// Stand-in for the Tencent location SDK (com.tencent.map.geolocation; native, not on Central): a device service; a position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getDistrict();

    String getAddress();
}
