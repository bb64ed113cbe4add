/*
 * Binds to a remote service and turns the resulting binder into an OaidServiceProxy. bindAndWait
 * starts the bind and waits on a latch until onServiceConnected stores the binder and counts the
 * latch down, then wraps that binder. onServiceDisconnected clears both, so the next bindAndWait
 * binds again.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public class OaidServiceConnection implements ServiceConnection {
    private IBinder binder;
    private OaidServiceProxy proxy;
    private CountDownLatch connectedLatch;
    private String interfaceDescriptor;

    OaidServiceConnection(String interfaceDescriptor, CountDownLatch connectedLatch) {
        this.interfaceDescriptor = interfaceDescriptor;
        this.connectedLatch = connectedLatch;
    }

    public OaidServiceProxy getProxy() {
        return this.proxy;
    }

    public boolean bindAndWait(Context context, Intent intent) {
        if (context == null) {
            return false;
        } else if (this.proxy != null) {
            return true;
        }
        try {
            boolean support = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!support) {
                return false;
            }
            // Waits with no timeout; the thread stays blocked until the service connects or the
            // latch was already counted down.
            this.connectedLatch.await();
            this.proxy = OaidServiceProxy.asInterface(this.binder, this.interfaceDescriptor);
            return support;
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void onServiceConnected(ComponentName comp, IBinder binder) {
        try {
            this.binder = binder;
            // The binder is stored before the count-down so the waiting thread finds it when it
            // resumes.
            this.connectedLatch.countDown();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.proxy = null;
        this.binder = null;
    }
}
