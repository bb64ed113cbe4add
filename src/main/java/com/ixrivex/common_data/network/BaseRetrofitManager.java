package com.ixrivex.common_data.network;

import com.ixrivex.common_data.network.interceptor.ApiInterceptor;

import okhttp3.OkHttpClient;

/**
 * Base of the app's Retrofit managers: the one OkHttp client that all their Retrofits share, with
 * ApiInterceptor adding the token, the common parameters and the body encryption.
 */
public class BaseRetrofitManager {

    protected final OkHttpClient httpClient;

    protected BaseRetrofitManager() {
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new ApiInterceptor())
                .build();
    }
}
