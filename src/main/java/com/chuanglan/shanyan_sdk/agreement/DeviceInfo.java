/*
 * Forwards network availability and network type queries for a Context to the static helpers in
 * DeviceUtils2.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;

import com.chuanglan.shanyan_sdk.utils.DeviceUtils2;

public class DeviceInfo {

    /**
     *
     *@function 读取网络是否开启
     */
    public  boolean  isNetworkConnected(Context mContext) {
        return DeviceUtils2.isNetworkAvailable(mContext);
    }

    /**
     *
     * 获取网络类型
     */
    public int getNetworkType(Context mContext){
        return DeviceUtils2.getNetworkType(mContext);
    }


}
