/*
 * Runs one-shot location requests through a single shared Tencent location manager and keeps the
 * last accepted fix for the getters. requestLocation fetches the manager from the app context,
 * fails any caller still waiting, clears the fail count, and registers this object for updates.
 * onLocationChanged drops fixes that isInvalid rejects and answers the caller after too many of
 * them or on an SDK error code. A valid fix is stored, sent to onSuccess, and updates are removed.
 * Calls reach locationManager only after init3 has set it.
 */
package com.ixrivex.common_data.location;

import android.app.Application;
import android.text.TextUtils;

import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.utils.Logger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationHelper implements TencentLocationListener {
    
    /**
     * The one caller waiting for a result; it is cleared once onSuccess or onFailure is delivered,
     * so a request is answered at most once.
     */
    private LocationCallback listener;
    
    
    private final String TAG = "LocationHelper";
    private TencentLocationManager locationManager;
    
    /**
     * True from registration until stopLocation; it stops a second requestLocationUpdates call and
     * stops removeUpdates from running when nothing is registered.
     */
    private boolean locating;
    /**
     * Counts fixes rejected by isInvalid. It is reset when it passes maxFailCount and when a new
     * request starts.
     */
    private int failCount = 0;// 定位失败次数统计
    /**
     * With 3, the fourth invalid fix in a row ends the request, because the test is failCount >
     * maxFailCount.
     */
    private final int maxFailCount = 3;// 允许定位失败的最大次数
    
    /**
     * Kept across requests and never cleared here, so the getters still answer after updates stop.
     */
    private TencentLocation lastLocation;//上一次的定位信息
    
    /**
     * 创建定位请求
     */
    public static TencentLocationRequest createRequest() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // Asks for an update every 2000 ms until stopLocation removes the listener.
        request.setInterval(2000);
        request.setRequestLevel(3);
        return request;
    }
    
    
    private LocationHelper() {
    }
    
    private static volatile LocationHelper instance;
    
    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock let
     * only one instance be built when threads race.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }
    
    /**
     * 判断定位失败
     */
    private boolean isInvalid(TencentLocation tencentLocation) {
        // A fix at latitude or longitude exactly 0, with no fix, or with the city "Unknown" counts
        // as a failure even when the SDK error code is 0.
        return tencentLocation == null || tencentLocation.getLatitude() == 0 || tencentLocation.getLongitude() == 0 || "Unknown".equals(tencentLocation.getCity());
    }
    
    
    /**
     * 回调定位失败并释放资源供下一次定位
     */
    private void releaseCallback() {
        // The caller is told and cleared before updates stop, so a late update finds no listener
        // to notify.
        if (listener != null) {
            listener.onFailure();// 告诉调用者定位失败
            listener = null;
        }
        stopLocation();// 结束定位
    }
    
    public String getLatitude() {
        // Gives the double as text, e.g. 31.23 becomes "31.23", or null before any valid fix.
        return lastLocation != null ? String.valueOf(lastLocation.getLatitude()) : null;
    }
    
    /**
     * 移除定位监听
     */
    public void removeListener() {
        listener = null;
    }
    
    public String getLongitude() {
        return lastLocation != null ? String.valueOf(lastLocation.getLongitude()) : null;
    }
    
    /**
     * 获取省
     */
    public String getProvince() {
        return lastLocation != null ? lastLocation.getProvince() : null;
    }
    
    /**
     * 获取当前市
     */
    public String getCity() {
        return lastLocation != null ? lastLocation.getCity() : null;
    }
    
    
    /**
     * 获取带后缀的区域
     */
    public String getDistrict() {
        return lastLocation != null ? lastLocation.getDistrict() : null;
    }
    
    /**
     * 获取不带后缀的当前市
     */
    public String getCityWithoutSuffix() {
        String city = getCity();
        // Removes every "市" in the string, not only a trailing one; "上海市" becomes "上海"; null or
        // empty is returned unchanged.
        if (!TextUtils.isEmpty(city) && city.contains("市")) {
            city = city.replace("市", "");
        }
        return city;
    }
    
    
    /**
     * 获取不带后缀的区域
     */
    public String getDistrictWithoutSuffix() {
        String district = getDistrict();
        // Same as getCityWithoutSuffix with "区": every occurrence is removed; null or empty passes
        // through.
        if (!TextUtils.isEmpty(district) && district.contains("区")) {
            district = district.replace("区", "");
        }
        return district;
    }
    
    /**
     * 获取当前的详细定位信息
     */
    public String getAddress() {
        return lastLocation != null ? lastLocation.getAddress() : null;
    }
    
    public boolean isLocated() {
        return hasLocation(lastLocation);
    }
    
    public void init3(Application application) {
        // Runs on every requestLocation; it fetches the manager instance for the application
        // again.
        locationManager = TencentLocationManager.getInstance(application);
        Logger.logFile(TAG, "init() called with: application = [" + locationManager + "]");
    }
    
    public boolean hasLocation(TencentLocation tencentLocation) {
        // The result depends only on lastLocation, so it is true once any valid fix has been
        // stored, whatever argument is passed.
        return lastLocation != null;
    }
    
    /**
     * 开启定位
     */
    public synchronized void startLocation2() {
        // Stays 0 when updates are already running, so a repeat call neither registers again nor
        // reports failure.
        int requestResult = 0;
        TencentLocationRequest locationRequest = createRequest();
        try {
            if (!locating) {
                requestResult = locationManager.requestLocationUpdates(locationRequest, this);
                locating = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A throw, including one from a null locationManager, fails the caller at once;
            // stopLocation does nothing because locating was never set.
            releaseCallback();
            return;
        }
        //如果启动失败 立即上报失败信息。成功的话只需要在接口响应时结束回调
        if (requestResult != 0) {
            releaseCallback();
        }
        Logger.logFile(TAG, "startLocation() called " + requestResult);
    }
    
    
    /**
     * 发起定位
     *
     * @param listener 定位监听回调
     */
    public void requestLocation(LocationCallback listener) {
        try {
            Application app = (Application) AppBase.getContext();
            init3(app);
            
        } catch (Exception ex) {
            // A failed context cast is only logged; the request goes on with whatever manager an
            // earlier init3 left.
            Logger.logWarn(TAG, "startLocation: ", ex);
        }
        if (this.listener != null) {
            // The earlier caller gets onFailure and updates are removed, so startLocation2
            // registers afresh for the new caller.
            releaseCallback();//先触发回调，再释放代理
        }
        this.listener = listener;
        // Each request starts its own count of rejected fixes.
        failCount = 0;
        startLocation2();
    }
    
    /**
     * 结束定位
     */
    public void stopLocation() {
        if (locating) {
            locationManager.removeUpdates(this);
            locating = false;
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
    
    /**
     * 定位结果回调
     *
     * @param locationSuccess 位置结果
     * @param error           错误码。
     * @param reason          错误原因。
     */
    @Override
    public void onLocationChanged(TencentLocation locationSuccess, int error, String reason) {
        Logger.logFile(TAG, "onLocationChanged() called with: locationSuccess = [" + locationSuccess + "], error = [" + error + "], reason = [" + reason + "]");
        // Any nonzero SDK error code ends the request at once; rejected fixes with code 0 are
        // retried.
        if (error == 0) {
            // Stored only after validation, so the getters keep the last fix that isInvalid
            // accepted.
            if (isInvalid(locationSuccess)) { // 定位失败
                failCount++;
                // Trace: rejected fixes 1, 2 and 3 keep waiting; the fourth makes failCount 4 > 3,
                // which resets it and fails the caller.
                if (failCount > maxFailCount) {
                    failCount = 0;
                    releaseCallback();
                }
            } else {//定位成功
                lastLocation = locationSuccess;
                notifySuccess(locationSuccess);
            }
        } else {
            releaseCallback();
        }
    }
    
    /**
     * 回调定位成功
     */
    private void notifySuccess(TencentLocation locationSuccess) {
        Logger.logFile(TAG, "locationSuccess() called with: locationListener = [" + listener + "]");
        if (listener != null) {
            listener.onSuccess(locationSuccess);
            listener = null;
        }
        // Updates stop after the first valid fix even when no listener was waiting.
        stopLocation();
    }
    
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        Logger.logFile(TAG, "onStatusUpdate() called with: name = [" + name + "], status = [" + status + "], desc = [" + desc + "]");
    }
    
    /**
     * 定位回调
     */
    public interface LocationCallback {
        void onSuccess(TencentLocation locationSuccess);
        
        void onFailure();
    }
    
    /**
     * 空实现的定位回调
     */
    public static class EmptyLocationCallback implements LocationCallback {
        
        @Override
        public void onSuccess(TencentLocation locationSuccess) {
        
        }
        
        @Override
        public void onFailure() {
            
        }
        
    }
}
