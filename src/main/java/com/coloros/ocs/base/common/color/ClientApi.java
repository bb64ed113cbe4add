/*
 * Describes one API as a name, a builder that creates its Client, and a typed key identifying it;
 * the constructor passes the builder and key to Assertions.checkNotNull. The nested interfaces set
 * the contract a client meets: connecting and disconnecting, capability and listener requests,
 * task queuing, and access to the service binder, version and looper, which AbstractClient
 * implements over a bound service connection. ServiceClient is a separate contract for clients
 * built around one typed service interface. ApiOptions and its subtypes are marker types used as
 * the builder's options parameter.
 */
package com.coloros.ocs.base.common.color;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.feature.ModuleInfo;
import app.ocs.base.util.Assertions;

import com.coloros.ocs.base.common.AuthResult;

/**
 * ClientApi
 */
public class ClientApi<O extends ClientApi.ApiOptions> {
    private ApiKey<?> clientKey;
    private ClientBuilder<?, O> clientBuilder;
    private String apiName;

    public <C extends Client> ClientApi(String apiName, ClientBuilder<C, O> clientBuilder, ApiKey<C> apiKey) {
        Assertions.checkNotNull(clientBuilder, "can not construct whit the null AbstractClientBuilder");
        Assertions.checkNotNull(apiKey, "can not construct with the null ClientKey");
        this.apiName = apiName;
        this.clientBuilder = clientBuilder;
        this.clientKey = apiKey;
    }

    /**
     * <pre>getBuilderBase.</pre>
     *
     * @return BuilderBase<?, O>
     */
    public BuilderBase<?, O> getBuilderBase() {
        // Returns the same builder as getClientBuilder, widened to BuilderBase and without its
        // state check.
        return this.clientBuilder;
    }

    /**
     * <pre>getClientBuilder.</pre>
     *
     * @return ClientBuilder<?, O>
     */
    public ClientBuilder<?, O> getClientBuilder() {
        Assertions.checkState(this.clientBuilder != null, "The ClientBuilder is null");
        return this.clientBuilder;
    }

    /**
     * <pre>getClientKey.</pre>
     *
     * @return ClientKey clientKey
     */
    public ApiKey<?> getClientKey() {
        // Throws rather than returning null, so callers can use the key without a null check.
        if (clientKey != null) {
            return clientKey;
        }
        throw new IllegalStateException("This API was constructed with null clientKey.");
    }

    /**
     * <pre>getApiName.</pre>
     *
     * @return String apiName
     */
    public String getApiName() {
        return apiName;
    }

    /**
     * AbstractClientBuilder
     */
    public static abstract class ClientBuilder<T extends Client, O> extends BuilderBase<T, O> {
        /**
         * The looper passed here is the one a client such as AbstractClient uses for callbacks
         * when no handler is supplied.
         */
        public abstract T buildClient(Context context, Looper looper, ModuleInfo moduleInfo, O options);
    }

    /**
     * BuilderBase
     */
    public static abstract class BuilderBase<T extends ClientBase, O> {
        public static final int PRIORITY_HIGH = 1;
        public static final int PRIORITY_DEFAULT = 2;
        public static final int PRIORITY_MAX = Integer.MAX_VALUE;

        /**
         * Every builder reports PRIORITY_MAX, Integer.MAX_VALUE, the largest of the three
         * constants, unless a subclass overrides this to return another value.
         */
        public int getPriority() {
            return PRIORITY_MAX;
        }
    }

    /**
     * ClientBase
     */
    public static interface ClientBase {
    }

    /**
     * 定义一个Client。
     */
    public static interface Client extends ClientBase {

        public void requestCapabilities(ConnectListener connectListener, @Nullable Handler handler);

        /**
         * Implementations may answer the dispatcher at once or hold it until connected, as
         * AbstractClient does.
         */
        public <T> void queueTask(CallbackDispatcher<T> callbackDispatcher);

        public void connect();

        public void disconnect();

        /**
         * AbstractClient leaves this unimplemented, so every concrete client built on it must
         * provide it.
         */
        public boolean requiresAuthentication();

        public AuthResult getAuthResult();

        public void requestCapabilityWithKey(DisconnectListener disconnectListener, @Nullable Handler handler);

        public void setConnectionFailedListener(ConnectionFailedListener connectionFailedListener);

        public IBinder getBinder();

        public String getPackageName();

        public int getVersion();

        public Looper getLooper();

        public boolean isConnected();

        public boolean isConnecting();
    }

    /**
     * ClientKey
     */
    public static class ClientKey<C extends ClientBase> {
    }

    /**
     * ApiKey
     */
    public static class ApiKey<C extends Client> extends ClientKey<C> {
    }

    /**
     * ApiOptions
     */
    public static interface ApiOptions {
        public static interface NotOptional extends ApiOptions {
        }

        public static interface Optional extends ApiOptions {
        }

        /**
         * Extending both NotOptional and Optional lets OptionsAll satisfy a bound on either.
         */
        public static interface OptionsAll extends NotOptional, Optional {
        }

        public static class NoOptions implements Optional {

            /**
             * The private constructor allows NoOptions to be created only from code inside
             * ClientApi.
             */
            private NoOptions() {
            }
        }
    }

    /**
     * ServiceClient
     */
    public static interface ServiceClient<T extends IInterface> extends ClientBase {
        public String getServiceDescriptor();

        public void onServiceLoaded(int i, T serviceBinder);

        public String getServiceAction();

        public Context getContext();

        /**
         * Turns a raw IBinder into the service interface T, the same type that onServiceLoaded
         * receives.
         */
        public T asInterface(IBinder binder);
    }
}
