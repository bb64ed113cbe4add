/*
 * Contract for one client's connection to the remote service: connecting and disconnecting,
 * listener registration, queuing CallbackDispatcher requests, and exposing the binder, looper,
 * auth result and service version.
 */
package com.coloros.ocs.base.common.color;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.coloros.ocs.base.common.AuthResult;

public interface ApiConnection{
    ClientApi getApi();

    boolean isConnecting();

    void addConnectionCallback(ConnectionFailedListener callback);

    void setConnectListener(ConnectListener listener, @Nullable Handler handler);

    AuthResult getAuthResult();

    void setDisconnectListener(DisconnectListener listener, @Nullable Handler handler);

    <T> void sendRequest(CallbackDispatcher<T> request);

    void connect();

    void disconnect();

    Looper getLooper();

    boolean isConnected();

    IBinder getRemoteBinder();

    int getServiceVersion();
}
