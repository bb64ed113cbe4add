/*
 * Handles service events for a connection on a given looper. A service death notifies the
 * disconnect listener, a connect failure notifies the connect listener, and either case can
 * forward message 5 to the reply handler.
 */
package com.coloros.ocs.base.common.color;

import android.os.Looper;
import android.os.Message;

import app.ocs.base.util.OcsLog;

import com.coloros.ocs.base.common.ApiException;
import com.coloros.ocs.base.common.MessageHandler;

class BusinessHandler extends MessageHandler {

    /**
     * Both listener fields are package-private and not set by the constructor, so they stay null
     * until assigned from within the package; each case checks them for null.
     */
    ConnectListener connectListener;
    DisconnectListener disconnectListener;
    private final String logTag = BusinessHandler.class.getSimpleName();

    private ClientHandler replyHandler;

    BusinessHandler(Looper looper, ClientHandler handler) {
        super(looper);
        replyHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        OcsLog.logVerbose(logTag, "business handler what " + what);
        switch (what) {
            // service died
            case 100:
                if (disconnectListener != null) {
                    disconnectListener.onDisconnected();
                }
                // After a death, message 5 goes to the reply handler whether or not a disconnect
                // listener exists.
                Message newMsg = Message.obtain();
                newMsg.what = 5;
                replyHandler.sendMessage(newMsg);
                break;
            // connection failed, arg1 holds the error code
            case 101:
                int errorCode = msg.arg1;
                if (connectListener != null) {
                    connectListener.onConnectFailed(new ApiException(errorCode));
                } else {
                    // On a connect failure, message 5 is sent only when no connect listener is
                    // set; when a listener handles the failure, nothing is forwarded.
                    Message errorMsg = Message.obtain();
                    errorMsg.what = 5;
                    replyHandler.sendMessage(errorMsg);
                }
                break;
            default:
                break;
        }
    }
}
