/*
 * Binds to a fixed remote service component and, once connected, registers the client's package
 * name and authentication listener with the broker interface the service returns. bind records its
 * arguments and starts an auto-create binding through the application context. The outcome arrives
 * later in the inner ServiceConnection. unbind releases the binding held from the most recent
 * bind.
 */
package com.coloros.ocs.base.common.color;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import app.ocs.base.ipc.IAuthenticationListener;
import app.ocs.base.ipc.IServiceBroker;
import app.ocs.base.util.OcsLog;

public class CapabilityServiceConnector {

    private final String logTag = CapabilityServiceConnector.class.getSimpleName();
    private static final String PACKAGE_NAME = "com.coloros.ocs.opencapabilityservice";
    private static final String SERVICE_ACTION = "com.coloros.opencapabilityservice";
    private static final String SERVICE_CLASS = "com.coloros.ocs.opencapabilityservice.service.ColorOcsService";

    private CapabilityServiceConnection serviceConnection;
    private IAuthenticationListener callback;
    private String clientPackage;
    private Context context;

    private Intent createServiceIntent() {
        Intent intent = new Intent(SERVICE_ACTION);
        OcsLog.logDebug(logTag, "packageName = " + PACKAGE_NAME);
        intent.setComponent(new ComponentName(PACKAGE_NAME,
                SERVICE_CLASS));
        return intent;
    }

    public void bind(Context context, String packageName, IAuthenticationListener callback) {
        // Each field is filled only while it is still empty, so later bind calls keep the first
        // context, package name and callback they were given.
        if (this.context == null) {
            this.context = context;
        }
        if (TextUtils.isEmpty(clientPackage)) {
            clientPackage = packageName;
        }
        if (this.callback == null) {
            this.callback = callback;
        }
        // Every bind replaces this field with a new connection object.
        serviceConnection = new CapabilityServiceConnection();

        // A false return is only logged; no callback reports the failure to the caller.
        boolean bindService = this.context.getApplicationContext().bindService(createServiceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bindService) {
            OcsLog.logDebug(logTag, "connection client bindService failed");
        }
    }

    public void unbind() {
        // Clearing the field makes a repeated unbind call do nothing.
        if (context != null && serviceConnection != null) {
            context.getApplicationContext().unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    final class CapabilityServiceConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            OcsLog.logVerbose(logTag, "onServiceConnected");
            try {
                // Registration runs on every onServiceConnected call, including after a rebind; a
                // RemoteException is printed and otherwise ignored.
                IServiceBroker.Stub.asInterface(service)
                        .registerListener(clientPackage, "1.0.1", callback);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            OcsLog.logInfo(logTag, "onServiceDisconnected()");
        }
    }
}
