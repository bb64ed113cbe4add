/*
 * Receives a bank card lookup result and posts it through limitText.post as a SetTextRunnable,
 * which runs on the UI thread.
 */
package com.ixrivex.common_data.view;

import com.ixrivex.common_data.utils.BankCardQuery;

class LookupCallback implements BankCardQuery.ResultCallback {

    final CardNumberWatcher watcher;

    LookupCallback(CardNumberWatcher cardNumberWatcher) {
        this.watcher = cardNumberWatcher;
    }

    @Override
    public void onResult(String text) {
        this.watcher.view.limitText.post(new SetTextRunnable(this, text));
    }
}
