// The proxy mediator a Realm build generates for the default module: it hands Realm the generated
// proxy of each model class that has one. Written for the proxies in this folder.
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every override below follows one pattern: it compares the incoming class with each of the eight
 * model classes by exact equality, in one fixed order, and forwards to that model's proxy; when
 * nothing matches, it throws missing(). A model class therefore needs a branch in each method as
 * well as an entry in MODEL_CLASSES.
 */
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The model classes this mediator serves; each one has a branch in every dispatch method
     * below.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(8);
        modelClasses.add(com.lordalix.cn.db.model.AppVersion.class);
        modelClasses.add(com.lordalix.cn.db.model.BannerModel.class);
        modelClasses.add(com.lordalix.cn.db.model.BaseInfoModel.class);
        modelClasses.add(com.lordalix.cn.db.model.NobleIconModel.class);
        modelClasses.add(com.lordalix.cn.db.model.OssConfigModel.class);
        modelClasses.add(com.lordalix.cn.db.model.UserDressModel.class);
        modelClasses.add(com.lordalix.cn.model.im.ImMessage.class);
        modelClasses.add(com.lordalix.cn.model.im.NewChatGiftModel.class);
        // Wrapped as unmodifiable once at class load, so every caller of getModelClasses shares
        // one set and none can add or remove classes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * This builds the exception but does not throw it; callers write throw missing(clazz), so each
     * method visibly ends there. The message uses Class.toString, which produces text such as
     * "class com.example.Foo is not part of the schema for this Realm."
     */
    private static io.realm.exceptions.RealmException missing(Class<?> clazz) {
        return new io.realm.exceptions.RealmException(clazz + " is not part of the schema for this Realm.");
    }

    /**
     * Because the test is equals rather than isAssignableFrom, a subclass of a model class matches
     * no branch and falls through to missing().
     */
    @Override
    public String getSimpleClassName(Class<? extends RealmModel> clazz) {
        // Exactly one class can be equal, so the branch order changes only how many comparisons
        // run, not the result.
        if (clazz.equals(com.lordalix.cn.db.model.AppVersion.class)) {
            return com_lordalix_cn_db_model_AppVersionRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.lordalix.cn.db.model.BannerModel.class)) {
            return com_lordalix_cn_db_model_BannerModelRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.lordalix.cn.db.model.BaseInfoModel.class)) {
            return com_lordalix_cn_db_model_BaseInfoModelRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.lordalix.cn.db.model.NobleIconModel.class)) {
            return com_lordalix_cn_db_model_NobleIconModelRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.lordalix.cn.db.model.OssConfigModel.class)) {
            // OssConfigModel is served by the proxy named after OssModel; the same pairing appears
            // in every method below.
            return com_lordalix_cn_db_model_OssModelRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.lordalix.cn.db.model.UserDressModel.class)) {
            return com_lordalix_cn_db_model_UserDressModelRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.lordalix.cn.model.im.ImMessage.class)) {
            // ImMessage is paired with the proxy spelled IMMessage, here and in every method
            // below.
            return com_lordalix_cn_model_im_IMMessageRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.lordalix.cn.model.im.NewChatGiftModel.class)) {
            return com_lordalix_cn_model_im_NewChatGiftModelRealmProxy.getSimpleClassName();
        }
        throw missing(clazz);
    }

    /**
     * Each proxy builds its ColumnInfo from the schemaInfo it is given; the mediator adds nothing
     * of its own.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        if (clazz.equals(com.lordalix.cn.db.model.AppVersion.class)) {
            return com_lordalix_cn_db_model_AppVersionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lordalix.cn.db.model.BannerModel.class)) {
            return com_lordalix_cn_db_model_BannerModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lordalix.cn.db.model.BaseInfoModel.class)) {
            return com_lordalix_cn_db_model_BaseInfoModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lordalix.cn.db.model.NobleIconModel.class)) {
            return com_lordalix_cn_db_model_NobleIconModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lordalix.cn.db.model.OssConfigModel.class)) {
            return com_lordalix_cn_db_model_OssModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lordalix.cn.db.model.UserDressModel.class)) {
            return com_lordalix_cn_db_model_UserDressModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lordalix.cn.model.im.ImMessage.class)) {
            return com_lordalix_cn_model_im_IMMessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lordalix.cn.model.im.NewChatGiftModel.class)) {
            return com_lordalix_cn_model_im_NewChatGiftModelRealmProxy.createColumnInfo(schemaInfo);
        }
        throw missing(clazz);
    }

    /**
     * The proxy constructors take no arguments, so the realm, row, column info, default-value flag
     * and excluded fields are placed in the shared object context just before the matching
     * constructor runs.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo,
            boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched and filled before any branch, so whichever proxy is created next
        // is built while this call's values are in place.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as an Object and is cast to BaseRealm here, so a value of any
            // other type fails with ClassCastException before any proxy exists.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            if (clazz.equals(com.lordalix.cn.db.model.AppVersion.class)) {
                // The cast succeeds because each proxy is an instance of the model class it is
                // paired with; clazz.cast still checks this at run time.
                return clazz.cast(new com_lordalix_cn_db_model_AppVersionRealmProxy());
            } else if (clazz.equals(com.lordalix.cn.db.model.BannerModel.class)) {
                return clazz.cast(new com_lordalix_cn_db_model_BannerModelRealmProxy());
            } else if (clazz.equals(com.lordalix.cn.db.model.BaseInfoModel.class)) {
                return clazz.cast(new com_lordalix_cn_db_model_BaseInfoModelRealmProxy());
            } else if (clazz.equals(com.lordalix.cn.db.model.NobleIconModel.class)) {
                return clazz.cast(new com_lordalix_cn_db_model_NobleIconModelRealmProxy());
            } else if (clazz.equals(com.lordalix.cn.db.model.OssConfigModel.class)) {
                return clazz.cast(new com_lordalix_cn_db_model_OssModelRealmProxy());
            } else if (clazz.equals(com.lordalix.cn.db.model.UserDressModel.class)) {
                return clazz.cast(new com_lordalix_cn_db_model_UserDressModelRealmProxy());
            } else if (clazz.equals(com.lordalix.cn.model.im.ImMessage.class)) {
                return clazz.cast(new com_lordalix_cn_model_im_IMMessageRealmProxy());
            } else if (clazz.equals(com.lordalix.cn.model.im.NewChatGiftModel.class)) {
                return clazz.cast(new com_lordalix_cn_model_im_NewChatGiftModelRealmProxy());
            }
            throw missing(clazz);
        } finally {
            // This runs on every exit, including the throw from missing(), so the object context
            // never keeps this call's row afterwards.
            objectContext.clear();
        }
    }

    /**
     * Forwards to the matching proxy's copyOrUpdate, adding that model's column info; update,
     * cache and flags are passed through unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object that is a RealmObjectProxy is an instance of a generated proxy, whose
        // superclass is the model class, while a plain object is its own model class; for example,
        // both a managed and an unmanaged ImMessage resolve to ImMessage.class.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Column info is read from the realm's schema on every call and cast to the proxy's own
        // ColumnInfo subtype, which must match the class the schema returns.
        if (clazz.equals(com.lordalix.cn.db.model.AppVersion.class)) {
            return clazz.cast(com_lordalix_cn_db_model_AppVersionRealmProxy.copyOrUpdate(realm, (com_lordalix_cn_db_model_AppVersionRealmProxy.AppVersionColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.db.model.AppVersion.class), (com.lordalix.cn.db.model.AppVersion) obj, update, cache, flags));
        } else if (clazz.equals(com.lordalix.cn.db.model.BannerModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_BannerModelRealmProxy.copyOrUpdate(realm, (com_lordalix_cn_db_model_BannerModelRealmProxy.BannerModelColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.db.model.BannerModel.class), (com.lordalix.cn.db.model.BannerModel) obj, update, cache, flags));
        } else if (clazz.equals(com.lordalix.cn.db.model.BaseInfoModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_BaseInfoModelRealmProxy.copyOrUpdate(realm, (com_lordalix_cn_db_model_BaseInfoModelRealmProxy.BaseInfoModelColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.db.model.BaseInfoModel.class), (com.lordalix.cn.db.model.BaseInfoModel) obj, update, cache, flags));
        } else if (clazz.equals(com.lordalix.cn.db.model.NobleIconModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_NobleIconModelRealmProxy.copyOrUpdate(realm, (com_lordalix_cn_db_model_NobleIconModelRealmProxy.NobleIconModelColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.db.model.NobleIconModel.class), (com.lordalix.cn.db.model.NobleIconModel) obj, update, cache, flags));
        } else if (clazz.equals(com.lordalix.cn.db.model.OssConfigModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_OssModelRealmProxy.copyOrUpdate(realm, (com_lordalix_cn_db_model_OssModelRealmProxy.OssModelColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.db.model.OssConfigModel.class), (com.lordalix.cn.db.model.OssConfigModel) obj, update, cache, flags));
        } else if (clazz.equals(com.lordalix.cn.db.model.UserDressModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_UserDressModelRealmProxy.copyOrUpdate(realm, (com_lordalix_cn_db_model_UserDressModelRealmProxy.UserDressModelColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.db.model.UserDressModel.class), (com.lordalix.cn.db.model.UserDressModel) obj, update, cache, flags));
        } else if (clazz.equals(com.lordalix.cn.model.im.ImMessage.class)) {
            return clazz.cast(com_lordalix_cn_model_im_IMMessageRealmProxy.copyOrUpdate(realm, (com_lordalix_cn_model_im_IMMessageRealmProxy.IMMessageColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.model.im.ImMessage.class), (com.lordalix.cn.model.im.ImMessage) obj, update, cache, flags));
        } else if (clazz.equals(com.lordalix.cn.model.im.NewChatGiftModel.class)) {
            return clazz.cast(com_lordalix_cn_model_im_NewChatGiftModelRealmProxy.copyOrUpdate(realm, (com_lordalix_cn_model_im_NewChatGiftModelRealmProxy.NewChatGiftModelColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.model.im.NewChatGiftModel.class), (com.lordalix.cn.model.im.NewChatGiftModel) obj, update, cache, flags));
        }
        // Any class not listed, including a subclass of a model class, ends up here.
        throw missing(clazz);
    }

    /**
     * Returns the long that the proxy's insert reports; the cache map is handed on untouched.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Uses the same proxy-to-model resolution as copyOrUpdate; the class stays a wildcard
        // because the result is a long rather than E.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.lordalix.cn.db.model.AppVersion.class)) {
            return com_lordalix_cn_db_model_AppVersionRealmProxy.insert(realm, (com.lordalix.cn.db.model.AppVersion) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.BannerModel.class)) {
            return com_lordalix_cn_db_model_BannerModelRealmProxy.insert(realm, (com.lordalix.cn.db.model.BannerModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.BaseInfoModel.class)) {
            return com_lordalix_cn_db_model_BaseInfoModelRealmProxy.insert(realm, (com.lordalix.cn.db.model.BaseInfoModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.NobleIconModel.class)) {
            return com_lordalix_cn_db_model_NobleIconModelRealmProxy.insert(realm, (com.lordalix.cn.db.model.NobleIconModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.OssConfigModel.class)) {
            return com_lordalix_cn_db_model_OssModelRealmProxy.insert(realm, (com.lordalix.cn.db.model.OssConfigModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.UserDressModel.class)) {
            return com_lordalix_cn_db_model_UserDressModelRealmProxy.insert(realm, (com.lordalix.cn.db.model.UserDressModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.model.im.ImMessage.class)) {
            return com_lordalix_cn_model_im_IMMessageRealmProxy.insert(realm, (com.lordalix.cn.model.im.ImMessage) object, cache);
        } else if (clazz.equals(com.lordalix.cn.model.im.NewChatGiftModel.class)) {
            return com_lordalix_cn_model_im_NewChatGiftModelRealmProxy.insert(realm, (com.lordalix.cn.model.im.NewChatGiftModel) object, cache);
        }
        // As in the other methods, an unlisted class is reported through missing() rather than
        // returning a value.
        throw missing(clazz);
    }

    /**
     * Mirrors insert but forwards to each proxy's insertOrUpdate; the class resolution, branch
     * order and cache handling are the same.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Managed objects resolve to their model class through the proxy's superclass, exactly as
        // in insert.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.lordalix.cn.db.model.AppVersion.class)) {
            return com_lordalix_cn_db_model_AppVersionRealmProxy.insertOrUpdate(realm, (com.lordalix.cn.db.model.AppVersion) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.BannerModel.class)) {
            return com_lordalix_cn_db_model_BannerModelRealmProxy.insertOrUpdate(realm, (com.lordalix.cn.db.model.BannerModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.BaseInfoModel.class)) {
            return com_lordalix_cn_db_model_BaseInfoModelRealmProxy.insertOrUpdate(realm, (com.lordalix.cn.db.model.BaseInfoModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.NobleIconModel.class)) {
            return com_lordalix_cn_db_model_NobleIconModelRealmProxy.insertOrUpdate(realm, (com.lordalix.cn.db.model.NobleIconModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.OssConfigModel.class)) {
            return com_lordalix_cn_db_model_OssModelRealmProxy.insertOrUpdate(realm, (com.lordalix.cn.db.model.OssConfigModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.db.model.UserDressModel.class)) {
            return com_lordalix_cn_db_model_UserDressModelRealmProxy.insertOrUpdate(realm, (com.lordalix.cn.db.model.UserDressModel) object, cache);
        } else if (clazz.equals(com.lordalix.cn.model.im.ImMessage.class)) {
            return com_lordalix_cn_model_im_IMMessageRealmProxy.insertOrUpdate(realm, (com.lordalix.cn.model.im.ImMessage) object, cache);
        } else if (clazz.equals(com.lordalix.cn.model.im.NewChatGiftModel.class)) {
            return com_lordalix_cn_model_im_NewChatGiftModelRealmProxy.insertOrUpdate(realm, (com.lordalix.cn.model.im.NewChatGiftModel) object, cache);
        }
        // An object whose resolved class is not listed ends here.
        throw missing(clazz);
    }

    /**
     * Here the class comes from the caller rather than from an object, so no proxy resolution
     * takes place and clazz must be the model class itself; a JSONException raised by the proxy
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        if (clazz.equals(com.lordalix.cn.db.model.AppVersion.class)) {
            return clazz.cast(com_lordalix_cn_db_model_AppVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lordalix.cn.db.model.BannerModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_BannerModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lordalix.cn.db.model.BaseInfoModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_BaseInfoModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lordalix.cn.db.model.NobleIconModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_NobleIconModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lordalix.cn.db.model.OssConfigModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_OssModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lordalix.cn.db.model.UserDressModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_UserDressModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lordalix.cn.model.im.ImMessage.class)) {
            return clazz.cast(com_lordalix_cn_model_im_IMMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lordalix.cn.model.im.NewChatGiftModel.class)) {
            return clazz.cast(com_lordalix_cn_model_im_NewChatGiftModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // An unlisted clazz is rejected only after every comparison, so nothing is read from the
        // JSON for it.
        throw missing(clazz);
    }

    /**
     * Produces an object detached from the realm through the matching proxy, with maxDepth
     * limiting how deep the proxy copies.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate and insert, there is no instanceof check: the superclass is taken
        // every time, so the lookup expects realmObject to be a proxy instance whose parent is the
        // model class.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.lordalix.cn.db.model.AppVersion.class)) {
            // The 0 passed to the proxy is the starting depth; maxDepth and the cache go to the
            // proxy unchanged.
            return clazz.cast(com_lordalix_cn_db_model_AppVersionRealmProxy.createDetachedCopy((com.lordalix.cn.db.model.AppVersion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lordalix.cn.db.model.BannerModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_BannerModelRealmProxy.createDetachedCopy((com.lordalix.cn.db.model.BannerModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lordalix.cn.db.model.BaseInfoModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_BaseInfoModelRealmProxy.createDetachedCopy((com.lordalix.cn.db.model.BaseInfoModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lordalix.cn.db.model.NobleIconModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_NobleIconModelRealmProxy.createDetachedCopy((com.lordalix.cn.db.model.NobleIconModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lordalix.cn.db.model.OssConfigModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_OssModelRealmProxy.createDetachedCopy((com.lordalix.cn.db.model.OssConfigModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lordalix.cn.db.model.UserDressModel.class)) {
            return clazz.cast(com_lordalix_cn_db_model_UserDressModelRealmProxy.createDetachedCopy((com.lordalix.cn.db.model.UserDressModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lordalix.cn.model.im.ImMessage.class)) {
            return clazz.cast(com_lordalix_cn_model_im_IMMessageRealmProxy.createDetachedCopy((com.lordalix.cn.model.im.ImMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lordalix.cn.model.im.NewChatGiftModel.class)) {
            return clazz.cast(com_lordalix_cn_model_im_NewChatGiftModelRealmProxy.createDetachedCopy((com.lordalix.cn.model.im.NewChatGiftModel) realmObject, 0, maxDepth, cache));
        }
        // Reached when the superclass is not one of the listed models, for example when an object
        // that is not a proxy is passed in.
        throw missing(clazz);
    }
}
