package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.core.ShanYanAuthManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * The one-key login entry the host calls: init, number pre-fetch, auth page settings, open and
 * close the auth page, and the listeners. Each call goes to ShanYanAuthManager; the host's own
 * requests run as phase 0.
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private final ShanYanAuthManager manager = ShanYanAuthManager.getInstance();

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /** Init with the app id of the host. */
    public void init(Context context, String appId, InitListener listener) {
        manager.init2(0, context, appId, listener);
    }

    /** Pre-fetch the masked number; 1022 means the auth page can be opened. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        manager.getPhoneInfo(0, listener);
    }

    /** Settings of the auth page. */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
        manager.setAuthThemeConfig(null, null, config);
    }

    /** Opens the auth page: openListener hears whether it opened, loginListener its outcome. */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        manager.openLoginAuth(finishOnLogin, openListener, loginListener);
    }

    public void finishAuthActivity() {
        manager.finishAuthActivity();
    }

    public void setActionListener(ActionListener listener) {
        manager.setActionListener(listener);
    }

    /** Shows or hides the loading view of the auth page. */
    public void setLoadingVisibility(boolean visible) {
        manager.setLoadingVisibility(visible);
    }

    public void removeAllListener() {
        manager.removeAllListener();
    }

    /** Releases the loading view of the auth page. */
    public void releaseLoadingView() {
        manager.releaseLoadingView();
    }
}
