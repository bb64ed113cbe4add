// Stand-in for the vendor capability-service SDK type of this name (not published): the outcome
// of authenticating a client package with the capability service.
package com.coloros.ocs.base.common;

public class AuthResult {
    private final String packageName;
    private final int uid;
    private final int pid;
    private final int errorCode;
    private final byte[] permitBits;

    public AuthResult(String packageName, int uid, int pid, int errorCode, byte[] permitBits) {
        this.packageName = packageName;
        this.uid = uid;
        this.pid = pid;
        this.errorCode = errorCode;
        this.permitBits = permitBits;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUid() {
        return uid;
    }

    public int getPid() {
        return pid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The auth code reported to listeners; the same value as getErrorCode. */
    public int getCode() {
        return errorCode;
    }

    public byte[] getPermitBits() {
        return permitBits;
    }
}
