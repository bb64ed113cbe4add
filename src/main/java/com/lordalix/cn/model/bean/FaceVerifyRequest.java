/*
 * Groups the String parameters of a face verification request in one holder; each setter stores
 * its argument unchanged and each getter returns the raw field, so an unset parameter reads back
 * as null.
 */
package com.lordalix.cn.model.bean;

public class FaceVerifyRequest {

    private String appId;
    private String faceId;
    private String nonce;
    /**
     * Spelled orderNO with a capital NO in the field and both accessors; code that refers to it by
     * name must match that spelling.
     */
    private String orderNO;
    private String sign;
    private String userId;
    private String version;

    public String getAppId() {
        return appId;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public String getSign() {
        return sign;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
