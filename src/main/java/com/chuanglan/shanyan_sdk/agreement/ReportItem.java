package com.chuanglan.shanyan_sdk.agreement;

/**
 * One report row: the device and network state and the outcome of one SDK step. count says how
 * many identical rows (same sid) it stands for.
 */
public class ReportItem {
    public String did;
    public String telcom;
    public String sdkMode;
    public String osVersion;
    public String romVersion;
    public String sdkVersion;
    public String uuid;
    public String ip;
    public String network;
    public String dbm;
    public String wifiDbm;
    public String processName;
    public String method;
    public String beginTime;
    public long costTime;
    public long stepTime;
    public String status;
    public String resCode;
    public String resDesc;
    public String innerCode;
    public String innerDesc;
    public int count;
    public String sid;
}
