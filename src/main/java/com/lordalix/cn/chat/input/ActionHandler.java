/*
 * Callback set passed as PageParams.listener, covering cancel, refresh, completion, loading state,
 * ImMessage display and handling, and dismissal.
 */
package com.lordalix.cn.chat.input;

import com.lordalix.cn.model.im.ImMessage;

public interface ActionHandler {
    public void onCancel();
    public void onRefresh();
    public void onComplete();
    public boolean isLoading();
    public void showMessage(ImMessage message);
    public boolean handleMessage(ImMessage message);
    public void dismiss();
}
