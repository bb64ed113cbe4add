/*
 * Receives authentication results over binder and posts them to the client's ClientHandler: an
 * error as message 2 with the code in arg1, which is the same message retryConnect sends, and a
 * capability as message 1 with the object in obj, so both are handled on the handler's thread.
 */
package com.coloros.ocs.base.common.color;

import android.os.Message;

import app.ocs.base.ipc.IAuthenticationListener;
import app.ocs.base.util.OcsLog;

import com.coloros.ocs.base.common.CapabilityInfo;

/**
 * AuthenticateCallback
 */
final class AuthenticateCallback extends IAuthenticationListener.Stub {
    final AbstractClient client;

    AuthenticateCallback(AbstractClient client) {
        this.client = client;
    }

    @Override
    public final void onError(int errorCode) {
        OcsLog.logError(AbstractClient.TAG, "errorCode " + errorCode);
        Message m = Message.obtain();
        m.what = 2;
        m.arg1 = errorCode;
        client.clientHandler.sendMessage(m);
    }

    @Override
    public final void onCapability(CapabilityInfo capabilityInfo) {
        OcsLog.logVerbose(AbstractClient.TAG, "thread authenticate success");
        Message m = Message.obtain();
        m.what = 1;
        m.obj = capabilityInfo;
        client.clientHandler.sendMessage(m);
    }
}
