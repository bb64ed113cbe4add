/*
 * Integer codes that StatusCodeManager compares with ApiResponse codes; 0 and CODE_SPECIAL_OK mean
 * success, while positive codes and -1 lead to error handling.
 */
package com.ixrivex.common_data.network.status;

public class StatusCode {
    /**
     * Treated as an error by checkStatus although it is negative.
     */
    public static final int CODE_UNKNOWN = -1;
    /**
     * 403 权限认证不通过
     */
    public static final int CODE_FORBIDDEN = 403;
    /**
     * 401 未登录
     */
    public static final int CODE_UNAUTHORIZED = 401;
    /**
     * 503 服务不可用
     */
    public static final int CODE_SERVICE_UNAVAILABLE = 503;
    public static final int CODE_LOCKED = 423;

    /**
     * 426 升级后才能使用
     */
    public static final int CODE_UPGRADE_REQUIRED = 426;
    /**
     * 428 Precondition Required
     */
    public static final int CODE_PRECONDITION_REQUIRED = 428;

    /**
     * 正常返回
     */
    public static final int CODE_OK = 0;
    /**
     * 特殊正常返回
     */
    public static final int CODE_SPECIAL_OK = -100;

    public static final int CODE_POSITIVE_FLAG = 1;

}
