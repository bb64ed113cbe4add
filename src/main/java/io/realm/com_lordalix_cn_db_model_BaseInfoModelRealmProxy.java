/*
 * Backs the BaseInfoModel type with one row of a Realm table. Each realmGet$/realmSet$ override
 * reads or writes a column of that row through the column keys in BaseInfoModelColumnInfo, which
 * are looked up once by name from the schema. A proxy only works after realm$injectObjectContext
 * has copied the Realm, the row and the default-value settings out of the shared object context.
 * newProxyInstance fills that context just before calling the constructor and clears it right
 * after. The static helpers bring data in from JSON objects, JSON streams, unmanaged models and
 * bulk inserts, recursing into the AppVersion, BannerModel and NobleIconModel proxies for linked
 * objects. createDetachedCopy goes the other way, while equals, hashCode and toString identify a
 * proxy by its Realm file, table and object key.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lordalix.cn.db.model.AppVersion;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.db.model.NobleIconModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so it can stand wherever a BaseInfoModel is expected, but every property
 * access is routed to the backing row instead of to fields of the model.
 */
@SuppressWarnings("all")
public class com_lordalix_cn_db_model_BaseInfoModelRealmProxy extends BaseInfoModel
    implements RealmObjectProxy, com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface {

    /**
     * Holds the storage column key for each of the 30 persisted properties. Every accessor in the
     * proxy and every static writer below picks its column through one of these fields, so a
     * property with no field here cannot be read or written.
     */
    static final class BaseInfoModelColumnInfo extends ColumnInfo {
        long tiourlColKey;
        long rankingUrlColKey;
        long appIdColKey;
        long apiUrlColKey;
        long homeIdColKey;
        long homeRankingUrlColKey;
        /**
         * Link column: it holds a reference to an AppVersion row, or nothing, rather than a value
         * of its own.
         */
        long versionColKey;
        long socketHostColKey;
        long isNewUserColKey;
        long showInviteCodeColKey;
        long phpurlColKey;
        long gameUrlColKey;
        /**
         * homePopUp and startupdiagram are two separate link columns to BannerModel rows, so each
         * keeps its own key even though the target class is the same.
         */
        long homePopUpColKey;
        long startupdiagramColKey;
        long radioHallRestrictionColKey;
        long shareDynamicUrlColKey;
        long shareRoomUrlColKey;
        long shareDefaultImgColKey;
        long shareAppUrlColKey;
        /**
         * Key of the list column. It is used to open an OsList on the row, not to read a single
         * cell as the other keys are.
         */
        long nobleListColKey;
        long isVerifyColKey;
        long gameAppIdColKey;
        long gameSecretKeyColKey;
        long isRadAdminColKey;
        long signUrlColKey;
        long inviteUrlColKey;
        long endpointColKey;
        long accessKeyIdColKey;
        long accessKeySecretColKey;
        long bucketNameColKey;

        BaseInfoModelColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the base class's column map for the 30 properties resolved below.
            super(30);
            // Looks the class up under the same internal name that createExpectedObjectSchemaInfo
            // registers and ClassNameHelper exposes.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BaseInfoModel");
            // Each call maps a Java field name to the stored column of the same name and returns
            // that column's key. The Row and Table calls take the key, so later reads and writes
            // do no name lookup.
            this.tiourlColKey = addColumnDetails("tiourl", "tiourl", objectSchemaInfo);
            this.rankingUrlColKey = addColumnDetails("rankingUrl", "rankingUrl", objectSchemaInfo);
            this.appIdColKey = addColumnDetails("appId", "appId", objectSchemaInfo);
            this.apiUrlColKey = addColumnDetails("apiUrl", "apiUrl", objectSchemaInfo);
            this.homeIdColKey = addColumnDetails("homeId", "homeId", objectSchemaInfo);
            this.homeRankingUrlColKey = addColumnDetails("homeRankingUrl", "homeRankingUrl", objectSchemaInfo);
            this.versionColKey = addColumnDetails("version", "version", objectSchemaInfo);
            this.socketHostColKey = addColumnDetails("socketHost", "socketHost", objectSchemaInfo);
            this.isNewUserColKey = addColumnDetails("isNewUser", "isNewUser", objectSchemaInfo);
            this.showInviteCodeColKey = addColumnDetails("showInviteCode", "showInviteCode", objectSchemaInfo);
            this.phpurlColKey = addColumnDetails("phpurl", "phpurl", objectSchemaInfo);
            this.gameUrlColKey = addColumnDetails("gameUrl", "gameUrl", objectSchemaInfo);
            this.homePopUpColKey = addColumnDetails("homePopUp", "homePopUp", objectSchemaInfo);
            this.startupdiagramColKey = addColumnDetails("startupdiagram", "startupdiagram", objectSchemaInfo);
            this.radioHallRestrictionColKey = addColumnDetails("radioHallRestriction", "radioHallRestriction", objectSchemaInfo);
            this.shareDynamicUrlColKey = addColumnDetails("shareDynamicUrl", "shareDynamicUrl", objectSchemaInfo);
            this.shareRoomUrlColKey = addColumnDetails("shareRoomUrl", "shareRoomUrl", objectSchemaInfo);
            this.shareDefaultImgColKey = addColumnDetails("shareDefaultImg", "shareDefaultImg", objectSchemaInfo);
            this.shareAppUrlColKey = addColumnDetails("shareAppUrl", "shareAppUrl", objectSchemaInfo);
            this.nobleListColKey = addColumnDetails("nobleList", "nobleList", objectSchemaInfo);
            this.isVerifyColKey = addColumnDetails("isVerify", "isVerify", objectSchemaInfo);
            this.gameAppIdColKey = addColumnDetails("gameAppId", "gameAppId", objectSchemaInfo);
            this.gameSecretKeyColKey = addColumnDetails("gameSecretKey", "gameSecretKey", objectSchemaInfo);
            this.isRadAdminColKey = addColumnDetails("isRadAdmin", "isRadAdmin", objectSchemaInfo);
            this.signUrlColKey = addColumnDetails("signUrl", "signUrl", objectSchemaInfo);
            this.inviteUrlColKey = addColumnDetails("inviteUrl", "inviteUrl", objectSchemaInfo);
            this.endpointColKey = addColumnDetails("endpoint", "endpoint", objectSchemaInfo);
            this.accessKeyIdColKey = addColumnDetails("accessKeyId", "accessKeyId", objectSchemaInfo);
            this.accessKeySecretColKey = addColumnDetails("accessKeySecret", "accessKeySecret", objectSchemaInfo);
            this.bucketNameColKey = addColumnDetails("bucketName", "bucketName", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base class copies its own state with the
         * mutability flag, then the override below copies the 30 key fields that belong to this
         * subclass.
         */
        BaseInfoModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new column info with the same keys and the given mutability flag, through the
         * copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BaseInfoModelColumnInfo(this, mutable);
        }

        /**
         * Copies every key field from one column info to another. Both arguments must be instances
         * of this class, or the casts throw ClassCastException. A key field added to the class but
         * not listed here would not carry over to copies.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BaseInfoModelColumnInfo src = (BaseInfoModelColumnInfo) rawSrc;
            final BaseInfoModelColumnInfo dst = (BaseInfoModelColumnInfo) rawDst;
            dst.tiourlColKey = src.tiourlColKey;
            dst.rankingUrlColKey = src.rankingUrlColKey;
            dst.appIdColKey = src.appIdColKey;
            dst.apiUrlColKey = src.apiUrlColKey;
            dst.homeIdColKey = src.homeIdColKey;
            dst.homeRankingUrlColKey = src.homeRankingUrlColKey;
            dst.versionColKey = src.versionColKey;
            dst.socketHostColKey = src.socketHostColKey;
            dst.isNewUserColKey = src.isNewUserColKey;
            dst.showInviteCodeColKey = src.showInviteCodeColKey;
            dst.phpurlColKey = src.phpurlColKey;
            dst.gameUrlColKey = src.gameUrlColKey;
            dst.homePopUpColKey = src.homePopUpColKey;
            dst.startupdiagramColKey = src.startupdiagramColKey;
            dst.radioHallRestrictionColKey = src.radioHallRestrictionColKey;
            dst.shareDynamicUrlColKey = src.shareDynamicUrlColKey;
            dst.shareRoomUrlColKey = src.shareRoomUrlColKey;
            dst.shareDefaultImgColKey = src.shareDefaultImgColKey;
            dst.shareAppUrlColKey = src.shareAppUrlColKey;
            dst.nobleListColKey = src.nobleListColKey;
            dst.isVerifyColKey = src.isVerifyColKey;
            dst.gameAppIdColKey = src.gameAppIdColKey;
            dst.gameSecretKeyColKey = src.gameSecretKeyColKey;
            dst.isRadAdminColKey = src.isRadAdminColKey;
            dst.signUrlColKey = src.signUrlColKey;
            dst.inviteUrlColKey = src.inviteUrlColKey;
            dst.endpointColKey = src.endpointColKey;
            dst.accessKeyIdColKey = src.accessKeyIdColKey;
            dst.accessKeySecretColKey = src.accessKeySecretColKey;
            dst.bucketNameColKey = src.bucketNameColKey;
        }
    }

    /**
     * Passed as the first argument of every schema builder call below.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded and handed out as is by getExpectedObjectSchemaInfo, so
     * every caller shares one schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's table. They are assigned from the object context in
     * realm$injectObjectContext and only read afterwards.
     */
    private BaseInfoModelColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it holds the Realm, the backing row,
     * whether default values may be written and which fields are excluded from defaults, and all
     * the accessors consult it.
     */
    private ProxyState<BaseInfoModel> proxyState;
    /**
     * Cached list wrapper. The first realmGet$nobleList call creates it and every later call
     * returns it, so repeated calls share one RealmList over the same native list.
     */
    private RealmList<NobleIconModel> nobleListRealmList;

    /**
     * Relies on proxyState having been set by realm$injectObjectContext before this line, and
     * throws NullPointerException if it is still null. Once construction is marked finished,
     * setters stop taking the under-construction path and write through the row directly.
     */
    com_lordalix_cn_db_model_BaseInfoModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: a proxy that already has state keeps it, instead of being
        // rebound to whatever the shared context holds now.
        if (this.proxyState != null) {
            return;
        }

        // Reads the Realm, row, column info and default-value settings that were put into the
        // shared context before construction, as newProxyInstance does.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast throws ClassCastException if the context was prepared with the column info of
        // another class.
        this.columnInfo = (BaseInfoModelColumnInfo) context.getColumnInfo();

        this.proxyState = new ProxyState<BaseInfoModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When this is false, setters that run while the proxy is under construction return
        // without writing anything.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Link and list setters skip the names listed here while under construction.
        // createOrUpdateUsingJsonObject builds such a list from the link properties its JSON
        // provides.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter checks the Realm before reading, so a closed Realm or use from another thread
     * fails here. Nothing is cached in the proxy; every call reads the row's current cell, which
     * is null when unset because the column is optional.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$tiourl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tiourlColKey);
    }

    /**
     * Setters take one of two paths. Under construction they write through the Table, or write
     * nothing when default values are not accepted. After construction they check the Realm and
     * write through the Row, which needs an open write transaction, as for any managed Realm
     * object.
     */
    @Override
    public void realmSet$tiourl(String value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here drops the value entirely. newProxyInstance sets this flag to false,
            // so a proxy built for a row that already holds data never rewrites it during
            // construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The Table form addresses the cell by column key and object key, and passes true
                // as the trailing flag to mark the write as a default value.
                row.getTable().setNull(columnInfo.tiourlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.tiourlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // This check runs only on the normal path; a closed Realm or the wrong thread throws here
        // before anything is written.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null is stored as a null cell. The column is optional, so no exception is raised.
            proxyState.getRow$realm().setNull(columnInfo.tiourlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tiourlColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$rankingUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rankingUrlColKey);
    }

    /**
     * createOrUpdateUsingJsonObject calls this after the proxy is constructed, so JSON values take
     * the normal path below, not the default path above.
     */
    @Override
    public void realmSet$rankingUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rankingUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.rankingUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rankingUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.rankingUrlColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$appId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appIdColKey);
    }

    /**
     * insert leaves a null appId unwritten while insertOrUpdate writes the null explicitly; in
     * both cases the new row ends with a null cell.
     */
    @Override
    public void realmSet$appId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.appIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.appIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$apiUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.apiUrlColKey);
    }

    /**
     * copy passes apiUrl to OsObjectBuilder together with the other plain values instead of
     * calling this setter, so the copy path does not come through here.
     */
    @Override
    public void realmSet$apiUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.apiUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.apiUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.apiUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.apiUrlColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$homeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.homeIdColKey);
    }

    /**
     * When the input is a JSON stream, homeId is first set on a plain model and reaches a row only
     * when copyToRealm runs at the end of createUsingJsonStream.
     */
    @Override
    public void realmSet$homeId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.homeIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.homeIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.homeIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.homeIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$homeRankingUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.homeRankingUrlColKey);
    }

    /**
     * The under-construction branch writes even a null value, storing a null default, as long as
     * defaults are accepted.
     */
    @Override
    public void realmSet$homeRankingUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.homeRankingUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.homeRankingUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.homeRankingUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.homeRankingUrlColKey, value);
        }
    }

    /**
     * An empty link is tested first. Otherwise Realm.get builds a new AppVersion proxy for the
     * linked object key, with defaults off and no exclusions, so each call returns a distinct
     * proxy instance.
     */
    @Override
    @SuppressWarnings("cast")
    public AppVersion realmGet$version() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.versionColKey)) {
            return null;
        }
        return (AppVersion) proxyState.getRealm$realm().get(AppVersion.class, proxyState.getRow$realm().getLink(columnInfo.versionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Under construction, a non-null unmanaged AppVersion is first copied into this Realm with
     * copyToRealm, so the link can target a row. After construction no such copy happens, and the
     * value must already be managed by this Realm.
     */
    @Override
    public void realmSet$version(AppVersion value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded link keeps its default from being written; createOrUpdateUsingJsonObject
            // excludes version when its JSON sets version itself right afterwards.
            if (proxyState.getExcludeFields$realm().contains("version")) {
                return;
            }
            if (value != null) {
                // Copying turns a plain AppVersion into a new row. The managed copy, not the
                // object passed in, is what gets linked.
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = (AppVersion) realm.copyToRealm(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.versionColKey);
            } else {
                // Rejects an object that is not a valid managed object of this same Realm before
                // its key is used.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.versionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Clears only the link; the AppVersion row it pointed at stays in the Realm.
            proxyState.getRow$realm().nullifyLink(columnInfo.versionColKey);
            return;
        }
        proxyState.checkValidObject(value);
        // Stores the target's object key in the link column.
        proxyState.getRow$realm().setLink(columnInfo.versionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$socketHost() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.socketHostColKey);
    }

    /**
     * The Table write in the construction branch goes through neither the Row nor checkIfValid;
     * only the normal branch validates the Realm first.
     */
    @Override
    public void realmSet$socketHost(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.socketHostColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.socketHostColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.socketHostColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.socketHostColKey, value);
        }
    }

    /**
     * No null case exists: the property is a primitive and the column is required, so the getter
     * always returns true or false.
     */
    @Override
    public boolean realmGet$isNewUser() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNewUserColKey);
    }

    /**
     * Has a single write on each path, with no null branch, because the value is a primitive
     * boolean.
     */
    @Override
    public void realmSet$isNewUser(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isNewUserColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isNewUserColKey, value);
    }

    @Override
    public boolean realmGet$showInviteCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showInviteCodeColKey);
    }

    /**
     * The JSON readers call this only with a non-null value; a JSON null for showInviteCode throws
     * before reaching here.
     */
    @Override
    public void realmSet$showInviteCode(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showInviteCodeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showInviteCodeColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$phpurl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.phpurlColKey);
    }

    /**
     * Setting the same value twice performs two writes; the setter does not compare against the
     * stored value.
     */
    @Override
    public void realmSet$phpurl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.phpurlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.phpurlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.phpurlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.phpurlColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$gameUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gameUrlColKey);
    }

    /**
     * Any Java string is stored as given; neither path trims or checks the format.
     */
    @Override
    public void realmSet$gameUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gameUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.gameUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gameUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.gameUrlColKey, value);
        }
    }

    /**
     * Each call makes a new BannerModel proxy for the linked row, or returns null when the link is
     * empty.
     */
    @Override
    @SuppressWarnings("cast")
    public BannerModel realmGet$homePopUp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.homePopUpColKey)) {
            return null;
        }
        return (BannerModel) proxyState.getRealm$realm().get(BannerModel.class, proxyState.getRow$realm().getLink(columnInfo.homePopUpColKey), false, Collections.<String>emptyList());
    }

    /**
     * Follows the same rules as realmSet$version, for a BannerModel link. homePopUp and
     * startupdiagram are separate columns and may point at the same BannerModel row.
     */
    @Override
    public void realmSet$homePopUp(BannerModel value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The name tested here must match the name createOrUpdateUsingJsonObject adds for
            // homePopUp; otherwise a default would be copied and linked before the JSON value
            // replaces it.
            if (proxyState.getExcludeFields$realm().contains("homePopUp")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = (BannerModel) realm.copyToRealm(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.homePopUpColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.homePopUpColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.homePopUpColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.homePopUpColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    @SuppressWarnings("cast")
    public BannerModel realmGet$startupdiagram() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.startupdiagramColKey)) {
            return null;
        }
        return (BannerModel) proxyState.getRealm$realm().get(BannerModel.class, proxyState.getRow$realm().getLink(columnInfo.startupdiagramColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$homePopUp on its own column. Assigning one BannerModel proxy to both
     * properties makes both links point at one row.
     */
    @Override
    public void realmSet$startupdiagram(BannerModel value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Uses the name startupdiagram, which createOrUpdateUsingJsonObject adds when its JSON
            // carries this key.
            if (proxyState.getExcludeFields$realm().contains("startupdiagram")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = (BannerModel) realm.copyToRealm(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.startupdiagramColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.startupdiagramColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.startupdiagramColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.startupdiagramColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * The stored 64-bit integer is narrowed with a cast. A value written as an int comes back
     * unchanged; for example, -5 stays -5.
     */
    @Override
    public int realmGet$radioHallRestriction() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.radioHallRestrictionColKey);
    }

    /**
     * The int is widened to long for the Table and Row writes, so every int value fits the column.
     */
    @Override
    public void realmSet$radioHallRestriction(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.radioHallRestrictionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.radioHallRestrictionColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$shareDynamicUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shareDynamicUrlColKey);
    }

    /**
     * Under construction with defaults accepted, a null value here becomes setNull through the
     * Table, keeping the column empty rather than holding any text.
     */
    @Override
    public void realmSet$shareDynamicUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareDynamicUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.shareDynamicUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareDynamicUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shareDynamicUrlColKey, value);
        }
    }

    /**
     * createDetachedCopy reads this column through the getter and stores the returned reference in
     * the plain model; later changes to the row do not reach that copy.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$shareRoomUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shareRoomUrlColKey);
    }

    @Override
    public void realmSet$shareRoomUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareRoomUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.shareRoomUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareRoomUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shareRoomUrlColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$shareDefaultImg() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shareDefaultImgColKey);
    }

    /**
     * In createUsingJsonStream, a JSON null for this key is skipped and then set as null,
     * overwriting any value an earlier shareDefaultImg key in the same object gave.
     */
    @Override
    public void realmSet$shareDefaultImg(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareDefaultImgColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.shareDefaultImgColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareDefaultImgColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shareDefaultImgColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$shareAppUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shareAppUrlColKey);
    }

    /**
     * Like the other optional strings, a JSON null for shareAppUrl is accepted and stored as null,
     * whereas a JSON null for a boolean or the integer throws.
     */
    @Override
    public void realmSet$shareAppUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareAppUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.shareAppUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareAppUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shareAppUrlColKey, value);
        }
    }

    /**
     * The wrapper sits on this row's native list, so adds and removes through it change the stored
     * list directly. The first call builds it; later calls reuse the cached instance.
     */
    @Override
    public RealmList<NobleIconModel> realmGet$nobleList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (nobleListRealmList != null) {
            return nobleListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.nobleListColKey);
            nobleListRealmList = new RealmList<NobleIconModel>(NobleIconModel.class, osList, proxyState.getRealm$realm());
            return nobleListRealmList;
        }
    }

    /**
     * Replaces the whole list content. Under construction the method does not return after
     * preparing the value; it falls through to the normal path, so a default list is written like
     * any other.
     */
    @Override
    public void realmSet$nobleList(RealmList<NobleIconModel> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("nobleList")) {
                return;
            }
            // A plain list is rebuilt as a new RealmList whose unmanaged items have been copied
            // into this Realm. Null items and items already managed go in unchanged.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<NobleIconModel> original = value;
                value = new RealmList<NobleIconModel>();
                for (NobleIconModel item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.nobleListColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                NobleIconModel linkedObject = value.get(i);
                // Every item must be a valid managed object of this Realm; a plain item in a list
                // passed after construction is rejected here.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Delete all existing and add all new
            osList.removeAll();
            // A null value leaves the stored list empty, since a list column holds entries, not a
            // null.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                NobleIconModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public boolean realmGet$isVerify() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isVerifyColKey);
    }

    /**
     * createUsingJsonStream reads this property with nextBoolean, which throws
     * IllegalStateException for a string token instead of a JSON boolean.
     */
    @Override
    public void realmSet$isVerify(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isVerifyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isVerifyColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$gameAppId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gameAppIdColKey);
    }

    /**
     * The value is written in the Realm's current write transaction and becomes permanent only
     * when that transaction commits.
     */
    @Override
    public void realmSet$gameAppId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gameAppIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.gameAppIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gameAppIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.gameAppIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$gameSecretKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gameSecretKeyColKey);
    }

    /**
     * If the write transaction is cancelled, a value written here is rolled back with the rest of
     * it.
     */
    @Override
    public void realmSet$gameSecretKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gameSecretKeyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.gameSecretKeyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gameSecretKeyColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.gameSecretKeyColKey, value);
        }
    }

    @Override
    public boolean realmGet$isRadAdmin() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isRadAdminColKey);
    }

    /**
     * insert and insertOrUpdate write this cell unconditionally with nativeSetBoolean, since there
     * is no null to skip.
     */
    @Override
    public void realmSet$isRadAdmin(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isRadAdminColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isRadAdminColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$signUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.signUrlColKey);
    }

    /**
     * JSON import touches signUrl only when the key is present; an object imported without it
     * keeps whatever the construction step wrote.
     */
    @Override
    public void realmSet$signUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.signUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.signUrlColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$inviteUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.inviteUrlColKey);
    }

    /**
     * Called on a frozen proxy, the normal path fails, as frozen Realm objects cannot be changed.
     */
    @Override
    public void realmSet$inviteUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.inviteUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.inviteUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.inviteUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.inviteUrlColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$endpoint() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.endpointColKey);
    }

    /**
     * Getter and setter use the same key from the column info bound at construction, so they
     * always address the same cell of this row.
     */
    @Override
    public void realmSet$endpoint(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endpointColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.endpointColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endpointColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.endpointColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$accessKeyId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accessKeyIdColKey);
    }

    /**
     * copy, insert and insertOrUpdate read this property through the source's getter and write the
     * target row directly, never through this setter.
     */
    @Override
    public void realmSet$accessKeyId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accessKeyIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.accessKeyIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accessKeyIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accessKeyIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$accessKeySecret() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accessKeySecretColKey);
    }

    /**
     * Stored as an optional string like the others; the schema gives it no primary-key, index or
     * required flag.
     */
    @Override
    public void realmSet$accessKeySecret(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accessKeySecretColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.accessKeySecretColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accessKeySecretColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accessKeySecretColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$bucketName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bucketNameColKey);
    }

    /**
     * Last property in schema and column order. A property added after it needs matching entries
     * in the column info, the schema builder, the copy and insert helpers, the JSON readers,
     * createDetachedCopy and toString.
     */
    @Override
    public void realmSet$bucketName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bucketNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.bucketNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bucketNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bucketNameColKey, value);
        }
    }

    /**
     * Describes the class as the stored schema is expected to look: its internal name, not
     * embedded, with room for 30 persisted and no computed properties. Strings are optional, the
     * four booleans and the integer are required, and three links and one list point at other
     * classes by internal name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "BaseInfoModel", false, 30, 0);
        // The flags after the type are primary key, indexed and required; all are false here, so
        // tiourl is a plain optional string.
        builder.addPersistedProperty(NO_ALIAS, "tiourl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "rankingUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "appId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "apiUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "homeId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "homeRankingUrl", RealmFieldType.STRING, false, false, false);
        // Link properties take no required flag, so an object link can always be empty. The target
        // class is named by its internal class name.
        builder.addPersistedLinkProperty(NO_ALIAS, "version", RealmFieldType.OBJECT, "AppVersion");
        builder.addPersistedProperty(NO_ALIAS, "socketHost", RealmFieldType.STRING, false, false, false);
        // Required boolean: this matches the primitive accessors and is why both JSON readers
        // reject null for it.
        builder.addPersistedProperty(NO_ALIAS, "isNewUser", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "showInviteCode", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "phpurl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "gameUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "homePopUp", RealmFieldType.OBJECT, "BannerModel");
        builder.addPersistedLinkProperty(NO_ALIAS, "startupdiagram", RealmFieldType.OBJECT, "BannerModel");
        // INTEGER holds the int property as a 64-bit value, which the getter narrows back to int.
        builder.addPersistedProperty(NO_ALIAS, "radioHallRestriction", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "shareDynamicUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "shareRoomUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "shareDefaultImg", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "shareAppUrl", RealmFieldType.STRING, false, false, false);
        // A list of links: nobleList keeps the object keys of NobleIconModel rows in order, and
        // the same row may appear more than once.
        builder.addPersistedLinkProperty(NO_ALIAS, "nobleList", RealmFieldType.LIST, "NobleIconModel");
        builder.addPersistedProperty(NO_ALIAS, "isVerify", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "gameAppId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "gameSecretKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "isRadAdmin", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "signUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "inviteUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "endpoint", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "accessKeyId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "accessKeySecret", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "bucketName", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load; every call gets the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves all 30 column keys against the given schema through the ColumnInfo constructor.
     */
    public static BaseInfoModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BaseInfoModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "BaseInfoModel";
    }

    /**
     * Holds the same internal name used in createExpectedObjectSchemaInfo and in the ColumnInfo
     * constructor.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BaseInfoModel";
    }

    /**
     * Creates a managed BaseInfoModel from a JSONObject and fills only the keys present in the
     * JSON; absent keys keep whatever the construction step wrote. The class has no primary key,
     * so a new row is created every time, and update only reaches the nested AppVersion,
     * BannerModel and NobleIconModel imports.
     */
    @SuppressWarnings("cast")
    public static BaseInfoModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // The initial capacity of 4 matches the four link and list properties that can be
        // excluded.
        final List<String> excludeFields = new ArrayList<String>(4);
        // A link present in the JSON is excluded, so any default for it is not copied into the
        // Realm during construction; the JSON value is written right after.
        if (json.has("version")) {
            excludeFields.add("version");
        }
        if (json.has("homePopUp")) {
            excludeFields.add("homePopUp");
        }
        if (json.has("startupdiagram")) {
            excludeFields.add("startupdiagram");
        }
        if (json.has("nobleList")) {
            excludeFields.add("nobleList");
        }
        // Passing true lets non-excluded defaults be written during construction. The result is a
        // managed proxy, which the interface cast below relies on.
        BaseInfoModel obj = realm.createObjectInternal(BaseInfoModel.class, true, excludeFields);

        final com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface objProxy = (com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface) obj;
        // The pattern for each optional string: an absent key is left untouched, an explicit JSON
        // null writes null, and anything else is read with getString.
        if (json.has("tiourl")) {
            if (json.isNull("tiourl")) {
                objProxy.realmSet$tiourl(null);
            } else {
                objProxy.realmSet$tiourl((String) json.getString("tiourl"));
            }
        }
        if (json.has("rankingUrl")) {
            if (json.isNull("rankingUrl")) {
                objProxy.realmSet$rankingUrl(null);
            } else {
                objProxy.realmSet$rankingUrl((String) json.getString("rankingUrl"));
            }
        }
        if (json.has("appId")) {
            if (json.isNull("appId")) {
                objProxy.realmSet$appId(null);
            } else {
                objProxy.realmSet$appId((String) json.getString("appId"));
            }
        }
        if (json.has("apiUrl")) {
            if (json.isNull("apiUrl")) {
                objProxy.realmSet$apiUrl(null);
            } else {
                objProxy.realmSet$apiUrl((String) json.getString("apiUrl"));
            }
        }
        if (json.has("homeId")) {
            if (json.isNull("homeId")) {
                objProxy.realmSet$homeId(null);
            } else {
                objProxy.realmSet$homeId((String) json.getString("homeId"));
            }
        }
        if (json.has("homeRankingUrl")) {
            if (json.isNull("homeRankingUrl")) {
                objProxy.realmSet$homeRankingUrl(null);
            } else {
                objProxy.realmSet$homeRankingUrl((String) json.getString("homeRankingUrl"));
            }
        }
        // The nested object is created first through its own proxy class and only then linked; a
        // JSON null clears the link instead.
        if (json.has("version")) {
            if (json.isNull("version")) {
                objProxy.realmSet$version(null);
            } else {
                AppVersion versionObj = com_lordalix_cn_db_model_AppVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("version"), update);
                objProxy.realmSet$version(versionObj);
            }
        }
        if (json.has("socketHost")) {
            if (json.isNull("socketHost")) {
                objProxy.realmSet$socketHost(null);
            } else {
                objProxy.realmSet$socketHost((String) json.getString("socketHost"));
            }
        }
        // A required field cannot hold null, so an explicit null aborts the import with
        // IllegalArgumentException. By then the row and every earlier field have already been
        // written into the open transaction.
        if (json.has("isNewUser")) {
            if (json.isNull("isNewUser")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isNewUser' to null.");
            } else {
                objProxy.realmSet$isNewUser((boolean) json.getBoolean("isNewUser"));
            }
        }
        if (json.has("showInviteCode")) {
            if (json.isNull("showInviteCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showInviteCode' to null.");
            } else {
                objProxy.realmSet$showInviteCode((boolean) json.getBoolean("showInviteCode"));
            }
        }
        if (json.has("phpurl")) {
            if (json.isNull("phpurl")) {
                objProxy.realmSet$phpurl(null);
            } else {
                objProxy.realmSet$phpurl((String) json.getString("phpurl"));
            }
        }
        if (json.has("gameUrl")) {
            if (json.isNull("gameUrl")) {
                objProxy.realmSet$gameUrl(null);
            } else {
                objProxy.realmSet$gameUrl((String) json.getString("gameUrl"));
            }
        }
        if (json.has("homePopUp")) {
            if (json.isNull("homePopUp")) {
                objProxy.realmSet$homePopUp(null);
            } else {
                BannerModel homePopUpObj = com_lordalix_cn_db_model_BannerModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("homePopUp"), update);
                objProxy.realmSet$homePopUp(homePopUpObj);
            }
        }
        if (json.has("startupdiagram")) {
            if (json.isNull("startupdiagram")) {
                objProxy.realmSet$startupdiagram(null);
            } else {
                BannerModel startupdiagramObj = com_lordalix_cn_db_model_BannerModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("startupdiagram"), update);
                objProxy.realmSet$startupdiagram(startupdiagramObj);
            }
        }
        // Same rule for the required integer: null throws, any other value goes through getInt and
        // the int setter.
        if (json.has("radioHallRestriction")) {
            if (json.isNull("radioHallRestriction")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'radioHallRestriction' to null.");
            } else {
                objProxy.realmSet$radioHallRestriction((int) json.getInt("radioHallRestriction"));
            }
        }
        if (json.has("shareDynamicUrl")) {
            if (json.isNull("shareDynamicUrl")) {
                objProxy.realmSet$shareDynamicUrl(null);
            } else {
                objProxy.realmSet$shareDynamicUrl((String) json.getString("shareDynamicUrl"));
            }
        }
        if (json.has("shareRoomUrl")) {
            if (json.isNull("shareRoomUrl")) {
                objProxy.realmSet$shareRoomUrl(null);
            } else {
                objProxy.realmSet$shareRoomUrl((String) json.getString("shareRoomUrl"));
            }
        }
        if (json.has("shareDefaultImg")) {
            if (json.isNull("shareDefaultImg")) {
                objProxy.realmSet$shareDefaultImg(null);
            } else {
                objProxy.realmSet$shareDefaultImg((String) json.getString("shareDefaultImg"));
            }
        }
        if (json.has("shareAppUrl")) {
            if (json.isNull("shareAppUrl")) {
                objProxy.realmSet$shareAppUrl(null);
            } else {
                objProxy.realmSet$shareAppUrl((String) json.getString("shareAppUrl"));
            }
        }
        // A JSON null empties the list, because the setter removes all entries and returns. An
        // array clears the list and appends one NobleIconModel per element in array order; for
        // example, two elements on a list that held three leave exactly two.
        if (json.has("nobleList")) {
            if (json.isNull("nobleList")) {
                objProxy.realmSet$nobleList(null);
            } else {
                // Clearing goes through the cached RealmList wrapper, the same instance the loop
                // appends to.
                objProxy.realmGet$nobleList().clear();
                JSONArray array = json.getJSONArray("nobleList");
                for (int i = 0; i < array.length(); i++) {
                    // Every array element must be a JSON object; getJSONObject throws
                    // JSONException otherwise.
                    JSONObject item = array.getJSONObject(i);
                    NobleIconModel nobleListItem = com_lordalix_cn_db_model_NobleIconModelRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$nobleList().add(nobleListItem);
                }
            }
        }
        if (json.has("isVerify")) {
            if (json.isNull("isVerify")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isVerify' to null.");
            } else {
                objProxy.realmSet$isVerify((boolean) json.getBoolean("isVerify"));
            }
        }
        if (json.has("gameAppId")) {
            if (json.isNull("gameAppId")) {
                objProxy.realmSet$gameAppId(null);
            } else {
                objProxy.realmSet$gameAppId((String) json.getString("gameAppId"));
            }
        }
        if (json.has("gameSecretKey")) {
            if (json.isNull("gameSecretKey")) {
                objProxy.realmSet$gameSecretKey(null);
            } else {
                objProxy.realmSet$gameSecretKey((String) json.getString("gameSecretKey"));
            }
        }
        if (json.has("isRadAdmin")) {
            if (json.isNull("isRadAdmin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRadAdmin' to null.");
            } else {
                objProxy.realmSet$isRadAdmin((boolean) json.getBoolean("isRadAdmin"));
            }
        }
        if (json.has("signUrl")) {
            if (json.isNull("signUrl")) {
                objProxy.realmSet$signUrl(null);
            } else {
                objProxy.realmSet$signUrl((String) json.getString("signUrl"));
            }
        }
        if (json.has("inviteUrl")) {
            if (json.isNull("inviteUrl")) {
                objProxy.realmSet$inviteUrl(null);
            } else {
                objProxy.realmSet$inviteUrl((String) json.getString("inviteUrl"));
            }
        }
        if (json.has("endpoint")) {
            if (json.isNull("endpoint")) {
                objProxy.realmSet$endpoint(null);
            } else {
                objProxy.realmSet$endpoint((String) json.getString("endpoint"));
            }
        }
        if (json.has("accessKeyId")) {
            if (json.isNull("accessKeyId")) {
                objProxy.realmSet$accessKeyId(null);
            } else {
                objProxy.realmSet$accessKeyId((String) json.getString("accessKeyId"));
            }
        }
        if (json.has("accessKeySecret")) {
            if (json.isNull("accessKeySecret")) {
                objProxy.realmSet$accessKeySecret(null);
            } else {
                objProxy.realmSet$accessKeySecret((String) json.getString("accessKeySecret"));
            }
        }
        if (json.has("bucketName")) {
            if (json.isNull("bucketName")) {
                objProxy.realmSet$bucketName(null);
            } else {
                objProxy.realmSet$bucketName((String) json.getString("bucketName"));
            }
        }
        // The returned object is the managed proxy created above, not a copy of it.
        return obj;
    }

    /**
     * Streams one JSON object into a new plain BaseInfoModel and copies it into the Realm only
     * after the closing brace, so a parse error before then leaves this object's own row
     * unwritten. The setters act on the plain model, so no exclude list is built here.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static BaseInfoModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The setters on this plain model fill its Java fields, not a row.
        final BaseInfoModel obj = new BaseInfoModel();
        final com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface objProxy = (com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys may come in any order and may repeat; a later occurrence of a key overwrites
            // what an earlier one set.
            String name = reader.nextName();
            if (name.equals("tiourl")) {
                // For optional strings, a JSON null is consumed with skipValue so the reader moves
                // past it before null is set.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tiourl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tiourl(null);
                }
            } else if (name.equals("rankingUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rankingUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rankingUrl(null);
                }
            } else if (name.equals("appId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appId(null);
                }
            } else if (name.equals("apiUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$apiUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$apiUrl(null);
                }
            } else if (name.equals("homeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$homeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$homeId(null);
                }
            } else if (name.equals("homeRankingUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$homeRankingUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$homeRankingUrl(null);
                }
            } else if (name.equals("version")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$version(null);
                } else {
                    // The nested call reads the whole AppVersion object from the same reader,
                    // leaving it positioned at the next key of this object.
                    AppVersion versionObj = com_lordalix_cn_db_model_AppVersionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$version(versionObj);
                }
            } else if (name.equals("socketHost")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$socketHost((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$socketHost(null);
                }
            } else if (name.equals("isNewUser")) {
                // The null token is consumed before throwing, but the exception still ends the
                // whole import; copyToRealm is never reached for this object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isNewUser' to null.");
                } else {
                    objProxy.realmSet$isNewUser((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showInviteCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showInviteCode' to null.");
                } else {
                    objProxy.realmSet$showInviteCode((boolean) reader.nextBoolean());
                }
            } else if (name.equals("phpurl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$phpurl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$phpurl(null);
                }
            } else if (name.equals("gameUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gameUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gameUrl(null);
                }
            } else if (name.equals("homePopUp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$homePopUp(null);
                } else {
                    BannerModel homePopUpObj = com_lordalix_cn_db_model_BannerModelRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$homePopUp(homePopUpObj);
                }
            } else if (name.equals("startupdiagram")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startupdiagram(null);
                } else {
                    BannerModel startupdiagramObj = com_lordalix_cn_db_model_BannerModelRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$startupdiagram(startupdiagramObj);
                }
            } else if (name.equals("radioHallRestriction")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'radioHallRestriction' to null.");
                } else {
                    // nextInt throws NumberFormatException for a number that is not an exact int,
                    // such as 1.5 or a value beyond the int range.
                    objProxy.realmSet$radioHallRestriction((int) reader.nextInt());
                }
            } else if (name.equals("shareDynamicUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shareDynamicUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shareDynamicUrl(null);
                }
            } else if (name.equals("shareRoomUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shareRoomUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shareRoomUrl(null);
                }
            } else if (name.equals("shareDefaultImg")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shareDefaultImg((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shareDefaultImg(null);
                }
            } else if (name.equals("shareAppUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shareAppUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shareAppUrl(null);
                }
            } else if (name.equals("nobleList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$nobleList(null);
                } else {
                    // Starts from a fresh plain list, so a repeated nobleList key replaces the
                    // earlier list rather than extending it.
                    objProxy.realmSet$nobleList(new RealmList<NobleIconModel>());
                    reader.beginArray();
                    // Each pass hands the reader to the NobleIconModel reader for one array
                    // element, until the array has no more elements.
                    while (reader.hasNext()) {
                        NobleIconModel item = com_lordalix_cn_db_model_NobleIconModelRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$nobleList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isVerify")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isVerify' to null.");
                } else {
                    objProxy.realmSet$isVerify((boolean) reader.nextBoolean());
                }
            } else if (name.equals("gameAppId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gameAppId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gameAppId(null);
                }
            } else if (name.equals("gameSecretKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gameSecretKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gameSecretKey(null);
                }
            } else if (name.equals("isRadAdmin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRadAdmin' to null.");
                } else {
                    objProxy.realmSet$isRadAdmin((boolean) reader.nextBoolean());
                }
            } else if (name.equals("signUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$signUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$signUrl(null);
                }
            } else if (name.equals("inviteUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$inviteUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$inviteUrl(null);
                }
            } else if (name.equals("endpoint")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$endpoint((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$endpoint(null);
                }
            } else if (name.equals("accessKeyId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accessKeyId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$accessKeyId(null);
                }
            } else if (name.equals("accessKeySecret")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accessKeySecret((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$accessKeySecret(null);
                }
            } else if (name.equals("bucketName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bucketName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bucketName(null);
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so extra
                // fields do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Hands the filled plain model to copyToRealm, which returns the managed copy; the plain
        // model itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed BaseInfoModel for any input. An object already managed by this same Realm
     * file is returned as it is, one already copied during this operation comes from the cache,
     * and anything else is copied field by field.
     */
    public static BaseInfoModel copyOrUpdate(Realm realm, BaseInfoModelColumnInfo columnInfo, BaseInfoModel object,
        boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live managed objects take this branch; frozen objects and plain models go on to be
        // copied even when they came from this Realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // A live object cannot be used from another thread's Realm instance, so mixing threads
            // is refused before any data is touched.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            // The same file on the same thread means the object already lives here, so no copy is
            // made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies, so a source reached twice, for example
        // through two links, yields one copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BaseInfoModel) cachedRealmObject;
        }

        // There is no primary key, so update does not look up an existing row; it is only passed
        // on to linked objects.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates the new row in two phases. All plain values go in at once through OsObjectBuilder;
     * then links and the list are set on the new proxy, each target copied through its own class's
     * copyOrUpdate unless it is already in the cache.
     */
    public static BaseInfoModel copy(Realm realm, BaseInfoModelColumnInfo columnInfo,
        BaseInfoModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Checked here as well, so a direct call to copy also reuses an existing copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BaseInfoModel) cachedRealmObject;
        }

        Table table = realm.getTable(BaseInfoModel.class);
        // The flags go to the builder and, unchanged, to every nested copyOrUpdate.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.tiourlColKey, newObject.realmGet$tiourl());
        builder.addString(columnInfo.rankingUrlColKey, newObject.realmGet$rankingUrl());
        builder.addString(columnInfo.appIdColKey, newObject.realmGet$appId());
        builder.addString(columnInfo.apiUrlColKey, newObject.realmGet$apiUrl());
        builder.addString(columnInfo.homeIdColKey, newObject.realmGet$homeId());
        builder.addString(columnInfo.homeRankingUrlColKey, newObject.realmGet$homeRankingUrl());
        builder.addString(columnInfo.socketHostColKey, newObject.realmGet$socketHost());
        // Primitive properties are copied as they are, since the model cannot hold null for them.
        builder.addBoolean(columnInfo.isNewUserColKey, newObject.realmGet$isNewUser());
        builder.addBoolean(columnInfo.showInviteCodeColKey, newObject.realmGet$showInviteCode());
        builder.addString(columnInfo.phpurlColKey, newObject.realmGet$phpurl());
        builder.addString(columnInfo.gameUrlColKey, newObject.realmGet$gameUrl());
        // The int is widened to the stored 64-bit integer.
        builder.addInteger(columnInfo.radioHallRestrictionColKey, newObject.realmGet$radioHallRestriction());
        builder.addString(columnInfo.shareDynamicUrlColKey, newObject.realmGet$shareDynamicUrl());
        builder.addString(columnInfo.shareRoomUrlColKey, newObject.realmGet$shareRoomUrl());
        builder.addString(columnInfo.shareDefaultImgColKey, newObject.realmGet$shareDefaultImg());
        builder.addString(columnInfo.shareAppUrlColKey, newObject.realmGet$shareAppUrl());
        builder.addBoolean(columnInfo.isVerifyColKey, newObject.realmGet$isVerify());
        builder.addString(columnInfo.gameAppIdColKey, newObject.realmGet$gameAppId());
        builder.addString(columnInfo.gameSecretKeyColKey, newObject.realmGet$gameSecretKey());
        builder.addBoolean(columnInfo.isRadAdminColKey, newObject.realmGet$isRadAdmin());
        builder.addString(columnInfo.signUrlColKey, newObject.realmGet$signUrl());
        builder.addString(columnInfo.inviteUrlColKey, newObject.realmGet$inviteUrl());
        builder.addString(columnInfo.endpointColKey, newObject.realmGet$endpoint());
        builder.addString(columnInfo.accessKeyIdColKey, newObject.realmGet$accessKeyId());
        builder.addString(columnInfo.accessKeySecretColKey, newObject.realmGet$accessKeySecret());
        builder.addString(columnInfo.bucketNameColKey, newObject.realmGet$bucketName());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance binds the proxy to the new row with defaults turned off, so setters
        // that run during construction cannot overwrite the values just written.
        com_lordalix_cn_db_model_BaseInfoModelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The key is the source object, so later lookups for it, including those made by nested
        // copies, return this proxy.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        AppVersion versionObj = newObject.realmGet$version();
        // A null source link leaves the copy with an empty link.
        if (versionObj == null) {
            realmObjectCopy.realmSet$version(null);
        } else {
            // A cache hit means this target was already copied earlier in the same operation, so
            // that copy is linked instead of making a second one.
            AppVersion cachefield = (AppVersion) cache.get(versionObj);
            if (cachefield != null) {
                realmObjectCopy.realmSet$version(cachefield);
            } else {
                // Column info for the target class is taken from this Realm's schema, because
                // copyOrUpdate for that class needs it.
                com_lordalix_cn_db_model_AppVersionRealmProxy.AppVersionColumnInfo columnInfoAppVersion = (com_lordalix_cn_db_model_AppVersionRealmProxy.AppVersionColumnInfo) realm.getSchema().getColumnInfo(AppVersion.class);
                realmObjectCopy.realmSet$version(com_lordalix_cn_db_model_AppVersionRealmProxy.copyOrUpdate(realm, columnInfoAppVersion, versionObj, update, cache, flags));
            }
        }

        BannerModel homePopUpObj = newObject.realmGet$homePopUp();
        if (homePopUpObj == null) {
            realmObjectCopy.realmSet$homePopUp(null);
        } else {
            BannerModel cachefield = (BannerModel) cache.get(homePopUpObj);
            if (cachefield != null) {
                realmObjectCopy.realmSet$homePopUp(cachefield);
            } else {
                com_lordalix_cn_db_model_BannerModelRealmProxy.BannerModelColumnInfo columnInfoBannerModel = (com_lordalix_cn_db_model_BannerModelRealmProxy.BannerModelColumnInfo) realm.getSchema().getColumnInfo(BannerModel.class);
                // homePopUp and startupdiagram are resolved separately. If both point at the same
                // source BannerModel, the second finds the first's copy in the cache and both
                // links end on one row.
                realmObjectCopy.realmSet$homePopUp(com_lordalix_cn_db_model_BannerModelRealmProxy.copyOrUpdate(realm, columnInfoBannerModel, homePopUpObj, update, cache, flags));
            }
        }

        BannerModel startupdiagramObj = newObject.realmGet$startupdiagram();
        if (startupdiagramObj == null) {
            realmObjectCopy.realmSet$startupdiagram(null);
        } else {
            BannerModel cachefield = (BannerModel) cache.get(startupdiagramObj);
            if (cachefield != null) {
                realmObjectCopy.realmSet$startupdiagram(cachefield);
            } else {
                com_lordalix_cn_db_model_BannerModelRealmProxy.BannerModelColumnInfo columnInfoBannerModel = (com_lordalix_cn_db_model_BannerModelRealmProxy.BannerModelColumnInfo) realm.getSchema().getColumnInfo(BannerModel.class);
                realmObjectCopy.realmSet$startupdiagram(com_lordalix_cn_db_model_BannerModelRealmProxy.copyOrUpdate(realm, columnInfoBannerModel, startupdiagramObj, update, cache, flags));
            }
        }

        RealmList<NobleIconModel> nobleListList = newObject.realmGet$nobleList();
        // A plain model may hold a null list; then the copy keeps the empty list its new row
        // started with.
        if (nobleListList != null) {
            RealmList<NobleIconModel> nobleListRealmList = realmObjectCopy.realmGet$nobleList();
            // The list is cleared before appending, so the copy holds exactly the source items in
            // source order.
            nobleListRealmList.clear();
            // For example, a source list [X, Y, X] gives copies X', Y', X'. The third entry hits
            // the cache and links the same row again.
            for (int i = 0; i < nobleListList.size(); i++) {
                NobleIconModel nobleListItem = nobleListList.get(i);
                NobleIconModel cachenobleList = (NobleIconModel) cache.get(nobleListItem);
                if (cachenobleList != null) {
                    nobleListRealmList.add(cachenobleList);
                } else {
                    com_lordalix_cn_db_model_NobleIconModelRealmProxy.NobleIconModelColumnInfo columnInfoNobleIconModel = (com_lordalix_cn_db_model_NobleIconModelRealmProxy.NobleIconModelColumnInfo) realm.getSchema().getColumnInfo(NobleIconModel.class);
                    nobleListRealmList.add(com_lordalix_cn_db_model_NobleIconModelRealmProxy.copyOrUpdate(realm, columnInfoNobleIconModel, nobleListItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object as a new row through native table calls without creating a proxy, and
     * returns the object key. A live object already managed by this Realm file is not written
     * again and just returns its own key.
     */
    public static long insert(Realm realm, BaseInfoModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // The table, native pointer and column info are fetched once and reused for every cell
        // write below.
        Table table = realm.getTable(BaseInfoModel.class);
        long tableNativePtr = table.getNativePtr();
        BaseInfoModelColumnInfo columnInfo = (BaseInfoModelColumnInfo) realm.getSchema().getColumnInfo(BaseInfoModel.class);
        long objKey = OsObject.createRow(table);
        // Cached before fields and children are written, so a link path that leads back here gets
        // this key instead of inserting the object again.
        cache.put(object, objKey);
        String realmGet$tiourl = object.realmGet$tiourl();
        // Null strings are skipped, because an optional string cell on a new row already starts
        // empty; only non-null values need a write.
        if (realmGet$tiourl != null) {
            // The trailing false marks this as an ordinary write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.tiourlColKey, objKey, realmGet$tiourl, false);
        }
        String realmGet$rankingUrl = object.realmGet$rankingUrl();
        if (realmGet$rankingUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rankingUrlColKey, objKey, realmGet$rankingUrl, false);
        }
        String realmGet$appId = object.realmGet$appId();
        if (realmGet$appId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appIdColKey, objKey, realmGet$appId, false);
        }
        String realmGet$apiUrl = object.realmGet$apiUrl();
        if (realmGet$apiUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apiUrlColKey, objKey, realmGet$apiUrl, false);
        }
        String realmGet$homeId = object.realmGet$homeId();
        if (realmGet$homeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.homeIdColKey, objKey, realmGet$homeId, false);
        }
        String realmGet$homeRankingUrl = object.realmGet$homeRankingUrl();
        if (realmGet$homeRankingUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.homeRankingUrlColKey, objKey, realmGet$homeRankingUrl, false);
        }

        AppVersion versionObj = object.realmGet$version();
        if (versionObj != null) {
            // A linked object seen before in this insert is reused by key; otherwise it is
            // inserted through its own class first, and its key is linked.
            Long cacheversion = cache.get(versionObj);
            if (cacheversion == null) {
                cacheversion = com_lordalix_cn_db_model_AppVersionRealmProxy.insert(realm, versionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.versionColKey, objKey, cacheversion, false);
        }

        String realmGet$socketHost = object.realmGet$socketHost();
        if (realmGet$socketHost != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.socketHostColKey, objKey, realmGet$socketHost, false);
        }
        // Booleans and the integer are written unconditionally, since they cannot be null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewUserColKey, objKey, object.realmGet$isNewUser(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showInviteCodeColKey, objKey, object.realmGet$showInviteCode(), false);
        String realmGet$phpurl = object.realmGet$phpurl();
        if (realmGet$phpurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phpurlColKey, objKey, realmGet$phpurl, false);
        }
        String realmGet$gameUrl = object.realmGet$gameUrl();
        if (realmGet$gameUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gameUrlColKey, objKey, realmGet$gameUrl, false);
        }

        BannerModel homePopUpObj = object.realmGet$homePopUp();
        if (homePopUpObj != null) {
            Long cachehomePopUp = cache.get(homePopUpObj);
            if (cachehomePopUp == null) {
                cachehomePopUp = com_lordalix_cn_db_model_BannerModelRealmProxy.insert(realm, homePopUpObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homePopUpColKey, objKey, cachehomePopUp, false);
        }

        BannerModel startupdiagramObj = object.realmGet$startupdiagram();
        if (startupdiagramObj != null) {
            Long cachestartupdiagram = cache.get(startupdiagramObj);
            if (cachestartupdiagram == null) {
                cachestartupdiagram = com_lordalix_cn_db_model_BannerModelRealmProxy.insert(realm, startupdiagramObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startupdiagramColKey, objKey, cachestartupdiagram, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.radioHallRestrictionColKey, objKey, object.realmGet$radioHallRestriction(), false);
        String realmGet$shareDynamicUrl = object.realmGet$shareDynamicUrl();
        if (realmGet$shareDynamicUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareDynamicUrlColKey, objKey, realmGet$shareDynamicUrl, false);
        }
        String realmGet$shareRoomUrl = object.realmGet$shareRoomUrl();
        if (realmGet$shareRoomUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareRoomUrlColKey, objKey, realmGet$shareRoomUrl, false);
        }
        String realmGet$shareDefaultImg = object.realmGet$shareDefaultImg();
        if (realmGet$shareDefaultImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareDefaultImgColKey, objKey, realmGet$shareDefaultImg, false);
        }
        String realmGet$shareAppUrl = object.realmGet$shareAppUrl();
        if (realmGet$shareAppUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareAppUrlColKey, objKey, realmGet$shareAppUrl, false);
        }

        RealmList<NobleIconModel> nobleListList = object.realmGet$nobleList();
        if (nobleListList != null) {
            // Opens the list column of the new row. Each element is reused by key or inserted,
            // then appended; for example, items [N1, N2, N1] insert N1 and N2 once each and append
            // keys k1, k2, k1.
            OsList nobleListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.nobleListColKey);
            for (NobleIconModel nobleListItem : nobleListList) {
                Long cacheItemIndexnobleList = cache.get(nobleListItem);
                if (cacheItemIndexnobleList == null) {
                    cacheItemIndexnobleList = com_lordalix_cn_db_model_NobleIconModelRealmProxy.insert(realm, nobleListItem, cache);
                }
                nobleListOsList.addRow(cacheItemIndexnobleList);
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifyColKey, objKey, object.realmGet$isVerify(), false);
        String realmGet$gameAppId = object.realmGet$gameAppId();
        if (realmGet$gameAppId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gameAppIdColKey, objKey, realmGet$gameAppId, false);
        }
        String realmGet$gameSecretKey = object.realmGet$gameSecretKey();
        if (realmGet$gameSecretKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gameSecretKeyColKey, objKey, realmGet$gameSecretKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRadAdminColKey, objKey, object.realmGet$isRadAdmin(), false);
        String realmGet$signUrl = object.realmGet$signUrl();
        if (realmGet$signUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signUrlColKey, objKey, realmGet$signUrl, false);
        }
        String realmGet$inviteUrl = object.realmGet$inviteUrl();
        if (realmGet$inviteUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inviteUrlColKey, objKey, realmGet$inviteUrl, false);
        }
        String realmGet$endpoint = object.realmGet$endpoint();
        if (realmGet$endpoint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endpointColKey, objKey, realmGet$endpoint, false);
        }
        String realmGet$accessKeyId = object.realmGet$accessKeyId();
        if (realmGet$accessKeyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessKeyIdColKey, objKey, realmGet$accessKeyId, false);
        }
        String realmGet$accessKeySecret = object.realmGet$accessKeySecret();
        if (realmGet$accessKeySecret != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessKeySecretColKey, objKey, realmGet$accessKeySecret, false);
        }
        String realmGet$bucketName = object.realmGet$bucketName();
        if (realmGet$bucketName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bucketNameColKey, objKey, realmGet$bucketName, false);
        }
        // Returns the new row's key so callers can link to it.
        return objKey;
    }

    /**
     * Inserts every object from the iterator the same way as the single-object insert, but fetches
     * the table and column info once for the whole batch. Nothing is returned; the cache records
     * each object's key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BaseInfoModel.class);
        long tableNativePtr = table.getNativePtr();
        BaseInfoModelColumnInfo columnInfo = (BaseInfoModelColumnInfo) realm.getSchema().getColumnInfo(BaseInfoModel.class);
        BaseInfoModel object = null;
        while (objects.hasNext()) {
            object = (BaseInfoModel) objects.next();
            // Objects already in the cache, such as duplicates earlier in the iterator or children
            // inserted for an earlier item, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Live objects of the same file are only recorded, so later items that link to
                // them use the existing row.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$tiourl = object.realmGet$tiourl();
            if (realmGet$tiourl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tiourlColKey, objKey, realmGet$tiourl, false);
            }
            String realmGet$rankingUrl = object.realmGet$rankingUrl();
            if (realmGet$rankingUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rankingUrlColKey, objKey, realmGet$rankingUrl, false);
            }
            String realmGet$appId = object.realmGet$appId();
            if (realmGet$appId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appIdColKey, objKey, realmGet$appId, false);
            }
            String realmGet$apiUrl = object.realmGet$apiUrl();
            if (realmGet$apiUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.apiUrlColKey, objKey, realmGet$apiUrl, false);
            }
            String realmGet$homeId = object.realmGet$homeId();
            if (realmGet$homeId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.homeIdColKey, objKey, realmGet$homeId, false);
            }
            String realmGet$homeRankingUrl = object.realmGet$homeRankingUrl();
            if (realmGet$homeRankingUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.homeRankingUrlColKey, objKey, realmGet$homeRankingUrl, false);
            }

            // Linked objects go through the single-object insert of their own class, which shares
            // this cache.
            AppVersion versionObj = object.realmGet$version();
            if (versionObj != null) {
                Long cacheversion = cache.get(versionObj);
                if (cacheversion == null) {
                    cacheversion = com_lordalix_cn_db_model_AppVersionRealmProxy.insert(realm, versionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.versionColKey, objKey, cacheversion, false);
            }

            String realmGet$socketHost = object.realmGet$socketHost();
            if (realmGet$socketHost != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.socketHostColKey, objKey, realmGet$socketHost, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewUserColKey, objKey, object.realmGet$isNewUser(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showInviteCodeColKey, objKey, object.realmGet$showInviteCode(), false);
            String realmGet$phpurl = object.realmGet$phpurl();
            if (realmGet$phpurl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.phpurlColKey, objKey, realmGet$phpurl, false);
            }
            String realmGet$gameUrl = object.realmGet$gameUrl();
            if (realmGet$gameUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gameUrlColKey, objKey, realmGet$gameUrl, false);
            }

            BannerModel homePopUpObj = object.realmGet$homePopUp();
            if (homePopUpObj != null) {
                Long cachehomePopUp = cache.get(homePopUpObj);
                if (cachehomePopUp == null) {
                    cachehomePopUp = com_lordalix_cn_db_model_BannerModelRealmProxy.insert(realm, homePopUpObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.homePopUpColKey, objKey, cachehomePopUp, false);
            }

            BannerModel startupdiagramObj = object.realmGet$startupdiagram();
            if (startupdiagramObj != null) {
                Long cachestartupdiagram = cache.get(startupdiagramObj);
                if (cachestartupdiagram == null) {
                    cachestartupdiagram = com_lordalix_cn_db_model_BannerModelRealmProxy.insert(realm, startupdiagramObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startupdiagramColKey, objKey, cachestartupdiagram, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.radioHallRestrictionColKey, objKey, object.realmGet$radioHallRestriction(), false);
            String realmGet$shareDynamicUrl = object.realmGet$shareDynamicUrl();
            if (realmGet$shareDynamicUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareDynamicUrlColKey, objKey, realmGet$shareDynamicUrl, false);
            }
            String realmGet$shareRoomUrl = object.realmGet$shareRoomUrl();
            if (realmGet$shareRoomUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareRoomUrlColKey, objKey, realmGet$shareRoomUrl, false);
            }
            String realmGet$shareDefaultImg = object.realmGet$shareDefaultImg();
            if (realmGet$shareDefaultImg != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareDefaultImgColKey, objKey, realmGet$shareDefaultImg, false);
            }
            String realmGet$shareAppUrl = object.realmGet$shareAppUrl();
            if (realmGet$shareAppUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareAppUrlColKey, objKey, realmGet$shareAppUrl, false);
            }

            // As in the single insert, the list is only appended to, because the fresh row's list
            // starts empty.
            RealmList<NobleIconModel> nobleListList = object.realmGet$nobleList();
            if (nobleListList != null) {
                OsList nobleListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.nobleListColKey);
                for (NobleIconModel nobleListItem : nobleListList) {
                    Long cacheItemIndexnobleList = cache.get(nobleListItem);
                    if (cacheItemIndexnobleList == null) {
                        cacheItemIndexnobleList = com_lordalix_cn_db_model_NobleIconModelRealmProxy.insert(realm, nobleListItem, cache);
                    }
                    nobleListOsList.addRow(cacheItemIndexnobleList);
                }
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifyColKey, objKey, object.realmGet$isVerify(), false);
            String realmGet$gameAppId = object.realmGet$gameAppId();
            if (realmGet$gameAppId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gameAppIdColKey, objKey, realmGet$gameAppId, false);
            }
            String realmGet$gameSecretKey = object.realmGet$gameSecretKey();
            if (realmGet$gameSecretKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gameSecretKeyColKey, objKey, realmGet$gameSecretKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRadAdminColKey, objKey, object.realmGet$isRadAdmin(), false);
            String realmGet$signUrl = object.realmGet$signUrl();
            if (realmGet$signUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signUrlColKey, objKey, realmGet$signUrl, false);
            }
            String realmGet$inviteUrl = object.realmGet$inviteUrl();
            if (realmGet$inviteUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inviteUrlColKey, objKey, realmGet$inviteUrl, false);
            }
            String realmGet$endpoint = object.realmGet$endpoint();
            if (realmGet$endpoint != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.endpointColKey, objKey, realmGet$endpoint, false);
            }
            String realmGet$accessKeyId = object.realmGet$accessKeyId();
            if (realmGet$accessKeyId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accessKeyIdColKey, objKey, realmGet$accessKeyId, false);
            }
            String realmGet$accessKeySecret = object.realmGet$accessKeySecret();
            if (realmGet$accessKeySecret != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accessKeySecretColKey, objKey, realmGet$accessKeySecret, false);
            }
            String realmGet$bucketName = object.realmGet$bucketName();
            if (realmGet$bucketName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bucketNameColKey, objKey, realmGet$bucketName, false);
            }
        }
    }

    /**
     * Same flow as insert, but every column is written explicitly, including null values and empty
     * links, and children go through insertOrUpdate of their own class. The row is still newly
     * created each time, as the class has no primary key.
     */
    public static long insertOrUpdate(Realm realm, BaseInfoModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(BaseInfoModel.class);
        long tableNativePtr = table.getNativePtr();
        BaseInfoModelColumnInfo columnInfo = (BaseInfoModelColumnInfo) realm.getSchema().getColumnInfo(BaseInfoModel.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$tiourl = object.realmGet$tiourl();
        if (realmGet$tiourl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tiourlColKey, objKey, realmGet$tiourl, false);
        } else {
            // Writes an explicit null where insert would skip the cell.
            Table.nativeSetNull(tableNativePtr, columnInfo.tiourlColKey, objKey, false);
        }
        String realmGet$rankingUrl = object.realmGet$rankingUrl();
        if (realmGet$rankingUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rankingUrlColKey, objKey, realmGet$rankingUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rankingUrlColKey, objKey, false);
        }
        String realmGet$appId = object.realmGet$appId();
        if (realmGet$appId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appIdColKey, objKey, realmGet$appId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appIdColKey, objKey, false);
        }
        String realmGet$apiUrl = object.realmGet$apiUrl();
        if (realmGet$apiUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apiUrlColKey, objKey, realmGet$apiUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.apiUrlColKey, objKey, false);
        }
        String realmGet$homeId = object.realmGet$homeId();
        if (realmGet$homeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.homeIdColKey, objKey, realmGet$homeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.homeIdColKey, objKey, false);
        }
        String realmGet$homeRankingUrl = object.realmGet$homeRankingUrl();
        if (realmGet$homeRankingUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.homeRankingUrlColKey, objKey, realmGet$homeRankingUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.homeRankingUrlColKey, objKey, false);
        }

        AppVersion versionObj = object.realmGet$version();
        if (versionObj != null) {
            Long cacheversion = cache.get(versionObj);
            if (cacheversion == null) {
                cacheversion = com_lordalix_cn_db_model_AppVersionRealmProxy.insertOrUpdate(realm, versionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.versionColKey, objKey, cacheversion, false);
        } else {
            // An absent link is cleared with nativeNullifyLink rather than left as it is.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.versionColKey, objKey);
        }

        String realmGet$socketHost = object.realmGet$socketHost();
        if (realmGet$socketHost != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.socketHostColKey, objKey, realmGet$socketHost, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.socketHostColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewUserColKey, objKey, object.realmGet$isNewUser(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showInviteCodeColKey, objKey, object.realmGet$showInviteCode(), false);
        String realmGet$phpurl = object.realmGet$phpurl();
        if (realmGet$phpurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phpurlColKey, objKey, realmGet$phpurl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phpurlColKey, objKey, false);
        }
        String realmGet$gameUrl = object.realmGet$gameUrl();
        if (realmGet$gameUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gameUrlColKey, objKey, realmGet$gameUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gameUrlColKey, objKey, false);
        }

        BannerModel homePopUpObj = object.realmGet$homePopUp();
        if (homePopUpObj != null) {
            Long cachehomePopUp = cache.get(homePopUpObj);
            if (cachehomePopUp == null) {
                cachehomePopUp = com_lordalix_cn_db_model_BannerModelRealmProxy.insertOrUpdate(realm, homePopUpObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homePopUpColKey, objKey, cachehomePopUp, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.homePopUpColKey, objKey);
        }

        BannerModel startupdiagramObj = object.realmGet$startupdiagram();
        if (startupdiagramObj != null) {
            Long cachestartupdiagram = cache.get(startupdiagramObj);
            if (cachestartupdiagram == null) {
                cachestartupdiagram = com_lordalix_cn_db_model_BannerModelRealmProxy.insertOrUpdate(realm, startupdiagramObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startupdiagramColKey, objKey, cachestartupdiagram, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.startupdiagramColKey, objKey);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.radioHallRestrictionColKey, objKey, object.realmGet$radioHallRestriction(), false);
        String realmGet$shareDynamicUrl = object.realmGet$shareDynamicUrl();
        if (realmGet$shareDynamicUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareDynamicUrlColKey, objKey, realmGet$shareDynamicUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareDynamicUrlColKey, objKey, false);
        }
        String realmGet$shareRoomUrl = object.realmGet$shareRoomUrl();
        if (realmGet$shareRoomUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareRoomUrlColKey, objKey, realmGet$shareRoomUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareRoomUrlColKey, objKey, false);
        }
        String realmGet$shareDefaultImg = object.realmGet$shareDefaultImg();
        if (realmGet$shareDefaultImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareDefaultImgColKey, objKey, realmGet$shareDefaultImg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareDefaultImgColKey, objKey, false);
        }
        String realmGet$shareAppUrl = object.realmGet$shareAppUrl();
        if (realmGet$shareAppUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareAppUrlColKey, objKey, realmGet$shareAppUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareAppUrlColKey, objKey, false);
        }

        // The list is opened before the source list is read, so the two sizes can be compared.
        OsList nobleListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.nobleListColKey);
        RealmList<NobleIconModel> nobleListList = object.realmGet$nobleList();
        // The new row's list starts empty, so this branch runs only for an empty source list,
        // where the loop does nothing. For example, 3 source items against size 0 take the else
        // branch and append 3 keys.
        if (nobleListList != null && nobleListList.size() == nobleListOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = nobleListList.size();
            for (int i = 0; i < objects; i++) {
                NobleIconModel nobleListItem = nobleListList.get(i);
                Long cacheItemIndexnobleList = cache.get(nobleListItem);
                if (cacheItemIndexnobleList == null) {
                    cacheItemIndexnobleList = com_lordalix_cn_db_model_NobleIconModelRealmProxy.insertOrUpdate(realm, nobleListItem, cache);
                }
                nobleListOsList.setRow(i, cacheItemIndexnobleList);
            }
        } else {
            // removeAll on the fresh, empty list changes nothing; a null source list then leaves
            // it empty.
            nobleListOsList.removeAll();
            if (nobleListList != null) {
                for (NobleIconModel nobleListItem : nobleListList) {
                    Long cacheItemIndexnobleList = cache.get(nobleListItem);
                    if (cacheItemIndexnobleList == null) {
                        cacheItemIndexnobleList = com_lordalix_cn_db_model_NobleIconModelRealmProxy.insertOrUpdate(realm, nobleListItem, cache);
                    }
                    nobleListOsList.addRow(cacheItemIndexnobleList);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifyColKey, objKey, object.realmGet$isVerify(), false);
        String realmGet$gameAppId = object.realmGet$gameAppId();
        if (realmGet$gameAppId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gameAppIdColKey, objKey, realmGet$gameAppId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gameAppIdColKey, objKey, false);
        }
        String realmGet$gameSecretKey = object.realmGet$gameSecretKey();
        if (realmGet$gameSecretKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gameSecretKeyColKey, objKey, realmGet$gameSecretKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gameSecretKeyColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRadAdminColKey, objKey, object.realmGet$isRadAdmin(), false);
        String realmGet$signUrl = object.realmGet$signUrl();
        if (realmGet$signUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signUrlColKey, objKey, realmGet$signUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signUrlColKey, objKey, false);
        }
        String realmGet$inviteUrl = object.realmGet$inviteUrl();
        if (realmGet$inviteUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inviteUrlColKey, objKey, realmGet$inviteUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inviteUrlColKey, objKey, false);
        }
        String realmGet$endpoint = object.realmGet$endpoint();
        if (realmGet$endpoint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endpointColKey, objKey, realmGet$endpoint, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endpointColKey, objKey, false);
        }
        String realmGet$accessKeyId = object.realmGet$accessKeyId();
        if (realmGet$accessKeyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessKeyIdColKey, objKey, realmGet$accessKeyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accessKeyIdColKey, objKey, false);
        }
        String realmGet$accessKeySecret = object.realmGet$accessKeySecret();
        if (realmGet$accessKeySecret != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessKeySecretColKey, objKey, realmGet$accessKeySecret, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accessKeySecretColKey, objKey, false);
        }
        String realmGet$bucketName = object.realmGet$bucketName();
        if (realmGet$bucketName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bucketNameColKey, objKey, realmGet$bucketName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bucketNameColKey, objKey, false);
        }
        // Returns the key of the row just written.
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. It applies the same skip rules for cached and same-file
     * objects as the batch insert, and the same explicit null writes per object as the single
     * insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BaseInfoModel.class);
        long tableNativePtr = table.getNativePtr();
        BaseInfoModelColumnInfo columnInfo = (BaseInfoModelColumnInfo) realm.getSchema().getColumnInfo(BaseInfoModel.class);
        BaseInfoModel object = null;
        while (objects.hasNext()) {
            object = (BaseInfoModel) objects.next();
            // A repeated object in the iterator is written once, and its first key stays in the
            // cache.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$tiourl = object.realmGet$tiourl();
            if (realmGet$tiourl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tiourlColKey, objKey, realmGet$tiourl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tiourlColKey, objKey, false);
            }
            String realmGet$rankingUrl = object.realmGet$rankingUrl();
            if (realmGet$rankingUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rankingUrlColKey, objKey, realmGet$rankingUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rankingUrlColKey, objKey, false);
            }
            String realmGet$appId = object.realmGet$appId();
            if (realmGet$appId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appIdColKey, objKey, realmGet$appId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.appIdColKey, objKey, false);
            }
            String realmGet$apiUrl = object.realmGet$apiUrl();
            if (realmGet$apiUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.apiUrlColKey, objKey, realmGet$apiUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.apiUrlColKey, objKey, false);
            }
            String realmGet$homeId = object.realmGet$homeId();
            if (realmGet$homeId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.homeIdColKey, objKey, realmGet$homeId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.homeIdColKey, objKey, false);
            }
            String realmGet$homeRankingUrl = object.realmGet$homeRankingUrl();
            if (realmGet$homeRankingUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.homeRankingUrlColKey, objKey, realmGet$homeRankingUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.homeRankingUrlColKey, objKey, false);
            }

            AppVersion versionObj = object.realmGet$version();
            if (versionObj != null) {
                Long cacheversion = cache.get(versionObj);
                if (cacheversion == null) {
                    cacheversion = com_lordalix_cn_db_model_AppVersionRealmProxy.insertOrUpdate(realm, versionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.versionColKey, objKey, cacheversion, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.versionColKey, objKey);
            }

            String realmGet$socketHost = object.realmGet$socketHost();
            if (realmGet$socketHost != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.socketHostColKey, objKey, realmGet$socketHost, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.socketHostColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewUserColKey, objKey, object.realmGet$isNewUser(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showInviteCodeColKey, objKey, object.realmGet$showInviteCode(), false);
            String realmGet$phpurl = object.realmGet$phpurl();
            if (realmGet$phpurl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.phpurlColKey, objKey, realmGet$phpurl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.phpurlColKey, objKey, false);
            }
            String realmGet$gameUrl = object.realmGet$gameUrl();
            if (realmGet$gameUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gameUrlColKey, objKey, realmGet$gameUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gameUrlColKey, objKey, false);
            }

            BannerModel homePopUpObj = object.realmGet$homePopUp();
            if (homePopUpObj != null) {
                Long cachehomePopUp = cache.get(homePopUpObj);
                if (cachehomePopUp == null) {
                    cachehomePopUp = com_lordalix_cn_db_model_BannerModelRealmProxy.insertOrUpdate(realm, homePopUpObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.homePopUpColKey, objKey, cachehomePopUp, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.homePopUpColKey, objKey);
            }

            BannerModel startupdiagramObj = object.realmGet$startupdiagram();
            if (startupdiagramObj != null) {
                Long cachestartupdiagram = cache.get(startupdiagramObj);
                if (cachestartupdiagram == null) {
                    cachestartupdiagram = com_lordalix_cn_db_model_BannerModelRealmProxy.insertOrUpdate(realm, startupdiagramObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startupdiagramColKey, objKey, cachestartupdiagram, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.startupdiagramColKey, objKey);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.radioHallRestrictionColKey, objKey, object.realmGet$radioHallRestriction(), false);
            String realmGet$shareDynamicUrl = object.realmGet$shareDynamicUrl();
            if (realmGet$shareDynamicUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareDynamicUrlColKey, objKey, realmGet$shareDynamicUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareDynamicUrlColKey, objKey, false);
            }
            String realmGet$shareRoomUrl = object.realmGet$shareRoomUrl();
            if (realmGet$shareRoomUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareRoomUrlColKey, objKey, realmGet$shareRoomUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareRoomUrlColKey, objKey, false);
            }
            String realmGet$shareDefaultImg = object.realmGet$shareDefaultImg();
            if (realmGet$shareDefaultImg != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareDefaultImgColKey, objKey, realmGet$shareDefaultImg, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareDefaultImgColKey, objKey, false);
            }
            String realmGet$shareAppUrl = object.realmGet$shareAppUrl();
            if (realmGet$shareAppUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareAppUrlColKey, objKey, realmGet$shareAppUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareAppUrlColKey, objKey, false);
            }

            // A new OsList is opened for each object, on that object's fresh row.
            OsList nobleListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.nobleListColKey);
            RealmList<NobleIconModel> nobleListList = object.realmGet$nobleList();
            if (nobleListList != null && nobleListList.size() == nobleListOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectsCount = nobleListList.size();
                // The counter is named objectsCount because a local called objects would clash
                // with the iterator parameter of that name.
                for (int i = 0; i < objectsCount; i++) {
                    NobleIconModel nobleListItem = nobleListList.get(i);
                    Long cacheItemIndexnobleList = cache.get(nobleListItem);
                    if (cacheItemIndexnobleList == null) {
                        cacheItemIndexnobleList = com_lordalix_cn_db_model_NobleIconModelRealmProxy.insertOrUpdate(realm, nobleListItem, cache);
                    }
                    nobleListOsList.setRow(i, cacheItemIndexnobleList);
                }
            } else {
                nobleListOsList.removeAll();
                if (nobleListList != null) {
                    for (NobleIconModel nobleListItem : nobleListList) {
                        Long cacheItemIndexnobleList = cache.get(nobleListItem);
                        if (cacheItemIndexnobleList == null) {
                            cacheItemIndexnobleList = com_lordalix_cn_db_model_NobleIconModelRealmProxy.insertOrUpdate(realm, nobleListItem, cache);
                        }
                        nobleListOsList.addRow(cacheItemIndexnobleList);
                    }
                }
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVerifyColKey, objKey, object.realmGet$isVerify(), false);
            String realmGet$gameAppId = object.realmGet$gameAppId();
            if (realmGet$gameAppId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gameAppIdColKey, objKey, realmGet$gameAppId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gameAppIdColKey, objKey, false);
            }
            String realmGet$gameSecretKey = object.realmGet$gameSecretKey();
            if (realmGet$gameSecretKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gameSecretKeyColKey, objKey, realmGet$gameSecretKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gameSecretKeyColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRadAdminColKey, objKey, object.realmGet$isRadAdmin(), false);
            String realmGet$signUrl = object.realmGet$signUrl();
            if (realmGet$signUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signUrlColKey, objKey, realmGet$signUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.signUrlColKey, objKey, false);
            }
            String realmGet$inviteUrl = object.realmGet$inviteUrl();
            if (realmGet$inviteUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inviteUrlColKey, objKey, realmGet$inviteUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.inviteUrlColKey, objKey, false);
            }
            String realmGet$endpoint = object.realmGet$endpoint();
            if (realmGet$endpoint != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.endpointColKey, objKey, realmGet$endpoint, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endpointColKey, objKey, false);
            }
            String realmGet$accessKeyId = object.realmGet$accessKeyId();
            if (realmGet$accessKeyId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accessKeyIdColKey, objKey, realmGet$accessKeyId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accessKeyIdColKey, objKey, false);
            }
            String realmGet$accessKeySecret = object.realmGet$accessKeySecret();
            if (realmGet$accessKeySecret != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accessKeySecretColKey, objKey, realmGet$accessKeySecret, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accessKeySecretColKey, objKey, false);
            }
            String realmGet$bucketName = object.realmGet$bucketName();
            if (realmGet$bucketName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bucketNameColKey, objKey, realmGet$bucketName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bucketNameColKey, objKey, false);
            }
        }
    }

    /**
     * Builds a plain BaseInfoModel from a managed one, following links and the list down to
     * maxDepth. The cache keeps one plain copy per source object, together with the smallest depth
     * it was filled at.
     */
    public static BaseInfoModel createDetachedCopy(BaseInfoModel realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth past the limit or a null source, such as an empty link, yields null, which is
        // how deep links end up null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BaseInfoModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new BaseInfoModel();
            // Cached before its fields are filled, so a link path leading back to this object
            // returns the copy in progress.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a greater depth: the earlier copy already went at
                // least as deep, so it is returned unchanged.
                return (BaseInfoModel)cachedObject.object;
            }
            unmanagedObject = (BaseInfoModel)cachedObject.object;
            // Reached again at a smaller depth: the same plain object is refilled below and can
            // now follow links further. For example, with maxDepth 2, an object first seen at
            // depth 2 had its links cut; seen again at depth 1, its links are copied down to depth
            // 2.
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface unmanagedCopy = (com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface) unmanagedObject;
        com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface realmSource = (com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$tiourl(realmSource.realmGet$tiourl());
        unmanagedCopy.realmSet$rankingUrl(realmSource.realmGet$rankingUrl());
        unmanagedCopy.realmSet$appId(realmSource.realmGet$appId());
        unmanagedCopy.realmSet$apiUrl(realmSource.realmGet$apiUrl());
        unmanagedCopy.realmSet$homeId(realmSource.realmGet$homeId());
        unmanagedCopy.realmSet$homeRankingUrl(realmSource.realmGet$homeRankingUrl());

        // Deep copy of version
        unmanagedCopy.realmSet$version(com_lordalix_cn_db_model_AppVersionRealmProxy.createDetachedCopy(realmSource.realmGet$version(), currentDepth + 1, maxDepth, cache));

        unmanagedCopy.realmSet$socketHost(realmSource.realmGet$socketHost());
        unmanagedCopy.realmSet$isNewUser(realmSource.realmGet$isNewUser());
        unmanagedCopy.realmSet$showInviteCode(realmSource.realmGet$showInviteCode());
        unmanagedCopy.realmSet$phpurl(realmSource.realmGet$phpurl());
        unmanagedCopy.realmSet$gameUrl(realmSource.realmGet$gameUrl());

        // Deep copy of homePopUp
        unmanagedCopy.realmSet$homePopUp(com_lordalix_cn_db_model_BannerModelRealmProxy.createDetachedCopy(realmSource.realmGet$homePopUp(), currentDepth + 1, maxDepth, cache));

        // Deep copy of startupdiagram
        unmanagedCopy.realmSet$startupdiagram(com_lordalix_cn_db_model_BannerModelRealmProxy.createDetachedCopy(realmSource.realmGet$startupdiagram(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$radioHallRestriction(realmSource.realmGet$radioHallRestriction());
        unmanagedCopy.realmSet$shareDynamicUrl(realmSource.realmGet$shareDynamicUrl());
        unmanagedCopy.realmSet$shareRoomUrl(realmSource.realmGet$shareRoomUrl());
        unmanagedCopy.realmSet$shareDefaultImg(realmSource.realmGet$shareDefaultImg());
        unmanagedCopy.realmSet$shareAppUrl(realmSource.realmGet$shareAppUrl());

        // Deep copy of nobleList
        if (currentDepth == maxDepth) {
            // At the last allowed depth the list is set to null without being read. This matches
            // the to-one links, whose recursive calls at currentDepth + 1 exceed maxDepth and
            // return null.
            unmanagedCopy.realmSet$nobleList(null);
        } else {
            RealmList<NobleIconModel> managedListnobleList = realmSource.realmGet$nobleList();
            RealmList<NobleIconModel> unmanagedListnobleList = new RealmList<NobleIconModel>();
            // The new list is attached before it is filled, and items are added to that same
            // instance afterwards.
            unmanagedCopy.realmSet$nobleList(unmanagedListnobleList);
            int nextDepth = currentDepth + 1;
            int size = managedListnobleList.size();
            for (int i = 0; i < size; i++) {
                // Each item is copied one level deeper. An item already detached in this call
                // comes back from the cache, so repeated entries share one plain object.
                NobleIconModel item = com_lordalix_cn_db_model_NobleIconModelRealmProxy.createDetachedCopy(managedListnobleList.get(i), nextDepth, maxDepth, cache);
                unmanagedListnobleList.add(item);
            }
        }
        unmanagedCopy.realmSet$isVerify(realmSource.realmGet$isVerify());
        unmanagedCopy.realmSet$gameAppId(realmSource.realmGet$gameAppId());
        unmanagedCopy.realmSet$gameSecretKey(realmSource.realmGet$gameSecretKey());
        unmanagedCopy.realmSet$isRadAdmin(realmSource.realmGet$isRadAdmin());
        unmanagedCopy.realmSet$signUrl(realmSource.realmGet$signUrl());
        unmanagedCopy.realmSet$inviteUrl(realmSource.realmGet$inviteUrl());
        unmanagedCopy.realmSet$endpoint(realmSource.realmGet$endpoint());
        unmanagedCopy.realmSet$accessKeyId(realmSource.realmGet$accessKeyId());
        unmanagedCopy.realmSet$accessKeySecret(realmSource.realmGet$accessKeySecret());
        unmanagedCopy.realmSet$bucketName(realmSource.realmGet$bucketName());

        return unmanagedObject;
    }

    /**
     * Creates a proxy for an existing row. The context is filled for the proxy's construction and
     * cleared right after.
     */
    static com_lordalix_cn_db_model_BaseInfoModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // With acceptDefaultValue false and an empty exclude list, construction-time setters
        // return early and the row keeps its stored values.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BaseInfoModel.class), false, Collections.<String> emptyList());
        com_lordalix_cn_db_model_BaseInfoModelRealmProxy obj = new com_lordalix_cn_db_model_BaseInfoModelRealmProxy();
        // Cleared so that a later construction cannot reuse this Realm and row.
        objectContext.clear();
        return obj;
    }

    /**
     * Exposes the state that other proxies and the static helpers use to reach this object's Realm
     * and row, for example to read its object key when linking to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, the table name and the object key with the usual 31-multiplier
     * scheme. Proxies that equals treats as equal agree on all three, so they hash the same.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key to 32 bits by XOR of its halves; for example, key 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they point at the same row of the same table in the same Realm
     * file, and their Realms are both frozen or both live and at the same version. For example, a
     * live proxy and a frozen one for the same row are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires an exact class match, so a plain BaseInfoModel is never equal to a proxy.
        if (getClass() != o.getClass()) return false;

        com_lordalix_cn_db_model_BaseInfoModelRealmProxy aBaseInfoModel = (com_lordalix_cn_db_model_BaseInfoModelRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aBaseInfoModel.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version check separates snapshots: proxies from Realm instances on the same file at
        // different versions compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBaseInfoModel.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aBaseInfoModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Prints every property in declaration order as {name:value} pairs inside "BaseInfoModel =
     * proxy[...]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            // An object whose row was deleted or whose Realm was closed reads as invalid, so only
            // this text is returned and no getter runs.
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BaseInfoModel = proxy[");
        stringBuilder.append("{tiourl:");
        // Each optional string getter is called twice, once for the null test and once for the
        // value, so the cell is read twice. A null cell prints as the text null.
        stringBuilder.append(realmGet$tiourl() != null ? realmGet$tiourl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rankingUrl:");
        stringBuilder.append(realmGet$rankingUrl() != null ? realmGet$rankingUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appId:");
        stringBuilder.append(realmGet$appId() != null ? realmGet$appId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apiUrl:");
        stringBuilder.append(realmGet$apiUrl() != null ? realmGet$apiUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeId:");
        stringBuilder.append(realmGet$homeId() != null ? realmGet$homeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeRankingUrl:");
        stringBuilder.append(realmGet$homeRankingUrl() != null ? realmGet$homeRankingUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        // Linked objects are shown only by class name, not by content, so printing never recurses
        // into other objects.
        stringBuilder.append(realmGet$version() != null ? "AppVersion" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{socketHost:");
        stringBuilder.append(realmGet$socketHost() != null ? realmGet$socketHost() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNewUser:");
        stringBuilder.append(realmGet$isNewUser());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showInviteCode:");
        stringBuilder.append(realmGet$showInviteCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phpurl:");
        stringBuilder.append(realmGet$phpurl() != null ? realmGet$phpurl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gameUrl:");
        stringBuilder.append(realmGet$gameUrl() != null ? realmGet$gameUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homePopUp:");
        stringBuilder.append(realmGet$homePopUp() != null ? "BannerModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startupdiagram:");
        stringBuilder.append(realmGet$startupdiagram() != null ? "BannerModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{radioHallRestriction:");
        stringBuilder.append(realmGet$radioHallRestriction());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareDynamicUrl:");
        stringBuilder.append(realmGet$shareDynamicUrl() != null ? realmGet$shareDynamicUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareRoomUrl:");
        stringBuilder.append(realmGet$shareRoomUrl() != null ? realmGet$shareRoomUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareDefaultImg:");
        stringBuilder.append(realmGet$shareDefaultImg() != null ? realmGet$shareDefaultImg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareAppUrl:");
        stringBuilder.append(realmGet$shareAppUrl() != null ? realmGet$shareAppUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nobleList:");
        // The list is shown by size only; for example, two entries print as
        // RealmList<NobleIconModel>[2].
        stringBuilder.append("RealmList<NobleIconModel>[").append(realmGet$nobleList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isVerify:");
        stringBuilder.append(realmGet$isVerify());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gameAppId:");
        stringBuilder.append(realmGet$gameAppId() != null ? realmGet$gameAppId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gameSecretKey:");
        stringBuilder.append(realmGet$gameSecretKey() != null ? realmGet$gameSecretKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRadAdmin:");
        stringBuilder.append(realmGet$isRadAdmin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signUrl:");
        stringBuilder.append(realmGet$signUrl() != null ? realmGet$signUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inviteUrl:");
        stringBuilder.append(realmGet$inviteUrl() != null ? realmGet$inviteUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endpoint:");
        stringBuilder.append(realmGet$endpoint() != null ? realmGet$endpoint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accessKeyId:");
        stringBuilder.append(realmGet$accessKeyId() != null ? realmGet$accessKeyId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accessKeySecret:");
        stringBuilder.append(realmGet$accessKeySecret() != null ? realmGet$accessKeySecret() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bucketName:");
        stringBuilder.append(realmGet$bucketName() != null ? realmGet$bucketName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
