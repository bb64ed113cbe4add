// Stand-in for the vendor capability-service SDK type of this name (not published): the result
// codes the client and the service exchange, with their messages.
package com.coloros.ocs.base.common.constant;

public final class ResultCodes {
    public static final int SUCCESS = 0;
    /** Bind to the capability service failed after all retries. */
    public static final int SERVICE_BIND_FAILED = 3;
    /** The client package is authenticated. */
    public static final int AUTHENTICATED = 1001;
    /** The client package is not allowed to use the capability. */
    public static final int AUTHENTICATION_FAILED = 1002;

    private ResultCodes() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case SUCCESS:
                return "success";
            case SERVICE_BIND_FAILED:
                return "bind capability service failed";
            case AUTHENTICATED:
                return "authenticated";
            case AUTHENTICATION_FAILED:
                return "authentication failed";
            default:
                return "unknown error code " + code;
        }
    }
}
