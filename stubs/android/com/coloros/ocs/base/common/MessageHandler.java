// Stand-in for the vendor capability-service SDK type of this name (not published): a Handler
// bound to a given looper.
package com.coloros.ocs.base.common;

import android.os.Handler;
import android.os.Looper;

public class MessageHandler extends Handler {

    public MessageHandler(Looper looper) {
        super(looper);
    }

    public MessageHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
