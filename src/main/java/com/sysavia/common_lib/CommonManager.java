package com.sysavia.common_lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bridge.JsonPayload;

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

/**
 * Process-wide holder for host callbacks, URLs, resource ids and session flags, reached through
 * getInstance.
 */
public class CommonManager {
    private static CommonManager instance;
    /**
     * These flags are static, so the instance setters change them for every caller, not just one
     * instance.
     */
    private static boolean ready;
    public static boolean debugEnabled;
    private static boolean loggedIn;
    private static boolean initialized;
    protected static boolean debugMode;
    private EventCallbackManagerBase eventManager;
    private String versionName;
    private String coverUrl;
    private int maxCount;
    private String apiUrl;
    private String imageUrl;
    private RuntimeSettings runtimeSettings;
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
    private int layoutRes;
    @DrawableRes
    private int placeholderRes;
    @DrawableRes
    private int retryRes;
    private String secondary;
    private Object extra = null;
    private String userToken;
    private CommonHost host;
    private int total;
    private int offset;
    private ConfigData configData;
    private String iconText;
    private String header;
    private String title;
    private String subtitle;
    private String baseUrl;
    private String[] specs;
    private String currentPage;
    private String hostValue;
    private String[] tags;
    private String hostUrl;
    private String[] names;
    private boolean enabled;
    private int defaultCount = 0;
    private int pageSize = 0;
    private int pageIndex = 0;
    
    private WebSocketClientBase webSocketClient;
    
    public CommonManager(){
    }
    
    public static String getVersionName(){
        return getInstance().host.getChannelName();
    }

    /**
     * Created on first access, so callers never see a null ConfigData.
     */
    private ConfigData ensureConfigData() {
        if (configData == null) {
            configData = new ConfigData();
        }
        return configData;
    }
    
    public static ConfigData getConfigData() {
        return getInstance().ensureConfigData();
    }
    
    public static int getDataCount(){
        return getInstance().getRuntimeSettings().dataCount;
    }

    public static int getDataCountValue(){
        return getInstance().getRuntimeSettings().dataCountValue;
    }
    
    public static int getMaxCountValue(){
        return getInstance().maxCount;
    }
    
    public static String getHostName() {
        return getInstance().getRuntimeSettings().hostName;
    }
    
    /**
     * The first call creates the instance under the class lock, and later calls return that same
     * object.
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
    
    public static String getBaseUrl(){
        return getInstance().apiUrl;
    }
    
    public static String getApiUrl(){
        return getInstance().imageUrl;
    }
    
    public static String getImageUrl(){
        return getInstance().iconText;
    }
    
    public static String getChannel(){
        return getInstance().getRuntimeSettings().channel;
    }
    
    /**
     * Never returns null: if no host is attached yet, a NoOpHost is stored and returned. A later
     * attachHost replaces it.
     */
    public static CommonHost getHost(){
        if (getInstance().host == null){
            getInstance().host = new NoOpHost();
        }
        return getInstance().host;
    }
    
    public static String getCurrentPage(){
        // Delegates to the host's getUserName. With the NoOpHost this is an empty string.
        return getHost().getUserName();
    }
    
    public static String resolveHost(){
        if (getInstance().hostValue == null) {
            return getInstance().host.getSessionId();
        }
        return getInstance().hostValue;
    }
    
    /**
     * Created lazily. Its ints start at 0 and its strings at null until the matching setters run.
     */
    private RuntimeSettings getRuntimeSettings() {
        if (runtimeSettings == null) {
            runtimeSettings = new RuntimeSettings();
        }
        return runtimeSettings;
    }
    
    public static int getCount(){
        return getInstance().getRuntimeSettings().count;
    }
    
    public String getLogTag(){
        // Never returns null. A null version name is replaced with "" and stored.
        if (versionName == null) {
            versionName = "";
        }
        return versionName; 
    }
    
    public String getLogPrefix(){
        return baseUrl;
    }
    
    public EventCallbackManagerBase getDataProvider(){
        return eventManager;
    }

    public int getPageIndex(){
        return pageIndex;
    }
    
    public int getPageSize(){
        return pageSize;
    }
    
    public String getTheme(){
        return subtitle;
    }
    
    public String getIconRes(){
        return header;
    }
    
    public String getFooter(){
        return title;
    }
    
    public static WebSocketClientBase getWebSocketClient() {
        return getInstance().webSocketClient;
    }
    
    public String[] getTags(){
        return tags;
    }
    
    public String getCoverUrl(){
        return coverUrl;
    }

    public int getDefaultCount() {
        return defaultCount;
    }
    
    public String getSubtitle() {
        return hostUrl;
    }
    
    public String[] getNames() {
        return names;
    }
    
    public int getEmptyRes() {
        return emptyRes;
    }
    
    public int getLoadingRes() {
        return offset;
    }
    
    public int getErrorRes() {
        return loadingRes;
    }

    public int getHeader() {
        return iconRes;
    }
    
    public int getFooterRes() {
        return errorRes;
    }
    
    public int getPlaceholderRes() {
        return footerRes;
    }
    
    public int getIconSize() {
        return placeholderRes;
    }
    
    public String[] getSpecs() {
        // Never returns null. A null array is replaced with an empty one and stored, so later
        // calls return the same empty array.
        if (specs == null) {
            specs = new String[0];
        }
        return specs;
    }
    
    public int getRetryRes() {
        return retryRes;
    }
    
    public int getLayoutRes() {
        return layoutRes;
    }
    
    public String getSecondary() {
        return secondary;
    }
    
    public static boolean isInitialized(){
        return initialized;
    }
    
    public static boolean isLoggedIn() {
        return loggedIn;
    }
    
    public static boolean isReady() {
        return ready;
    }
    
    public static boolean checkDebugMode() {
        return debugMode;
    }
    
    /**
     * True only when value is non-empty and equals hostValue. Null or "" never match, even if
     * hostValue holds the same.
     */
    public static boolean isHostValue(@Nullable String value) {
        return TextUtils.equals(getInstance().hostValue, value) && !TextUtils.isEmpty(value);
    }
    
    /**
     * Falls back to the host nickname while currentPage is empty. If that is also empty, the host
     * is asked again on the next call.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(currentPage)) {
            currentPage = getHost().getNickname();
        }
        return currentPage;
    }

    public Object getExtra() {
        return extra;
    }
    
    public String getUserToken() {
        return userToken;
    }
    
    public int getMaxCount() {
        return total;
    }
    
    public boolean isDebugMode() {
        return enabled;
    }
    
    public boolean isHostReady() {
        // Delegates to the host's isVip, which is false with the NoOpHost.
        return getHost().isVip();
    }

    public boolean hasExtra() {
        // Reflects both setExtra(boolean) and setExtraValue, since both write the same field.
        return extra != null;
    }
    
    public void setVersionName(String value){
        versionName = value;
    }

    public void setMaxCount(int value){
        maxCount = value;
    }
    
    public void setDataCount(int value){
        getRuntimeSettings().dataCount = value;
    }
    
    public void setDataCountValue(int value){
        getInstance().getRuntimeSettings().dataCountValue = value;
    }
    
    public void setHostName(String value) {
        getRuntimeSettings().hostName = value;
    }

    public void setCurrentPage(String value) {
        currentPage = value;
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
    
    public void setPlaceholderRes(int value) {
        placeholderRes = value;
    }
    
    public void setFooterRes(int value) {
        footerRes = value;
    }
    
    public void setRetryRes(int value) {
        retryRes = value;
    }
    
    public void setLayoutRes(int value) {
        layoutRes = value;
    }

    /**
     * Writes the static flag read by checkDebugMode. isDebugMode reads the separate enabled field,
     * set by setEnabled.
     */
    public void setDebugMode(boolean value) {
        debugMode = value;
    }

    public void setSpecs(String[] value) {
        specs = value;
    }
    
    public void setSecondary(String value) {
        secondary = value;
    }

    /**
     * Passing true keeps any existing extra object and creates a placeholder only when none is
     * set. Passing false always clears it.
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

    public void setUserToken(String value) {
        userToken = value;
    }

    public void setHostValue(String value) {
        hostValue = value;
    }
    
    public void setDataProvider(WebSocketClientBase value){
        webSocketClient = value;
    }

    /**
     * Replaces whatever host was stored, including a NoOpHost installed earlier by getHost.
     */
    public static void attachHost(CommonHost hostImpl) {
        getInstance().setHostInternal(hostImpl);
        getInstance().hostAttached = true;
    }

    public void setExtraValue(Object value) {
        extra = value;
    }

    public void setChannel(String value) {
        getRuntimeSettings().channel = value;
    }

    private boolean hostAttached = false;
    public void setCount(int value) {
        getRuntimeSettings().count = value;
    }

    public void setTotal(int value){
        total = value;
    }
    
    public void setOffset(int value) {
        offset = value;
    }
    
    /**
     * Always writes into the singleton's ConfigData, whichever instance this is called on.
     */
    public void setConfig(String appId, String appSecret, String clientId, String clientSecret, String redirectUri, String scope, String language) {
        ConfigData config = getInstance().ensureConfigData();
        config.appId = appId;
        config.appSecret = appSecret;
        config.clientId = clientId;
        config.clientSecret = clientSecret;
        config.redirectUri = redirectUri;
        config.scope = scope;
        config.language = language;
    }

    private void setHostInternal(CommonHost hostImpl) {
        host = hostImpl;
    }
    
    public static void setInitialized(boolean value){
        initialized = value;
    }

    /**
     * Replaces the process default handler. This handler only logs the thread and the throwable.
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
    
    public void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public void setReady(boolean value) {
        ready = value;
    }

    public void setTitle(String value) {
        title = value;
    }
    
    public void setSubtitle(String value) {
        subtitle = value;
    }
    
    public void setDataSource(EventCallbackManagerBase value) {
        eventManager = value;
    }

    public void setTags(String[] value) {
        tags = value;
    }

    public void setHostUrl(String value) {
        hostUrl = value;
    }

    public void setApiUrl(String value) {
        apiUrl = value;
    }

    public void setImageUrl(String value){
        imageUrl = value;
    }
    
    public void setBaseUrl(String value){
        baseUrl = value;
    }
    
    public void setPageIndex(int index){
        defaultCount = index;
    }
    
    public void setCoverUrl(String value){
        coverUrl = value;
    }
    
    public void setIconText(String value){
        iconText = value;
    }
    
    public void setHeader(String value){
        header = value;
    }

    public void setNames(String[] value){
        names = value;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
    
    /**
     * Sets both paging values together. These are the values read back by getPageSize and
     * getPageIndex.
     */
    public void setPaging(int size, int index){
        pageSize = size;
        pageIndex = index;
    }
    
    /**
     * Callbacks the app supplies so this library can reach its session, UI factories and logging.
     */
    public interface CommonHost {
        int getResourceId(int key);

        String getSessionId();

        void registerPopupListener(PopupListener listener);

        String getDeviceId();

        boolean isLogin();

        String getStringByKey(String key);

        LifeCycleHelper2 getLifeCycleHelper();

        void clearSession();

        @DrawableRes
        int getDefaultIconRes();

        String getChannelName();

        String getNickname();

        void onLoginChanged(boolean loggedIn);

        @DrawableRes
        int getAvatarRes();

        boolean isVip();

        boolean hasPermission(int permission);

        String getToken();

        View createHeaderView();

        @Nullable
        Activity getCurrentActivity();

        int getUnreadCount();

        void onExit();

        void onRefresh();

        void onLogout();

        int resolveColor(int state);

        int getRetryCount();

        String getUserName();

        BaseStatusView createStatusView(Context context);

        boolean handleEvent(JsonPayload payload, JSONObject extra);

        Object getExtraData();

        View createItemView(String title, int index);

        Object getPayload();

        void initUploader(Context context, SdkInitCallback callback);

        void notifyResult(PopupListener listener, int code, String message, String data, String s);

        String formatMessage(int index, String message);

        void logEvent(int level, @Nullable Object message, @Nullable Throwable throwable);

        String getErrorMessage(int code);

        int getStatusCode();

        BaseWebDialog createWebDialog();
    }

    static class Placeholder {}

    /**
     * Fallback host that returns 0, "", false or null and ignores every event. getCurrentActivity,
     * createStatusView, createItemView, getExtraData and getPayload return null here, so callers
     * must check.
     */
    private static class NoOpHost implements CommonHost {
        @Override
        public int getResourceId(int key) {
            return 0;
        }

        @Override
        public String getSessionId() {
            return "";
        }

        @Override
        public void registerPopupListener(PopupListener listener) {
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public String getStringByKey(String key) {
            return "";
        }

        @Override
        public LifeCycleHelper2 getLifeCycleHelper() {
            // Returns a new helper on every call. All of its activity callbacks do nothing, and it
            // takes AppBase's static Application, which is set in onCreate.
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
        public void clearSession() {
        }

        @Override
        public int getDefaultIconRes() {
            return 0;
        }

        @Override
        public String getChannelName() {
            return "";
        }

        @Override
        public String getNickname() {
            return "";
        }

        @Override
        public void onLoginChanged(boolean loggedIn) {
        }

        @Override
        public int getAvatarRes() {
            return 0;
        }

        @Override
        public boolean isVip() {
            return false;
        }

        @Override
        public boolean hasPermission(int permission) {
            return false;
        }

        @Override
        public String getToken() {
            return "";
        }

        @Override
        public View createHeaderView() {
            // Uses AppBase's static context, so AppBase.onCreate must already have run.
            return new View(AppBase.getContext());
        }

        @Nullable
        @Override
        public Activity getCurrentActivity() {
            return null;
        }

        @Override
        public int getUnreadCount() {
            return 0;
        }

        @Override
        public void onExit() {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLogout() {
        }

        @Override
        public int resolveColor(int state) {
            return 0;
        }

        @Override
        public int getRetryCount() {
            return 0;
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public BaseStatusView createStatusView(Context context) {
            return null;
        }

        @Override
        public boolean handleEvent(JsonPayload payload, JSONObject extra) {
            return false;
        }

        @Override
        public Object getExtraData() {
            return null;
        }

        @Override
        public View createItemView(String title, int index) {
            return null;
        }

        @Override
        public Object getPayload() {
            return null;
        }

        @Override
        public void initUploader(Context context, SdkInitCallback callback) {
        }

        @Override
        public void notifyResult(PopupListener listener, int code, String message, String data, String s) {
        }

        @Override
        public String formatMessage(int index, String message) {
            return "";
        }

        @Override
        public void logEvent(int level, @Nullable Object message, @Nullable Throwable throwable) {
        }

        @Override
        public String getErrorMessage(int code) {
            return "";
        }

        @Override
        public int getStatusCode() {
            return 0;
        }

        @Override
        public BaseWebDialog createWebDialog() {
            // Returns a new dialog each time whose web events are ignored.
            return new BaseWebDialog() {
                @Override
                protected void onWebEvent(BridgeWebView webView, int eventId) {
                }
            };
        }
    }

    /**
     * Plain mutable holder with no locking. Fields are read and written through CommonManager's
     * static and instance accessors.
     */
    static class RuntimeSettings {
        String channel;
        int count;
        int dataCount;
        int dataCountValue;
        String hostName;
    }
    /**
     * An inner, non-static class, so every ConfigData holds a reference to its CommonManager. Its
     * fields are filled only by setConfig.
     */
    public class ConfigData {
        protected String clientId;
        protected String redirectUri;
        protected String clientSecret;
        protected String appId;
        protected String appSecret;
        protected String scope;
        protected String language;

        public String getScope() {
            return scope;
        }

        public String getLanguage() {
            return language;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public String getRedirectUri() {
            return redirectUri;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getAppId() {
            return appId;
        }

        public String getClientId() {
            return clientId;
        }
    }
}
