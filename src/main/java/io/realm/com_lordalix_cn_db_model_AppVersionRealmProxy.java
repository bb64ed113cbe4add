/*
 * Binds the AppVersion model to a Realm table with six columns: four required booleans and two
 * nullable strings. AppVersionColumnInfo resolves the column keys from the open realm's schema.
 * Each proxy receives those keys, plus its realm and row, through realm$injectObjectContext, which
 * reads the thread's object context that newProxyInstance fills just before construction and
 * clears right after. The realmGet$ and realmSet$ accessors read and write the row directly, so a
 * managed AppVersion keeps no field values of its own. The static helpers move data in and out:
 * JSON objects and streams become managed rows, copy and copyOrUpdate build rows with
 * OsObjectBuilder, the insert variants write through native table calls keyed by an identity
 * cache, and createDetachedCopy reads a row back into a plain AppVersion.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lordalix.cn.db.model.AppVersion;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one row of the AppVersion table and overrides the accessors, so reading
 * or writing a field goes to that row instead of the inherited fields.
 */
public class com_lordalix_cn_db_model_AppVersionRealmProxy extends AppVersion
    implements RealmObjectProxy, com_lordalix_cn_db_model_AppVersionRealmProxyInterface {

    /**
     * Maps each of the six property names to the column key found in the open realm's schema. The
     * keys are looked up once and then shared by every proxy of that realm through the columnInfo
     * field.
     */
    static final class AppVersionColumnInfo extends ColumnInfo {
        long isNormalColKey;
        long updateAddressColKey;
        long isForceColKey;
        long isUpdateColKey;
        long updateDescColKey;
        long onlineColKey;

        /**
         * super(6) sizes the base for six columns. Each addColumnDetails call looks up the
         * property in the AppVersion object schema and returns its column key. Every property
         * declared in createExpectedObjectSchemaInfo needs a matching line here, or its key field
         * keeps the default 0.
         */
        AppVersionColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppVersion");
            this.isNormalColKey = addColumnDetails("isNormal", "isNormal", objectSchemaInfo);
            this.updateAddressColKey = addColumnDetails("updateAddress", "updateAddress", objectSchemaInfo);
            this.isForceColKey = addColumnDetails("isForce", "isForce", objectSchemaInfo);
            this.isUpdateColKey = addColumnDetails("isUpdate", "isUpdate", objectSchemaInfo);
            this.updateDescColKey = addColumnDetails("updateDesc", "updateDesc", objectSchemaInfo);
            this.onlineColKey = addColumnDetails("online", "online", objectSchemaInfo);
        }

        /**
         * Backs copy(boolean). The base constructor copies its own bookkeeping, and copy(src,
         * this) then copies the six keys.
         */
        AppVersionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns an independent instance with the same keys; the caller chooses whether it is
         * mutable.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AppVersionColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be AppVersionColumnInfo, or the casts throw
         * ClassCastException. A column added to the class needs a line here as well, or copies
         * lose its key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AppVersionColumnInfo src = (AppVersionColumnInfo) rawSrc;
            final AppVersionColumnInfo dst = (AppVersionColumnInfo) rawDst;
            dst.isNormalColKey = src.isNormalColKey;
            dst.updateAddressColKey = src.updateAddressColKey;
            dst.isForceColKey = src.isForceColKey;
            dst.isUpdateColKey = src.isUpdateColKey;
            dst.updateDescColKey = src.updateDescColKey;
            dst.onlineColKey = src.onlineColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised, so getExpectedObjectSchemaInfo hands every caller
     * the same object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both this field and proxyState stay null until realm$injectObjectContext runs, and every
     * accessor dereferences them.
     */
    private AppVersionColumnInfo columnInfo;
    private ProxyState<AppVersion> proxyState;

    /**
     * proxyState is dereferenced here, so it must already be filled from the thread's object
     * context by the time this body runs. newProxyInstance sets that context just before
     * construction. Once the body finishes, setters stop taking the construction branch.
     */
    com_lordalix_cn_db_model_AppVersionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column keys, default-value switch and excluded-field list from the
     * thread-local object context. The null check makes this run only once per instance, so a
     * later call cannot rebind the proxy to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AppVersionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AppVersion>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each read first runs checkIfValid on the realm, then reads the boolean straight from the
     * row. Nothing is cached, so every call returns what the row holds at that moment.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isNormal() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNormalColKey);
    }

    /**
     * During construction, a write is kept only if the context accepts default values; it then
     * goes through the table with the default flag set. Otherwise it is dropped, so the row keeps
     * its contents. After construction the realm is checked and the row is written directly.
     */
    public void realmSet$isNormal(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isNormalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isNormalColKey, value);
    }

    /**
     * Uses the same read path as the boolean getters. The schema declares this column nullable, so
     * callers must expect null.
     */
    @SuppressWarnings("cast")
    public String realmGet$updateAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.updateAddressColKey);
    }

    /**
     * Null is routed to setNull instead of setString in both branches, because this code gives
     * setString only non-null values.
     */
    public void realmSet$updateAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updateAddressColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.updateAddressColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updateAddressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.updateAddressColKey, value);
    }

    /**
     * Reads isForce from the row after the realm check; there is no local copy to go stale.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isForce() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isForceColKey);
    }

    /**
     * Follows the same construction rule as realmSet$isNormal, so a write is dropped while the
     * context refuses default values.
     */
    public void realmSet$isForce(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isForceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isForceColKey, value);
    }

    /**
     * Reads isUpdate the same way as the other boolean getters.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isUpdateColKey);
    }

    /**
     * Writes isUpdate using the same construction-time gate and the same realm check as the other
     * setters.
     */
    public void realmSet$isUpdate(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isUpdateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isUpdateColKey, value);
    }

    /**
     * Reads updateDesc, a nullable column, so the result may be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$updateDesc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.updateDescColKey);
    }

    /**
     * Like realmSet$updateAddress, this splits null into setNull in both the construction branch
     * and the normal branch.
     */
    public void realmSet$updateDesc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updateDescColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.updateDescColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updateDescColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.updateDescColKey, value);
    }

    /**
     * Reads online from the row after checkIfValid.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$online() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.onlineColKey);
    }

    /**
     * Writes online under the same construction-time rule as the other boolean setters.
     */
    public void realmSet$online(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.onlineColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.onlineColKey, value);
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Returns a marker for an invalid object without calling the getters, which would go to
        // the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With isNormal true, both strings null and the other flags false, the result is
        // AppVersion =
        // proxy[{isNormal:true},{updateAddress:null},{isForce:false},{isUpdate:false},{updateDesc:null},{online:false}].
        StringBuilder stringBuilder = new StringBuilder("AppVersion = proxy[");
        stringBuilder.append("{isNormal:");
        stringBuilder.append(realmGet$isNormal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateAddress:");
        // A null string prints as the word null. A non-null value calls the getter twice and so
        // reads the row twice.
        stringBuilder.append(realmGet$updateAddress() != null ? realmGet$updateAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isForce:");
        stringBuilder.append(realmGet$isForce());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isUpdate:");
        stringBuilder.append(realmGet$isUpdate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateDesc:");
        stringBuilder.append(realmGet$updateDesc() != null ? realmGet$updateDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{online:");
        stringBuilder.append(realmGet$online());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The static helpers use this to reach another proxy's realm and row, for example to compare
     * realm paths or fetch the object key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm file path, the table name and the object key, which are the same values
     * equals compares apart from the frozen state and version. Equal proxies therefore always get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high half into its low half. For example,
        // key 0x100000002 gives low 2 XOR high 1, which is 3; a key below 2^32, such as 5, stays
        // 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Proxies are equal only when they are of the same class and point at the same row of the
        // same file, as seen from the same frozen state and version.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_lordalix_cn_db_model_AppVersionRealmProxy aAppVersion = (com_lordalix_cn_db_model_AppVersionRealmProxy)o;

        BaseRealm otherRealm = aAppVersion.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // Two proxies of the same row in the same file still differ when only one is frozen, or
        // when their realms sit at different version IDs.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        // Once the realm is known to match, the table name and object key together identify the
        // row.
        String shortColumnPath1 = proxyState.getRow$realm().getTable().getName();
        String shortColumnPath2 = aAppVersion.proxyState.getRow$realm().getTable().getName();
        if (shortColumnPath1 == null ? shortColumnPath2 != null : !shortColumnPath1.equals(shortColumnPath2)) return false;
        if (proxyState.getRow$realm().getObjectKey() != aAppVersion.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Builds the schema this class expects to find for AppVersion: six persisted properties and no
     * computed ones.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "AppVersion", false, 6, 0);
        // The last three flags are primary key, indexed and required. The four booleans are
        // required and the two strings optional, which is why both JSON readers reject null only
        // for the booleans.
        builder.addPersistedProperty(NO_ALIAS, "isNormal", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "updateAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "isForce", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isUpdate", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "updateDesc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "online", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation rather than a fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against a live schema, which must contain an AppVersion object
     * schema.
     */
    public static AppVersionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppVersionColumnInfo(schemaInfo);
    }

    /**
     * The same name used for the table and the schema lookups in this class.
     */
    public static String getSimpleClassName() {
        return "AppVersion";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AppVersion";
    }

    /**
     * Creates the managed row first, with default values accepted, and then fills it from
     * whichever JSON keys are present. Absent keys leave the row's initial values in place. Every
     * call creates a row.
     */
    @SuppressWarnings("cast")
    public static AppVersion createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        AppVersion realmObj = realm.createObjectInternal(AppVersion.class, true, excludeFields);
        // A JSON null for a required boolean throws IllegalArgumentException naming the field. The
        // null test runs before getBoolean, so the error names the field rather than coming from a
        // failed conversion.
        if (json.has("isNormal")) {
            if (json.isNull("isNormal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isNormal' to null.");
            } else {
                ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$isNormal((boolean) json.getBoolean("isNormal"));
            }
        }
        // The string columns accept JSON null and are cleared by it.
        if (json.has("updateAddress")) {
            if (json.isNull("updateAddress")) {
                ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$updateAddress(null);
            } else {
                ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$updateAddress((String) json.getString("updateAddress"));
            }
        }
        // Handled like isNormal: present and null throws, present and non-null is written.
        if (json.has("isForce")) {
            if (json.isNull("isForce")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isForce' to null.");
            } else {
                ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$isForce((boolean) json.getBoolean("isForce"));
            }
        }
        // Handled the same way as the other required booleans.
        if (json.has("isUpdate")) {
            if (json.isNull("isUpdate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isUpdate' to null.");
            } else {
                ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$isUpdate((boolean) json.getBoolean("isUpdate"));
            }
        }
        // Nullable string; JSON null clears it.
        if (json.has("updateDesc")) {
            if (json.isNull("updateDesc")) {
                ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$updateDesc(null);
            } else {
                ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$updateDesc((String) json.getString("updateDesc"));
            }
        }
        // The last required boolean, checked like the others.
        if (json.has("online")) {
            if (json.isNull("online")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'online' to null.");
            } else {
                ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$online((boolean) json.getBoolean("online"));
            }
        }
        // Keys outside the six properties are never read, so extra JSON content is ignored.
        return realmObj;
    }

    /**
     * Reads into a plain AppVersion and copies it into the realm only after endObject. A stream
     * that throws midway therefore leaves no row behind. If a key appears twice, the later value
     * wins, because each occurrence simply calls the setter again.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AppVersion createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AppVersion realmObj = new AppVersion();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("isNormal")) {
                // The null token is consumed before the throw, so the reader is left past the
                // offending value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isNormal' to null.");
                } else {
                    ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$isNormal((boolean) reader.nextBoolean());
                }
            } else if (name.equals("updateAddress")) {
                // For the nullable strings, a null token is skipped and the field is set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$updateAddress(null);
                } else {
                    ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$updateAddress((String) reader.nextString());
                }
            } else if (name.equals("isForce")) {
                // Same null rejection as isNormal.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isForce' to null.");
                } else {
                    ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$isForce((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isUpdate")) {
                // Same null rejection as isNormal.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isUpdate' to null.");
                } else {
                    ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$isUpdate((boolean) reader.nextBoolean());
                }
            } else if (name.equals("updateDesc")) {
                // Same null handling as updateAddress.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$updateDesc(null);
                } else {
                    ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$updateDesc((String) reader.nextString());
                }
            } else if (name.equals("online")) {
                // Same null rejection as isNormal.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'online' to null.");
                } else {
                    ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObj).realmSet$online((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names are skipped whatever their value type, including nested objects
                // and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only now does the data reach the realm, as one copy of the finished plain object.
        return realm.copyToRealm(realmObj);
    }

    /**
     * Returns the object unchanged when it is already a live proxy of this same realm file. A
     * frozen proxy, a plain object or a proxy of another file is copied, reusing any copy already
     * in the cache.
     */
    public static AppVersion copyOrUpdate(Realm realm, AppVersionColumnInfo columnInfo, AppVersion object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) cachedRealmObject).realmGet$proxyState().getRealm$realm();
                // A live proxy from a realm opened on another thread is refused before anything is
                // written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Matching paths mean the object already lives in this realm, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so an object met twice in one import yields a
        // single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppVersion) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Repeats the cache check so direct callers also get one row per source object. It then reads
     * all six values through the source's getters and creates the row in a single builder call.
     */
    public static AppVersion copy(Realm realm, AppVersionColumnInfo columnInfo, AppVersion newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppVersion) cachedRealmObject;
        }

        // The builder collects values by column key. Nothing is written until createNewObject, so
        // a getter that throws leaves no partial row.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(AppVersion.class), flags);
        builder.addBoolean(columnInfo.isNormalColKey, newObject.realmGet$isNormal());
        builder.addString(columnInfo.updateAddressColKey, newObject.realmGet$updateAddress());
        builder.addBoolean(columnInfo.isForceColKey, newObject.realmGet$isForce());
        builder.addBoolean(columnInfo.isUpdateColKey, newObject.realmGet$isUpdate());
        builder.addString(columnInfo.updateDescColKey, newObject.realmGet$updateDesc());
        builder.addBoolean(columnInfo.onlineColKey, newObject.realmGet$online());

        // The new row is wrapped in a proxy bound to this realm, using the context setup in
        // newProxyInstance.
        com_lordalix_cn_db_model_AppVersionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the copy lets later references to the same source object return this proxy
        // instead of creating another row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the existing object key for a live proxy of this realm. Otherwise it creates a row
     * and writes the fields with native calls, building no proxy. Unlike the iterator version, it
     * does not check the cache before creating the row.
     */
    public static long insert(Realm realm, AppVersion object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AppVersion.class);
        long tableNativePtr = table.getNativePtr();
        AppVersionColumnInfo columnInfo = (AppVersionColumnInfo) realm.getSchema().getColumnInfo(AppVersion.class);
        // The new key is cached before the columns are written, so callers sharing the cache map
        // this object to this row.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNormalColKey, objKey, ((AppVersion) object).realmGet$isNormal(), false);
        String realmGet$updateAddress = ((AppVersion) object).realmGet$updateAddress();
        // A null string is not written at all, so the column keeps whatever the new row holds.
        if (realmGet$updateAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateAddressColKey, objKey, realmGet$updateAddress, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForceColKey, objKey, ((AppVersion) object).realmGet$isForce(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUpdateColKey, objKey, ((AppVersion) object).realmGet$isUpdate(), false);
        String realmGet$updateDesc = ((AppVersion) object).realmGet$updateDesc();
        if (realmGet$updateDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateDescColKey, objKey, realmGet$updateDesc, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.onlineColKey, objKey, ((AppVersion) object).realmGet$online(), false);
        return objKey;
    }

    /**
     * Resolves the table, native pointer and column keys once, then writes each object with the
     * same steps as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AppVersion.class);
        long tableNativePtr = table.getNativePtr();
        AppVersionColumnInfo columnInfo = (AppVersionColumnInfo) realm.getSchema().getColumnInfo(AppVersion.class);
        AppVersion object = null;
        while (objects.hasNext()) {
            object = (AppVersion) objects.next();
            // An object already in the cache, from earlier in this batch or from the caller, is
            // skipped, so duplicates in the iterator produce one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live proxy of this realm is recorded under its own key and not inserted
                    // again.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNormalColKey, objKey, ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$isNormal(), false);
            String realmGet$updateAddress = ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$updateAddress();
            if (realmGet$updateAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.updateAddressColKey, objKey, realmGet$updateAddress, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isForceColKey, objKey, ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$isForce(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isUpdateColKey, objKey, ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$isUpdate(), false);
            String realmGet$updateDesc = ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$updateDesc();
            if (realmGet$updateDesc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.updateDescColKey, objKey, realmGet$updateDesc, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.onlineColKey, objKey, ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$online(), false);
        }
    }

    /**
     * Follows the same steps as insert, so every call that does not hit the early return creates a
     * new row rather than locating an existing one. The difference is in the null strings: here
     * they are written explicitly as null instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, AppVersion object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AppVersion.class);
        long tableNativePtr = table.getNativePtr();
        AppVersionColumnInfo columnInfo = (AppVersionColumnInfo) realm.getSchema().getColumnInfo(AppVersion.class);
        // The row is created unconditionally, with no lookup by any property, before the fields
        // are written.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNormalColKey, objKey, ((AppVersion) object).realmGet$isNormal(), false);
        String realmGet$updateAddress = ((AppVersion) object).realmGet$updateAddress();
        if (realmGet$updateAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateAddressColKey, objKey, realmGet$updateAddress, false);
        } else {
            // An explicit null write, so the column is set to null rather than left untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.updateAddressColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForceColKey, objKey, ((AppVersion) object).realmGet$isForce(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUpdateColKey, objKey, ((AppVersion) object).realmGet$isUpdate(), false);
        String realmGet$updateDesc = ((AppVersion) object).realmGet$updateDesc();
        if (realmGet$updateDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateDescColKey, objKey, realmGet$updateDesc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateDescColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.onlineColKey, objKey, ((AppVersion) object).realmGet$online(), false);
        return objKey;
    }

    /**
     * The batch form of insertOrUpdate: it skips objects already in the cache and live proxies of
     * this realm, then creates a row per remaining object with explicit null writes.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AppVersion.class);
        long tableNativePtr = table.getNativePtr();
        AppVersionColumnInfo columnInfo = (AppVersionColumnInfo) realm.getSchema().getColumnInfo(AppVersion.class);
        AppVersion object = null;
        while (objects.hasNext()) {
            object = (AppVersion) objects.next();
            // Skipping cached objects keeps duplicates within one batch to a single row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNormalColKey, objKey, ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$isNormal(), false);
            String realmGet$updateAddress = ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$updateAddress();
            if (realmGet$updateAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.updateAddressColKey, objKey, realmGet$updateAddress, false);
            } else {
                // Unlike the batch insert, a null updateAddress is written explicitly.
                Table.nativeSetNull(tableNativePtr, columnInfo.updateAddressColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isForceColKey, objKey, ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$isForce(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isUpdateColKey, objKey, ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$isUpdate(), false);
            String realmGet$updateDesc = ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$updateDesc();
            if (realmGet$updateDesc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.updateDescColKey, objKey, realmGet$updateDesc, false);
            } else {
                // Unlike the batch insert, a null updateDesc is written explicitly.
                Table.nativeSetNull(tableNativePtr, columnInfo.updateDescColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.onlineColKey, objKey, ((com_lordalix_cn_db_model_AppVersionRealmProxyInterface) object).realmGet$online(), false);
        }
    }

    /**
     * Produces a plain AppVersion holding the row's current values. The returned object is
     * unaffected by later changes to the row. The cache makes repeated visits to the same source
     * return one detached instance.
     */
    public static AppVersion createDetachedCopy(AppVersion realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the result is null. With maxDepth 0, the top
        // call at depth 0 proceeds, while a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AppVersion unmanagedObject;
        // On the first visit, the new plain object is cached with the current depth as its minimum
        // depth.
        if (cachedObject == null) {
            unmanagedObject = new AppVersion();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Check if object is already in the cache and use the cached object if we can. If the cached object has a lower "minDepth" than
            // the current object it means that the cached object was detached at a lower depth before and we need to make sure to upgrade it now.
            if (currentDepth >= cachedObject.minDepth) {
                return (AppVersion) cachedObject.object;
            }
            // The cached copy is reused and refilled below, and its recorded depth is lowered to
            // this shallower level. For example, an entry cached at depth 2 and revisited at depth
            // 1 is updated to 1.
            unmanagedObject = (AppVersion) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Properties
        com_lordalix_cn_db_model_AppVersionRealmProxyInterface unmanagedCopy = (com_lordalix_cn_db_model_AppVersionRealmProxyInterface) unmanagedObject;
        com_lordalix_cn_db_model_AppVersionRealmProxyInterface realmSource = (com_lordalix_cn_db_model_AppVersionRealmProxyInterface) realmObject;
        // All six fields are scalars, so the copy is flat and never recurses to a deeper level.
        unmanagedCopy.realmSet$isNormal(realmSource.realmGet$isNormal());
        unmanagedCopy.realmSet$updateAddress(realmSource.realmGet$updateAddress());
        unmanagedCopy.realmSet$isForce(realmSource.realmGet$isForce());
        unmanagedCopy.realmSet$isUpdate(realmSource.realmGet$isUpdate());
        unmanagedCopy.realmSet$updateDesc(realmSource.realmGet$updateDesc());
        unmanagedCopy.realmSet$online(realmSource.realmGet$online());

        return unmanagedObject;
    }

    /**
     * Fills the thread's object context, constructs the proxy (whose realm$injectObjectContext
     * reads that context), and clears the context afterwards. The clear keeps the next
     * construction on this thread from picking up this row.
     */
    static com_lordalix_cn_db_model_AppVersionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Default values are refused and no fields are excluded, so any setter call made during
        // construction is dropped and the row's existing values survive.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AppVersion.class), false, Collections.<String>emptyList());
        com_lordalix_cn_db_model_AppVersionRealmProxy obj = new com_lordalix_cn_db_model_AppVersionRealmProxy();
        objectContext.clear();
        return obj;
    }
}
