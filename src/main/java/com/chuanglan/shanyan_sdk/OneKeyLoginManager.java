package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OooO.OooO0o_2;
import com.chuanglan.shanyan_sdk.OooO0oo.o000000;
import com.chuanglan.shanyan_sdk.OooO0oo.o000000O;
import com.chuanglan.shanyan_sdk.OooO0oo.o0OO00O;
import com.chuanglan.shanyan_sdk.OooO0oo.o0ooOOo;
import com.chuanglan.shanyan_sdk.OooO0oo.oo0o0Oo;
import com.chuanglan.shanyan_sdk.core.ShanYanAuthManager;

/**
 * The one-key login entry the host calls, under the host's names: init, number pre-fetch, auth
 * page settings, open and close the auth page, and the listeners. Each call goes to
 * ShanYanAuthManager; the host's own requests run as phase 0.
 */
public class OooO00o_2 {
    private static final OooO00o_2 instance = new OooO00o_2();
    private final ShanYanAuthManager manager = ShanYanAuthManager.getInstance();

    public static OooO00o_2 OooO0o() {
        return instance;
    }

    /** Init with the app id of the host. */
    public void OooOOo0(Context context, String appId, oo0o0Oo listener) {
        manager.init2(0, context, appId, listener);
    }

    /** Pre-fetch the masked number; 1022 means the auth page can be opened. */
    public void OooOO0o(o0OO00O listener) {
        manager.getPhoneInfo(0, listener);
    }

    /** Settings of the auth page. */
    public void OooOo(OooO0o_2 config) {
        manager.setAuthThemeConfig(null, null, config);
    }

    /** Opens the auth page: openListener hears whether it opened, loginListener its outcome. */
    public void OooOOo(boolean finishOnLogin, o000000O openListener, o000000 loginListener) {
        manager.openLoginAuth(finishOnLogin, openListener, loginListener);
    }

    public void OooO0OO() {
        manager.finishAuthActivity();
    }

    public void OooOo0O(o0ooOOo listener) {
        manager.setActionListener(listener);
    }

    /** Shows or hides the loading view of the auth page. */
    public void OooOooO(boolean visible) {
        manager.setLoadingVisibility(visible);
    }

    public void OooOo00() {
        manager.removeAllListener();
    }

    /** Releases the loading view of the auth page. */
    public void Oooo0() {
        manager.releaseLoadingView();
    }
}
