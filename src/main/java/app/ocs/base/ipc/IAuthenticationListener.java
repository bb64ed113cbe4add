/*
 * Carries two callbacks, a capability result or an integer error code, across a Binder connection.
 * Stub is the receiving side: onTransact checks the interface token, unpacks the arguments and
 * calls the abstract methods. asInterface gives callers either the local object or a Proxy that
 * writes each call into a Parcel and sends it with transact. The Proxy falls back to a
 * process-wide default implementation when the remote does not handle the code. EmptyListener
 * accepts both callbacks and does nothing.
 */
package app.ocs.base.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.coloros.ocs.base.common.CapabilityInfo;

public interface IAuthenticationListener extends IInterface {


    abstract class Stub extends Binder implements IAuthenticationListener {
        private static final String DESCRIPTOR = "com.coloros.ocs.base.IAuthenticationListener";
        /**
         * These codes are the wire contract: Proxy sends them and onTransact switches on them, so
         * renumbering one breaks peers built with the old values.
         */
        static final int TRANSACTION_onCapability = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAuthenticationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns an object only when the binder is a Stub in this process
            // with the same descriptor; calls then go straight to it without Parcels, otherwise a
            // Proxy wraps the remote binder.
            return iface != null && iface instanceof IAuthenticationListener ? (IAuthenticationListener) iface : new Proxy(obj);
        }

        public static IAuthenticationListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IAuthenticationListener impl) {
            // The default can be set only once: a second call, or a null impl, returns false and
            // keeps the first one.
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
                case TRANSACTION_onCapability:
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int, written the same way by the Proxy, marks whether a
                    // CapabilityInfo follows: 0 yields null, and any other value reads the object
                    // through CREATOR.
                    this.onCapability(data.readInt() != 0 ? CapabilityInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes are passed to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IAuthenticationListener {
            public static IAuthenticationListener sDefaultImpl;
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

            public void onCapability(CapabilityInfo result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // The default implementation is used only when transact returns false, meaning
                    // the code was not handled, and a default is set; otherwise readException
                    // rethrows any exception the remote side wrote after running the call.
                    if (!this.mRemote.transact(TRANSACTION_onCapability, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCapability(result);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both pooled Parcels are released in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onError(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    if (!this.mRemote.transact(TRANSACTION_onError, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(code);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }




    class EmptyListener implements IAuthenticationListener {
        @Override
        public void onCapability(CapabilityInfo result) throws RemoteException {

        }

        @Override
        public void onError(int errorCode) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // With no binder, a listener like this sent through IServiceBroker's Proxy travels as
            // a null binder, and the receiving Stub turns it back into null.
            return null;
        }
    }


    void onCapability(CapabilityInfo result) throws RemoteException;

    void onError(int errorCode) throws RemoteException;
}
