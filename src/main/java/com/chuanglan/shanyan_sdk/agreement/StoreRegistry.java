/*
 * Keeps up to three ProtocolConfig references (fallback, preferred and login) in one process-wide
 * instance. getActiveStore returns the preferred store when one is set and otherwise the fallback.
 * releaseStores calls release on each non-null store and nulls its field, so every getter returns
 * null until stores are set again.
 */
package com.chuanglan.shanyan_sdk.agreement;

public class StoreRegistry {

    private static volatile StoreRegistry instance;
    private ProtocolConfig fallbackStore;

    private ProtocolConfig loginStore = null;

    private ProtocolConfig preferredStore = null;

    public static StoreRegistry getInstance() {
        if (instance == null) {
            synchronized (StoreRegistry.class) { // 加锁后再次检测
                if (instance == null) {
                    instance = new StoreRegistry();
                }
            }
        }
        return instance;
    }

    public void setFallbackStore(ProtocolConfig fallbackStore) {
        this.fallbackStore = fallbackStore;
    }

    public void setStores(ProtocolConfig fallbackStore, ProtocolConfig versionStore, ProtocolConfig loginStore) {
        this.fallbackStore = loginStore;
        this.preferredStore = fallbackStore;
        this.loginStore = versionStore;
    }

    public ProtocolConfig getActiveStore() {
        if (preferredStore != null) {
            return preferredStore;
        }
        return fallbackStore;
    }

    /**
     * Each store is released at most once, because its field is cleared right after release and
     * null fields are skipped.
     */
    public void releaseStores() {

        if (fallbackStore != null) {
            fallbackStore.release();
            fallbackStore = null;
        }
        if (loginStore != null) {
            loginStore.release();
            loginStore = null;
        }
        if (preferredStore != null) {
            preferredStore.release();
            preferredStore = null;
        }
    }

    public ProtocolConfig getLoginStore() {
        return loginStore;
    }


}
