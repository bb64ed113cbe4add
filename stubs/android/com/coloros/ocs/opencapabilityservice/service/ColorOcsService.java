// Stand-in for the vendor capability service (a system app on the device, not published): the
// broker that the capability-service client binds to. It authenticates a client package that is
// installed and grants it the capability; an unknown package is refused.
package com.coloros.ocs.opencapabilityservice.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import app.ocs.base.ipc.IAuthenticationListener;
import app.ocs.base.ipc.IServiceBroker;

import com.coloros.ocs.base.common.AuthResult;
import com.coloros.ocs.base.common.CapabilityInfo;
import com.coloros.ocs.base.common.constant.ResultCodes;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColorOcsService extends Service {
    public static final int SERVICE_VERSION = 1;

    /** Capability binders by client name, handed out by getService. */
    private final Map<String, IBinder> capabilities = new ConcurrentHashMap<>();

    private final IServiceBroker.Stub broker = new IServiceBroker.Stub() {
        @Override
        public void registerListener(String tag, String identifier, IAuthenticationListener listener) throws RemoteException {
            if (listener == null) {
                return;
            }
            ApplicationInfo info;
            try {
                info = getPackageManager().getApplicationInfo(tag, 0);
            } catch (PackageManager.NameNotFoundException e) {
                listener.onError(ResultCodes.AUTHENTICATION_FAILED);
                return;
            }
            AuthResult authResult = new AuthResult(tag, info.uid, Binder.getCallingPid(),
                    ResultCodes.AUTHENTICATED, new byte[0]);
            listener.onCapability(new CapabilityInfo(new ArrayList<>(), SERVICE_VERSION, authResult));
        }

        @Override
        public IBinder getService(String tag, String identifier) {
            IBinder binder = capabilities.get(tag);
            if (binder == null) {
                binder = new Binder();
                capabilities.put(tag, binder);
            }
            return binder;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return broker;
    }
}
