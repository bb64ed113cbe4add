/*
 * Wraps one client built by the API's client builder and forwards connection, listener, request
 * and query calls to it. Each forward checks the client for null and otherwise returns null, 0 or
 * false, or does nothing. connect and disconnect share one lock, so the two never overlap on this
 * instance. Exceptions thrown by either are caught and their stack traces printed, not passed to
 * the caller.
 */
package com.coloros.ocs.base.common.color;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.feature.ModuleInfo;
import app.ocs.base.util.OcsLog;

import com.coloros.ocs.base.common.AuthResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ColorClientImpl implements ApiConnection {
    private static final String TAG = "ColorClientImpl";

    private ClientApi.Client client;

    private ClientApi clientApi;

    /**
     * Guards only connect and disconnect; the query methods read the client without it.
     */
    private Lock lock = new ReentrantLock();

    public ColorClientImpl(Context context, ClientApi api, ClientApi.ApiOptions options, ModuleInfo moduleInfo) {
        OcsLog.logInfo(TAG, "init color client impl");
        this.clientApi = api;
        // The builder receives the main looper, not the manager's handler thread looper.
        this.client = api.getClientBuilder().buildClient(context,
                Looper.getMainLooper(), moduleInfo, options);
    }

    @Override
    public ClientApi getApi() {
        return clientApi;
    }

    @Override
    public boolean isConnecting() {
        return null != client && client.isConnecting();
    }

    @Override
    public void addConnectionCallback(ConnectionFailedListener listener) {
        if (null != client) {
            client.setConnectionFailedListener(listener);
        }
    }

    @Override
    public void setConnectListener(ConnectListener listener, @Nullable Handler handler) {
        if (null != client) {
            // A connect listener is passed on as a capabilities request; the handler may be null.
            client.requestCapabilities(listener, handler);
        }
    }

    @Override
    public AuthResult getAuthResult() {
        if (null != client) {
            return client.getAuthResult();
        } else {
            return null;
        }
    }

    @Override
    public void setDisconnectListener(DisconnectListener listener, @Nullable Handler handler) {
        if (null != client) {
            // A disconnect listener is passed on through requestCapabilityWithKey.
            client.requestCapabilityWithKey(listener, handler);
        }
    }

    @Override
    public <T> void sendRequest(CallbackDispatcher<T> dispatcher) {
        if (null != client) {
            client.queueTask(dispatcher);
        }
    }

    @Override
    public IBinder getRemoteBinder() {
        return null != client ? client.getBinder() : null;
    }

    @Override
    public int getServiceVersion() {
        return null != client ? client.getVersion() : 0;
    }

    @Override
    public void connect() {
        OcsLog.logDebug(TAG, "connect()");
        // Taken before the try block, so the finally unlock only runs once the lock is held.
        lock.lock();
        try {
            if (null != client) {
                client.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void disconnect() {
        lock.lock();
        try {
            // Disconnect only runs on a connected or connecting client, so calling it twice or
            // before connecting does nothing.
            if (null != client && (client.isConnected() || client.isConnecting())) {
                client.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Looper getLooper() {
        return null != client ? client.getLooper() : null;
    }

    @Override
    public boolean isConnected() {
        return null != client && client.isConnected();
    }
}
