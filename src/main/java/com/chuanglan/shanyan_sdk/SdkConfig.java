package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.ActivityLifecycleListener;
import com.chuanglan.shanyan_sdk.listener.CodeDetailCallback;
import com.chuanglan.shanyan_sdk.listener.IntCodeCallback;
import com.chuanglan.shanyan_sdk.listener.StringPairCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide state and switches of the SDK: the flags that keep init, pre-fetch and open-login
 * from running twice, the listeners the host registers, the collection switches and the timing
 * marks the reports carry.
 */
public class SdkConfig {
    /** 0: no init check has run or the last one failed, 1: a check is running, 2: init succeeded. */
    public static final AtomicInteger initStatus = new AtomicInteger(0);
    public static final AtomicBoolean initRunning = new AtomicBoolean(false);
    public static final AtomicBoolean preInitRunning = new AtomicBoolean(false);
    /** Set when an open-login request queued behind a running pre-fetch. */
    public static final AtomicBoolean phoneInfoFlag = new AtomicBoolean(false);
    public static final AtomicBoolean authFlag = new AtomicBoolean(false);
    /** Consumed by each open-login start; the auth page gives it back when it closes. */
    public static final AtomicBoolean authAllowed = new AtomicBoolean(true);
    public static final AtomicBoolean reportFlag = new AtomicBoolean(false);
    public static final AtomicBoolean simOperatorFlag = new AtomicBoolean(false);

    public static boolean logEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean traceLogEnabled = false;
    public static boolean reportEnabled = true;
    public static boolean lifecycleReportEnabled = true;

    public static boolean oaidEnable = true;
    public static boolean imeiEnable = true;
    public static boolean macEnable = true;
    public static boolean ipEnable = true;
    public static boolean siEnable = true;
    public static boolean sinbEnable = true;
    public static boolean checkProcessesEnable = true;
    public static boolean runningAppProcessesEnable = true;

    public static int processType;
    /** Taken from the init timeout (ms) before it is split into connect and read timeouts. */
    public static int timeoutOffset = 1000;
    public static String currentOperatorType = "Unknown_Operator";
    public static final List<String> domainUrlList = new CopyOnWriteArrayList<>();

    public static boolean loginActive;
    public static boolean authPending;
    public static long loginAttemptId;
    public static long loginStartTime;
    public static long loginAuthStart;
    public static long lastAuthUptime;
    public static long authStartUptime;
    public static long authStartWallTime;
    public static long switchBeginTime;
    public static long networkCheckTime;

    public static ActivityLifecycleListener loginActivityListener;
    /** Agreement clicks (index, name, operator) and the page actions of the auth page. */
    public static CodeDetailCallback onClickPrivacyListener;
    public static StringPairCallback privacyOnClickListener;
    public static IntCodeCallback authPageListener;
}
