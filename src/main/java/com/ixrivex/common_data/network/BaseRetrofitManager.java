package com.ixrivex.common_data.network;

import com.ixrivex.common_data.network.interceptor.ApiInterceptor;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client that every Retrofit of the app shares: each request goes through
 * ApiInterceptor, which adds the token and the common params and encrypts the body.
 */
public class BaseRetrofitManager {
    protected final OkHttpClient httpClient;

    protected BaseRetrofitManager() {
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new ApiInterceptor())
                .build();
    }
}
