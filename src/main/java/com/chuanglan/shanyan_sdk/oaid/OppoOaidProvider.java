package com.chuanglan.shanyan_sdk.oaid;

/**
 * OPPO and its brands: the open-id service, asked with this app's package, signature hash and
 * the id key.
 */
public class OppoOaidProvider extends IntentOaidProvider {

    public OppoOaidProvider() {
        super("com.heytap.openid", "com.heytap.openid.IdentifyService", "action.com.heytap.openid.OPEN_ID_SERVICE",
                "com.heytap.openid.IOpenID");
    }
}
