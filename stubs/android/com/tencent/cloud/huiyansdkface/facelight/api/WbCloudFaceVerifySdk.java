// Stand-in for Tencent Cloud face verification (com.tencent.cloud.huiyansdkface; a vendor SDK, not on Central): the
// camera and the face service are not rebuilt here. Sign-in succeeds when the Bundle carries the signed order
// ("inputData" with faceId, order number and sign; else a params error), and a verification started after it finishes
// at once as passed; the verdict that counts is the app's server's, asked for that order (validateFaceResult).
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode,
                         String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The order signed in with, until release. */
    private InputData signedIn;

    public void initAdvSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        Object input = data == null ? null : data.getSerializable("inputData");
        if (input instanceof InputData && filled(((InputData) input).faceId) && filled(((InputData) input).agreementNo)
                && filled(((InputData) input).openApiSign)) {
            signedIn = (InputData) input;
            mainHandler.post(listener::onLoginSuccess);
        } else {
            mainHandler.post(() -> listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "-1",
                    "传入参数有误", "inputData lacks faceId, order number or sign")));
        }
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        boolean ready = signedIn != null;
        mainHandler.post(() -> listener.onFinish(ready ? new WbFaceVerifyResult(true, null)
                : new WbFaceVerifyResult(false, new WbFaceError("WBFaceErrorDomainLoginServer", "-1", "未登录", "not signed in"))));
    }

    public void release() {
        signedIn = null;
    }

    private static boolean filled(String value) {
        return value != null && !value.isEmpty();
    }
}
