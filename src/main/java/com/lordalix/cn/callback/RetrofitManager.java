package com.lordalix.cn.callback;

import okhttp3.OkHttpClient;

import android.text.TextUtils;

import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.network.BaseRetrofitManager;
import com.ixrivex.common_data.network.converter.FastConverterFactory;
import com.lordalix.cn.user.DbHelper;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager extends BaseRetrofitManager {

    private static volatile RetrofitManager instance;
    private Retrofit apiRetrofit;
    private Retrofit defaultRetrofit;
    private Retrofit phpRetrofit;
    private Retrofit backupRetrofit;

    /**
     * Created lazily. The class lock keeps two first calls that overlap from each building an
     * instance.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Built once, on first use, from the api url stored in the config at that moment. Later config
     * changes never reach this cached instance.
     */
    private Retrofit getApiRetrofit() {
        if (apiRetrofit == null) {
            synchronized (Retrofit.class) {
                String apiurl = DbHelper.getOssConfig().getApiurl();
                apiRetrofit = new Retrofit.Builder()
                        .baseUrl(resolveBaseUrl(apiurl))
                        .client(httpClient)
                        .addConverterFactory(createConverterFactory())
                        .addCallAdapterFactory(CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
        }
        return apiRetrofit;
    }
    /**
     * A null or empty url falls back to the host URL from CommonManager, and any other url is used
     * as given. Retrofit's baseUrl throws unless the final url ends in "/", so the configured
     * values and the fallback must end that way too.
     */
    private String resolveBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return CommonManager.getInstance().getHostUrl();
        }
        return url;
    }
    private Converter.Factory createConverterFactory() {
        return FastConverterFactory.create();
    }

    /**
     * Default and backup both resolve from the host's api base URL, so they start on the same base
     * URL. They are still separate instances.
     */
    private Retrofit getDefaultRetrofit() {
        if (defaultRetrofit == null) {
            synchronized (Retrofit.class) {
                if (defaultRetrofit == null) {
                String url = CommonManager.getHost().getApiBaseUrl();
                defaultRetrofit = new Retrofit.Builder()
                        .baseUrl(resolveBaseUrl(url))
                        .client(httpClient)
                        .addConverterFactory(createConverterFactory())
                        .addCallAdapterFactory(CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                }
            }
        }
        return defaultRetrofit;
    }
    private Retrofit getBackupRetrofit() {
        if (backupRetrofit == null) {
            synchronized (Retrofit.class) {
                String url = CommonManager.getHost().getApiBaseUrl();
                backupRetrofit = new Retrofit.Builder()
                        .baseUrl(resolveBaseUrl(url))
                        .client(httpClient)
                        .addConverterFactory(createConverterFactory())
                        .addCallAdapterFactory(CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
        }
        return backupRetrofit;
    }
        private Retrofit getPhpRetrofit() {
        if (phpRetrofit == null) {
            synchronized (Retrofit.class) {
                String phpurl = DbHelper.getOssConfig().getPhpurl();
                phpRetrofit = new Retrofit.Builder()
                        .baseUrl(resolveBaseUrl(phpurl))
                        .client(httpClient)
                        .addConverterFactory(createConverterFactory())
                        .addCallAdapterFactory(CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
        }
        return phpRetrofit;
    }
    /**
     * Each call builds a new Retrofit for url and leaves defaultRetrofit as it is, so
     * createDefaultService keeps the host's api base URL. The url goes straight to baseUrl, with no
     * fallback when it is empty.
     */
    private Retrofit createRetrofit(String url) {
        synchronized (Retrofit.class) {
            // the stored api base URL is read but not used; the base URL comes from the argument
            CommonManager.getInstance().getApiBaseUrl();
            return new Retrofit.Builder()
                    .baseUrl(url)
                    .client(httpClient)
                    .addConverterFactory(createConverterFactory())
                    .addCallAdapterFactory(CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    public <T> T createApiService(Class<T> loginApiClass) {
        return getApiRetrofit().create(loginApiClass);
    }
    public <T> T createBackupService(Class<T> loginApiClass) {
        return getBackupRetrofit().create(loginApiClass);
    }

    public <T> T createService(Class<T> loginApiClass, String url) {
        return createRetrofit(url).create(loginApiClass);
    }
    public <T> T createDefaultService(Class<T> wmApiClass) {
        return getDefaultRetrofit().create(wmApiClass);
    }
    public <T> T createPhpService(Class<T> wmApiClass) {
        return getPhpRetrofit().create(wmApiClass);
    }
    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
