/*
 * Retrofit converter factory that writes request objects as UTF-8 JSON and binds response bodies
 * to the declared return type with fastjson. Responses go through parseResponseBody, which takes a
 * key from CryptoConfig annotations via findDecryptKey and may decrypt the data field through
 * decryptJsonObject. The flag name, data field name and default key are static fields set only by
 * the constructor, so create() must run before the static helpers are used, and each new instance
 * overwrites them for all callers.
 */
package com.ixrivex.common_data.network.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.annotation.CryptoConfig;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.crypto.CipherUtils;
import com.ixrivex.common_data.network.status.StatusCode;
import com.ixrivex.common_data.utils.Logger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastConverterFactory<T> extends Converter.Factory {

    private final static String TAG = "FastConverterFactory";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("utf-8");

    /**
     * Default key name handed to CipherUtils when no annotation supplies one.
     */
    public static String decryptKey = "";
    /**
     * Name of the JSON field holding the payload, which decryption replaces in place.
     */
    public static String dataFieldKey = "";

    /**
     * Name of the boolean field that says whether the payload is encrypted.
     */
    private static String encryptFlagKey = "";  //是否加密

    private FastConverterFactory() {
        decryptKey = CommonManager.getEncryptKey();
        dataFieldKey = CommonManager.getDataFieldKey();
        encryptFlagKey = CommonManager.getEncryptFlagKey();
    }

    /**
     * @param forceDecryptData 是否强制解密
     * @return JSONObject 返回{@link JSONObject}
     */
    @Nullable
    public static JSONObject decryptJsonObject(boolean forceDecryptData, String bodyString,

                                               String keyName) {
        // Arrays and malformed text yield null rather than an exception.
        if (!JSON.isValidObject(bodyString)) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(bodyString);
        //是加密数据
        boolean isData = true;
        // With the flag absent, isData stays true and the payload is decrypted; a flag of false
        // skips decryption unless forceDecryptData is set.
        if (jsonObject.containsKey(encryptFlagKey)) {
            isData = jsonObject.getBooleanValue(encryptFlagKey);
        }


        if (isData || forceDecryptData) {
            final String dataString = jsonObject.getString(dataFieldKey);
            final String decrypt = CipherUtils.decrypt(dataString, keyName);
            // When decryption returns null, the field keeps its original text and the object is
            // still returned.
            if (decrypt != null) {
                Object value = decrypt;
                // Decrypted text that is valid JSON is stored as a parsed object or array so
                // toJavaObject can bind it; otherwise it stays a string.
                if (JSON.isValid(decrypt)) {
                    value = JSON.parse(decrypt);
                }
                jsonObject.put(dataFieldKey, value);
            }
        }

        return jsonObject;
    }

    public static FastConverterFactory create() {
        return new FastConverterFactory();
    }

    /**
     * Reads the body once. With encryption enabled, an annotation key forces decryption and
     * otherwise the body's flag decides, and a null result returns null. With encryption disabled,
     * the body is parsed as plain JSON unless an annotation key forces decryption, and a null
     * result becomes an empty object.
     */
    private Object parseResponseBody(Annotation[] annotations, Type type, ResponseBody value) throws IOException {
        Logger.logFile(TAG, "responseBodyConverter: ");
        String responseString = value.string();
        if (CommonManager.isEncryptEnabled()) {
            JSON jsonObject = null;
            String signValue = findDecryptKey(annotations);

            if (signValue == null) {
                jsonObject = parseDecryptedObject(responseString);
            } else {
                jsonObject = decryptJsonObject(true, responseString, signValue);
            }

            if (jsonObject != null) {
                return jsonObject.toJavaObject(type);
            } else {
                return null;
            }
        } else {
            JSONObject jsonObject = null;
            String signValue = findDecryptKey(annotations);

            if (signValue == null) {
                jsonObject = JSON.parseObject(responseString);
            } else {
                jsonObject = decryptJsonObject(true, responseString, signValue);
            }

            if (jsonObject == null) {
                jsonObject = new JSONObject();
                Logger.logDebug(TAG, "responseBodyConverter: jsonObject == null ");
            }

            Type rawType = type;

            // 如果返回的是泛型类型
            if (rawType instanceof ParameterizedType) {
                rawType = ((ParameterizedType) type).getRawType();
            }
            // 当服务端仅仅简单返回方式时, 将方式补齐
            if (type instanceof ParameterizedType && rawType == ApiResponse.class && !jsonObject.containsKey("code")) {
                JSONObject json = new JSONObject();
                json.put("code", StatusCode.CODE_SPECIAL_OK);
                json.put("data", jsonObject);

                return json.toJavaObject(type);
            } else {
                return jsonObject.toJavaObject(type);
            }
        }
    }

    /**
     * 查找得到decryptKey
     */
    private String findDecryptKey(Annotation[] annotations) {
        // The last CryptoConfig that asks for decryption and is not marked to skip wins; null
        // means none did.
        String signValue =null;
        if (annotations != null && annotations.length > 0) {
            for (int i = 0; i < annotations.length; i++) {
                final Annotation annotation = annotations[i];
                if (annotation instanceof CryptoConfig) {
                    CryptoConfig anno = (CryptoConfig) annotation;
                    //是否跳过解密
                    if (anno.isSkipEnDecrypt() || anno.isSkipDecrypt()) {
                        continue;
                    }

                    //是否需要解密
                    if (anno.isDecrypt()) {
                        signValue = anno.decryptKey();
                    }
                }
            }
        }
        return signValue;
    }

    public static String getDecryptKey() {
        return decryptKey;
    }

    /**
     * Uses the static default key and lets the body's flag decide instead of forcing decryption.
     */
    public static JSONObject parseDecryptedObject(String json) {
        return parseDecrypted(json, decryptKey);
    }

    @Nullable
    public static JSONObject parseDecrypted(String bodyString, String keyName) {
        return decryptJsonObject(false, bodyString, keyName);
    }

    @Override
    public Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                       Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> {
            Logger.logFile(TAG, "requestBodyConverter: ");
            return RequestBody.create(JSON_MEDIA_TYPE, JSON.toJSONString(value).getBytes(UTF8));
        };
    }

    /**
     * 响应参数解析
     */
    @Override
    public Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {


        return value -> {
            // The unchecked cast relies on toJavaObject producing the requested type; a null from
            // the encrypted path reaches Retrofit unchanged.
            return (T) parseResponseBody(annotations, type, value);
        };
    }

}
