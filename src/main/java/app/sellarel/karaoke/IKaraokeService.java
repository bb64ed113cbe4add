/*
 * Defines a Binder interface with two calls, start and stop audio loopback, along with both ends
 * of its marshalling. The stub's onTransact unpacks incoming parcels by transaction code and calls
 * the implementing subclass. asInterface gives callers either the local object or a proxy that
 * packs the same fields in the same order and sends them over the IBinder. A process-wide default
 * implementation can be set once, and the proxy uses it when a transaction is not handled. The
 * empty implementation answers every call with 0 and exposes no binder.
 */
package app.sellarel.karaoke;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKaraokeService extends IInterface{
    int requestAudioLoopback(IBinder token, String pkgName) throws RemoteException;

    int stopAudioLoopback(String pkgName) throws RemoteException;

    abstract class KaraokeServiceStub extends Binder implements IKaraokeService {
        /**
         * Interface token that the proxy writes first and that enforceInterface checks in
         * onTransact; both sides must use the same string or the incoming call is rejected.
         */
        private static final String DESCRIPTOR = "com.coloros.ocs.sellarel.IKaraokeService";
        /**
         * These codes are the wire contract between proxy and stub; changing their order or
         * offsets breaks callers built against the other side.
         */
        static final int TRANSACTION_requestAudioLoopback  = (FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_stopAudioLoopback     = (FIRST_CALL_TRANSACTION + 1);


        /**
         * Registers this object as the local interface for DESCRIPTOR, so asInterface called in
         * the same process gets this object back instead of a proxy.
         */
        public  KaraokeServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when queryLocalInterface yields an
         * IKaraokeService; otherwise it returns a new proxy wrapping the binder.
         */
        public static IKaraokeService asInterface(IBinder obj) {
            if (null == obj) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface == null || !(iface instanceof IKaraokeService)) {
                return new KaraokeServiceProxy(obj);
            }
            return (IKaraokeService) iface;
        }

        public static IKaraokeService getDefaultImpl() {
            return KaraokeServiceProxy.sDefaultImpl;
        }

        /**
         * Can be set only once: returns true only for the first non-null impl, while later calls
         * or a null argument leave the default unchanged and return false.
         */
        public static boolean setDefaultImpl(IKaraokeService impl) {
            if (KaraokeServiceProxy.sDefaultImpl == null && impl != null) {
                KaraokeServiceProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
            int result;
            switch (code){
                case TRANSACTION_requestAudioLoopback: {
                    data.enforceInterface(DESCRIPTOR);
                    result = requestAudioLoopback(data.readStrongBinder(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopAudioLoopback: {
                    data.enforceInterface(DESCRIPTOR);
                    result = stopAudioLoopback(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Answers a descriptor query by writing DESCRIPTOR, without checking an interface
                // token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side end: each method writes the token and arguments, sends a synchronous
         * transaction with flags 0, then reads the reply.
         */
        private static class KaraokeServiceProxy implements IKaraokeService {
            /**
             * Shared by every proxy instance and written only through setDefaultImpl.
             */
            public static IKaraokeService sDefaultImpl;
            private IBinder mRemote;

            KaraokeServiceProxy(IBinder remote){
                mRemote = remote;
            }

            @Override
            public int requestAudioLoopback(IBinder token, String pkgName) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    data.writeString(pkgName);
                    // A false return means the remote did not handle the code; the call then goes
                    // to the default implementation if one is set, and otherwise the reply is read
                    // as usual.
                    if (!mRemote.transact(KaraokeServiceStub.TRANSACTION_requestAudioLoopback, data, reply, 0)) {
                        if (KaraokeServiceStub.getDefaultImpl() != null) {
                            return KaraokeServiceStub.getDefaultImpl().requestAudioLoopback(token, pkgName);
                        }
                    }
                    // Rethrows any exception the remote side wrote before the int result is read.
                    reply.readException();
                    result = reply.readInt();

                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int stopAudioLoopback(String pkgName) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    if (!mRemote.transact(KaraokeServiceStub.TRANSACTION_stopAudioLoopback, data, reply, 0)) {
                        if (KaraokeServiceStub.getDefaultImpl() != null) {
                            return KaraokeServiceStub.getDefaultImpl().stopAudioLoopback(pkgName);
                        }
                    }
                    reply.readException();
                    result = reply.readInt();

                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                // Hands out the wrapped remote binder rather than this proxy.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
    /**
     * Implementation that does nothing: both calls return 0 and asBinder returns null.
     */
    class EmptyKaraokeService implements IKaraokeService{

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int requestAudioLoopback(IBinder token, String pkgName) throws RemoteException {
            return 0;
        }

        @Override
        public int stopAudioLoopback(String pkgName) throws RemoteException {
            return 0;
        }
    }
}
