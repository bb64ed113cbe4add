/*
 * Gives the app one client per process that asks a separate service to start or stop audio
 * loopback for it. getInstance lazily builds the instance, which holds the application context and
 * a fresh Binder token identifying this client. requestAudioLoopback and stopAudioLoopback
 * register listeners through the base ApiClient and do their work in the success callback. The
 * first request binds to the service by explicit component, and the loopback request is then sent
 * from onServiceConnected; later requests go straight to the connected service. release unbinds
 * and drops the service reference.
 */
package app.sellarel.karaoke;

import app.task.TaskImpl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.feature.ModuleInfo;

import com.coloros.ocs.base.common.color.ApiClient;
import com.coloros.ocs.base.common.color.CallbackDispatcher;
import com.coloros.ocs.base.common.color.ClientApi;

import java.util.ArrayList;

public final class KaraokeClient extends ApiClient<ClientApi.ApiOptions.NoOptions, KaraokeClient> {

    private static final String TAG = "SellaRelClientImpl";

    private static final String OPEN_CAPABILITY_PACKAGE_LEGACY =
            "com.coloros.opencapabilityservice";
    private static final String OPEN_CAPABILITY_PACKAGE =
            "com.coloros.ocs.opencapabilityservice";

    /**
     * Class name built on the newer package, and paired with that package in bindService.
     */
    private static final String KARAOKE_SERVICE_CLASS = OPEN_CAPABILITY_PACKAGE
            + ".capability.karaoke.KaraokeService";
    /**
     * Created once per client, so the same token object is sent with every loopback request,
     * including those made after a reconnect.
     */
    private final IBinder mToken;

    /**
     * Application context, so the long-lived singleton holds no Activity or Service context.
     */
    private Context mContext;
    /**
     * Non-null from bindService until unbindService; requestAudioLoopback checks it to decide
     * whether a bind is still needed.
     */
    private ServiceConnection mConnection;
    /**
     * Set on connect and cleared on disconnect or unbind; every remote call checks it for null
     * first.
     */
    private IKaraokeService mService;
    private static final ClientApi.ApiKey<MediaClient> sClientHolder =
            new ClientApi.ApiKey<MediaClient>();
    private static final ClientApi.ClientBuilder<MediaClient,
            ClientApi.ApiOptions.NoOptions> sFactory = new MediaClientFactory();

    /**
     * Pairs the MediaClient factory with its key and is passed to the ApiClient superclass in the
     * constructor.
     */
    private static final ClientApi<ClientApi.ApiOptions.NoOptions> API =
            new ClientApi<>("MediaClient.API", sFactory, sClientHolder);

    /**
     * Created by initialize, which only getInstance calls, under the class lock.
     */
    private static KaraokeClient sInstance;

    private KaraokeClient(
            @NonNull Context context) {
        super(context, API, null,
                new ModuleInfo(context.getPackageName(), 1, new ArrayList<>()));
        mToken = new Binder();
        mContext = context.getApplicationContext();
        onConnectionLost();
    }

    private static void initialize(@NonNull Context context) {
        sInstance = new KaraokeClient(context);
    }

    private void bindService() {
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Sends the loopback request as soon as the connection arrives, so a request made
                // before the bind completed still reaches the service.
                mService = IKaraokeService.KaraokeServiceStub.asInterface(service);
                try {
                    mService.requestAudioLoopback(mToken, mContext.getPackageName());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared on disconnect. The binding stays registered and reconnects when the
                // service comes back.
                mService = null;
            }
        };
        // The action string is the legacy package name, but setComponent makes this an explicit
        // intent for the service class in the newer package.
        Intent mIntent = new Intent(OPEN_CAPABILITY_PACKAGE_LEGACY);
        mIntent.setComponent(new ComponentName(OPEN_CAPABILITY_PACKAGE, KARAOKE_SERVICE_CLASS));
        // BIND_AUTO_CREATE starts the service if it is not running; the connection object is kept
        // so unbindService can pass the same instance.
        mContext.bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds at most once per bind, because mConnection is cleared afterwards, and clears
     * mService in every case.
     */
    private void unbindService() {
        if (mConnection != null) {
            mContext.unbindService(mConnection);
            mConnection = null;
        }
        mService = null;
    }

    /**
     * getInstance must have run first, or sInstance is null. Does nothing when no bind is held.
     */
    public static void release() {
        sInstance.unbindService();
    }

    /**
     * Lazily creates the single instance; the first caller's context is the one kept, and context
     * arguments from later calls are ignored.
     */
    protected static synchronized KaraokeClient getInstance(@NonNull Context context) {
        if (null != sInstance) {
            return sInstance;
        }
        initialize(context);
        return sInstance;
    }

    @Override
    public int getApiVersion() {
        return 0;
    }

    /**
     * Sends the stop from the success callback only when a service is connected; with none,
     * nothing is sent and any binding is kept. Always returns 0.
     */
    public int stopAudioLoopback() {
        doRegisterListener(Looper.myLooper(),
                new CallbackDispatcher.SuccessListener<Void>() {
                    @Override
                    public void onSuccess(TaskImpl<Void> task) {
                        if (mService != null) {
                            try {
                                mService.stopAudioLoopback(mContext.getPackageName());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new CallbackDispatcher.ErrorListener<Void>() {
                    @Override
                    public void onFailure(TaskImpl task, int errorCode, String errorMessage) {
                        String err = "errorCode -- " + errorCode;
                    }
                });
        return 0;
    }

    /**
     * Always returns 0 immediately. With no connected service the task binds if no binding is held,
     * and the request follows from onServiceConnected.
     */
    public int requestAudioLoopback() {
        String requestAuditLoopback = "requestAudioLoopback " + mToken;
        doRegisterListener(Looper.myLooper(),
                new CallbackDispatcher.SuccessListener<Void>() {
                    @Override
                    public void onSuccess(TaskImpl<Void> task) {
                        // When a binding is held but mService is null, this call sends nothing
                        // itself; the next onServiceConnected sends the request.
                        if (mConnection == null) {
                            bindService();
                        } else if (mService != null) {
                            try {
                                mService.requestAudioLoopback(mToken, mContext.getPackageName());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new CallbackDispatcher.ErrorListener<Void>() {
                    @Override
                    public void onFailure(TaskImpl task, int errorCode, String errorMessage) {
                        String msg = "errorCode -- " + errorCode;
                    }
                });
        return 0;
    }

    @Override
    public boolean isFeatureSupported(String featureId) {
        return true;
    }

    @Override
    protected void onConnectionLost() {
    }
}
