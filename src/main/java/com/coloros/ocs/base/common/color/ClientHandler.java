/*
 * Drives an AbstractClient's connection from messages on the client's looper, writing the client's
 * capabilityInfo and connectionState fields directly. A capability result is stored, gets a binder
 * from the bound service when it has none, releases the queued tasks, reports any auth code but
 * 1001 as a failure and then unbinds. A failed listener registration is posted back as an error
 * with arg1 3, so it takes the same path as any other authentication error.
 */
package com.coloros.ocs.base.common.color;

import android.os.Message;
import android.os.RemoteException;

import app.ocs.base.util.OcsLog;

import com.coloros.ocs.base.common.CapabilityInfo;

/**
 * Runs a client's connection steps on its looper: 1 capability received, 2 authentication error
 * (arg1), 3 authenticate with the bound service, 4 rebound after a reconnect, 5 the business
 * handler is done with the connection.
 */
final class ClientHandler extends com.coloros.ocs.base.common.MessageHandler {
    /**
     * Sent to the service both when fetching the binder and when registering the auth listener.
     */
    private static final String VERSION = "1.0.1";
    private final AbstractClient client;

    private ClientHandler(AbstractClient client) {
        super(client.getLooper());
        this.client = client;
    }

    static ClientHandler create(AbstractClient client) {
        return new ClientHandler(client);
    }

    @Override
    public void handleMessage(Message msg) {
        OcsLog.logVerbose(AbstractClient.TAG, "client handler what " + msg.what);
        switch (msg.what) {
            case 1:
                CapabilityInfo info = (CapabilityInfo) msg.obj;
                client.capabilityInfo = info;
                client.connectionState = 1;
                // A RemoteException here leaves the binder null, and the steps below still run.
                if (info.getBinder() == null && client.service != null) {
                    try {
                        info.setBinder(client.service.getService(client.getClientName(), VERSION));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Queued tasks get the stored auth code: 1001 reaches them as success.
                client.drainPendingTasks();
                // A null auth result counts as success; a code such as 1002 reaches
                // handleAuthenticateFailure(1002).
                if (info.getAuthResult() != null && info.getAuthResult().getErrorCode() != 1001) {
                    client.handleAuthenticateFailure(info.getAuthResult().getErrorCode());
                }
                client.unbindService2();
                break;
            case 2:
                // The error info replaces any earlier capability before the drain, so queued tasks
                // see arg1 as their code.
                client.capabilityInfo = AbstractClient.createErrorCapabilityInfo(msg.arg1);
                client.drainPendingTasks();
                client.handleAuthenticateFailure(msg.arg1);
                if (client.connectionFailedListener != null) {
                    client.connectionFailedListener.onConnectionFailed();
                }
                break;
            case 3:
                try {
                    client.service.registerListener(client.getPackageName(), VERSION, new AuthenticateCallback(client));
                } catch (RemoteException e) {
                    // sendMessage queues this on the same handler, so the failure is handled on a
                    // later pass as case 2 with code 3.
                    Message error = Message.obtain();
                    error.what = 2;
                    error.arg1 = 3;
                    sendMessage(error);
                }
                break;
            case 4:
                client.handleReconnectSucceeded();
                break;
            case 5:
                client.unbindService2();
                break;
            default:
                break;
        }
    }
}
