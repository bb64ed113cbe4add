/*
 * Gathers the string keys under which report fields are stored and sent, grouped as device
 * details, network details and business data.
 */
package com.chuanglan.shanyan_sdk.database;

/**
 * ReportSchema:上报规范
 */
interface ReportSchema {
    //上报字段
    interface ReportFields {


        //设备信息
        String deviceKey = "device";
        /**
         * These key strings are the stored and sent field names, so renaming one breaks matching
         * with data that was written earlier.
         */
        String idKey = "id";
        String didKey = "DID";
        String eiKey = "EI";
        String siKey = "SI";
        String maKey = "MA";
        String cidKey = "CID";
        String sdkModeKey = "sdkMode";
        String appPlatformKey = "appPlatform";
        String deviceNameKey = "deviceName";
        String oaidKey = "oaid";
        String osVersionKey = "osVersion";
        String sdkVersionKey = "sdkVersion";
        String romVersionKey = "romVersion";

        //网络信息
        String telcomKey = "telcom";
        String uuidKey = "uuid";
        String networkKey = "network";
        String ipKey = "ip";
        String dbmKey = "dbm";
        String costTimeKey = "costTime";
        String processNameKey = "processName";
        String wifiDbmKey = "wifidbm";


        //业务数据
        String methodKey = "method";
        /**
         * The business-data keys describe one call: its method, start time, status, step timing,
         * and the result codes and descriptions.
         */
        String beginTimeKey = "beginTime";
        String statusKey = "status";
        String stepTimeKey = "stepTime";

        String resCodeKey = "resCode";
        String innerCodeKey = "innerCode";
        String resDescKey = "resDesc";
        String innerDescKey = "innerDesc";
        //重复次数
        String countKey = "count";
        String sidKey = "sid";
    }
}
