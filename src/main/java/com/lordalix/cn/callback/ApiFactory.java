/*
 * Hands out the app's network service interfaces, building each through the RetrofitManager
 * singleton and caching it in a static field so later calls reuse it. The default user service
 * comes from createDefaultService and the others from createApiService, while the baseUrl overload
 * of getUserApi builds a new, uncached service on every call. Each getter checks its field first
 * and takes a lock on the interface's class object only while creating it. The class has no
 * instances and no state beyond these fields.
 */
package com.lordalix.cn.callback;

/**
 * API工厂类，用于创建和管理各种API服务接口
 */
public class ApiFactory {
    private static final String TAG = "NetExt";
    
    // API服务实例，首次获取时创建
    private static UserApi2 userApi;
    /**
     * Field names differ from their types: accountApi holds a UserApi, sessionApi a HomeApi and
     * transferApi a GuildApi, each filled by its matching getter.
     */
    private static UserApi accountApi;
    private static HomeApi sessionApi;
    private static ApiService apiService;
    private static GuildApi transferApi;
    
    /**
     * 私有构造函数，防止外部实例化
     */
    private ApiFactory() {
    }

    /**
     * 获取默认用户API服务接口
     * 
     * @return UserApi2接口实例
     */
    public static UserApi2 getUserApi() {
        // Once the field is filled, it is returned without taking the lock.
        if (userApi == null) {
            // The baseUrl overload locks the same UserApi2.class object, so creating the default
            // service and creating per-URL services never run at the same time.
            synchronized (UserApi2.class) {
                // 使用RetrofitManager创建API服务实例
                userApi = RetrofitManager.getInstance().createDefaultService(UserApi2.class);
            }
        }
        return userApi;
    }

    /**
     * 获取指定域名的用户API服务接口，允许使用不同域名
     * 
     * @param baseUrl 自定义基础URL
     * @return UserApi2接口实例
     */
    public static UserApi2 getUserApi(String baseUrl) {
        // This always builds a new service for baseUrl; the cached default one is left as it is.
        synchronized (UserApi2.class) {
            return RetrofitManager.getInstance().createService(UserApi2.class, baseUrl);
        }
    }
    
    /**
     * 获取会话API服务接口
     * 
     * @return HomeApi接口实例
     */
    public static HomeApi getSessionApi() {
        if (sessionApi == null) {
            synchronized (HomeApi.class) {
                // Built by createApiService, not the createDefaultService that the default
                // UserApi2 uses.
                sessionApi = RetrofitManager.getInstance().createApiService(HomeApi.class);
            }
        }
        return sessionApi;
    }
    
    /**
     * 获取账户API服务接口
     * 
     * @return UserApi接口实例
     */
    public static UserApi getAccountApi() {
        if (accountApi == null) {
            synchronized (UserApi.class) {
                accountApi = RetrofitManager.getInstance().createApiService(UserApi.class);
            }
        }
        return accountApi;
    }
    
    /**
     * 获取通用API服务接口
     * 
     * @return ApiService接口实例
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiService.class) {
                apiService = RetrofitManager.getInstance().createApiService(ApiService.class);
            }
        }
        return apiService;
    }
    
    /**
     * 获取转账API服务接口
     * 
     * @return GuildApi接口实例
     */
    public static GuildApi getTransferApi() {
        if (transferApi == null) {
            synchronized (GuildApi.class) {
                transferApi = RetrofitManager.getInstance().createApiService(GuildApi.class);
            }
        }
        return transferApi;
    }
}
