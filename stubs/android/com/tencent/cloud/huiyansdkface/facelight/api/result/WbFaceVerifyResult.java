// Stand-in for Tencent Cloud face verification (com.tencent.cloud.huiyansdkface; a vendor SDK, not on Central): a
// sign-in/verification service, not rebuilt here; the outcome of a verification.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSign() {
        return null;
    }

    public String getLiveRate() {
        return null;
    }

    public String getSimilarity() {
        return null;
    }

    public Object getRiskInfo() {
        return null;
    }

    public WbFaceError getError() {
        return error;
    }
}
