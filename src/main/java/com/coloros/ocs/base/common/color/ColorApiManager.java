/*
 * Keeps a process-wide registry of connections keyed by each API's client key, plus a singleton
 * manager whose background handler thread runs connects and disconnects. addClient builds a
 * ColorClientImpl, stores it in the active map and posts a message with what 0, so connect runs on
 * the handler thread. A message with what 1 disconnects and drops the key from both maps. When a
 * connection reports failure it moves to the failed map, so later listener and task calls for that
 * key report its auth code instead of being routed. The static queries read only the active map
 * and return null, 0 or false for unknown keys.
 */
package com.coloros.ocs.base.common.color;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feature.ModuleInfo;
import app.ocs.base.util.Assertions;
import app.ocs.base.util.OcsLog;

import com.coloros.ocs.base.common.ApiException;
import com.coloros.ocs.base.common.AuthResult;
import com.coloros.ocs.base.common.MessageHandler;
import com.coloros.ocs.base.common.constant.ResultCodes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ColorApiManager<O extends ClientApi.ApiOptions> implements Handler.Callback {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile ColorApiManager instance;

    /**
     * Bound to the handler thread's looper with this manager as callback, so messages sent from
     * addClient are handled in handleMessage off the caller's thread.
     */
    MessageHandler handler;

    private Context appContext;
    private Looper looper;

    /**
     * Static, so every manager and every caller share one active connection per client key.
     */
    private static Map<ClientApi.ApiKey, ApiConnection> connectionMap = new ConcurrentHashMap<>();
    // Connections whose setup failed; kept so later calls can report the auth error code
    private static Map<ClientApi.ApiKey, ApiConnection> failedConnectionMap = new ConcurrentHashMap<>();

    private ColorApiManager(Context context, Looper looper) {
        this.appContext = context.getApplicationContext();
        this.looper = looper;
        this.handler = new MessageHandler(this.looper, this);
    }

    /**
     * Returns -1 when the connection has no auth result yet; otherwise it returns that result's
     * code.
     */
    private static int getAuthCode(@NonNull ApiConnection connection) {
        int errorCode = -1;
        if (connection.getAuthResult() != null) {
            errorCode = connection.getAuthResult().getCode();
        }

        return errorCode;
    }

    /**
     * Returns null when the key is not active, including after its connection failed and moved to
     * the failed map.
     */
    static IBinder getRemoteBinder(ApiClient colorApi) {
        Assertions.checkNotNull(colorApi, "colorApi not be null");

        if (connectionMap.containsKey(colorApi.getApi().getClientKey())) {
            ApiConnection clientImpl = connectionMap.get(colorApi.getApi().getClientKey());
            if (null != clientImpl) {
                return clientImpl.getRemoteBinder();
            }
        }

        return null;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * context.
     */
    public static ColorApiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ColorApiManager.class) {
                if (instance == null) {
                    HandlerThread handlerThread = new HandlerThread("ColorApiManager", 9);
                    // The thread must be started before its looper is read, because getLooper on a
                    // HandlerThread that has not started returns null.
                    handlerThread.start();
                    instance = new ColorApiManager(context, handlerThread.getLooper());
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing if the key is already active. A key that only sits in the failed map is not
     * active, so adding it again builds a fresh connection; the old failed entry stays, but
     * lookups check the active map first.
     */
    final void addClient(ApiClient colorApi, ModuleInfo setting) {
        Assertions.checkNotNull(colorApi, "colorApi not be null");
        Assertions.checkNotNull(setting, "clientsettings not be null");

        if (!connectionMap.containsKey(colorApi.getApi().getClientKey())) {
            OcsLog.logVerbose("ColorApiManager", "addColorClient");

            ApiConnection clientImpl = new ColorClientImpl(appContext, colorApi.getApi(), colorApi.apiOptions, setting);
            // On failure, move the connection from the active map to the failed map
            clientImpl.addConnectionCallback(new ConnectionFailedListener() {
                @Override
                public void onConnectionFailed() {
                    removeConnection(colorApi.getApi().getClientKey());
                    failedConnectionMap.put(colorApi.getApi().getClientKey(), clientImpl);
                }
            });

            OcsLog.logDebug("TAG", "getClientKey " + colorApi.getApi().getClientKey());
            // Stored before the message is sent, so handleMessage can find the connection by key
            // when message 0 arrives.
            connectionMap.put(colorApi.getApi().getClientKey(), clientImpl);
            OcsLog.logVerbose("ColorApiManager", "handlerConnect");
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = colorApi;
            handler.sendMessage(message);
        }
    }

    /**
     * An active key registers the listener with its connection. A failed key calls onConnectFailed
     * at once with the stored auth code. A key in neither map does nothing.
     */
    static void setConnectListener(ApiClient colorApi, ConnectListener listener, @Nullable Handler handler) {
        Assertions.checkNotNull(colorApi, "colorApi not be null");

        if (connectionMap.containsKey(colorApi.getApi().getClientKey())) {
            ApiConnection clientImpl = connectionMap.get(colorApi.getApi().getClientKey());
            if (clientImpl != null) {
                clientImpl.setConnectListener(listener, handler);
            }
        } else if (failedConnectionMap.containsKey(colorApi.getApi().getClientKey())) {
            ApiConnection clientImpl = failedConnectionMap.get(colorApi.getApi().getClientKey());
            if (clientImpl != null && listener != null) {
                listener.onConnectFailed(new ApiException(getAuthCode(clientImpl)));
            }
        }
    }

    static void removeConnection(ClientApi.ApiKey key) {
        connectionMap.remove(key);
    }

    /**
     * Acts only on an active key. When isServiceAvailable returns true, onDisconnected is posted
     * once on the given handler's looper, or the main looper when the handler is null. Otherwise
     * the listener is handed to the connection.
     */
    final void setDisconnectListener(ApiClient colorApi, DisconnectListener listener, @Nullable Handler handler) {
        Assertions.checkNotNull(colorApi, "colorApi not be null");
        if (connectionMap.containsKey(colorApi.getApi().getClientKey())) {
            ApiConnection clientImpl = connectionMap.get(colorApi.getApi().getClientKey());
            if (clientImpl != null) {
                if (colorApi.isServiceAvailable()) {
                    Looper looper = (handler == null) ? Looper.getMainLooper() : handler.getLooper();
                    Handler newHandler = new Handler(looper) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            listener.onDisconnected();
                        }
                    };
                    newHandler.sendEmptyMessage(0);
                } else {
                    clientImpl.setDisconnectListener(listener, handler);
                }
            }
        }
    }

    /**
     * An active key forwards the dispatcher to its connection. A failed key calls the dispatcher's
     * error listener with its result, the auth code and that code's message; with no error
     * listener, nothing happens.
     */
    static <T> void queueTask(ApiClient colorApi, CallbackDispatcher<T> dispatcher) {
        OcsLog.logVerbose("ColorApiManager", "addQueue " + colorApi.getClass().getSimpleName());
        Assertions.checkNotNull(colorApi, "colorApi not be null");

        if (connectionMap.containsKey(colorApi.getApi().getClientKey())) {
            ApiConnection clientImpl = connectionMap.get(colorApi.getApi().getClientKey());
            if (clientImpl != null) {
                clientImpl.sendRequest(dispatcher);
            }
        } else if (failedConnectionMap.containsKey(colorApi.getApi().getClientKey())) {
            ApiConnection clientImpl = failedConnectionMap.get(colorApi.getApi().getClientKey());
            if (clientImpl != null && dispatcher.getErrorListener() != null) {
                final int code = getAuthCode(clientImpl);
                dispatcher.getErrorListener().onFailure(dispatcher.getResult(), code, ResultCodes.getMessage(code));
            }
        }
    }

    /**
     * Returns 0 when the key is not active.
     */
    static int getServiceVersion(ApiClient colorApi) {
        Assertions.checkNotNull(colorApi, "colorApi not be null");

        if (connectionMap.containsKey(colorApi.getApi().getClientKey())) {
            ApiConnection clientImpl = connectionMap.get(colorApi.getApi().getClientKey());
            if (null != clientImpl) {
                return clientImpl.getServiceVersion();
            }

        }

        return 0;
    }

    /**
     * Clears a failed entry; unlike removeConnection it leaves the active map alone.
     */
    static void removeCachedConnection(ClientApi.ApiKey key) {
        failedConnectionMap.remove(key);
    }

    /**
     * Returns null for keys that are not active, so a failed connection's auth result is reachable
     * here only through getAuthCode paths.
     */
    static AuthResult getAuthResult(ApiClient colorApi) {
        Assertions.checkNotNull(colorApi, "colorApi not be null");

        if (connectionMap.containsKey(colorApi.getApi().getClientKey())) {
            ApiConnection clientImpl = connectionMap.get(colorApi.getApi().getClientKey());
            if (null != clientImpl) {
                return clientImpl.getAuthResult();
            }
        }

        return null;
    }

    /**
     * Returns false for unknown or failed keys without consulting the failed map.
     */
    static boolean isConnected(ApiClient colorApi) {
        Assertions.checkNotNull(colorApi, "colorApi not be null");

        if (connectionMap.containsKey(colorApi.getApi().getClientKey())) {
            ApiConnection clientImpl = connectionMap.get(colorApi.getApi().getClientKey());
            if (null != clientImpl) {
                return clientImpl.isConnected();
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        OcsLog.logVerbose("ColorApiManager", "handle message " + msg.what);
        switch (msg.what) {
            case 0:
                OcsLog.logVerbose("ColorApiManager", "handle connect");
                ApiClient colorApiClient = (ApiClient) msg.obj;
                if (colorApiClient != null) {
                    // Guards the map lookup, since ConcurrentHashMap.get throws on a null key.
                    if (null != colorApiClient.getApi().getClientKey()) {
                        // The connection may already have been removed by a failure or a
                        // disconnect before this message runs, hence the null check below.
                        ApiConnection clientImpl = connectionMap.get(colorApiClient.getApi().getClientKey());
                        if (null != clientImpl) {
                            OcsLog.logDebug("ColorApiManager", "colorApiClient is not null,will connect");
                            clientImpl.connect();
                        }
                    }
                }
                break;
            case 1:
                colorApiClient = (ApiClient) msg.obj;
                if (colorApiClient != null) {
                    if (null != colorApiClient.getApi().getClientKey()) {
                        ApiConnection clientImpl = connectionMap.get(colorApiClient.getApi().getClientKey());
                        if (null != clientImpl) {
                            OcsLog.logDebug("ColorApiManager", "colorApiClient is not null,will disconnect");
                            clientImpl.disconnect();

                            // Both maps are cleared after disconnect, so later calls for this key
                            // fall back to the defaults until addClient runs again.
                            removeConnection(colorApiClient.getApi().getClientKey());
                            removeCachedConnection(colorApiClient.getApi().getClientKey());
                        }
                    }
                }
                break;
            default:
                break;
        }

        return false;

    }
}
