// The Realm proxy of NobleIconModel, written in the form of the annotation processor's output (the
// generated proxies beside it), which a real build would produce.
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lordalix.cn.db.model.NobleIconModel;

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
 * Subclass of NobleIconModel whose icon and id live in a Realm row instead of Java fields, plus
 * static helpers for the schema, JSON import, copying, bulk insert and detaching that all reach
 * fields through the proxy interface.
 */
public class com_lordalix_cn_db_model_NobleIconModelRealmProxy extends NobleIconModel
    implements RealmObjectProxy, com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface {

    /**
     * Holds the column keys of the two string columns, resolved once against the schema so each
     * accessor indexes the row directly instead of looking columns up by name.
     */
    static final class NobleIconModelColumnInfo extends ColumnInfo {
        long iconColKey;
        long idColKey;

        NobleIconModelColumnInfo(OsSchemaInfo schemaInfo) {
            // Two slots, one for icon and one for id; the constructor's two addColumnDetails calls
            // fill them.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NobleIconModel");
            this.iconColKey = addColumnDetails("icon", "icon", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class takes the shared state and copy(src, this) then
         * copies the two keys.
         */
        NobleIconModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NobleIconModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final NobleIconModelColumnInfo src = (NobleIconModelColumnInfo) rawSrc;
            final NobleIconModelColumnInfo dst = (NobleIconModelColumnInfo) rawDst;
            dst.iconColKey = src.iconColKey;
            dst.idColKey = src.idColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, so every call to getExpectedObjectSchemaInfo returns the
     * same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext runs; every accessor dereferences them, so
     * they must be set before any getter or setter is called.
     */
    private NobleIconModelColumnInfo columnInfo;
    private ProxyState<NobleIconModel> proxyState;

    /**
     * proxyState must already be set when this body runs, so realm$injectObjectContext has to have
     * run first for this instance, since it is the only code shown that assigns proxyState; after
     * this call setters stop taking the under-construction path.
     */
    com_lordalix_cn_db_model_NobleIconModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once and keeps the realm, row and column info from the first
        // injection.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that newProxyInstance fills before it constructs the proxy;
        // without that context there is no row to bind to.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NobleIconModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<NobleIconModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$icon() {
        // Validates the realm before touching the row, so a closed realm or a call from the wrong
        // thread fails here instead of reading the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconColKey);
    }

    @Override
    public void realmSet$icon(String value) {
        // While the proxy is still being constructed, this setter runs for any value assigned
        // during construction; when default values are not accepted that value is dropped so it
        // cannot overwrite data already in the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true writes the value as a default; the null branch is allowed
                // because the schema declares icon nullable.
                row.getTable().setNull(columnInfo.iconColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.iconColKey, row.getObjectKey(), value, true);
            return;
        }

        // After construction each write validates the realm first; null clears the column rather
        // than storing a string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        // Same construction rule as the icon setter: newProxyInstance passes false for default
        // values, so an id set while building a proxy over an existing row is ignored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.idColKey, row.getObjectKey(), value, true);
            return;
        }

        // Null clears the id column; because id is not a primary key here, any number of rows may
        // share the same id or have none.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.idColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Names the class NobleIconModel and sizes the builder for the two properties added next.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "NobleIconModel", false, 2, 0);
        // The three false flags mean each property is a nullable string with no primary key and no
        // index, which is why setters and inserts may write null.
        builder.addPersistedProperty(NO_ALIAS, "icon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the live schema; the result is what the copy and insert
     * helpers take as columnInfo.
     */
    public static NobleIconModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NobleIconModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "NobleIconModel";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "NobleIconModel";
    }

    /**
     * Always creates a new managed row first, since the model has no primary key to match, and
     * then applies only keys present in the JSON: an absent key keeps the new object's default and
     * an explicit JSON null clears the field. Example: {"id":"7"} sets id to "7" and leaves icon
     * as it was set at creation.
     */
    @SuppressWarnings("cast")
    public static NobleIconModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The true argument asks for default values to be accepted, so values set during the new
        // object's construction are written to the row.
        NobleIconModel obj = realm.createObjectInternal(NobleIconModel.class, true, excludeFields);

        final com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface objProxy = (com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) obj;
        if (json.has("icon")) {
            if (json.isNull("icon")) {
                objProxy.realmSet$icon(null);
            } else {
                objProxy.realmSet$icon((String) json.getString("icon"));
            }
        }
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                objProxy.realmSet$id((String) json.getString("id"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static NobleIconModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final NobleIconModel obj = new NobleIconModel();
        final com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface objProxy = (com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("icon")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$icon((String) reader.nextString());
                } else {
                    // A null token still has to be consumed so the reader advances to the next
                    // name before the field is set to null.
                    reader.skipValue();
                    objProxy.realmSet$icon(null);
                }
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
            } else {
                // Unknown keys are skipped value and all, so extra JSON properties neither fail
                // nor desynchronise the reader.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the unmanaged object into a managed one; the returned object is that
        // managed copy, not obj.
        return realm.copyToRealm(obj);
    }

    static com_lordalix_cn_db_model_NobleIconModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Fills the thread-local context with the realm, row, column info, false for default
        // values and no excluded fields, then constructs the proxy so its injection can read them,
        // and clears the context afterwards so a later construction on this thread cannot bind to
        // this row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(NobleIconModel.class), false, Collections.<String>emptyList());
        com_lordalix_cn_db_model_NobleIconModelRealmProxy obj = new com_lordalix_cn_db_model_NobleIconModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static NobleIconModel copyOrUpdate(Realm realm, NobleIconModelColumnInfo columnInfo, NobleIconModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live object already managed by a realm is returned as is when the realm path matches;
        // objects from another thread's realm throw instead. Frozen and unmanaged objects fall
        // through to a copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // The cache maps a source object to its managed copy, so one instance reached twice in a
        // single operation yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NobleIconModel) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads both fields from the source through the proxy interface, writes them to a new row in
     * one builder call, wraps that row in a proxy and records it in the cache under the source
     * object.
     */
    public static NobleIconModel copy(Realm realm, NobleIconModelColumnInfo columnInfo, NobleIconModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NobleIconModel) cachedRealmObject;
        }

        com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface unmanagedSource = (com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) newObject;

        Table table = realm.getTable(NobleIconModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.iconColKey, unmanagedSource.realmGet$icon());
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());

        // The row is created with both values already set, so no partly filled row is observable.
        Row row = builder.createNewObject();
        com_lordalix_cn_db_model_NobleIconModelRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    /**
     * Returns the existing object key for a live managed object of this realm without writing
     * anything. Otherwise it creates a row, records it in the cache and writes only non-null
     * fields, leaving null fields at the new row's default.
     */
    public static long insert(Realm realm, NobleIconModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(NobleIconModel.class);
        long tableNativePtr = table.getNativePtr();
        // Column info is looked up from this realm's schema rather than passed in, so the keys
        // match the table obtained just above.
        NobleIconModelColumnInfo columnInfo = (NobleIconModelColumnInfo) realm.getSchema().getColumnInfo(NobleIconModel.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$icon = ((com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) object).realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
        }
        String realmGet$id = ((com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) object).realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColKey, objKey, realmGet$id, false);
        }
        return objKey;
    }

    /**
     * Resolves the table, its native pointer and the column keys once for the whole iteration
     * rather than per object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(NobleIconModel.class);
        long tableNativePtr = table.getNativePtr();
        NobleIconModelColumnInfo columnInfo = (NobleIconModelColumnInfo) realm.getSchema().getColumnInfo(NobleIconModel.class);
        NobleIconModel object = null;
        while (objects.hasNext()) {
            object = (NobleIconModel) objects.next();
            // An object already in the cache is skipped, so the same instance appearing twice in
            // the iterator produces only one row.
            if (cache.containsKey(object)) {
                continue;
            }
            // Managed objects of this realm are not copied; their existing key is recorded so
            // callers can still map them to a row.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$icon = ((com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) object).realmGet$icon();
            if (realmGet$icon != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
            }
            String realmGet$id = ((com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) object).realmGet$id();
            if (realmGet$id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idColKey, objKey, realmGet$id, false);
            }
        }
    }

    /**
     * Differs from the single insert only in writing an explicit null for null fields; with no
     * primary key to match on, each object that is not already a live managed object of this realm
     * still gets a new row.
     */
    public static long insertOrUpdate(Realm realm, NobleIconModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(NobleIconModel.class);
        long tableNativePtr = table.getNativePtr();
        NobleIconModelColumnInfo columnInfo = (NobleIconModelColumnInfo) realm.getSchema().getColumnInfo(NobleIconModel.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$icon = ((com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) object).realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconColKey, objKey, false);
        }
        String realmGet$id = ((com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) object).realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColKey, objKey, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate with the same cache and managed-object skips as the bulk insert,
     * but explicit nulls for null fields.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(NobleIconModel.class);
        long tableNativePtr = table.getNativePtr();
        NobleIconModelColumnInfo columnInfo = (NobleIconModelColumnInfo) realm.getSchema().getColumnInfo(NobleIconModel.class);
        NobleIconModel object = null;
        while (objects.hasNext()) {
            object = (NobleIconModel) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$icon = ((com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) object).realmGet$icon();
            if (realmGet$icon != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iconColKey, objKey, false);
            }
            String realmGet$id = ((com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) object).realmGet$id();
            if (realmGet$id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idColKey, objKey, realmGet$id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idColKey, objKey, false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache remembers the shallowest depth at
     * which each managed object was copied: a copy made at that depth or shallower is reused,
     * while reaching the object at a shallower depth refills the same unmanaged instance and
     * lowers minDepth. Example: first copied at depth 2 and then reached at depth 1, 1 < 2, so it
     * is refilled and minDepth becomes 1.
     */
    public static NobleIconModel createDetachedCopy(NobleIconModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NobleIconModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new NobleIconModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (NobleIconModel) cachedObject.object;
            }
            unmanagedObject = (NobleIconModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface unmanagedCopy = (com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) unmanagedObject;
        com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface realmSource = (com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface) realmObject;
        // Plain field copies; both values are strings, so nothing deeper needs the depth
        // bookkeeping.
        unmanagedCopy.realmSet$icon(realmSource.realmGet$icon());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the accessors would throw on an invalid object; such objects print
        // as "Invalid object" instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NobleIconModel = proxy[");
        stringBuilder.append("{icon:");
        // Null fields print as the text null, for example NobleIconModel =
        // proxy[{icon:null},{id:5}].
        stringBuilder.append(realmGet$icon() != null ? realmGet$icon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the row's identity (realm path, table name and object key), not icon or id, so
        // the hash stays stable while fields change and two proxies of one row hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high half into its low half; for example
        // a key of 4294967297 (high 1, low 1) contributes 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Proxies of different classes are never equal, even over the same realm.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_lordalix_cn_db_model_NobleIconModelRealmProxy aNobleIconModel = (com_lordalix_cn_db_model_NobleIconModelRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aNobleIconModel.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen snapshot and a live object of the same row compare unequal, as do objects read
        // at different realm versions.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNobleIconModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only if, besides the checks above, they point at the same object
        // key in the same table; field values are never compared.
        if (proxyState.getRow$realm().getObjectKey() != aNobleIconModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
