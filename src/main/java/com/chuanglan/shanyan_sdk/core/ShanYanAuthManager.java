/*
 * Singleton façade that drives the one-key login flow: SDK start-up, prefetching the phone-number
 * token, opening the auth page, local-number authentication and event reporting. Each public call
 * stores its caller's listener in a field, then starts work on the single-thread executor or on a
 * helper singleton. initSdk registers callbacks on those helpers, and the callbacks route each
 * result to the matching listener on the main thread and to ReportManager. Atomic flags in
 * SdkConfig (initRunning, initStatus, preInitRunning, phoneInfoFlag, authFlag, reportFlag) are
 * shared with the helpers to stop overlapping runs and to hand a parked request on. init2 must run
 * first, because it sets the context and creates the executor.
 */
package com.chuanglan.shanyan_sdk.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.TraceLogger;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.agreement.AppInfoUtil;
import com.chuanglan.shanyan_sdk.agreement.AuthLogReporter;
import com.chuanglan.shanyan_sdk.agreement.NetworkSwitchHelper;
import com.chuanglan.shanyan_sdk.agreement.OneKeyLoginTask;
import com.chuanglan.shanyan_sdk.agreement.OpenLoginManager;
import com.chuanglan.shanyan_sdk.agreement.PhoneInfoHelper;
import com.chuanglan.shanyan_sdk.agreement.PreInitHelper;
import com.chuanglan.shanyan_sdk.agreement.ProtocolConfig;
import com.chuanglan.shanyan_sdk.agreement.ReportManager;
import com.chuanglan.shanyan_sdk.agreement.SimOperatorHelper;
import com.chuanglan.shanyan_sdk.agreement.StoreRegistry;
import com.chuanglan.shanyan_sdk.listener.ActivityLifecycleListener;
import com.chuanglan.shanyan_sdk.listener.CodeCallback;
import com.chuanglan.shanyan_sdk.listener.CodeDetailCallback;
import com.chuanglan.shanyan_sdk.listener.CodeMessageCallback;
import com.chuanglan.shanyan_sdk.listener.ErrorCallback;
import com.chuanglan.shanyan_sdk.listener.FailureCallback;
import com.chuanglan.shanyan_sdk.listener.IntCodeCallback;
import com.chuanglan.shanyan_sdk.listener.IntCodeDetailCallback;
import com.chuanglan.shanyan_sdk.listener.StatusCallback;
import com.chuanglan.shanyan_sdk.listener.StringPairCallback;
import com.chuanglan.shanyan_sdk.oaid.OaidManager;
import com.chuanglan.shanyan_sdk.utils.DeviceUtils;
import com.chuanglan.shanyan_sdk.utils.DeviceUtils2;
import com.chuanglan.shanyan_sdk.utils.Logger;
import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.chuanglan.shanyan_sdk.utils.TimeoutScheduler;
import com.chuanglan.shanyan_sdk.utils.ViewCleaner;
import com.chuanglan.shanyan_sdk.utils.WebUtils;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.sdk.base.api.ToolUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Most listener fields are one-shot: the notify methods null them after the first delivery, so
 * each public call has to pass its listener again. oneKeyLoginListener and actionListener are the
 * exceptions; they stay until removeAllListener or a new setter call replaces them.
 */
public class ShanYanAuthManager {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction has finished.
     */
    private static volatile ShanYanAuthManager instance;
    /**
     * Set by init2 and read by most later calls and by the helper callbacks; it stays null until
     * init2 runs, which getPhoneInfoMethod2 checks for and reports as error 1014.
     */
    private Context context;
    /**
     * Created in initSdk. applyAuthThemeConfig dereferences it without a check, so that call must
     * follow init2, while finishAuthActivity tolerates null.
     */
    private GenAuthnHelper authnHelper;

    // 回调监听
    private StatusCallback initListener;
    /**
     * One-shot: notifyPhoneInfoStatus clears it after delivering, and it only sends the report
     * while this is still set.
     */
    private ErrorCallback phoneInfoListener;
    /**
     * One-shot listener for startAuthentication; the authentication callbacks deliver both success
     * and failure through its onFailure method.
     */
    private FailureCallback authenticationListener;
    /**
     * Read lazily by the wrapper that setActionListener installs in SdkConfig, so nulling this
     * field stops forwarding without removing the wrapper.
     */
    private IntCodeDetailCallback actionListener;

    // 控件
    private Button loginButton;
    /**
     * Registered through setCheckBox; performLoginClick and setCheckBoxValue act on it, and both
     * do nothing while it is null.
     */
    private CheckBox checkBox;
    /**
     * Shown or hidden by setLoadingVisibility and detached by releaseLoadingView.
     */
    private ViewGroup loadingView;

    // 线程池
    private ExecutorService singleThreadExecutor;
    /**
     * Built on first use by fetchOaid and rebuilt if it was shut down; fetchOaid is its only user.
     */
    private ExecutorService threadPool;

    // UI 配置
    private ProtocolConfig shanYanUIConfig = null;
    /**
     * The three themes are only stored by setAuthThemeConfig and take effect when
     * applyAuthThemeConfig pushes them to StoreRegistry.
     */
    private ProtocolConfig shanPortraitYanUIConfig = null;
    private ProtocolConfig shanLandYanUIConfig = null;

    // 一键登录
    private CodeMessageCallback openLoginAuthListener;
    /**
     * Unlike openLoginAuthListener, this is never cleared after a delivery, so it receives every
     * one-key result until removeAllListener runs or the next openLoginAuth replaces it.
     */
    private CodeCallback oneKeyLoginListener;
    /**
     * Passed unchanged to OpenLoginManager.startOpenLoginAuth and to OneKeyLoginTask when a
     * prefetched token arrives.
     */
    private boolean openLoginAuthEnable;

    // 网络切换时间戳
    private String switchStartTime = "0";

    /**
     * Lazily creates the single shared instance. The unsynchronised first check keeps later calls
     * lock-free, and the second check inside the lock stops two racing threads from each
     * constructing one.
     */
    public static ShanYanAuthManager getInstance() {
        if (instance == null) {
            synchronized (ShanYanAuthManager.class) {
                if (instance == null) {
                    instance = new ShanYanAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues one start-up check on the single-thread executor. initRunning is cleared only at the
     * end of the PreInitHelper callbacks, so a second call before that point just logs and
     * returns.
     */
    private void runInitTask(int initType) {
        Runnable initRunnable = new Runnable() {
            @Override public void run() {
                // Clears the stored uuid and puts initStatus back to 0 (not started) before the
                // check; onStart then moves it to 1, and the callbacks move it to 2 on success or
                // 0 on failure.
                SharedPrefsUtil.putString2(context, "uuid", "");
                SdkConfig.initStatus.set(0);
                // Android thread priorities are nice values from -20 (most favoured) to 19. This
                // raises the executor's one worker thread, and tasks queued after it on that same
                // thread keep this priority.
                android.os.Process.setThreadPriority(-20);
                // Passes the current uptime and wall-clock time as the start stamps of this check.
                PreInitHelper.getInstance().startCheck(initType, SystemClock.uptimeMillis(), System.currentTimeMillis());
            }
        };
        // getAndSet claims the flag atomically, so concurrent callers cannot both queue a task.
        if (!SdkConfig.initRunning.getAndSet(true)) {
            singleThreadExecutor.execute(initRunnable);
        } else {
            Logger.logVerbose("ExceptionShanYanTask", "initialization is in progress");
        }
    }

    /**
     * Delivers the init result once on the main thread. The listener is checked again inside the
     * runnable because removeAllListener, or an earlier posted delivery, may clear it between
     * posting and running. Clearing it after the call means later results on the start-up branch
     * no longer reach the init caller.
     */
    private void notifyInitStatus(final int code, final String message) {
        Logger.logInfo("ProcessShanYanLogger", "getInitStatus", initListener, message);
        if (initListener != null) {
            DeviceUtils.runOnMainThread(new Runnable() {
                @Override public void run() {
                    if (initListener != null) {
                        initListener.onStatus(code, message);
                        initListener = null;
                    }
                }
            });
        }
    }

    /**
     * Wires the helpers together. The four callback objects are registered first, then
     * GenAuthnHelper is created and handed to the helpers that need it. checkSdkVersion runs after
     * that and may wipe the cached scrip, and the OAID lookup is queued last on its own pool.
     */
    private void initSdk(Context context, String appId) {
        // Despite its name, this only registers the PreInitHelper callback; CtAuth itself is
        // initialised inside that callback once a check succeeds.
        initCtAuth();
        // Registers the PhoneInfoHelper callback that handles prefetch results.
        registerPreInitCallback();
        registerLoginCallback();
        registerAuthCallback();
        authnHelper = GenAuthnHelper.getInstance(context);
        PreInitHelper.getInstance().init(context, appId);
        // Phase 0 here; getPhoneInfo re-initialises the helper with its caller's phase.
        PhoneInfoHelper.getInstance().init(context, authnHelper, 0);
        OpenLoginManager.getInstance().init(context, authnHelper, appId);
        AuthLogReporter.getInstance().init(context, authnHelper, appId);
        OneKeyLoginTask.getInstance().init(context, appId);
        // Relies on this.context, which init2 assigns before calling initSdk; the ctx argument is
        // not passed to it.
        checkSdkVersion();
        ReportManager.getInstance().init(context, appId);
        fetchOaid(context);
    }

    /**
     * Forwards a one-key login result on the main thread. The listener is kept, so each later
     * attempt reports to it as well, and the login button, when registered, is made clickable
     * again after every delivery.
     */
    private void notifyOneKeyLoginStatus(final int code, final String message) {
        Logger.logInfo("ProcessShanYanLogger", "getOneKeyLoginStatus", oneKeyLoginListener, message);
        if (oneKeyLoginListener != null) {
            DeviceUtils.runOnMainThread(new Runnable() {
                @Override public void run() {
                    if (oneKeyLoginListener != null) {
                        oneKeyLoginListener.onCode(code, message);
                        if (loginButton != null) {
                            loginButton.setClickable(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Delivers the prefetch result once. The report to ReportManager sits inside the main-thread
     * runnable, so when no listener is set, or it was cleared before the runnable ran, the event
     * is only logged and not reported.
     */
    private void notifyPhoneInfoStatus(final int code, final String operator, final int phoneInfoMethod,
                                       final String reportType, final String eventCode, final String message,
                                       final String endTime, final long processTime, final long startTime,
                                       final String errorCode, final String errorDesc,
                                       final boolean success, final boolean isError) {
        Logger.logInfo("ProcessShanYanLogger", "getPhoneInfoStatus", phoneInfoListener, message);
        if (phoneInfoListener != null) {
            // Stops the timeout timer that getPhoneInfoMethod2 armed; the timer is left running
            // when no listener is waiting.
            TimeoutScheduler.cancelTimer();
            DeviceUtils.runOnMainThread(new Runnable() {
                @Override public void run() {
                    if (phoneInfoListener != null) {
                        phoneInfoListener.onError(code, message);
                        phoneInfoListener = null;
                        ReportManager.getInstance().report(code, operator, phoneInfoMethod,
                                reportType, eventCode, message,
                                endTime, processTime, startTime,
                                errorCode, errorDesc, success, isError);
                    }
                }
            });
        }
    }

    /**
     * Clears authFlag whether or not anyone is listening, then delivers once on the main thread
     * and drops the listener, so only the first result after each startAuthentication reaches the
     * caller.
     */
    private void notifyAuthenticationStatus(final int code, final String message) {
        SdkConfig.authFlag.set(false);
        if (authenticationListener != null) {
            DeviceUtils.runOnMainThread(new Runnable() {
                @Override public void run() {
                    if (authenticationListener != null) {
                        authenticationListener.onFailure(code, message);
                        authenticationListener = null;
                    }
                }
            });
        }
    }

    /**
     * Queues an OAID fetch off the calling thread. Because the pool's LinkedBlockingDeque is
     * unbounded, the pool stays at its 8 core threads and extra tasks wait in the queue.
     */
    private void fetchOaid(final Context appContext) {
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = new ThreadPoolExecutor(8, Integer.MAX_VALUE, 120L,
                    java.util.concurrent.TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        }
        threadPool.execute(new Runnable() {
            @Override public void run() {
                // Reads the stored OAID when the task runs, so a setOaidEnable call made before
                // then still counts. A request is made only when the feature is on and nothing is
                // stored under deviceOaidKey.
                String oaid = SharedPrefsUtil.getString3(appContext, SharedPrefsUtil.deviceOaidKey, null);
                if (SdkConfig.oaidEnable && StringUtils.isEmpty(oaid)) {
                    OaidManager.getInstance().requestOaid(appContext);
                }
            }
        });
    }

    /**
     * Zeroes the stored init markers; checkSdkVersion calls it when the stored SDK version differs
     * from the one in this class.
     */
    private void resetInitFlags() {
        SharedPrefsUtil.putLong2(context, "initFlag", 0L);
        SharedPrefsUtil.putBoolean2(context, "isInitCache", false);
    }

    /**
     * Registers the handler for PreInitHelper.startCheck results. phoneInfoMethod tells which flow
     * asked for the check: the branches show that 2 serves getPhoneInfo, 3 the auth-page flow, 11
     * authentication, and any other value start-up.
     */
    private void initCtAuth() {
        PreInitHelper.getInstance().setCallback(new PreInitHelper.PreInitCallback() {
            @Override
            public void onSuccess(int statusCode, int phoneInfoMethod, String resultMsg,
                                  String token, boolean needReport, long beginTime, long endTime) {
                // Lifecycle callbacks are registered on the success path only.
                ReportManager.getInstance().registerLifecycleCallbacks();
                // The CTCC credentials come from shared preferences and default to empty strings
                // when absent.
                String appId = SharedPrefsUtil.getString3(context, "ctccAppid", "");
                String appKey = SharedPrefsUtil.getString3(context, "ctccAppkey", "");
                // Any Throwable from CtAuth is swallowed so that the status update, listener
                // notification and initRunning reset below still happen.
                try {
                    // With trace logging on, CtAuth's debug, info and warn output is routed into
                    // Logger; otherwise no logger is passed.
                    if (SdkConfig.traceLogEnabled) {
                        CtAuth.getInstance().init(context, appId, appKey, new TraceLogger() {
                            @Override public void debug(String tag, String msg) {
                                Logger.logInfo("ProcessShanYanLogger", "debug s", tag, "s1", msg);
                            }

                            @Override public void info(String tag, String msg) {
                                Logger.logInfo("ProcessShanYanLogger", "info s", tag, "s1", msg);
                            }

                            @Override public void warn(String tag, String msg, Throwable throwable) {
                                Logger.logInfo("ProcessShanYanLogger", "warn s", tag, "s1", msg, "throwable", throwable);
                            }
                        });
                    } else {
                        CtAuth.getInstance().init(context, appId, appKey, null);
                        Logger.logInfo("ProcessShanYanLogger", "CtAuth init");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // initStatus 2 marks a finished check; getPhoneInfoMethod2 then skips startCheck
                // and goes straight to PhoneInfoHelper.
                SdkConfig.initStatus.set(2);
                // A method of -1 only notifies the init listener. Returning here also skips the
                // initRunning reset at the end, so on this path the flag stays set.
                if (-1 == phoneInfoMethod) {
                    notifyInitStatus(statusCode, resultMsg);
                    return;
                }
                // The operator is resolved once and reused by every report below.
                String operator = SimOperatorHelper.getInstance().getOperatorType(context);
                String reportType;
                // Methods 3 and 2 continue into PhoneInfoHelper.reportTimeout with no token, and
                // 11 continues into AuthLogReporter. Each branch reports type 1, event 1, with the
                // status code as its code string.
                switch (phoneInfoMethod) {
                    case 3:
                        PhoneInfoHelper.getInstance().reportTimeout(phoneInfoMethod, null,
                                SystemClock.uptimeMillis(), System.currentTimeMillis());
                        reportType = "" + statusCode;
                        ReportManager.getInstance().report(statusCode, operator, phoneInfoMethod, "1", "1", resultMsg,
                                "" + endTime, beginTime, beginTime, reportType, token, true, needReport);
                        break;
                    case 2:
                        PhoneInfoHelper.getInstance().reportTimeout(phoneInfoMethod, null,
                                SystemClock.uptimeMillis(), System.currentTimeMillis());
                        reportType = "" + statusCode;
                        ReportManager.getInstance().report(statusCode, operator, phoneInfoMethod, "1", "1", resultMsg,
                                "" + endTime, beginTime, beginTime, reportType, token, true, needReport);
                        break;
                    case 11:
                        AuthLogReporter.getInstance().reportDuration(operator, SystemClock.uptimeMillis(), System.currentTimeMillis());
                        reportType = "" + statusCode;
                        ReportManager.getInstance().report(statusCode, operator, phoneInfoMethod, "1", "1", resultMsg,
                                "" + endTime, beginTime, beginTime, reportType, token, true, needReport);
                        break;
                    // Start-up path: notifies the init caller, and if reportFlag was set, consumes
                    // it and also calls AuthLogReporter.reportDuration, as case 11 does.
                    default:
                        notifyInitStatus(statusCode, resultMsg);
                        if (SdkConfig.reportFlag.getAndSet(false)) {
                            AuthLogReporter.getInstance().reportDuration(operator, SystemClock.uptimeMillis(), System.currentTimeMillis());
                        }
                        reportType = "" + statusCode;
                        ReportManager.getInstance().report(statusCode, operator, phoneInfoMethod, "1", "1", resultMsg,
                                "" + endTime, beginTime, beginTime, reportType, token, true, needReport);
                        break;
                }
                // Releases the start-up gate so runInitTask can queue another check.
                SdkConfig.initRunning.set(false);
                Logger.logInfo("ProcessShanYanLogger", "InitSuccessEnd code", statusCode, "processName", phoneInfoMethod, "result", resultMsg);
            }

            // Failure path of the same check. Each case fails the listener of the flow that asked,
            // and the notify methods used here clear preInitRunning or authFlag so that a new
            // request can start.
            @Override
            public void onFailure(int statusCode, int phoneInfoMethod, String resultMsg,
                                  String token, String reportMsg, long beginTime, long endTime) {
                String operator = SimOperatorHelper.getInstance().getOperatorType(context);
                // Back to 0 so the next getPhoneInfoMethod2 call runs startCheck again instead of
                // reusing a result.
                SdkConfig.initStatus.set(0);
                switch (phoneInfoMethod) {
                    // Auth-page request. notifyOpenLoginAuthStatus also cancels the timer and
                    // clears both prefetch flags.
                    case 3:
                        SdkConfig.phoneInfoFlag.set(false);
                        SdkConfig.preInitRunning.set(false);
                        notifyOpenLoginAuthStatus(statusCode, operator, phoneInfoMethod, "1", "0", resultMsg,
                                "" + endTime, beginTime, beginTime, token, reportMsg, true, false);
                        break;
                    // Prefetch request: fails the getPhoneInfo caller. If an auth-page request was
                    // parked in phoneInfoFlag during this check, it fails that request too, under
                    // method 3.
                    case 2:
                        SdkConfig.preInitRunning.set(false);
                        notifyPhoneInfoStatus(statusCode, operator, phoneInfoMethod, "1", "0", resultMsg,
                                "" + endTime, beginTime, beginTime, token, reportMsg, true, true);
                        if (SdkConfig.phoneInfoFlag.getAndSet(false)) {
                            notifyOpenLoginAuthStatus(statusCode, operator, 3, "1", "0", resultMsg,
                                    "" + endTime, beginTime, beginTime, token, reportMsg, true, false);
                        }
                        break;
                    // Authentication request: fails its listener and reports under method 11.
                    case 11:
                        SdkConfig.authFlag.set(false);
                        notifyAuthenticationStatus(statusCode, resultMsg);
                        ReportManager.getInstance().report(statusCode, operator, phoneInfoMethod, "1", "0",
                                resultMsg, "" + endTime, beginTime, beginTime, token, reportMsg, true, false);
                        break;
                    // Start-up failure. If an authentication was waiting on start-up (reportFlag),
                    // it fails too and the report is filed under method 11 with isError false;
                    // otherwise the report is filed under the original method with isError true.
                    // For example, a method 1 failure with reportFlag set is reported as method
                    // 11, false.
                    default:
                        notifyInitStatus(statusCode, resultMsg);
                        int reportMethod;
                        boolean isError;
                        if (SdkConfig.reportFlag.getAndSet(false)) {
                            SdkConfig.authFlag.set(false);
                            notifyAuthenticationStatus(statusCode, resultMsg);
                            reportMethod = 11;
                            isError = false;
                        } else {
                            isError = true;
                            reportMethod = phoneInfoMethod;
                        }
                        ReportManager.getInstance().report(statusCode, operator, reportMethod, "1", "0",
                                resultMsg, "" + endTime, beginTime, beginTime, token, reportMsg, true, isError);
                        break;
                }
                SdkConfig.initRunning.set(false);
                Logger.logInfo("ProcessShanYanLogger", "InitFailEnd processName", phoneInfoMethod, "code", statusCode, "_result", resultMsg);
            }

            // initStatus 1 means in progress; a getPhoneInfoMethod2 call seen in this state only
            // arms its timeout and starts nothing else.
            @Override public void onStart(int statusCode) {
                SdkConfig.initStatus.set(1);
            }
        });
    }

    /**
     * Handles results of the PhoneInfoHelper prefetch: the token request behind getPhoneInfo, the
     * auth-page flow (method 3) and the one-key login (method 4).
     */
    private void registerPreInitCallback() {
        PhoneInfoHelper.getInstance().setCallback(new PhoneInfoHelper.PhoneInfoCallback() {
            @Override public void onStart() {}

            @Override
            public void onFailure(int statusCode, String operator, String resultMsg, int phoneInfoMethod,
                                  String token, String reportMsg, long beginTime, long endTime,
                                  long startTime, boolean needReport) {
                // Marks the prefetch as failed for getPreInitStatus and frees preInitRunning for
                // the next request.
                SharedPrefsUtil.putBoolean2(context, "preInitStatus", false);
                SdkConfig.preInitRunning.set(false);
                // endTime is subtracted from the current uptime, so it must be an uptime stamp;
                // the difference is in milliseconds.
                long elapsedTime = SystemClock.uptimeMillis() - endTime;
                // Stores a wall-clock deadline preFailFlag seconds ahead, 3 by default; with 3,
                // timeend becomes now + 3000 ms. Failures whose reportMsg is "cache" leave the
                // existing deadline untouched, and both clear methods reset it to 0.
                long retryInterval = SharedPrefsUtil.getLong2(context, "preFailFlag", 3L);
                if (!"cache".equals(reportMsg)) {
                    SharedPrefsUtil.putLong2(context, "timeend", System.currentTimeMillis() + 1000 * retryInterval);
                }
                String codeStr;
                // Routes by requester: 3 fails the auth-page caller, 4 fails the one-key listener,
                // and any other value fails the getPhoneInfo caller plus any auth-page request
                // parked in phoneInfoFlag.
                switch (phoneInfoMethod) {
                    case 3:
                        notifyOpenLoginAuthStatus(statusCode, operator, 3, "2", "0", resultMsg,
                                "" + startTime, beginTime, elapsedTime, token, reportMsg, false, needReport);
                        break;
                    case 4:
                        notifyOneKeyLoginStatus(statusCode, resultMsg);
                        ReportManager.getInstance().report(statusCode, operator, 4, "2", "0", resultMsg,
                                "" + startTime, beginTime, elapsedTime, token, reportMsg, false, needReport);
                        break;
                    default:
                        notifyPhoneInfoStatus(statusCode, operator, phoneInfoMethod, "2", "0", resultMsg,
                                "" + startTime, beginTime, elapsedTime, token, reportMsg, false, needReport);
                        if (SdkConfig.phoneInfoFlag.getAndSet(false)) {
                            codeStr = "" + startTime;
                            notifyOpenLoginAuthStatus(statusCode, operator, 3, "2", "0", resultMsg,
                                    codeStr, beginTime, elapsedTime, token, reportMsg, false, needReport);
                        }
                        break;
                }
                Logger.logInfo("ProcessShanYanLogger", "PreInitialFailEnd code", statusCode,
                        "processName", phoneInfoMethod, "result", resultMsg);
            }

            // Success path: records preInitStatus and preResult as true and stores the current
            // operator under SIMOperator before routing the token.
            @Override
            public void onSuccess(int statusCode, String operator, String resultMsg, String reportMsg,
                                  String token, int phoneInfoMethod, long beginTime, long endTime,
                                  long elapsedTime, boolean needReport, String reportStatus) {
                SharedPrefsUtil.putBoolean2(context, "preInitStatus", true);
                long processTime = SystemClock.uptimeMillis() - endTime;
                SharedPrefsUtil.putBoolean2(context, "preResult", true);
                SharedPrefsUtil.putString2(context, "SIMOperator",
                        SimOperatorHelper.getInstance().getOperatorType(context));
                // Auth-page request: cancels the timeout and opens the auth page with this token.
                // preInitRunning stays set here and is cleared by the OpenLoginManager callbacks.
                switch (phoneInfoMethod) {
                    case 3:
                        SdkConfig.phoneInfoFlag.set(false);
                        TimeoutScheduler.cancelTimer();
                        OpenLoginManager.getInstance().startOpenLoginAuth(singleThreadExecutor,
                                openLoginAuthEnable, token, endTime, elapsedTime);
                        // Because phoneInfoMethod is always 3 in this case, the condition reduces
                        // to reportStatus being "cache": a cached result skips the report, and any
                        // other result is reported.
                        if (!(!"cache".equals(reportStatus) || 3 != phoneInfoMethod)) {
                            break;
                        }
                        String tokenCode = "" + statusCode;
                        String elapsedStr = "" + elapsedTime;
                        ReportManager.getInstance().report(statusCode, operator, phoneInfoMethod, "2", "1", resultMsg,
                                elapsedStr, beginTime, processTime, tokenCode, reportStatus, false, needReport);
                        break;
                    // One-key login. For CTCC, both the access code and the gwAuth token are read
                    // from preferences; for other operators, only the cucc access code is read and
                    // an empty second token is passed. The report is sent before OneKeyLoginTask
                    // is called.
                    case 4:
                        String accessCode;
                        String tokenVal;
                        if ("CTCC".equals(operator)) {
                            accessCode = SharedPrefsUtil.getString3(context, "ctcc_accessCode", "");
                            tokenVal = SharedPrefsUtil.getString3(context, "ctcc_gwAuth", "");
                        } else {
                            accessCode = SharedPrefsUtil.getString3(context, "cucc_accessCode", "");
                            tokenVal = "";
                        }
                        ReportManager.getInstance().report(statusCode, operator, phoneInfoMethod, "2", "1", resultMsg,
                                "" + elapsedTime, beginTime, processTime, "" + statusCode, reportStatus, false, needReport);
                        OneKeyLoginTask.getInstance().getOneKeyLoginStatus(token, accessCode, tokenVal,
                                openLoginAuthEnable, endTime, elapsedTime);
                        break;
                    // getPhoneInfo request. If an auth-page request was parked in phoneInfoFlag
                    // meanwhile, the same token opens the auth page and preInitRunning stays held
                    // for the login callbacks; otherwise the gate is released. The caller is
                    // notified either way.
                    default:
                        if (SdkConfig.phoneInfoFlag.getAndSet(false)) {
                            TimeoutScheduler.cancelTimer();
                            OpenLoginManager.getInstance().startOpenLoginAuth(singleThreadExecutor,
                                    openLoginAuthEnable, token, endTime, elapsedTime);
                        } else {
                            SdkConfig.preInitRunning.set(false);
                        }
                        notifyPhoneInfoStatus(statusCode, operator, phoneInfoMethod, "2", "1", resultMsg,
                                "" + elapsedTime, beginTime, processTime, "" + statusCode, reportStatus, false, needReport);
                        break;
                }
                Logger.logInfo("ProcessShanYanLogger", "preInitialCheck code", statusCode,
                        "processName", phoneInfoMethod, "result", resultMsg);
            }
        });
    }

    /**
     * Handles OpenLoginManager results. SdkConfig.loginActive separates a one-key login attempt,
     * reported under method 4 with its own timers, from opening the auth page, reported under
     * method 3.
     */
    private void registerLoginCallback() {
        OpenLoginManager.getInstance().setCallback(new OpenLoginManager.OpenLoginCallback() {
            @Override public void onAuthStart() {}

            @Override
            public void onAuthSuccess(int statusCode, String operator, String resultMsg, String reportStatus,
                                      long beginTime, long endTime, long elapsedTime) {
                // Frees the prefetch gate that the method 3 success path left held.
                SdkConfig.preInitRunning.set(false);
                SharedPrefsUtil.putBoolean2(context, "preResult", true);
                long loginElapsed;
                // While loginActive is set, status 1022 is only reported, with type 2 and the
                // original message. Any other status reaches oneKeyLoginListener and is reported
                // as type 4 with a fixed success message. Timings are measured from
                // SdkConfig.loginStartTime and loginAuthStart.
                if (SdkConfig.loginActive) {
                    loginElapsed = SystemClock.uptimeMillis() - SdkConfig.loginStartTime;
                    String typeCode;
                    String msg = resultMsg;
                    if (statusCode != 1022) {
                        typeCode = "4";
                        msg = "一键登录成功";
                        notifyOneKeyLoginStatus(statusCode, resultMsg);
                    } else {
                        typeCode = "2";
                    }
                    String msgStr = msg;
                    ReportManager.getInstance().report(statusCode, operator, 4, typeCode, "1", msg,
                            "" + SdkConfig.loginAttemptId, loginElapsed, SystemClock.uptimeMillis() - SdkConfig.loginAuthStart,
                            "" + statusCode, msgStr, false, false);
                    Logger.logInfo("ProcessShanYanLogger", "LoginSuccessEnd code", statusCode, "processName", 4, "result", resultMsg);
                    return;
                }
                // Auth-page path: a status other than 1022 completes openLoginAuthListener, while
                // 1022 is only reported and leaves that listener waiting.
                if (statusCode != 1022) {
                    notifyOpenLoginAuthStatus(statusCode, operator, 3, "3", "1", resultMsg,
                            "" + elapsedTime, SystemClock.uptimeMillis() - beginTime, SystemClock.uptimeMillis() - endTime,
                            "" + statusCode, "拉起授权页成功", false, false);
                    Logger.logInfo("ProcessShanYanLogger", "LoginSuccessEnd code", statusCode, "processName", 3, "result", resultMsg);
                } else {
                    ReportManager.getInstance().report(statusCode, operator, 3, "2", "1", resultMsg,
                            "" + elapsedTime, SystemClock.uptimeMillis() - beginTime, SystemClock.uptimeMillis() - endTime,
                            "" + statusCode, resultMsg, false, false);
                    Logger.logInfo("ProcessShanYanLogger", "LoginSuccessEnd code", statusCode, "processName", 3, "result", resultMsg);
                }
            }

            // Failure routing: 1031 always fails the auth-page caller. For other codes,
            // loginActive decides between the one-key listener and the auth-page listener.
            // processType is used only in the final log line.
            @Override
            public void onAuthFailure(int statusCode, String operator, String resultMsg, int phoneInfoMethod,
                                      String token, String reportMsg, long beginTime, long endTime, long elapsedTime) {
                SdkConfig.preInitRunning.set(false);
                long loginElapsed;
                int methodType;
                int processType;
                if (statusCode == 1031) {
                    processType = 3;
                    methodType = 3;
                    notifyOpenLoginAuthStatus(statusCode, operator, 3,
                            methodType + "", "0", resultMsg, "" + elapsedTime,
                            SystemClock.uptimeMillis() - beginTime, SystemClock.uptimeMillis() - endTime,
                            token, reportMsg, false, false);
                } else if (SdkConfig.loginActive) {
                    loginElapsed = SystemClock.uptimeMillis() - SdkConfig.loginStartTime;
                    // Type codes for a failed login: 1011 gives type 0 and forces the elapsed time
                    // to 0, 1023 gives type 2, and anything else gives type 4.
                    switch (statusCode) {
                        case 1011:
                            loginElapsed = 0;
                            methodType = 0;
                            break;
                        case 1023:
                            methodType = 2;
                            break;
                        default:
                            methodType = 4;
                            break;
                    }
                    processType = 4;
                    notifyOneKeyLoginStatus(statusCode, resultMsg);
                    ReportManager.getInstance().report(statusCode, operator, 4, methodType + "", "0", resultMsg,
                            "" + SdkConfig.loginAttemptId, loginElapsed,
                            SystemClock.uptimeMillis() - SdkConfig.loginAuthStart,
                            token, reportMsg, false, false);
                } else {
                    // Makes getProtocolText read the live SIM operator from now on, rather than
                    // SdkConfig.currentOperatorType.
                    SdkConfig.simOperatorFlag.set(true);
                    // 1023 reports type 2, and anything else type 3.
                    switch (statusCode) {
                        case 1023:
                            methodType = 2;
                            break;
                        default:
                            methodType = 3;
                            break;
                    }
                    processType = 3;
                    notifyOpenLoginAuthStatus(statusCode, operator, 3,
                            methodType + "", "0", resultMsg, "" + elapsedTime,
                            SystemClock.uptimeMillis() - beginTime, SystemClock.uptimeMillis() - endTime,
                            token, reportMsg, false, false);
                }
                Logger.logInfo("ProcessShanYanLogger", "LoginFailEnd code", statusCode, "processName", processType, "result", resultMsg);
            }
        });
    }

    /**
     * Handles AuthLogReporter results for startAuthentication. Both success and failure clear
     * authFlag, reach the listener through onFailure and are reported under method 11.
     */
    private void registerAuthCallback() {
        AuthLogReporter.getInstance().setCallback(new AuthLogReporter.AuthLogCallback() {
            @Override public void onStart() {}

            @Override
            public void onSuccess(int statusCode, String operator, String resultMsg,
                                  String reportMsg, long beginTime, long endTime, long elapsedTime) {
                Logger.logInfo("ProcessShanYanLogger", "AuthSuccessEnd code", statusCode, "operator", operator, "result", resultMsg);
                SdkConfig.authFlag.set(false);
                // Time since endTime on the uptime clock, reported as the duration.
                long duration = SystemClock.uptimeMillis() - endTime;
                notifyAuthenticationStatus(statusCode, resultMsg);
                String typeCode = "" + statusCode;
                // Success is reported with type 11 and a fixed message in place of the helper's
                // message.
                ReportManager.getInstance().report(statusCode, operator, 11, "11", "1", "本机号校验成功",
                        "" + elapsedTime, beginTime, duration, typeCode, "本机号校验成功", false, false);
            }

            @Override
            public void onFailure(int statusCode, String operator, String resultMsg, int authMethod,
                                  String token, String reportMsg, long beginTime, long endTime, long elapsedTime) {
                Logger.logInfo("ProcessShanYanLogger", "AuthFailEnd code", statusCode, "method", authMethod, "result", resultMsg);
                SdkConfig.authFlag.set(false);
                long duration = SystemClock.uptimeMillis() - endTime;
                notifyAuthenticationStatus(statusCode, resultMsg);
                // On failure, the helper's authMethod becomes the report type string.
                String opStr = "" + authMethod;
                ReportManager.getInstance().report(statusCode, operator, 11, opStr, "0", resultMsg,
                        "" + elapsedTime, beginTime, duration, "" + statusCode, reportMsg, false, false);
            }
        });
    }

    /**
     * Compares the stored SDK version with the one hard-coded here. On first run (nothing stored),
     * or whenever the two differ, it saves the new value, zeroes the init markers and clears the
     * cached scrip, so state saved under another version is not reused.
     */
    private void checkSdkVersion() {
        String cachedVersion = SharedPrefsUtil.getString3(context, "sdkVersion", "");
        if (StringUtils.isEmpty(cachedVersion) || !"2.3.5.3".equals(cachedVersion)) {
            SharedPrefsUtil.putString2(context, "sdkVersion", "2.3.5.3");
            resetInitFlags();
            // Goes through getInstance, which returns this same singleton.
            ShanYanAuthManager.getInstance().clearScripCache(context);
        }
    }


    // ================== 公共API方法 ==================

    public void init2(final int initType, final Context ctx, final String appId, final StatusCallback listener) {
        // Listener, context and initType are stored before the permission check, so they are kept
        // even when that check fails. initType is only copied to SdkConfig.processType; the check
        // itself always runs with 1. Exceptions are logged and never passed to the listener.
        try {
            Logger.logInfo("ProcessShanYanLogger", "initialization");
            this.initListener = listener;
            this.context = ctx;
            SdkConfig.processType = initType;
            // Nothing below runs unless DeviceUtils.checkPermission(1, ...) returns true.
            if (DeviceUtils.checkPermission(1, ctx)) {
                String packageName = AppInfoUtil.getAppPackageName(ctx);
                String signature = AppInfoUtil.getAppSignature(ctx);
                Logger.logInfo("ProcessShanYanLogger", "initialization start_version", "2.3.5.3",
                        "_appId", appId, "_packageSign", signature, "_packageName", packageName);
                // The executor is created once and reused by later init2 calls; each call still
                // re-runs initSdk and re-registers the callbacks.
                if (singleThreadExecutor == null) {
                    singleThreadExecutor = Executors.newSingleThreadExecutor();
                }
                initSdk(ctx, appId);
                runInitTask(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logVerbose("ExceptionShanYanTask", "initialization Exception_e", ex);
        }
    }

    /**
     * Prefetches the phone-number token for a one-shot listener. The helper is re-initialised with
     * the caller's phase; then, if permission check 2 passes, a method 2 fetch is started and the
     * listed permissions are requested afterwards.
     */
    public void getPhoneInfo(final int processPhase, final ErrorCallback listener) {
        try {
            Logger.logInfo("ProcessShanYanLogger", "getPhoneInfo");
            this.phoneInfoListener = listener;
            PhoneInfoHelper.getInstance().init(context, authnHelper, processPhase);
            if (DeviceUtils.checkPermission(2, context)) {
                // A null token plus fresh uptime and wall-clock stamps mark this as a new request.
                getPhoneInfoMethod2(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                String[] permissions = {
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.ACCESS_WIFI_STATE",
                        "android.permission.CHANGE_NETWORK_STATE",
                        "android.permission.CHANGE_WIFI_STATE",
                        "android.permission.READ_PHONE_STATE"
                };
                DeviceUtils.requestPermissions(context, permissions);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logVerbose("ExceptionShanYanTask", "getPhoneInfo Exception", ex);
        }
    }

    /**
     * Completes the auth-page request. The timer and both prefetch flags are reset even when no
     * listener is set, so a new fetch can start. Unlike notifyPhoneInfoStatus, the report is sent
     * at once on the calling thread, but only when a listener is set. The parameters are
     * effectively final, which lets the runnable capture them.
     */
    public void notifyOpenLoginAuthStatus(int statusCode, String operator, int phoneInfoMethod,
                                          String reportType, String eventCode, String resultMsg,
                                          String endTime, long processTime, long startTime,
                                          String errorCode, String errorMsg,
                                          boolean isError, boolean success) {
        TimeoutScheduler.cancelTimer();
        SdkConfig.phoneInfoFlag.set(false);
        SdkConfig.preInitRunning.set(false);
        Logger.logInfo("ProcessShanYanLogger", "getOpenLoginAuthStatus", openLoginAuthListener, resultMsg);
        if (openLoginAuthListener != null) {
            DeviceUtils.runOnMainThread(new Runnable() {
                @Override public void run() {
                    if (openLoginAuthListener != null) {
                        openLoginAuthListener.onCodeMessage(statusCode, resultMsg);
                        openLoginAuthListener = null;
                    }
                }
            });
            ReportManager.getInstance().report(statusCode, operator, phoneInfoMethod, reportType, eventCode,
                    resultMsg, endTime, processTime, startTime, errorCode, errorMsg, isError, success);
        }
    }

    /**
     * Removes the GenAuthnHelper scrip and the ToolUtils cache, then marks the prefetch as not
     * done and zeroes the timeend deadline; errors are only logged.
     */
    public void clearScripCache(Context ctx) {
        try {
            Logger.logInfo("ProcessShanYanLogger", "clearScripCache");
            GenAuthnHelper.getInstance(ctx).delScrip();
            ToolUtils.clearCache(ctx);
            SharedPrefsUtil.putBoolean2(ctx, "preInitStatus", false);
            SharedPrefsUtil.putLong2(ctx, "timeend", 0L);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logVerbose("ExceptionShanYanTask", "clearScripCache Exception=", ex);
        }
    }

    /**
     * Shared entry for token prefetch. methodType tags the requester (getPhoneInfo passes 2) and
     * is carried through to the callbacks that pick a listener. Failures detected here go through
     * PhoneInfoHelper.reportFailure, so they reach the same callback as a failed fetch.
     */
    public void getPhoneInfoMethod2(final int methodType, final String token, final long start, final long stop) {
        Runnable method = new Runnable() {
            @Override public void run() {
                try {
                    // The timeout comes from preferences in seconds, 4 by default, so the timer is
                    // armed for 4000 ms; a stored value of 6 gives 6000 ms.
                    int timeout = SharedPrefsUtil.getInt2(context, "getPhoneInfoTimeOut", 4);
                    String operator = SimOperatorHelper.getInstance().getOperatorType(context);
                    TimeoutScheduler.scheduleTimeout(operator, timeout * 1000, methodType, SystemClock.uptimeMillis(), start, stop);
                    // initStatus decides the next step. 2 reuses the finished check and calls
                    // PhoneInfoHelper.reportTimeout with the token, and 1 does nothing more while
                    // start-up runs. 0 starts a check, unless accOff is 1, in which case the
                    // request fails with 1032.
                    int initStatus = SdkConfig.initStatus.get();
                    if (initStatus != 0) {
                        if (initStatus == 2) {
                            PhoneInfoHelper.getInstance().reportTimeout(methodType, token, start, stop);
                        }
                    } else if (1 == SharedPrefsUtil.getInt2(context, "accOff", 0)) {
                        String errMsg = StringUtils.buildErrorMessage(1032, "用户被禁用", "用户被禁用");
                        String operatorType = SimOperatorHelper.getInstance().getOperatorType(context);
                        PhoneInfoHelper.getInstance().reportFailure(1032, operatorType, errMsg, methodType, "1032", "check_error", 0, start, stop, true);
                    } else {
                        PreInitHelper.getInstance().startCheck(methodType, start, stop);
                    }
                } catch (Exception ex) {
                    // Any exception cancels the timer and is reported as failure 1014, tagged with
                    // the exception's simple class name.
                    TimeoutScheduler.cancelTimer();
                    ex.printStackTrace();
                    Logger.logVerbose("ExceptionShanYanTask", "getPhoneInfoMethod Exception_e=", ex);
                    String errCode = StringUtils.buildErrorMessage(1014, ex.getClass().getSimpleName(),
                            "getPhoneInfoMethod--Exception_e=" + ex.toString());
                    String operatorType = SimOperatorHelper.getInstance().getOperatorType(context);
                    PhoneInfoHelper.getInstance().reportFailure(1014, operatorType, errCode, methodType,
                            "1014", ex.getClass().getSimpleName(), 0, start, stop, false);
                }
            }
        };
        // The guards run in order. A missing context or executor means init2 has not completed,
        // and the request fails with 1014. No SIM fails it with status 1023 and detail code
        // 200010.
        if (context == null || singleThreadExecutor == null) {
            Logger.logVerbose("ProcessShanYanLogger", "getPhoneInfoMethod not init");
            String errMsg = StringUtils.buildErrorMessage(1014, "getPhoneInfoMethod()未初始化", "未初始化");
            PhoneInfoHelper.getInstance().reportFailure(1014, "Unknown_Operator", errMsg, methodType,
                    "1014", "getPhoneInfoMethod()未初始化", 0, start, stop, true);
        } else if (DeviceUtils2.getSimCount(context) <= 0) {
            Logger.logVerbose("ProcessShanYanLogger", "getPhoneInfoMethod not sim card");
            String errMsg = StringUtils.buildErrorMessage(200010, "无法识别sim卡或没有sim卡", "无SIM卡");
            String operatorType = SimOperatorHelper.getInstance().getOperatorType(context);
            PhoneInfoHelper.getInstance().reportFailure(1023, operatorType, errMsg, methodType,
                    "200010", "无法识别sim卡或没有sim卡", 0, start, stop, true);
        } else {
            Logger.logInfo("ProcessShanYanLogger", "getPhoneInfoMethod processName", methodType);
            // Only one fetch runs at a time. A request arriving while preInitRunning is held is
            // dropped, except method 3, which is parked in phoneInfoFlag. When the running fetch
            // ends, the PhoneInfoHelper and PreInitHelper callbacks see the flag and continue or
            // fail the auth-page request with that fetch's result.
            if (!SdkConfig.preInitRunning.getAndSet(true)) {
                singleThreadExecutor.execute(method);
            } else if (methodType == 3) {
                SdkConfig.phoneInfoFlag.set(true);
            }
        }
    }

    /**
     * Stores a key-value pair through WebUtils.storeCache.
     */
    public void putCache(Context ctx, String key, String value) {
        WebUtils.storeCache(ctx, key, value);
    }

    /**
     * Kept so notifyOneKeyLoginStatus can make the button clickable again and performLoginClick
     * can click it.
     */
    public void setLoginButton(Button btn) {
        this.loginButton = btn;
    }

    public void setLoadingView(ViewGroup view) {
        this.loadingView = view;
    }

    public void setCheckBox(CheckBox cb) {
        this.checkBox = cb;
    }

    /**
     * Stored in SdkConfig rather than on this instance, so removeAllListener does not clear it.
     */
    public void setLoginActivityStatusListener(ActivityLifecycleListener listener) {
        try {
            Logger.logInfo("ProcessShanYanLogger", "setLoginActivityStatusListener");
            SdkConfig.loginActivityListener = listener;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Installs a wrapper in SdkConfig.authPageListener that forwards to actionListener as read at
     * call time. After removeAllListener, the wrapper stays in place but only logs.
     */
    public void setActionListener(IntCodeDetailCallback callback) {
        try {
            Logger.logInfo("ProcessShanYanLogger", "setActionListener");
            this.actionListener = callback;
            SdkConfig.authPageListener = new IntCodeCallback() {
                @Override public void onCodeResult(int code, int detailCode, String message) {
                    if (actionListener != null) {
                        actionListener.onCodeResultDetail(code, detailCode, message);
                    }
                    Logger.logInfo("ProcessShanYanLogger", "setAuthPageActionListener type", code, "code", detailCode, "message", message);
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts local-number authentication for a one-shot listener. After permission check 3 passes,
     * AuthLogReporter.startTiming is given the single-thread executor and start stamps, and the
     * permissions are requested afterwards. singleThreadExecutor is null until init2 has run.
     */
    public void startAuthentication(FailureCallback callback) {
        try {
            Logger.logInfo("ProcessShanYanLogger", "startAuthentication");
            this.authenticationListener = callback;
            if (DeviceUtils.checkPermission(3, context)) {
                AuthLogReporter.getInstance().startTiming(singleThreadExecutor, SystemClock.uptimeMillis(), System.currentTimeMillis());
                String[] permissions = {
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.ACCESS_WIFI_STATE",
                        "android.permission.CHANGE_NETWORK_STATE",
                        "android.permission.CHANGE_WIFI_STATE",
                        "android.permission.READ_PHONE_STATE"
                };
                DeviceUtils.requestPermissions(context, permissions);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logVerbose("ExceptionShanYanTask", "startAuthentication Exception", ex);
        }
    }

    /**
     * Has no effect until setCheckBox has registered a box.
     */
    public void setCheckBoxValue(boolean checked) {
        Logger.logInfo("ProcessShanYanLogger", "setCheckBoxValue", checked);
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    /**
     * Only stores the three configs; applyAuthThemeConfig decides which ones reach StoreRegistry.
     * Only the landscape config is logged here.
     */
    public void setAuthThemeConfig(ProtocolConfig portrait, ProtocolConfig landscape, ProtocolConfig common) {
        this.shanYanUIConfig = common;
        this.shanLandYanUIConfig = landscape;
        this.shanPortraitYanUIConfig = portrait;
        if (landscape != null) {
            Logger.logInfo("UIShanYanTask", "setAuthThemeConfig shanLandYanUIConfig", landscape.toString());
        }
    }

    /**
     * Stores the enable flag and both listeners before the permission check, then asks
     * OpenLoginManager to open the auth page. openLoginAuthListener receives one result, while
     * oneKeyLoginListener keeps receiving login results.
     */
    public void openLoginAuth(boolean enable, CodeMessageCallback messageCallback, CodeCallback codeCallback) {
        try {
            Logger.logInfo("ProcessShanYanLogger", "openLoginAuth");
            this.openLoginAuthEnable = enable;
            this.openLoginAuthListener = messageCallback;
            this.oneKeyLoginListener = codeCallback;
            if (DeviceUtils.checkPermission(3, context)) {
                OpenLoginManager.getInstance().openLoginAuth();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logVerbose("ExceptionShanYanTask", "openLoginAuth Exception", ex);
        }
    }

    /**
     * Only registers the callback and does not start a switch. operatorType is read once, when the
     * callback object is built, not when a switch happens. Durations are measured from
     * SdkConfig.switchBeginTime, while switchStartTime, set in onPrepare, is sent as the start
     * stamp.
     */
    public void switchOperator() {
        NetworkSwitchHelper.getInstance().setCallback(new NetworkSwitchHelper.NetworkSwitchCallback() {
            String operatorType = SimOperatorHelper.getInstance().getOperatorType(context);

            @Override public void onPrepare() {
                switchStartTime = "" + System.currentTimeMillis();
                Logger.logInfo("NetworkShanYanLogger", "SwitchStart__");
            }

            @Override public void onSuccess(int code, String message) {
                Logger.logInfo("NetworkShanYanLogger", "Switchsuccess code", code, "_result", message);
                long duration = System.currentTimeMillis() - SdkConfig.switchBeginTime;
                // Reports the switch under method 1, with the same duration in both timing slots
                // and event 1 for success.
                ReportManager.getInstance().report(code, operatorType, 1, "0", "1", message,
                        switchStartTime, duration, duration, "1", message, false, false);
            }

            @Override public void onFailure(int code, String message) {
                Logger.logInfo("NetworkShanYanLogger", "Switchfail code", code, "_result", message);
                long duration = System.currentTimeMillis() - SdkConfig.switchBeginTime;
                ReportManager.getInstance().report(code, operatorType, 1, "0", "0", message,
                        switchStartTime, duration, duration, "0", message, false, false);
            }
        });
    }

    /**
     * Clears OpenLoginManager.authRunning, asks GenAuthnHelper to quit its auth activity, and
     * finishes ShanYanOneKeyActivity when its weak reference still holds it; errors are only
     * printed.
     */
    public void finishAuthActivity() {
        try {
            Logger.logInfo("ProcessShanYanLogger", "finishAuthActivity");
            OpenLoginManager.authRunning = false;
            if (authnHelper != null) {
                authnHelper.quitAuthActivity();
            }
            if (ShanYanOneKeyActivity.activityReference != null && ShanYanOneKeyActivity.activityReference.get() != null) {
                ShanYanOneKeyActivity.activityReference.get().finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns protocol text for the current operator. The operator is the live SIM value once
     * simOperatorFlag is set, and SdkConfig.currentOperatorType otherwise. CUCC, CTCC and CMCC
     * each map to an agreement link and title, and any other value yields an empty link and title.
     * If an exception occurs, the operator becomes Unknown_Operator.
     */
    public String getProtocolText(Context ctx) {
        String precheckUrl = "";
        String operatorName = "";
        String operatorType;
        try {
            if (SdkConfig.simOperatorFlag.get()) {
                operatorType = SimOperatorHelper.getInstance().getOperatorType(ctx);
                Logger.logInfo("ProcessShanYanLogger", "getCurrentOperatorType", operatorType);
            } else {
                operatorType = SdkConfig.currentOperatorType;
                Logger.logInfo("ProcessShanYanLogger", "currentOperarotType", operatorType);
            }
            if ("CUCC".equals(operatorType)) {
                precheckUrl = "https://auth.wosms.cn/html/oauth/protocol2.html";
                operatorName = "中国联通认证服务协议";
            } else if ("CTCC".equals(operatorType)) {
                precheckUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                operatorName = "天翼服务及隐私协议";
            } else if ("CMCC".equals(operatorType)) {
                precheckUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                operatorName = "中国移动认证服务条款";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            operatorType = "Unknown_Operator";
        }
        return StringUtils.formatProtocolText(operatorType, operatorName, precheckUrl);
    }

    /**
     * A lighter reset than clearScripCache: it only marks the prefetch as not done and zeroes
     * timeend, leaving the scrip and the ToolUtils cache in place.
     */
    public void innerClearScripCache(Context ctx) {
        try {
            Logger.logInfo("ProcessShanYanLogger", "innerClearScripCache");
            SharedPrefsUtil.putBoolean2(ctx, "preInitStatus", false);
            SharedPrefsUtil.putLong2(ctx, "timeend", 0L);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logVerbose("ExceptionShanYanTask", "clearScripCache Exception=", ex);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden view takes no layout space; the call does
     * nothing when no view is registered.
     */
    public void setLoadingVisibility(boolean visible) {
        Logger.logInfo("ProcessShanYanLogger", "setLoadingVisibility", visible);
        if (loadingView != null) {
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Precedence: both orientation configs go in together; otherwise whichever single one is set
     * is used. The common config is used only when neither orientation config exists, and with
     * nothing set a default config becomes the fallback store. authnHelper is then always given a
     * default themed config, so init2 must have run.
     */
    public void applyAuthThemeConfig() {
        Logger.logInfo("UIShanYanTask", "setAuthThemeConfig shanYanUIConfig=", shanYanUIConfig,
                "_shanPortraitYanUIConfig", shanPortraitYanUIConfig, "_shanLandYanUIConfig", shanLandYanUIConfig);
        if (shanLandYanUIConfig != null && shanPortraitYanUIConfig != null) {
            StoreRegistry.getInstance().setStores(shanPortraitYanUIConfig, shanLandYanUIConfig, null);
        } else if (shanLandYanUIConfig != null) {
            StoreRegistry.getInstance().setStores(null, shanLandYanUIConfig, null);
        } else if (shanPortraitYanUIConfig != null) {
            StoreRegistry.getInstance().setStores(shanPortraitYanUIConfig, null, null);
        } else if (shanYanUIConfig != null) {
            StoreRegistry.getInstance().setStores(null, null, shanYanUIConfig);
        } else {
            ProtocolConfig defaultConfig = new ProtocolConfig.Builder().defaults();
            StoreRegistry.getInstance().setFallbackStore(defaultConfig);
        }
        authnHelper.setAuthThemeConfig(new ProtocolConfig.Builder()
                .defaults()
                .withTheme()
                .build());
    }

    /**
     * Stored globally in SdkConfig, as are the other enable switches below.
     */
    public void setCheckProcessesEnable(boolean enable) {
        Logger.logInfo("ProcessShanYanLogger", "checkProcessesEnable", enable);
        SdkConfig.checkProcessesEnable = enable;
    }

    /**
     * Clears both privacy-click listeners, as removeAllListener also does.
     */
    public void unregisterOnClickPrivacyListener() {
        Logger.logInfo("ProcessShanYanLogger", "unregisterOnClickPrivacyListener");
        SdkConfig.onClickPrivacyListener = null;
        SdkConfig.privacyOnClickListener = null;
    }

    public void setRunningAppProcessesEnable(boolean enable) {
        Logger.logInfo("ProcessShanYanLogger", "setRunningAppProcessesEnable", enable);
        SdkConfig.runningAppProcessesEnable = enable;
    }

    public void setImeiEnable(boolean enable) {
        Logger.logInfo("ProcessShanYanLogger", "getImeiEnable", enable);
        SdkConfig.imeiEnable = enable;
    }

    /**
     * Clears all six listener fields of this class and both privacy hooks in SdkConfig. Deliveries
     * already posted check for null on the main thread and are dropped.
     * SdkConfig.loginActivityListener and the authPageListener wrapper remain in place.
     */
    public void removeAllListener() {
        Logger.logInfo("ProcessShanYanLogger", "removeAllListener");
        SdkConfig.onClickPrivacyListener = null;
        SdkConfig.privacyOnClickListener = null;
        initListener = null;
        phoneInfoListener = null;
        openLoginAuthListener = null;
        oneKeyLoginListener = null;
        authenticationListener = null;
        actionListener = null;
    }

    public void setMacEnable(boolean enable) {
        Logger.logInfo("ProcessShanYanLogger", "getMacEnable", enable);
        SdkConfig.macEnable = enable;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setIpEnable(boolean enable) {
        Logger.logInfo("ProcessShanYanLogger", "getIpEnable", enable);
        SdkConfig.ipEnable = enable;
    }

    public void setSiEnable(boolean enable) {
        Logger.logInfo("ProcessShanYanLogger", "getSiEnable", enable);
        SdkConfig.siEnable = enable;
    }

    /**
     * Reads the flag that the prefetch callbacks write and the clear methods reset; returns false
     * when it was never set. Needs the context from init2.
     */
    public boolean getPreInitStatus() {
        Logger.logInfo("ProcessShanYanLogger", "getPreIntStatus");
        return SharedPrefsUtil.getBoolean2(context, "preInitStatus", false);
    }

    /**
     * Removes click listeners from the loading view before dropping the reference.
     */
    public void releaseLoadingView() {
        ViewCleaner.clearClickListeners(loadingView);
        loadingView = null;
    }

    public void setSinbEnable(boolean enable) {
        Logger.logInfo("ProcessShanYanLogger", "getSinbEnable", enable);
        SdkConfig.sinbEnable = enable;
    }

    /**
     * Clicks only when both controls are registered and the box is checked and visible; otherwise
     * the call does nothing.
     */
    public void performLoginClick() {
        try {
            Logger.logInfo("ProcessShanYanLogger", "performLoginClick");
            if (loginButton != null && checkBox != null && checkBox.isChecked() && checkBox.getVisibility() == View.VISIBLE) {
                loginButton.performClick();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read by fetchOaid when its task runs.
     */
    public void setOaidEnable(boolean enable) {
        Logger.logInfo("ProcessShanYanLogger", "getOaidEnable", enable);
        SdkConfig.oaidEnable = enable;
    }

    /**
     * Both privacy listeners are global and are cleared by unregisterOnClickPrivacyListener and by
     * removeAllListener.
     */
    public void setPrivacyOnClickListener(StringPairCallback callback) {
        Logger.logInfo("ProcessShanYanLogger", "setPrivacyOnClickListener");
        SdkConfig.privacyOnClickListener = callback;
    }

    public void setOnClickPrivacyListener(CodeDetailCallback callback) {
        Logger.logInfo("ProcessShanYanLogger", "setOnClickPrivacyListener");
        SdkConfig.onClickPrivacyListener = callback;
    }
}
