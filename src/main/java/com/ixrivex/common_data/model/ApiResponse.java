package com.ixrivex.common_data.model;

/**
 * The server's reply wrapper: {"code": 0, "errCode": 0, "message": "...", "data": ...}.
 * StatusCodeManager decides success from code and errCode; data is the payload.
 */
public class ApiResponse<T> {
    private int code;
    private int errCode;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
