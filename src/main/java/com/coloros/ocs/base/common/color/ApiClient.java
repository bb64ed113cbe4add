/*
 * Abstract base that ties a capability client to the shared ColorApiManager. Constructors register
 * the client, the setter methods route connect and disconnect listeners through the manager, and
 * task requests are wrapped in a CallbackDispatcher and queued there. Subclasses supply the
 * version and feature checks and react to a lost connection. Query methods such as getRemoteBinder
 * and isServiceAvailable delegate to static manager lookups keyed by this client. unregisterClient
 * drops both the cached and the live connection entries for the api's client key.
 */
package com.coloros.ocs.base.common.color;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feature.ModuleInfo;
import app.ocs.base.util.Assertions;
import app.ocs.base.util.OcsLog;
import app.ocs.base.util.PackageChecker;
import app.task.Task;
import app.task.TaskImpl;

import com.coloros.ocs.base.common.AuthResult;

/**
 * Base client for one capability API. Every constructor keeps only the application context,
 * refreshes the log switch, and registers this client with the shared ColorApiManager for that
 * context.
 */
public abstract class ApiClient<O extends ClientApi.ApiOptions, R extends ApiClient> {
    /**
     * The protected constructor never assigns this field, so it stays null there; the public
     * constructors set it, and it may still be null because their options parameter is nullable.
     */
    O apiOptions;

    private ModuleInfo connectListener;

    private ClientApi<O> api;

    private Context appContext;

    private ColorApiManager connectionManager;

    /**
     * addClient receives this object while the base constructor is still running, so any fields
     * declared in a subclass are not yet initialized at that moment.
     */
    protected ApiClient(@NonNull Context context, ClientApi<O> clientApi, ModuleInfo providerInfo) {
        Assertions.checkNotNull(context, "Null context is not permitted.");
        Assertions.checkNotNull(clientApi, "Api must not be null.");
        appContext = context.getApplicationContext();
        OcsLog.refreshLogSwitch(appContext);
        api = clientApi;
        connectListener = providerInfo;
        connectionManager = ColorApiManager.getInstance(appContext);
        connectionManager.addClient(this, connectListener);
    }

    /**
     * Only the activity's application context is stored, so the client keeps no reference to the
     * activity itself.
     */
    @MainThread
    public ApiClient(@NonNull Activity activity, ClientApi<O> clientApi, @Nullable O options, ModuleInfo providerInfo) {
        Assertions.checkNotNull(activity, "Null activity is not permitted.");
        Assertions.checkNotNull(clientApi, "Api must not be null.");
        appContext = activity.getApplicationContext();
        OcsLog.refreshLogSwitch(appContext);
        api = clientApi;
        this.apiOptions = options;
        connectListener = providerInfo;
        connectionManager = ColorApiManager.getInstance(appContext);
        connectionManager.addClient(this, providerInfo);
    }

    public ApiClient(@NonNull Context appContext, ClientApi<O> api, @Nullable O apiOptions, ModuleInfo connectListener) {
        Assertions.checkNotNull(appContext, "Null context is not permitted.");
        Assertions.checkNotNull(api, "Api must not be null.");
        this.appContext = appContext.getApplicationContext();
        OcsLog.refreshLogSwitch(this.appContext);
        this.api = api;
        this.apiOptions = apiOptions;
        this.connectListener = connectListener;

        connectionManager = ColorApiManager.getInstance(this.appContext);
        connectionManager.addClient(this, connectListener);
    }

    public abstract int getApiVersion();

    public abstract boolean isFeatureSupported(String featureName);

    protected abstract void onConnectionLost();

    /**
     * Callbacks for the returned task are delivered on the main looper; use doRegisterListener
     * directly to pick another looper.
     */
    protected <TResult> Task<TResult> registerListener(CallbackDispatcher.SuccessListener<TResult> successListener,
                                                       CallbackDispatcher.ErrorListener<TResult> errorListener) {
        return doRegisterListener(Looper.getMainLooper(), successListener, errorListener);
    }

    /**
     * <li>callback on the main thread by default</li>
     * <li>UI can be operated directly in the callback</li>
     *
     * @param listener connect failure listener
     * @return this client
     */
    public R setConnectListener(ConnectListener listener) {
        // Each call creates a fresh main-looper Handler, so the listener runs on the UI thread
        // unless the two-argument overload is given another handler.
        return setConnectListener(listener, new Handler(Looper.getMainLooper()));
    }

    /**
     * @param listener connect failure listener
     * @param handler  handler the callback is delivered on
     * @return this client
     */
    public R setConnectListener(ConnectListener listener, @Nullable Handler handler) {
        // The connect listener goes through a static manager method, while the disconnect listener
        // goes through this client's manager instance.
        ColorApiManager.setConnectListener(this, listener, handler);
        // The unchecked cast lets calls chain on the concrete client type, which relies on each
        // subclass naming itself as R.
        return (R) this;
    }

    /**
     * <li>callback on the main thread by default</li>
     * <li>UI can be operated directly in the callback</li>
     *
     * @param listener disconnect listener
     * @return this client
     */
    public R setDisconnectListener(DisconnectListener listener) {
        return setDisconnectListener(listener, new Handler(Looper.getMainLooper()));
    }

    /**
     * @param listener disconnect listener
     * @param handler handler the callback is delivered on
     * @return this client
     */
    public R setDisconnectListener(DisconnectListener listener, @Nullable Handler handler) {
        connectionManager.setDisconnectListener(this, listener, handler);
        return (R) this;
    }

    protected boolean isOpenCapabilityServiceInstalled() {
        // The check is by package name only.
        return PackageChecker.isPackageInstalled(appContext, "com.coloros.ocs.opencapabilityservice");
    }

    protected void addToCache() {
        OcsLog.logTrace("color api add to cache");
        // Re-registers with the same provider info the constructors passed, so the manager can
        // hold this client again after it was removed.
        connectionManager.addClient(this, connectListener);
    }

    protected void requestDisconnect() {
        OcsLog.logTrace("color api disconnect");
        // The disconnect is not done in this call; it is posted to the manager's handler and runs
        // later on that handler's looper.
        ColorApiManager manager = connectionManager;
        OcsLog.logVerbose("ColorApiManager", "handleDisconnect");
        // message 1 asks the manager to disconnect this client
        Message message = manager.handler.obtainMessage();
        message.what = 1;
        message.obj = this;
        manager.handler.sendMessage(message);
    }

    protected <TResult> Task<TResult> doRegisterListener(Looper looper, CallbackDispatcher.SuccessListener<TResult> successListener,
                                                         CallbackDispatcher.ErrorListener<TResult> errorListener) {
        OcsLog.logTrace("color doRegisterListener");
        // The same TaskImpl is handed to the dispatcher, so the listeners receive this exact
        // object in onSuccess or onFailure and can settle it.
        TaskImpl<TResult> result = new TaskImpl<>();
        ColorApiManager.queueTask(this, new CallbackDispatcher<>(looper, result, successListener, errorListener));
        return result;
    }

    protected ClientApi<O> getApi() {
        return api;
    }

    protected AuthResult getAuthResult() {
        return ColorApiManager.getAuthResult(this);
    }

    protected IBinder getRemoteBinder() {
        OcsLog.logTrace("getRemoteService");
        return ColorApiManager.getRemoteBinder(this);
    }

    protected int getServiceVersion() {
        return ColorApiManager.getServiceVersion(this);
    }

    protected void unregisterClient() {
        // Both removals are keyed by the api's client key rather than by this instance, so they
        // affect any client sharing that key.
        ColorApiManager.removeCachedConnection(api.getClientKey());
        ColorApiManager.removeConnection(api.getClientKey());
    }

    /**
     * Reports the manager's connection state for this client; it does not check whether the
     * service package is installed.
     */
    protected boolean isServiceAvailable() {
        return ColorApiManager.isConnected(this);
    }
}
