/*
 * Holds process-wide settings in one lazily created shared object: app name, drawable ids, network
 * texts, idle seconds, key strings, a WebSocket client and an attached host. Static getters that
 * read per-object fields go through getInstance(), while most setters are instance methods, so
 * values must be set on the getInstance() object for the static side to see them. Version,
 * platform, type and channel live in RuntimeSettings, and the seven setConfig strings live in
 * ConfigData; each holder is created on first access. Values the class cannot supply itself come
 * from a CommonHost registered with setCommonHost, and until one is registered getHost installs a
 * NoOpHost that answers with empty values.
 */
package com.sysavia.common_lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.callback.PopupListener;
import com.sysavia.common_lib.view.BaseStatusView;
import com.sysavia.common_lib.webdialog.BaseWebDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixrivex.common_data.helper.LifeCycleHelper2;
import com.ixrivex.common_data.websocket.client.WebSocketClientBase;
import com.ixrivex.common_data.event.EventCallbackManagerBase;
import com.ixrivex.common_data.upload.FileUploader.SdkInitCallback;
import com.ixrivex.common_data.utils.Logger;

import okhttp3.Request;

public class CommonManager {
    /**
     * Public and non-final, so outside code can replace or clear it; getInstance builds a new
     * object whenever it finds null here.
     */
    public static CommonManager instance;
    /**
     * This flag and the next four are static, and three of them (ready, invocationArgsEnabled,
     * debugMode) are written by instance setters, so every CommonManager object shares one value.
     */
    private static boolean ready;
    /**
     * Written by the static setShowGuide.
     */
    public static boolean debugEnabled;
    private static boolean invocationArgsEnabled;
    /**
     * Written by setDialogTrackingDisabled and read back by isDialogTrackingDisabled.
     */
    public static boolean initialized;
    protected static boolean debugMode;
    private EventCallbackManagerBase eventManager;
    private String appName;
    private String uploadPath;
    /**
     * Stored by setMaxCount and returned by the static getBuildCode.
     */
    private int maxCount;
    private String dataFieldKey;
    private String encryptKey;
    /**
     * Created on first use by getRuntimeSettings, so setters and getters of version, platform,
     * type and channel never see null.
     */
    private RuntimeSettings runtimeSettings;
    /**
     * Every drawable id field starts at 0, either explicitly or by the Java default, so a getter
     * returns 0 until the matching setter has run.
     */
    @DrawableRes
    private int iconRes = 0;
    @DrawableRes
    private int emptyRes = 0;
    @DrawableRes
    private int loadingRes = 0;
    @DrawableRes
    private int errorRes;
    @DrawableRes
    private int footerRes = 0;
    @DrawableRes
    private int defaultImageRes;
    @DrawableRes
    private int passwordShowIconRes;
    @DrawableRes
    private int passwordHideIconRes;
    private String apkName;
    private Object extra = null;
    private String webActivityPath;
    /**
     * Null until setCommonHost runs or getHost is first called, which stores a NoOpHost here.
     */
    private CommonHost host;
    /**
     * Idle seconds are plain ints with no range check; both read as 0 until their setters run.
     */
    private int writeIdleSeconds;
    private int readIdleSeconds;
    private ConfigData configData;
    private String encryptFlagKey;
    private String netBrokenText;
    private String netSlowText;
    private String subtitle;
    private String commonActivityPath;
    /**
     * May be null; getTestAddresses swaps null for an empty array on read.
     */
    private String[] testAddresses;
    /**
     * Filled from the host by getApiBaseUrl while it is null or empty.
     */
    private String apiBaseUrl;
    /**
     * When non-null, even if empty, this overrides the host's user id in getUserId, and it is the
     * only value isSelf compares against.
     */
    private String userId;
    private String[] pageNumKeys;
    private String hostUrl;
    private String[] pageSizeKeys;
    private boolean jsonPingEnabled;
    private int rippleColorRes = 0;
    private int maleSex = 0;
    private int femaleSex = 0;
    
    /**
     * Set by setWebSocketClient; the static getWebSocketClient returns null until then.
     */
    private WebSocketClientBase webSocketClient;
    
    /**
     * Public, so separate objects can be built, but the static getters ignore them and read only
     * the object getInstance() returns.
     */
    public CommonManager(){
    }
    
    /**
     * Asks the host rather than RuntimeSettings, so it returns "" while the NoOpHost is attached;
     * getAppVersionName returns the value stored by setAppVersionName.
     */
    public static String getVersionName(){
        return getHost().getVersionName();
    }

    /**
     * Creates the holder once and keeps it, so setConfig and getConfigData always work on the same
     * ConfigData object.
     */
    private ConfigData ensureConfigData() {
        if (configData == null) {
            configData = new ConfigData();
        }
        return configData;
    }
    
    /**
     * Goes through getInstance() and ensureConfigData, so it never returns null.
     */
    public static ConfigData getConfigData() {
        return getInstance().ensureConfigData();
    }
    
    /**
     * Returns 0 until setPlatform has run, because the int field keeps its default.
     */
    public static int getPlatform(){
        return getInstance().getRuntimeSettings().platform;
    }

    public static int getAppPlatform(){
        return getPlatform();
    }

    public static int getAppType(){
        return getInstance().getRuntimeSettings().appType;
    }

    public static int getThemeType(){
        return getAppType();
    }
    
    public static int getBuildCode(){
        return getInstance().maxCount;
    }
    
    /**
     * Null until setAppChannel has run.
     */
    public static String getAppChannel() {
        return getInstance().getRuntimeSettings().appChannel;
    }
    
    /**
     * Creates the shared object lazily. The null check is repeated inside the lock, so a thread
     * that waited on the lock reuses the object built by the thread before it instead of making a
     * second one.
     */
    public static CommonManager getInstance(){
        if (instance == null){
            synchronized (CommonManager.class){
                if (instance == null){
                    instance = new CommonManager();
                }
            }
        }
        return instance;
    }
    
    public static String getDataFieldKey(){
        return getInstance().dataFieldKey;
    }
    
    public static String getEncryptKey(){
        return getInstance().encryptKey;
    }

    /** The key that encrypted request, response and WebSocket payloads use. */
    public static String getSecretKey(){
        return getEncryptKey();
    }
    
    public static String getEncryptFlagKey(){
        return getInstance().encryptFlagKey;
    }
    
    /**
     * Returns the stored value and does not ask the host, unlike getVersionName.
     */
    public static String getAppVersionName(){
        return getInstance().getRuntimeSettings().appVersionName;
    }

    public static String getAppVersion(){
        return getAppVersionName();
    }
    
    /**
     * Never returns null: if no host is attached yet, a NoOpHost is stored and returned. A later
     * setCommonHost replaces it.
     */
    public static CommonHost getHost(){
        if (getInstance().host == null){
            getInstance().host = new NoOpHost();
        }
        return getInstance().host;
    }
    
    public static String getAccessToken(){
        // Delegates to the host's getAccessToken. With the NoOpHost this is an empty string.
        return getHost().getAccessToken();
    }
    
    /**
     * A non-null local userId wins: after setUserId(""), this returns "" without asking the host,
     * and setUserId(null) hands the lookup back to the host.
     */
    public static String getUserId(){
        if (getInstance().userId == null) {
            return getHost().getUserId();
        }
        return getInstance().userId;
    }

    public static String getUid(){
        return getUserId();
    }

    /**
     * There is no local override for the device id, unlike getUserId, so the host is asked on
     * every call.
     */
    public static String getDeviceId(){
        return getHost().getDeviceId();
    }

    /** The host builds the upload result that the web page receives. */
    public static CommonHost getResultBuilder(){
        return getHost();
    }
    
    /**
     * Values not yet set read as 0 for the ints and null for the strings.
     */
    private RuntimeSettings getRuntimeSettings() {
        if (runtimeSettings == null) {
            runtimeSettings = new RuntimeSettings();
        }
        return runtimeSettings;
    }
    
    public static int getVersionCode(){
        return getInstance().getRuntimeSettings().versionCode;
    }
    
    public String getAppName(){
        // Never returns null. A null app name is replaced with "" and stored.
        if (appName == null) {
            appName = "";
        }
        return appName; 
    }
    
    public String getCommonActivityPath(){
        return commonActivityPath;
    }
    
    public EventCallbackManagerBase getEventManager(){
        return eventManager;
    }

    public int getFemaleSex(){
        return femaleSex;
    }
    
    public int getMaleSex(){
        return maleSex;
    }

    public int getMaleGender(){
        return getMaleSex();
    }
    
    /**
     * Returns the value stored by setSubtitle.
     */
    public String getTheme(){
        return subtitle;
    }
    
    public String getNetBrokenText(){
        return netBrokenText;
    }
    
    public String getNetSlowText(){
        return netSlowText;
    }
    
    public static WebSocketClientBase getWebSocketClient() {
        return getInstance().webSocketClient;
    }
    
    public String[] getPageNumKeys(){
        return pageNumKeys;
    }
    
    public String getUploadPath(){
        return uploadPath;
    }

    public int getRippleColorRes() {
        return rippleColorRes;
    }
    
    public String getHostUrl() {
        return hostUrl;
    }
    
    public String[] getPageSizeKeys() {
        return pageSizeKeys;
    }
    
    public int getEmptyRes() {
        return emptyRes;
    }
    
    public int getReadIdleSeconds() {
        return readIdleSeconds;
    }
    
    public int getErrorRes() {
        return loadingRes;
    }

    public int getIconRes() {
        return iconRes;
    }
    
    public int getFooterRes() {
        return errorRes;
    }
    
    public int getPlaceholderRes() {
        return footerRes;
    }
    
    public int getPasswordShowIconRes() {
        return passwordShowIconRes;
    }
    
    /**
     * Stores an empty array in place of null so callers can loop without a null check;
     * setTestAddresses(null) brings this fallback back on the next call.
     */
    public String[] getTestAddresses() {
        if (testAddresses == null) {
            testAddresses = new String[0];
        }
        return testAddresses;
    }
    
    public int getPasswordHideIconRes() {
        return passwordHideIconRes;
    }
    
    public int getDefaultImageRes() {
        return defaultImageRes;
    }
    
    public String getApkName() {
        return apkName;
    }
    
    public static boolean isDialogTrackingDisabled(){
        return initialized;
    }
    
    public static boolean isInvocationArgsEnabled() {
        return invocationArgsEnabled;
    }
    
    public static boolean isReady() {
        return ready;
    }
    
    public static boolean isEncryptEnabled() {
        return debugMode;
    }
    
    /**
     * True only when value is non-empty and equals userId. Null or "" never match, even if
     * userId holds the same.
     */
    public static boolean isSelf(@Nullable String value) {
        // Reads the field directly, not getUserId. With userId null and the host returning "42",
        // getUserId() gives "42", but isSelf("42") is false.
        return TextUtils.equals(getInstance().userId, value) && !TextUtils.isEmpty(value);
    }

    /**
     * Same rule as isSelf: true only for a non-empty value equal to the stored userId.
     */
    public static boolean shouldHideFollow(@Nullable String value) {
        return isSelf(value);
    }
    
    /**
     * Falls back to the host's api base URL while apiBaseUrl is empty. If that is also empty,
     * the host is asked again on the next call.
     */
    public String getApiBaseUrl() {
        if (TextUtils.isEmpty(apiBaseUrl)) {
            // The host's answer is stored, so a non-empty URL is fetched only once; a later
            // setApiBaseUrl still replaces it.
            apiBaseUrl = getHost().getApiBaseUrl();
        }
        return apiBaseUrl;
    }

    public Object getExtra() {
        return extra;
    }
    
    public String getWebActivityPath() {
        return webActivityPath;
    }
    
    public int getWriteIdleSeconds() {
        return writeIdleSeconds;
    }
    
    public boolean isJsonPingEnabled() {
        return jsonPingEnabled;
    }
    
    public boolean isHostReady() {
        // Delegates to the host's isReady, which is false with the NoOpHost.
        return getHost().isReady();
    }

    /**
     * True after setExtra(true) or a non-null setExtraValue; setExtra(false) or
     * setExtraValue(null) makes it false again.
     */
    public boolean hasExtra() {
        return extra != null;
    }
    
    /**
     * Null is accepted here; getAppName turns it into "" on the next read.
     */
    public void setAppName(String value){
        appName = value;
    }

    public void setMaxCount(int value){
        maxCount = value;
    }
    
    public void setPlatform(int value){
        getRuntimeSettings().platform = value;
    }
    
    /**
     * Writes into the settings of the getInstance() object rather than this object's own, unlike
     * setPlatform and setAppChannel.
     */
    public void setAppType(int value){
        getInstance().getRuntimeSettings().appType = value;
    }
    
    public void setAppChannel(String value) {
        getRuntimeSettings().appChannel = value;
    }

    public void setApiBaseUrl(String value) {
        apiBaseUrl = value;
    }

    public void setIconRes(int value) {
        iconRes = value;
    }
    
    public void setEmptyRes(int value) {
        emptyRes = value;
    }
    
    public void setLoadingRes(int value) {
        loadingRes = value;
    }
    
    public void setErrorRes(int value) {
        errorRes = value;
    }
    
    public void setPasswordShowIconRes(int value) {
        passwordShowIconRes = value;
    }
    
    public void setFooterRes(int value) {
        footerRes = value;
    }
    
    public void setPasswordHideIconRes(int value) {
        passwordHideIconRes = value;
    }
    
    public void setDefaultImageRes(int value) {
        defaultImageRes = value;
    }

    /**
     * Writes the static flag read by isEncryptEnabled. isJsonPingEnabled reads the separate
     * jsonPingEnabled field, set by setJsonPingEnabled.
     */
    public void setEncryptEnabled(boolean value) {
        debugMode = value;
    }

    public void setTestAddresses(String[] value) {
        testAddresses = value;
    }
    
    public void setApkName(String value) {
        apkName = value;
    }

    /**
     * Passing true keeps any existing extra, including one given to setExtraValue, and creates a
     * plain Object marker only when extra is null. Passing false drops it. Example:
     * setExtraValue("a") followed by setExtra(true) leaves "a" in getExtra().
     */
    public void setExtra(boolean value) {
        if (value) {
            if (extra == null) {
                extra = new Object();
            }
        } else {
            extra = null;
        }
    }

    public void setWebActivityPath(String value) {
        webActivityPath = value;
    }

    public void setUserId(String value) {
        userId = value;
    }
    
    public void setWebSocketClient(WebSocketClientBase value){
        webSocketClient = value;
    }

    /**
     * Replaces whatever host is stored, including a NoOpHost put there by an earlier getHost.
     * Passing null clears it, so the next getHost stores a fresh NoOpHost.
     */
    public static void setCommonHost(CommonHost hostImpl) {
        getInstance().setHostInternal(hostImpl);
        getInstance().hostAttached = true;
    }

    /**
     * Null clears extra just as setExtra(false) does.
     */
    public void setExtraValue(Object value) {
        extra = value;
    }

    public void setAppVersionName(String value) {
        getRuntimeSettings().appVersionName = value;
    }

    private boolean hostAttached = false;
    public void setVersionCode(int value) {
        getRuntimeSettings().versionCode = value;
    }

    public void setWriteIdleSeconds(int value){
        writeIdleSeconds = value;
    }
    
    public void setReadIdleSeconds(int value) {
        readIdleSeconds = value;
    }
    
    /**
     * Overwrites all seven ConfigData fields at once, so a null argument clears that field. The
     * holder object is reused, so a ConfigData reference handed out earlier sees the new values.
     */
    public void setConfig(String umengAppKey, String weixinAppId, String weixinAppSecret, String sinaAppKey, String sinaAppSecret, String qqAppId, String qqAppKey) {
        ConfigData config = getInstance().ensureConfigData();
        config.umengAppKey = umengAppKey;
        config.weixinAppId = weixinAppId;
        config.weixinAppSecret = weixinAppSecret;
        config.sinaAppKey = sinaAppKey;
        config.sinaAppSecret = sinaAppSecret;
        config.qqAppId = qqAppId;
        config.qqAppKey = qqAppKey;
    }

    private void setHostInternal(CommonHost hostImpl) {
        host = hostImpl;
    }
    
    public static void setDialogTrackingDisabled(boolean value){
        initialized = value;
    }

    public static void setShowGuide(boolean value){
        debugEnabled = value;
    }

    /**
     * Replaces the process-wide default handler. The new handler only logs the thread and
     * throwable through Logger and does not pass them to any handler that was set before. Calling
     * this again installs another handler object with the same behavior.
     */
    public void installCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            private final String tag = "CommonConfig";

            @Override
            public void uncaughtException(@NonNull Thread thread, @NonNull Throwable e) {
                Logger.logErrorWithCause(tag, "uncaughtException: " + thread, e);
            }
        });
    }
    
    public void setInvocationArgsEnabled(boolean value) {
        invocationArgsEnabled = value;
    }

    public void setReady(boolean value) {
        ready = value;
    }

    public void setNetSlowText(String value) {
        netSlowText = value;
    }
    
    public void setSubtitle(String value) {
        subtitle = value;
    }
    
    public void setEventManager(EventCallbackManagerBase value) {
        eventManager = value;
    }

    public void setPageNumKeys(String[] value) {
        pageNumKeys = value;
    }

    public void setHostUrl(String value) {
        hostUrl = value;
    }

    public void setDataFieldKey(String value) {
        dataFieldKey = value;
    }

    /**
     * This is the value returned by both getEncryptKey and getSecretKey.
     */
    public void setEncryptKey(String value){
        encryptKey = value;
    }
    
    public void setCommonActivityPath(String value){
        commonActivityPath = value;
    }
    
    public void setRippleColorRes(int value){
        rippleColorRes = value;
    }
    
    public void setUploadPath(String value){
        uploadPath = value;
    }
    
    public void setEncryptFlagKey(String value){
        encryptFlagKey = value;
    }
    
    public void setNetBrokenText(String value){
        netBrokenText = value;
    }

    public void setPageSizeKeys(String[] value){
        pageSizeKeys = value;
    }

    public void setJsonPingEnabled(boolean value) {
        jsonPingEnabled = value;
    }
    
    /**
     * Sets both sex values together. These are the values read back by getMaleSex and
     * getFemaleSex.
     */
    public void setSexValues(int male, int female){
        maleSex = male;
        femaleSex = female;
    }
    
    /**
     * Contract a host object implements and registers with setCommonHost. CommonManager calls it
     * for user id, device id, access token, version name, api base URL and readiness, and callers
     * reach it through getHost or getResultBuilder.
     */
    public interface CommonHost {
        int getLabelBackgroundRes(int type);

        String getUserId();

        void requestVerifyCode(PopupListener listener);

        String getDeviceId();

        boolean isEnabled();

        String getUploadPrefix(String ext);

        LifeCycleHelper2 getLifeCycleHelper();

        void getSubtitle();

        @DrawableRes
        int getDefaultStatus();

        String getVersionName();

        String getApiBaseUrl();

        void logout(boolean toLogin);

        @DrawableRes
        int getDataProvider();

        boolean isReady();

        boolean isGenderMatch(int value);

        String getBaseUrl();

        View getHostView();

        @Nullable
        Activity getTopActivity();

        int getIconRes();

        void showTestDialog();

        void getLogPrefix();

        void showTestVersionDialog();

        int getLabelColor(int type);

        int getEmptyRes();

        String getAccessToken();

        BaseStatusView getErrorRes(Context context);

        boolean handleParams(Request request, JSONObject params);

        Object getTestViewItems();

        View createRecordSoundBar(String path, int second);

        View createRecordCloseView();

        void loadOssConfig(Context context, SdkInitCallback callback);

        void sendVerifyCode(PopupListener listener, int codeType, String ticket, String randStr, String phone);

        String buildUploadResult(int type, String url);

        void logResult(int level, @Nullable Object message, @Nullable Throwable throwable);

        String getLabelTitle(int type);

        int getTitle();

        BaseWebDialog getCurrentPage();

        // Other names the callers use for the same host calls.
        default void requestCodeCheck(PopupListener listener) {
            requestVerifyCode(listener);
        }

        /**
         * onTabChanged and resetState both forward to getSubtitle, so overriding getSubtitle
         * changes all three.
         */
        default void onTabChanged() {
            getSubtitle();
        }

        default void resetState() {
            getSubtitle();
        }

        default void getTheme(boolean toLogin) {
            logout(toLogin);
        }

        /**
         * Forwards to isGenderMatch, which the NoOpHost answers with false.
         */
        default boolean isSelected(int value) {
            return isGenderMatch(value);
        }

        default void sendCode(PopupListener listener, int codeType, String ticket, String randStr, String phone) {
            sendVerifyCode(listener, codeType, ticket, randStr, phone);
        }
    }

    static class Placeholder {}

    /**
     * Fallback host that returns 0, "", false or null and ignores every event. getTopActivity,
     * getErrorRes, createRecordSoundBar, getTestViewItems and createRecordCloseView return null
     * here, so callers must check.
     */
    private static class NoOpHost implements CommonHost {
        @Override
        public int getLabelBackgroundRes(int type) {
            return 0;
        }

        @Override
        public String getUserId() {
            return "";
        }

        @Override
        public void requestVerifyCode(PopupListener listener) {
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public String getUploadPrefix(String ext) {
            return "";
        }

        /**
         * Builds a new helper on every call from AppBase.getApplication(), which stays null until
         * AppBase.onCreate has run; every callback override here is empty.
         */
        @Override
        public LifeCycleHelper2 getLifeCycleHelper() {
            return new LifeCycleHelper2(AppBase.getApplication()) {
                @Override
                public void handleActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void handleActivityDestroyed(@NonNull Activity activity) {
                }

                @Override
                public void attachFloatView(@NonNull Activity activity) {
                }

                @Override
                public void handleActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void handleActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void handleActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void handleActivityStopped(@NonNull Activity activity) {
                }
            };
        }

        @Override
        public void getSubtitle() {
        }

        @Override
        public int getDefaultStatus() {
            return 0;
        }

        @Override
        public String getVersionName() {
            return "";
        }

        @Override
        public String getApiBaseUrl() {
            return "";
        }

        @Override
        public void logout(boolean toLogin) {
        }

        @Override
        public int getDataProvider() {
            return 0;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public boolean isGenderMatch(int value) {
            return false;
        }

        @Override
        public String getBaseUrl() {
            return "";
        }

        /**
         * Creates a new blank View on every call from AppBase.getContext(), so it relies on
         * AppBase.onCreate having set that context.
         */
        @Override
        public View getHostView() {
            return new View(AppBase.getContext());
        }

        @Nullable
        @Override
        public Activity getTopActivity() {
            return null;
        }

        @Override
        public int getIconRes() {
            return 0;
        }

        @Override
        public void showTestDialog() {
        }

        @Override
        public void getLogPrefix() {
        }

        @Override
        public void showTestVersionDialog() {
        }

        @Override
        public int getLabelColor(int type) {
            return 0;
        }

        @Override
        public int getEmptyRes() {
            return 0;
        }

        @Override
        public String getAccessToken() {
            return "";
        }

        @Override
        public BaseStatusView getErrorRes(Context context) {
            return null;
        }

        @Override
        public boolean handleParams(Request request, JSONObject params) {
            return false;
        }

        @Override
        public Object getTestViewItems() {
            return null;
        }

        @Override
        public View createRecordSoundBar(String path, int second) {
            return null;
        }

        @Override
        public View createRecordCloseView() {
            return null;
        }

        @Override
        public void loadOssConfig(Context context, SdkInitCallback callback) {
        }

        @Override
        public void sendVerifyCode(PopupListener listener, int codeType, String ticket, String randStr, String phone) {
        }

        @Override
        public String buildUploadResult(int type, String url) {
            return "";
        }

        @Override
        public void logResult(int level, @Nullable Object message, @Nullable Throwable throwable) {
        }

        @Override
        public String getLabelTitle(int type) {
            return "";
        }

        @Override
        public int getTitle() {
            return 0;
        }

        /**
         * Returns a new BaseWebDialog on each call whose onWebEvent does nothing, so callers get
         * an object here rather than null.
         */
        @Override
        public BaseWebDialog getCurrentPage() {
            return new BaseWebDialog() {
                @Override
                protected void onWebEvent(BridgeWebView webView, int eventId) {
                }
            };
        }
    }

    /**
     * Package-private holder with no logic; its fields stay 0 or null until the matching
     * CommonManager setter writes them.
     */
    static class RuntimeSettings {
        String appVersionName;
        int versionCode;
        int platform;
        int appType;
        String appChannel;
    }
    /**
     * Inner, non-static class, so each ConfigData belongs to the CommonManager whose
     * ensureConfigData created it. setConfig writes its fields, and the getters only read them.
     */
    public class ConfigData {
        protected String weixinAppSecret;
        protected String sinaAppSecret;
        protected String sinaAppKey;
        protected String umengAppKey;
        protected String weixinAppId;
        protected String qqAppId;
        protected String qqAppKey;

        public String getQqAppId() {
            return qqAppId;
        }

        public String getQqAppKey() {
            return qqAppKey;
        }

        public String getSinaAppKey() {
            return sinaAppKey;
        }

        public String getSinaAppSecret() {
            return sinaAppSecret;
        }

        public String getWeixinAppId() {
            return weixinAppId;
        }

        public String getUmengAppKey() {
            return umengAppKey;
        }

        public String getWeixinAppSecret() {
            return weixinAppSecret;
        }
    }
}
