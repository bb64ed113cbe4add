package com.ixrivex.common_data.network.converter;

import OooO.o000000O;
import OooO.o00000O0;
import OooO.o0Oo0oo;

import com.alibaba.fastjson.JSON;
import com.ixrivex.common_data.utils.Logger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Maps bodies straight to and from JSON with fastjson, with no decryption, status check or
 * ApiResponse wrapping.
 */
public class RawJsonConverterFactory<T> extends Converter.Factory {
    /**
     * Log lines from this class carry the same tag as FastConverterFactory.
     */
    private final String TAG = "FastConverterFactory";
    private static final o0Oo0oo JSON_MEDIA_TYPE = o0Oo0oo.OooO0Oo("application/json;charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("utf-8");

    public static RawJsonConverterFactory create() {
        return new RawJsonConverterFactory();
    }

    private o000000O convertRequestBody(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit, T value) throws IOException {
        // The annotation arrays are concatenated via their default toString, which prints
        // identities, not contents.
        Logger.logFile(TAG, "requestBodyConverter() called with: type = [" + type + "], " +
                "parameterAnnotations = [" + parameterAnnotations + "], methodAnnotations = [" + methodAnnotations + "], retrofit = [" + retrofit + "]");
        return o000000O.create(JSON_MEDIA_TYPE, JSON.toJSONString(value).getBytes(UTF8));
    }

    @Override
    public Converter<T, o000000O> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> {
            return convertRequestBody(type, parameterAnnotations, methodAnnotations, retrofit, value);
        };
    }

    @Override
    public Converter<o00000O0, T> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Parses the whole body text directly into the requested type.
        return value -> JSON.parseObject(value.string(), type);
    }

}
