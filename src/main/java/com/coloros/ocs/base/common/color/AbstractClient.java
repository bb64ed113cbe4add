/*
 * Manages a binder connection to a fixed remote capability service on behalf of one named client.
 * connect() binds with bounded retries, and onServiceConnected links a death watcher and posts to
 * ClientHandler either an authenticate request (no CapabilityInfo yet) or a reconnect. Tasks given
 * to queueTask wait in a FIFO queue while not connected and are later answered with the stored
 * auth error code. Listeners live on a single BusinessHandler created on first need.
 * connectionState is written from binder and connection callbacks as well as the caller's thread,
 * which is why it is volatile.
 */
package com.coloros.ocs.base.common.color;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.ocs.base.ipc.IServiceBroker;
import app.ocs.base.util.OcsLog;

import com.coloros.ocs.base.common.ApiException;
import com.coloros.ocs.base.common.AuthResult;
import com.coloros.ocs.base.common.CapabilityInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

/**
 * AbstractClient
 */
public abstract class AbstractClient<T extends IBinder> implements ClientApi.Client {
    static final String TAG = "AbstractClient";
    /**
     * Broker proxy for the bound service; set in onServiceConnected and cleared by
     * onServiceDisconnected, by unbindService2, and by deathRecipient only when the binder still
     * reports alive.
     */
    IServiceBroker service;
    // 1 connected, 2 connecting, 4 disconnected, 5 connected but unbound, 13 awaiting reconnect
    volatile int connectionState = 4;
    Context context;
    /**
     * Stays null until authentication and again after disconnect(); onServiceConnected uses that
     * null to choose authentication over reconnect.
     */
    CapabilityInfo capabilityInfo;
    private Looper looper;
    ClientHandler clientHandler;
    ClientServiceConnection serviceConnection = null;
    /**
     * Holds tasks submitted while not connected, or while an autoConnect rebind is needed;
     * drainPendingTasks empties it in arrival order.
     */
    private Queue<CallbackDispatcher> pendingTasks = new LinkedList<>();
    private boolean autoConnect;
    BusinessHandler handler = null;
    /**
     * Reset to 3 by connect() and enqueueTask, so one bind cycle makes at most four bindService
     * calls before failure is reported.
     */
    private int retryCount = 3;
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public final void binderDied() {
            OcsLog.logInfo(TAG, "binderDied()");
            serviceConnection = null;

            // service is cleared only inside this branch, so it keeps its value when the binder no
            // longer reports alive.
            if (service != null && service.asBinder() != null && service.asBinder().isBinderAlive()) {
                service.asBinder().unlinkToDeath(deathRecipient, 0);
                service = null;
            }

            // Automatic reconnect needs autoConnect and a stored CapabilityInfo; state 13 also
            // tells queueTask that new tasks should trigger a bind.
            if (!autoConnect || capabilityInfo == null) {
                return;
            }
            connectionState = 13;
            connect();
        }
    };
    ConnectionFailedListener connectionFailedListener;

    /**
     * Builds a CapabilityInfo with no entries whose AuthResult carries errCode, so code that reads
     * the stored auth result will see that code.
     */
    static CapabilityInfo createErrorCapabilityInfo(int errCode) {
        AuthResult authResult = new AuthResult("", 0, 0, errCode, new byte[0]);
        return new CapabilityInfo(new ArrayList<>(), 1, authResult);
    }

    /**
     * getClientName() is called below, before any subclass field initializers have run, so an
     * override must not depend on the subclass's own fields.
     */
    protected AbstractClient(Context context, Looper looper) {
        Objects.requireNonNull(context, "null reference");
        this.context = context;
        Objects.requireNonNull(looper, "Looper must not be null");
        this.looper = looper;
        this.clientHandler = ClientHandler.create(this);

        OcsLog.logVerbose(TAG, new StringBuilder().append("build client, ")
                .append(getClientName() == null ? "" : getClientName()).toString());
    }

    /**
     * @param taskListenerHolder task to queue
     * @param needConnect whether to bind to the service right away
     */
    private void enqueueTask(CallbackDispatcher taskListenerHolder, boolean needConnect) {
        OcsLog.logVerbose(TAG, "add taskListenerHolder to queue,but whether is connect " + needConnect);
        // With needConnect a fresh bind starts with retries reset; otherwise the task waits for a
        // connection begun elsewhere.
        pendingTasks.add(taskListenerHolder);
        if (needConnect) {
            bindToService(true);
        }
    }

    private void dispatchTask(CallbackDispatcher taskListenerHolder) {
        // With no auth result stored the task gets no callback at all; this also applies to tasks
        // drained from the queue.
        if (capabilityInfo == null || capabilityInfo.getAuthResult() == null) {
            return;
        }
        // Error code 1001 reaches the task as 0; any other stored code is passed through
        // unchanged.
        if (capabilityInfo.getAuthResult().getErrorCode() == 1001) {
            taskListenerHolder.sendErrorCode(0);
        } else {
            taskListenerHolder.sendErrorCode(capabilityInfo.getAuthResult().getErrorCode());
        }
    }

    /**
     * @param resetCount whether to restore the retry count
     */
    private void bindToService(boolean resetCount) {
        if (resetCount) {
            retryCount = 3;
        }
        OcsLog.logVerbose(TAG, "connect");
        // The state is set before bindService so isConnecting() stays true through the bind and
        // each retry.
        connectionState = 2;
        serviceConnection = new ClientServiceConnection();
        boolean conn = context.getApplicationContext().bindService(AbstractClient.createServiceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        OcsLog.logError(TAG, "connect state " + conn);
        // Only a refused bind leads to a retry; an accepted bind that later drops is handled by
        // onServiceDisconnected or deathRecipient.
        if (!conn) {
            retryConnect();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    private static Intent createServiceIntent() {
        Intent serviceIntent = new Intent("com.coloros.opencapabilityservice");
        String packageName = "com.coloros.ocs.opencapabilityservice";
        OcsLog.logDebug(TAG,
                new StringBuilder().append("packageName").append(" = ").append(packageName).toString());
        // An explicit component is set because Android rejects implicit intents for bindService
        // from API 21 on.
        serviceIntent.setComponent(new ComponentName(packageName, "com.coloros.ocs.opencapabilityservice.service.ColorOcsService"));
        return serviceIntent;
    }

    private void retryConnect() {
        OcsLog.logError(TAG, "retry");
        // Example after connect(): the first bind fails with retryCount 3, and three more binds
        // drop it to 2, 1 and 0; if the fourth also fails, this call finds 0 and posts the error.
        // Each retry runs nested inside the previous bindToService call.
        if (retryCount != 0) {
            retryCount--;
            bindToService(false);
        } else {
            // The bind runs on the manager's thread: the failure (code 3) is handed to the client's
            // looper as message 2, where listeners are set and tasks queued, so none of them races it.
            Message error = Message.obtain();
            error.what = 2;
            error.arg1 = 3;
            clientHandler.sendMessage(error);
        }
    }

    private void checkConnected() {
        if (!isConnected()) {
            throw new IllegalStateException(
                    "Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    @Override
    public boolean isConnecting() {
        return connectionState == 2;
    }

    @Override
    public void setConnectionFailedListener(ConnectionFailedListener connectionFailedListener) {
        this.connectionFailedListener = connectionFailedListener;
    }

    @Override
    public void requestCapabilities(ConnectListener connectListener, @Nullable Handler handler) {
        // Once authentication has ended with any code but 1001, the listener fails at once with
        // that code and is not stored; before authentication, or with 1001, it is kept on the
        // BusinessHandler.
        if (this.capabilityInfo != null && this.capabilityInfo.getAuthResult() != null &&
                this.capabilityInfo.getAuthResult().getErrorCode() != 1001) {
            if (connectListener != null) {
                connectListener.onConnectFailed(new ApiException(this.capabilityInfo.getAuthResult().getErrorCode()));
            }
            return;
        }
        ensureHandler(handler);
        this.handler.connectListener = connectListener;
    }

    @Override
    public AuthResult getAuthResult() {
        return capabilityInfo.getAuthResult();
    }

    @Override
    public void requestCapabilityWithKey(DisconnectListener disconnectListener, @Nullable Handler handler) {
        // Mirrors requestCapabilities: code 1001 reports onDisconnected immediately, and every
        // other state stores the listener.
        if (this.capabilityInfo != null && this.capabilityInfo.getAuthResult() != null
                && this.capabilityInfo.getAuthResult().getErrorCode() == 1001) {
            if (disconnectListener != null) {
                disconnectListener.onDisconnected();
            }
            return;
        }
        ensureHandler(handler);
        this.handler.disconnectListener = disconnectListener;
    }

    @Override
    public <T> void queueTask(CallbackDispatcher<T> callbackDispatcher) {
        if (!isConnected()) {
            boolean reconnect;
            // State 13 means an earlier connection was lost, so the task asks for a new bind; in
            // states 2 and 4 it only waits for a bind already in progress or a later connect().
            if (connectionState == 13) {
                reconnect = true;
            } else {
                reconnect = false;
            }
            enqueueTask(callbackDispatcher, reconnect);
        } else if (this.autoConnect && (this.service == null || this.service.asBinder() == null || !this.service.asBinder().isBinderAlive())) {
            enqueueTask(callbackDispatcher, true);
        } else {
            dispatchTask(callbackDispatcher);
        }
    }

    @Override
    public T getBinder() {
        checkConnected();
        // Unchecked cast to the client's binder type; checkConnected has already thrown unless the
        // state is 1 or 5.
        return (T) this.capabilityInfo.getBinder();
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public int getVersion() {
        checkConnected();
        return this.capabilityInfo.getVersion();
    }

    final void handleAuthenticateFailure(int errorCode) {
        OcsLog.logVerbose(TAG, "handleAuthenticateFailure");
        // The failure goes out as message 101 on the BusinessHandler, which is created on the
        // client looper if no listener was registered yet.
        if (this.handler == null) {
            ensureHandler(null);
        }
        Message failure = Message.obtain();
        failure.what = 101;
        failure.arg1 = errorCode;
        handler.sendMessage(failure);
    }

    final void unbindService2() {
        // Runs only when autoConnect is off; it unbinds but keeps capabilityInfo, and state 5
        // still counts as connected for getBinder and getVersion.
        if (!autoConnect && serviceConnection != null && serviceConnection != null) {
            OcsLog.logVerbose(TAG, "disconnect service.");
            context.getApplicationContext().unbindService(this.serviceConnection);
            this.serviceConnection = null;
            connectionState = 5;
            if (!autoConnect) {
                this.service = null;
            }
        }
    }

    final void ensureHandler(@Nullable Handler callBackHandle) {
        // The first caller fixes the handler's looper; a later handler on another looper is only
        // logged, and the existing handler with its listeners is kept.
        if (this.handler == null) {
            if (callBackHandle == null) {
                this.handler = new BusinessHandler(looper, clientHandler);
            } else {
                this.handler = new BusinessHandler(callBackHandle.getLooper(), clientHandler);
            }
        } else if (!(callBackHandle == null || handler.getLooper() == callBackHandle.getLooper())) {
            OcsLog.logVerbose(TAG, "the new handler looper is not the same as the old one.");
        }
    }

    final void drainPendingTasks() {
        // Each task is removed from the queue whether or not dispatchTask answers it.
        while (pendingTasks.size() > 0) {
            OcsLog.logVerbose(TAG, "handleQue");
            dispatchTask(pendingTasks.poll());
        }
        OcsLog.logVerbose(TAG, "task queue is end");
    }

    final void handleReconnectSucceeded() {
        OcsLog.logVerbose(TAG, "onReconnectSucceed");
        // Connected is set before the binder is fetched, and a RemoteException is only printed, so
        // queued tasks are still drained with the old binder.
        this.connectionState = 1;
        try {
            this.capabilityInfo.setBinder(service.getService(getClientName(), "1.0.1"));
        } catch (RemoteException exception) {
            exception.printStackTrace();
        }
        drainPendingTasks();
        // Without autoConnect the service stays bound only long enough to serve the queued tasks.
        unbindService2();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public void connect() {
        bindToService(true);
    }

    @Override
    public void disconnect() {
        // Does nothing when serviceConnection is null, as after binder death or
        // onServiceDisconnected, so capabilityInfo and the state are then left as they are.
        if (this.serviceConnection != null) {
            OcsLog.logError(TAG, "disconnect service.");
            this.capabilityInfo = null;
            this.context.getApplicationContext().unbindService(this.serviceConnection);
            this.serviceConnection = null;
            this.connectionState = 4;
        }
    }

    @Override
    public Looper getLooper() {
        return this.looper;
    }

    @Override
    public boolean isConnected() {
        if (this.connectionState != 1) {
            if (this.connectionState != 5) {
                return false;
            }
        }
        return true;
    }

    /**
     * return the class name of the client
     *
     * @return the client name
     */
    public abstract String getClientName();

    /**
     * ClientServiceConnection
     */
    final class ClientServiceConnection implements ServiceConnection {

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            OcsLog.logVerbose(TAG, "onServiceConnected");
            AbstractClient.this.service = IServiceBroker.Stub.asInterface(iBinder);
            try {
                // If linking fails the exception is only printed and the connection goes on
                // without death notification.
                AbstractClient.this.service.asBinder().linkToDeath(AbstractClient.this.deathRecipient, 0);
            } catch (RemoteException exception) {
                exception.printStackTrace();
            }
            // No stored CapabilityInfo means a first connection or one after disconnect(), so
            // message 3 asks for authentication; otherwise message 4 takes the reconnect path.
            if (AbstractClient.this.capabilityInfo == null) {
                OcsLog.logVerbose(TAG, "handle authenticate");
                clientHandler.sendEmptyMessage(3);
                return;
            }
            OcsLog.logVerbose(TAG, "handle reconnect");
            Message msg = Message.obtain();
            msg.what = 4;
            clientHandler.sendMessage(msg);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            OcsLog.logInfo(TAG, "onServiceDisconnected()");
            // State 13 makes the next queueTask start a bind, and capabilityInfo is kept so that
            // bind goes down the reconnect path.
            connectionState = 13;
            serviceConnection = null;
            service = null;
        }
    }
}
