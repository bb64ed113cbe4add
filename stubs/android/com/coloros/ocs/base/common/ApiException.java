// Stand-in for the vendor capability-service SDK type of this name (not published): an exception
// carrying the service's result code.
package com.coloros.ocs.base.common;

import com.coloros.ocs.base.common.constant.ResultCodes;

public class ApiException extends Exception {
    private final int errorCode;

    public ApiException(int errorCode) {
        super(ResultCodes.getMessage(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
