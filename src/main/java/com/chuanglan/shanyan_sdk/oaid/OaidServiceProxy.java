/*
 * Client side of a hand-built binder call: callService writes the interface token and string
 * arguments into a Parcel, transacts on the remote binder and reads back one string. asInterface
 * returns null for a null binder, reuses an OaidServiceProxy that the binder hands back as its
 * local interface, and otherwise wraps the binder in a new proxy.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

public class OaidServiceProxy implements IInterface {
    private IBinder binder;
    private String descriptor;

    private OaidServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    static OaidServiceProxy asInterface(IBinder binder, String descriptor) {
        if (binder == null) {
            return null;
        }
        IInterface ii = binder.queryLocalInterface(descriptor);
        return (ii instanceof OaidServiceProxy) ?
                (OaidServiceProxy) ii : new OaidServiceProxy(binder, descriptor);
    }

    /**
     * 获取OAID
     */
    public String callService(String pkgName, String signature, String idKey, int version) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(this.descriptor);
            // Empty arguments are skipped rather than written, so the service then receives fewer
            // strings.
            if (!TextUtils.isEmpty(pkgName)) {
                data.writeString(pkgName);
            }
            if (!TextUtils.isEmpty(signature)) {
                data.writeString(signature);
            }
            if (!TextUtils.isEmpty(idKey)) {
                data.writeString(idKey);
            }
            // The version number is the transaction code; flag 0 makes the call wait for the
            // reply.
            binder.transact(version, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply; the catch below turns it
            // into "".
            reply.readException();
            String result = reply.readString();
            data.recycle();
            reply.recycle();
            return result;
        } catch (Throwable e) {
            try {
                data.recycle();
                reply.recycle();
            } catch (Exception e1) {
            }
            // Failure yields an empty string rather than null; the callers' TextUtils.isEmpty
            // checks treat both alike.
            return "";
        }
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
