/*
 * Retrofit converter factory that writes any request value as UTF-8 JSON and parses response text
 * straight into the declared type with fastjson, with no decryption or ApiResponse filling.
 */
package com.ixrivex.common_data.network.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.alibaba.fastjson.JSON;
import com.ixrivex.common_data.utils.Logger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RawJsonConverterFactory<T> extends Converter.Factory {
    /**
     * Shares its tag with FastConverterFactory, so their log lines look alike.
     */
    private final String TAG = "FastConverterFactory";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("utf-8");

    public static RawJsonConverterFactory create() {
        return new RawJsonConverterFactory();
    }

    private RequestBody convertRequestBody(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit, T value) throws IOException {
        // Concatenating the annotation arrays prints Java's default array form, type and hash, not
        // their contents.
        Logger.logFile(TAG, "requestBodyConverter() called with: type = [" + type + "], " +
                "parameterAnnotations = [" + parameterAnnotations + "], methodAnnotations = [" + methodAnnotations + "], retrofit = [" + retrofit + "]");
        return RequestBody.create(JSON_MEDIA_TYPE, JSON.toJSONString(value).getBytes(UTF8));
    }

    @Override
    public Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> {
            return convertRequestBody(type, parameterAnnotations, methodAnnotations, retrofit, value);
        };
    }

    @Override
    public Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The whole body is read into memory; fastjson binds it to the full Type, so generic
        // arguments are honoured.
        return value -> JSON.parseObject(value.string(), type);
    }

}
