// Stand-in for the China Mobile number-auth SDK (sign-in service, not served): see GenAuthnHelper.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int code, JSONObject result);
}
