// Stand-in for Tencent Cloud face verification (com.tencent.cloud.huiyansdkface; a vendor SDK, not on Central): a
// sign-in/verification service, not rebuilt here; verification modes.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
