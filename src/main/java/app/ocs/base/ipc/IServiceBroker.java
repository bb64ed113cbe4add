/*
 * Exposes a broker over Binder with two calls: registering an authentication listener under a tag
 * and identifier, and looking up a service binder for the same pair. Stub decodes incoming Parcels
 * and calls the abstract methods; asInterface returns the in-process object or a Proxy that
 * encodes calls and sends them with transact. A listener crosses the boundary as its binder and is
 * rebuilt with IAuthenticationListener.Stub.asInterface, so the receiver calls back through that
 * interface's Proxy. Proxy falls back to a process-wide default when transact returns false, and
 * EmptyServiceBroker registers nothing and returns no service.
 */
package app.ocs.base.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceBroker extends IInterface {


    abstract class Stub extends Binder implements IServiceBroker {
        private static final String DESCRIPTOR = "com.coloros.ocs.base.IServiceBroker";
        /**
         * These numbers are shared with Proxy and must match on both ends.
         */
        static final int TRANSACTION_registerListener = 1;
        static final int TRANSACTION_getService = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IServiceBroker asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // This is the same lookup as for the listener: a same-process Stub with this
            // descriptor is returned directly, and anything else is wrapped in a Proxy.
            return iface != null && iface instanceof IServiceBroker ? (IServiceBroker) iface : new Proxy(obj);
        }

        public static IServiceBroker getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IServiceBroker impl) {
            // Only the first non-null default is kept; later calls return false.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerListener:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy writes them: tag, then identifier,
                    // then binder. A null binder becomes a null listener.
                    this.registerListener(data.readString(), data.readString(), IAuthenticationListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getService:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder result = this.getService(data.readString(), data.readString());
                    // writeNoException comes before the binder because Proxy calls readException
                    // first and then readStrongBinder on the same reply.
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IServiceBroker {
            private IBinder mRemote;



            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void registerListener(String tag, String identifier, IAuthenticationListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    data.writeString(identifier);
                    // A null listener is sent as a null binder instead of failing on asBinder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(TRANSACTION_registerListener, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerListener(tag, identifier, listener);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public IBinder getService(String tag, String identifier) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    data.writeString(identifier);
                    if (!this.mRemote.transact(TRANSACTION_getService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // The early return still runs the finally block, so both Parcels are
                        // recycled before the default's result is returned.
                        result = Stub.getDefaultImpl().getService(tag, identifier);
                        return result;
                    }

                    reply.readException();
                    // The binder is read only after readException passes; if the remote side wrote
                    // an exception, it is thrown here and no result is returned.
                    result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * This field is static, so one default serves every Proxy in the process; Stub reads
             * and sets it through getDefaultImpl and setDefaultImpl.
             */
            public static IServiceBroker sDefaultImpl;
        }
    }


    class EmptyServiceBroker implements IServiceBroker {

        @Override
        public void registerListener(String tag, String identifier, IAuthenticationListener listener) throws RemoteException {

        }

        @Override
        public IBinder getService(String tag, String identifier) throws RemoteException {
            // Returns null for any tag and identifier.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    void registerListener(String tag, String identifier, IAuthenticationListener listener) throws RemoteException;

    IBinder getService(String tag, String identifier) throws RemoteException;
}
