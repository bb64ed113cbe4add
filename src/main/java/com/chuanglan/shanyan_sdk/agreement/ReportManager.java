/*
 * Collects SDK event records, tags them with device and hash identifiers, and either sends each at
 * once or stores them in ReportCache to flush later in batches over HTTP. report() queues its work
 * on a single-thread executor, and processReport builds the header and item, then branches on the
 * persisted reportFlag. A flag of 0 sends a one-item payload through cacheReport, while an
 * interval stores the record and flushes once a trigger fires or the interval has elapsed.
 * flushCachedReports and postReport chain batches: each successful batch post deletes rows,
 * decrements reportBatches and reads the next batch. Failed posts retry once through
 * reportPending, then trim the cache, and a delayed timer and an activity callback also schedule
 * flushes on the same executor.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.database.ReportCache;
import com.chuanglan.shanyan_sdk.network.DefaultHttpRequest;
import com.chuanglan.shanyan_sdk.network.RequestParams;
import com.chuanglan.shanyan_sdk.network.StringResponseHandler;
import com.chuanglan.shanyan_sdk.utils.CryptoUtils;
import com.chuanglan.shanyan_sdk.utils.DeviceUtils;
import com.chuanglan.shanyan_sdk.utils.DeviceUtils2;
import com.chuanglan.shanyan_sdk.utils.LifecycleMonitor;
import com.chuanglan.shanyan_sdk.utils.Logger;
import com.chuanglan.shanyan_sdk.utils.RandomUtils;
import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;
import com.chuanglan.shanyan_sdk.utils.SimUtils;
import com.chuanglan.shanyan_sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {

    /**
     * Scratch lists rebuilt on each send; they hold only the payload currently being serialized.
     */
    private List<ReportItem>       reportItems;
    private List<AgreementInfo>    headerItems;
    private Context                context;
    private String                 appId;
    /**
     * Rows per batch, reloaded from the "reportCount" preference (default 100) before
     * reportBatches is computed.
     */
    private long                   reportCount = 0;
    /**
     * Set by the first onError so a failed send is retried once; cleared again after each flush is
     * started.
     */
    private boolean                reportPending = false;
    /**
     * Cache size limit, reloaded from the "reportMax" preference on every postReport and read by
     * evictOldestReports.
     */
    private int                    reportMax = 10000;
    /**
     * Batches left in the current flush; for example, 250 cached rows with reportCount 100 give
     * ceil(2.5) = 3.
     */
    private int                    reportBatches = 1;
    private static volatile ReportManager        instance;
    /**
     * Tasks run here one at a time in submission order, which keeps report building and the timer
     * and lifecycle flushes from overlapping.
     */
    private ExecutorService        executor = Executors.newSingleThreadExecutor();
    /**
     * Created lazily by processReport; the timer and lifecycle paths check it for null before
     * flushing.
     */
    private ReportCache            reportCache;
    /**
     * Only the first report() call that wins getAndSet schedules the delayed flush timer.
     */
    private AtomicBoolean          reportRunning = new AtomicBoolean(false);

    /**
     * Double-checked locking; because instance is volatile, other threads see a fully constructed
     * object.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the context and appId read by every later step on the executor thread, so this must
     * run before report(). registerLifecycleCallbacks casts this context to Application.
     */
    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void report(final int interfaceNum, final String methodName, final int logLevel, final String errorCode,
                       final String errorDesc, final String errorType, final String resDesc, final long beginTime,
                       final long costTime, final String stepTime, final String action, final boolean clearUuid, final boolean cacheEnable) {
        // Parameters map onto ReportItem fields by position, not by name: methodName goes to
        // telcom, logLevel to processName, errorCode to method, errorDesc to status, interfaceNum
        // to resCode, resDesc to beginTime, beginTime to costTime and costTime to stepTime.
        // processReport's uuid and flush checks read those fields.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag defaults to 600. A value of -1, or reporting switched off globally,
                    // drops the event before any device data is read.
                    long reportFlag = SharedPrefsUtil.getLong2(context, "reportFlag", 600L) ;
                    if (reportFlag == -1L || !SdkConfig.reportEnabled) {
                        return;
                    }
                    ReportItem bodyEntity = new ReportItem() ;
                    bodyEntity.telcom = methodName;
                    bodyEntity.sdkMode = "JC";
                    bodyEntity.osVersion = Build.VERSION.RELEASE;
                    String romVersion = SimUtils.getRomVersion() ;
                    // Falls back to the build version when the ROM version is empty.
                    if (!StringUtils.isNotEmpty(romVersion)){
                        romVersion = DeviceUtils.getBuildVersion() ;
                    }
                    bodyEntity.romVersion = romVersion;
                    bodyEntity.sdkVersion = "2.3.5.3";
                    // clearUuid sends an empty uuid instead of the stored one.
                    if (clearUuid){
                        bodyEntity.uuid = "" ;
                    }else {
                        bodyEntity.uuid =  SharedPrefsUtil.getString3(context, "uuid", "");
                    }
                    bodyEntity.ip = SimOperatorHelper.getInstance().getIp() ;
                    bodyEntity.network = String.valueOf(DeviceUtils2.getNetworkType(context)) ;
                    // dbm and wifiDbm only record whether each network is available, as "0" or
                    // "-1".
                    if (DeviceUtils2.isMobileAvailable(context)) {
                        bodyEntity.dbm = "0" ;
                    }else {
                        bodyEntity.dbm = "-1" ;
                    }
                    if (DeviceUtils2.isWifiAvailable(context)) {
                        bodyEntity.wifiDbm = "0";
                    } else {
                        bodyEntity.wifiDbm = "-1";
                    }
                    bodyEntity.processName =String.valueOf( logLevel);
                    bodyEntity.method = errorCode;
                    bodyEntity.beginTime =  resDesc;
                    bodyEntity.costTime = beginTime;
                    bodyEntity.stepTime = costTime;
                    bodyEntity.status = errorDesc;
                    bodyEntity.resCode = String.valueOf(interfaceNum);
                    bodyEntity.resDesc = StringUtils.sanitize(errorType);
                    bodyEntity.innerCode = stepTime;
                    bodyEntity.innerDesc = action;
                    bodyEntity.count = 1;
                    // 非校验错误/缓存场景下交换 resDesc 与 innerDesc
                    if (!"check_error".equals(action) && !"cache".equals(action) && interfaceNum != 1011){
                        bodyEntity.innerDesc =StringUtils.sanitize(errorType) ;
                        bodyEntity.resDesc =  action;
                    }
                    // Events with interfaceNum 1032 are neither stored nor sent, though they can
                    // still start the timer below.
                    if (interfaceNum != 1032) {
                        // errorCode "1" with errorDesc "0" and a logLevel other than 3 forces
                        // cacheEnable to true; otherwise the caller's flag is passed on.
                        if ("1".equals(errorCode) && "0".equals(errorDesc) && logLevel != 3) {
                            processReport(bodyEntity, true);
                        } else {
                            processReport(bodyEntity, cacheEnable);
                        }
                    }
                    // Only logLevel 1 events with a non-zero flag can start the timer. "rptDly" is
                    // in seconds (default 120), and a non-numeric value throws into the outer
                    // catch.
                    if (1 == logLevel && !reportRunning.getAndSet(true) && reportFlag != 0){
                        String reportDly = SharedPrefsUtil.getString3(context, "rptDly", "120");
                        long delay = Long.parseLong(reportDly);

                        if (delay > 0) {
                            // A throwaway HandlerThread supplies the delay, quits when it fires,
                            // and hands the flush back to the executor so cache access stays
                            // serialized with report work.
                            final HandlerThread thread = new HandlerThread("HandlerThread");
                            thread.start();
                            Handler handler = new Handler(thread.getLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    thread.quit();
                                    executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                    try {
                                        // Runs on the executor, like other cache work.
                                        reportCount = SharedPrefsUtil.getLong2(context, "reportCount", 100L);
                                        if (reportCache != null && reportCache.getReportCount() > 0) {
                                            // The float cast avoids integer division: 250 / 100
                                            // gives 2.5, which rounds up to 3 batches.
                                            reportBatches = (int) Math.ceil((float) reportCache.getReportCount() / reportCount);
                                            flushCachedReports();
                                            reportPending = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    }
                                    });
                                }
                            }, delay * 1000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void processReport(final ReportItem item, boolean cacheEnable) {
        if (!SdkConfig.reportEnabled) {
            return;
        }

        try {
            // The cache is created on the executor thread the first time an event is processed.
            if (reportCache == null) {
                reportCache = new ReportCache(context);
            }
            // The stored uuid is cleared for processName "4" with method "4", for processName "4"
            // with status "0", and for processName "3" with status "0" unless resCode is "1031".
            // Through report's mapping these are logLevel, errorCode, errorDesc and interfaceNum.
            if ("4".equals(item.processName) && "4".equals(item.method)) {
                SharedPrefsUtil.putString2(context, "uuid", "");
            } else if ("4".equals(item.processName) && "0".equals(item.status) ){
                SharedPrefsUtil.putString2(context, "uuid", "");
            } else if ("3".equals(item.processName) && "0".equals(item.status) && !"1031".equals(item.resCode)) {
                SharedPrefsUtil.putString2(context, "uuid", "");
            }
            // The header carries empty title and version fields, langType "2", the device model in
            // clauseText, the brand in clauseUrl and the stored OAID in protocolName.
            AgreementInfo headerEntity = new AgreementInfo();
            headerEntity.ctaText = "";
            headerEntity.ctaUrl = "";
            headerEntity.title = "";
            headerEntity.version = "";
            headerEntity.langType = "2";
            headerEntity.clauseText = Build.MODEL;
            headerEntity.clauseUrl = Build.BRAND;
            headerEntity.protocolName = SharedPrefsUtil.getString3(context, SharedPrefsUtil.deviceOaidKey, null);
            // The four leading fields are empty, so the hash covers only the OAID text; a null
            // OAID concatenates as "null".
            headerEntity.protocolUrl = CryptoUtils.hash(headerEntity.ctaText +
                    headerEntity.ctaUrl +
                    headerEntity.title +
                    headerEntity.version +
                    headerEntity.protocolName);
            // That hash becomes the item's DID and is persisted under "DID".
            item.did = headerEntity.protocolUrl;
            SharedPrefsUtil.putString2(context, "DID" , headerEntity.protocolUrl);
            // uuid, ip, network, signal fields, times, status and count are left out, so events
            // that differ only in those fields share a sid.
            item.sid = CryptoUtils.hash(item.did +
                    item.telcom +
                    item.sdkMode +
                    item.osVersion +
                    item.sdkVersion +
                    item.processName +
                    item.method +
                    item.resCode +
                    item.resDesc +
                    item.innerCode +
                    item.innerDesc);
            // The value 1 means no interval start is stored yet, so the first call records the
            // current time. flushCachedReports resets this start on every flush.
            long timeStart = SharedPrefsUtil.getLong2(context, "reportTimestart", 1L);
            if (timeStart == 1){
                SharedPrefsUtil.putLong2(context, "reportTimestart" , System.currentTimeMillis());
                timeStart = System.currentTimeMillis() ;
            }
            // reportFlag: -1 不上报，0 立即上报，其他为上报间隔（秒）
            final long reportFlag = SharedPrefsUtil.getLong2(context, "reportFlag", 600L);

            if (reportFlag == -1L) {
                return;
            } else if (reportFlag == 0L) {
                cacheReport(headerEntity, item);
            } else {
                reportCache.addRecord(headerEntity);
                reportCache.updateItem(item, cacheEnable);
                // A flush is triggered by either of the two uuid-clearing "4" cases, by method
                // "11", or by more than reportFlag seconds passing since reportTimestart. For
                // example, a flag of 600 flushes on the first event more than ten minutes after
                // the last flush.
                if (("4".equals(item.processName) && "4".equals(item.method)) || ("4".equals(item.processName) && "0".equals(item.status))
                        || "11".equals(item.method) || System.currentTimeMillis()>timeStart+reportFlag*1000) {
                    reportCount = SharedPrefsUtil.getLong2(context, "reportCount", 100L);
                    if (reportCache.getReportCount() > 0) {
                        reportBatches = (int) Math.ceil((float) reportCache.getReportCount() / reportCount);
                        flushCachedReports();
                        // Clearing the flag after the flush is issued lets a later failure get its
                        // one retry again.
                        reportPending = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a one-item payload straight away with isRetry false, so a failure here never touches
     * the cache.
     */
    private void cacheReport(AgreementInfo headerEntity, ReportItem bodyEntity) {
        try {
            reportItems = new ArrayList<>();
            reportItems.add(bodyEntity);
            headerItems = new ArrayList<>();
            headerItems.add(headerEntity);
            JSONArray bodyJsonArray = CryptoUtils.reportsToJson(reportItems);
            JSONArray headerJsonArray = CryptoUtils.headersToJson(headerItems);
            JSONObject jsonObject = new JSONObject();
            // Column labels sent next to the row arrays of body and header.
            JSONArray  bodyTitleArray = new JSONArray("[\"DID\", \"telcom\", \"sdkMode\", \"osVersion\", \"romVersion\", \"sdkVersion\", \"uuid\", \"ip\", \"network\", \"dbm\",\"wifidbm\", \"processName\", \"method\", \"beginTime\", \"costTime\", \"stepTime\", \"status\", \"resCode\", \"resDesc\", \"innerCode\", \"innerDesc\", \"count\", \"sid\"]");
            JSONArray headerTitleArray = new JSONArray("[\"DID\", \"IMEI\", \"IMSI\", \"ICCID\", \"MAC\", \"appPlatform\", \"device\", \"deviceName\", \"oaid\"]");

            jsonObject.put("body", bodyJsonArray);
            jsonObject.put("bodyTitle", bodyTitleArray);
            jsonObject.put("header", headerJsonArray);
            jsonObject.put("headerTitle", headerTitleArray);
            // Nothing is posted when either row array is null or empty.
            if (bodyJsonArray != null && headerJsonArray != null && !(bodyJsonArray.length() == 0) && !(headerJsonArray.length() == 0)) {
                postReport(jsonObject.toString(), false, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isRetry marks batched sends from the cache. An empty sid gets a fresh random id, and that
     * same sid1 is reused if the send is retried.
     */
    private void postReport(final String body, final boolean isRetry, String sid) {
        reportMax = SharedPrefsUtil.getInt2(context, "reportMax", 10000);
        // The "appId" preference wins and init's appId is the fallback; if both are empty, nothing
        // is sent.
        String appSign = SharedPrefsUtil.getString3(context, "appId", "");
        if (!StringUtils.isNotEmpty(appSign)) {
            appSign = appId;
        }
        // The "pks" preference, or the built-in default, is passed to the request as the key.
        String domainPublicKey = SharedPrefsUtil.getString3(context, "pks",
                "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==");
        if (StringUtils.isEmpty(sid)){
            sid =  RandomUtils.generateId() ;
        }
        final String sid1 = sid;
        String packageName= AppInfoUtil.getAppPackageName(context);
        // The package name and the uppercase signing-certificate MD5 go into the base params
        // alongside the app id, sid and body.
        String appKey =  AppInfoUtil.getAppSignature(context);
        if (StringUtils.isNotEmpty(appSign)) {
            Map<String, String> params = RequestParams.getInstance().buildBaseParams(appSign, sid1, body, packageName, appKey);
            DefaultHttpRequest httpRequest = new DefaultHttpRequest("https://report.example//flash/fdr/v3", context);
            httpRequest.post(params, new StringResponseHandler() {
                @Override
                public void onText(String response) {
                    Logger.logDebug("NetworkShanYanLogger", "onSuccess", response);
                    try {
                        if (StringUtils.isNotEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            // A retCode of 0 on a batch send deletes cached rows up to the last
                            // read id and posts the next batch while any remain; with
                            // reportBatches 3, two more posts follow the first success. Any
                            // response with retCode 0 also updates the domain list.
                            if (jsonObject.optInt("retCode") == 0) {
                                if (isRetry) {
                                    reportCache.deleteRecord(reportCache.getLastReadId());
                                    reportBatches--;
                                    if(reportBatches>0){
                                        flushCachedReports() ;
                                    }
                                }
                                saveDomainList(jsonObject);
                            } else if (isRetry) {
                                evictOldestReports();
                            }
                        } else if (isRetry){
                            evictOldestReports();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (isRetry){
                            evictOldestReports();
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    try {
                        Logger.logDebug("NetworkShanYanLogger", "onFailure", errorCode, errorMsg);
                        // The first failure resends the same body and sid once. A failure while
                        // reportPending is already set trims the cache for batch sends and drops
                        // single sends.
                        if (!reportPending) {
                            reportPending = true;
                            postReport(body, isRetry, sid1);
                        } else if (isRetry) {
                            evictOldestReports();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, true, domainPublicKey);
        }
    }

    /**
     * Only the first domainList entry is used. A forced notice moves its URL to the front of
     * SdkConfig.domainUrlList. Otherwise it is appended only when
     * absent.
     */
    private void saveDomainList(JSONObject jsonObject) {
        try {
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                JSONArray domainList = dataObj.optJSONArray("domainList");
                if (domainList != null && domainList.length() > 0) {
                    String url = ((JSONObject) domainList.get(0)).optString("domainUrl");
                    if (StringUtils.isNotEmpty(url)) {
                        // The URL and the forced flag are persisted under "domainUrl" and
                        // "beForceNotice".
                        boolean isForced = dataObj.optBoolean("beForceNotice");
                        SharedPrefsUtil.putString2(context, "domainUrl", url);
                        SharedPrefsUtil.putBoolean2(context, "beForceNotice", isForced);
                        if (isForced) {
                            // Removing before inserting keeps a single copy at the front, so [a,
                            // b] with b forced becomes [b, a].
                            SdkConfig.domainUrlList.remove(url);
                            SdkConfig.domainUrlList.add(0, url);
                        } else if (!SdkConfig.domainUrlList.contains(url)) {
                            SdkConfig.domainUrlList.add(url);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one batch, sized by the "reportCount" preference, together with every cached header
     * record; the post uses isRetry true, so success chains the next batch.
     */
    private void flushCachedReports() {
        try {
            // Resetting the start here restarts the interval that processReport compares against.
            SharedPrefsUtil.putLong2(context, "reportTimestart" , System.currentTimeMillis());
            reportItems = new ArrayList<>();
            long count = SharedPrefsUtil.getLong2(context, "reportCount", 100L);
            reportItems.addAll(reportCache.getItems(String.valueOf(count)));
            headerItems = new ArrayList<>();
            headerItems.addAll(reportCache.getRecords());
            JSONArray bodyJsonArray = CryptoUtils.reportsToJson(reportItems);
            JSONArray headerJsonArray = CryptoUtils.headersToJson(headerItems);
            JSONObject jsonObject = new JSONObject();
            JSONArray  bodyTitleArray = new JSONArray("[\"DID\", \"telcom\", \"sdkMode\", \"osVersion\", \"romVersion\", \"sdkVersion\", \"uuid\", \"ip\", \"network\", \"dbm\",\"wifidbm\", \"processName\", \"method\", \"beginTime\", \"costTime\",\"stepTime\", \"status\", \"resCode\", \"resDesc\", \"innerCode\", \"innerDesc\", \"count\", \"sid\"]");
            JSONArray headerTitleArray = new JSONArray("[\"DID\", \"IMEI\", \"IMSI\", \"ICCID\", \"MAC\", \"appPlatform\", \"device\", \"deviceName\", \"oaid\"]");

            jsonObject.put("body", bodyJsonArray);
            jsonObject.put("bodyTitle", bodyTitleArray);
            jsonObject.put("header", headerJsonArray);
            jsonObject.put("headerTitle", headerTitleArray);
            if (bodyJsonArray != null && headerJsonArray != null && !(bodyJsonArray.length() == 0) && !(headerJsonArray.length() == 0)) {
                postReport(jsonObject.toString(), true, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void evictOldestReports() {
        try {
            // When the cache is over reportMax, it reads a batch of 10% of reportMax (1000 rows
            // for 10000) and deletes up to that batch's last read id, the same pairing the success
            // path uses.
            if (reportCache.isOverLimit(reportMax)) {
                reportCache.getItems(String.valueOf((int) (reportMax * 0.1)));
                reportCache.deleteRecord(reportCache.getLastReadId()) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each activity event queues a full flush on the executor, the same as the delayed timer path.
     */
    LifecycleMonitor.ActivityLifecycleCallback activityCallback = new LifecycleMonitor.ActivityLifecycleCallback() {
        @Override
        public void onActivityEvent(Activity activity) {
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        reportCount = SharedPrefsUtil.getLong2(context, "reportCount", 100L);
                        if (reportCache != null && reportCache.getReportCount() > 0) {
                            reportBatches = (int) Math.ceil((float) reportCache.getReportCount() / reportCount);
                            flushCachedReports();
                            reportPending = false;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    public void registerLifecycleCallbacks() {
        try {
            // The callback is registered only when reporting and lifecycle reporting are both on,
            // reportFlag is an interval (neither -1 nor 0), and "backrp" is "1", which is its
            // default.
            if (SdkConfig.reportEnabled) {
                if (SdkConfig.lifecycleReportEnabled) {
                    long reportFlag = SharedPrefsUtil.getLong2(context, "reportFlag", 600L);
                    String sdkBack = SharedPrefsUtil.getString3(context, "backrp", "1");

                    if (reportFlag != -1L) {
                        if (reportFlag != 0L) {
                            if ("1".equals(sdkBack)) {
                                // The cast needs an Application context; any other context throws
                                // into the catch below. It unregisters first, then registers the
                                // callback again.
                                LifecycleMonitor.getInstance().unregisterCallback((Application) context, activityCallback);
                                LifecycleMonitor.getInstance().registerCallback((Application) context, activityCallback);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
