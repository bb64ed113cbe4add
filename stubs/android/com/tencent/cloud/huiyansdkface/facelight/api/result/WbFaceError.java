// Stand-in for Tencent Cloud face verification (com.tencent.cloud.huiyansdkface; a vendor SDK, not on Central): a
// sign-in/verification service, not rebuilt here; why verification did not run or failed.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {
    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }
}
