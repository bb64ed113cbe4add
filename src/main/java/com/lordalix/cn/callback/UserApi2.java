/*
 * Declares the user base-info endpoints and the encrypted-version query. Both base-info methods
 * post the same app_version, platform and channel form fields to user/base/info with a fixed
 * Authorization header, and they differ only in the CryptoConfig annotation on
 * getDecryptedUserBaseInfo.
 */
package com.lordalix.cn.callback;

import net.core.Call;

import com.sysavia.common_lib.annotation.EventMarker;
import com.sysavia.common_lib.annotation.CryptoConfig;
import com.ixrivex.common_data.model.ApiResponse;
import com.lordalix.cn.db.model.BaseInfoModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Obtained through ApiFactory.getUserApi, either as the cached default service or as a new one for
 * a given base URL. getEncryptedVersionFlag is a GET with no parameters.
 */
public interface UserApi2 {
    /**
     * 把用户的一些基本参数传给后台
     */
    @EventMarker
    @Headers("Authorization:Basic YXBwOmFwcA==")
    @FormUrlEncoded
    @POST("user/base/info")
    Call<ApiResponse<BaseInfoModel>> getUserBaseInfo(@Field("app_version") String app_version, @Field("platform") int platform, @Field("channel") int channel);

    /**
     * 把用户的一些基本参数传给后台
     * CryptoConfig（isDecrypt=true）,decryptKey 表示解析请求返回参数时使用对应的秘钥进行解密
     */
    @EventMarker
    @CryptoConfig(isDecrypt = true, decryptKey = "ossEncrypt,thank")
    @Headers("Authorization:Basic YXBwOmFwcA==")
    @FormUrlEncoded
    @POST("user/base/info")
    Call<ApiResponse<BaseInfoModel>> getDecryptedUserBaseInfo(@Field("app_version") String app_version, @Field("platform") int platform, @Field("channel") int channel);

    /**
     * 查询是否为加密版本
     */
    @EventMarker
    @GET("user/base/whetherEncryptedVersion")
    Call<ApiResponse<Object>> getEncryptedVersionFlag();


}
