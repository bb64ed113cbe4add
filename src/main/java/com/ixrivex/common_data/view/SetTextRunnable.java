/*
 * LookupCallback posts this runnable; when it runs, it writes the lookup result into limitText
 * through the callback's watcher and view.
 */
package com.ixrivex.common_data.view;

class SetTextRunnable implements Runnable {

    final LookupCallback callback;
    final String text;

    SetTextRunnable(LookupCallback lookupCallback, String text) {
        this.callback = lookupCallback;
        this.text = text;
    }

    @Override
    public void run() {
        callback.watcher.view.limitText.setText("" + text);
    }
}
