/*
 * Backs the NewChatGiftModel type with a Realm table row: each field access goes through
 * ProxyState to a column whose key is held in NewChatGiftModelColumnInfo. Static helpers describe
 * the expected schema, build managed objects from JSON, copy unmanaged objects into a Realm, write
 * rows directly through the native table API, and make detached unmanaged copies. A proxy is only
 * usable after realm$injectObjectContext has read the thread-local object context, which
 * newProxyInstance fills before construction and clears after it. Writes made while a proxy is
 * still under construction count as default values and are kept only when that context accepts
 * them.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lordalix.cn.model.im.NewChatGiftModel;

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
 * Subclass of the model whose getters and setters ignore its own fields and read or write the row
 * held in proxyState; the instances shown here come from newProxyInstance, which wraps an existing
 * row.
 */
public class com_lordalix_cn_model_im_NewChatGiftModelRealmProxy extends NewChatGiftModel
        implements RealmObjectProxy, com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface {

    /**
     * Holds the column keys for the six persisted properties, resolved once per schema so
     * accessors can address the row without looking up columns by name.
     */
    static final class NewChatGiftModelColumnInfo extends ColumnInfo {
        long fromUserNameColKey;
        long giftImgColKey;
        long giftNameColKey;
        long numColKey;
        long priceColKey;
        long toUserNameColKey;

        /**
         * Looks up each column in the "NewChatGiftModel" object schema; the 6 passed to super
         * matches the six addColumnDetails calls below, so a new property needs both a new call
         * and a larger count.
         */
        NewChatGiftModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NewChatGiftModel");
            this.fromUserNameColKey = addColumnDetails("fromUserName", "fromUserName", objectSchemaInfo);
            this.giftImgColKey = addColumnDetails("giftImg", "giftImg", objectSchemaInfo);
            this.giftNameColKey = addColumnDetails("giftName", "giftName", objectSchemaInfo);
            this.numColKey = addColumnDetails("num", "num", objectSchemaInfo);
            this.priceColKey = addColumnDetails("price", "price", objectSchemaInfo);
            this.toUserNameColKey = addColumnDetails("toUserName", "toUserName", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the mutable flag goes to the base class, and
         * every key is then copied across by copy(src, this).
         */
        NewChatGiftModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns an independent clone carrying the same column keys.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NewChatGiftModelColumnInfo(this, mutable);
        }

        /**
         * Every key field has to be listed here, because a key missed in this method would stay
         * unset in every clone.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final NewChatGiftModelColumnInfo src = (NewChatGiftModelColumnInfo) rawSrc;
            final NewChatGiftModelColumnInfo dst = (NewChatGiftModelColumnInfo) rawDst;
            dst.fromUserNameColKey = src.fromUserNameColKey;
            dst.giftImgColKey = src.giftImgColKey;
            dst.giftNameColKey = src.giftNameColKey;
            dst.numColKey = src.numColKey;
            dst.priceColKey = src.priceColKey;
            dst.toUserNameColKey = src.toUserNameColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext; each accessor uses it to turn a property into its column
     * key.
     */
    private NewChatGiftModelColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; it then holds the Realm, the row, the
     * default-value flag and the excluded fields for this proxy.
     */
    private ProxyState<NewChatGiftModel> proxyState;

    /**
     * Marks construction finished, after which setters write straight to the row instead of
     * treating writes as defaults; proxyState must already be set by realm$injectObjectContext
     * when this body runs.
     */
    com_lordalix_cn_model_im_NewChatGiftModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy once; the null check turns later
     * calls into no-ops, so the context present at the first call is the one kept.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // newProxyInstance fills this context just before construction and clears it just after,
        // so it only describes this object during that window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NewChatGiftModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<NewChatGiftModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the string column of the current row; checkIfValid runs first so that a proxy whose
     * Realm can no longer be used fails instead of reading.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fromUserName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fromUserNameColKey);
    }

    /**
     * Outside construction, null clears the column and any other value is stored as given; during
     * construction the write is kept only when the context accepts default values, and it is then
     * flagged as a default.
     */
    @Override
    public void realmSet$fromUserName(String value) {
        if (proxyState.isUnderConstruction()) {
            // object is still being constructed
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Null is stored as a column null, which the schema allows because this string
            // property is not required.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.fromUserNameColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.fromUserNameColKey, value);
            return;
        }

        // newProxyInstance sets this flag to false, so field initialisers that run while an
        // existing row is being wrapped do not overwrite the stored values.
        if (!proxyState.getAcceptDefaultValue$realm()) {
            // default values are ignored
            return;
        }

        Row row = proxyState.getRow$realm();

        if (value == null) {
            // Writes through the table by object key; the final true marks the value as a default
            // rather than an ordinary change.
            row.getTable().setNull(columnInfo.fromUserNameColKey, row.getObjectKey(), true);
            return;
        }
        row.getTable().setString(columnInfo.fromUserNameColKey, row.getObjectKey(), value, true);
    }

    /**
     * Same read path as realmGet$fromUserName, for the giftImg column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$giftImg() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.giftImgColKey);
    }

    /**
     * Same construction and null handling as realmSet$fromUserName, applied to the giftImg column.
     */
    @Override
    public void realmSet$giftImg(String value) {
        if (proxyState.isUnderConstruction()) {
            // object is still being constructed
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.giftImgColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.giftImgColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            // default values are ignored
            return;
        }

        Row row = proxyState.getRow$realm();

        if (value == null) {
            row.getTable().setNull(columnInfo.giftImgColKey, row.getObjectKey(), true);
            return;
        }
        row.getTable().setString(columnInfo.giftImgColKey, row.getObjectKey(), value, true);
    }

    /**
     * Same read path as realmGet$fromUserName, for the giftName column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$giftName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.giftNameColKey);
    }

    /**
     * Same construction and null handling as realmSet$fromUserName, applied to the giftName
     * column.
     */
    @Override
    public void realmSet$giftName(String value) {
        if (proxyState.isUnderConstruction()) {
            // object is still being constructed
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.giftNameColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.giftNameColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            // default values are ignored
            return;
        }

        Row row = proxyState.getRow$realm();

        if (value == null) {
            row.getTable().setNull(columnInfo.giftNameColKey, row.getObjectKey(), true);
            return;
        }
        row.getTable().setString(columnInfo.giftNameColKey, row.getObjectKey(), value, true);
    }

    /**
     * Stored as a long; the cast back to int keeps the low 32 bits, which round-trips any value
     * realmSet$num wrote because that setter only widens an int.
     */
    @Override
    public int realmGet$num() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numColKey);
    }

    /**
     * Has no null branch because num is a required integer column and a primitive int always has a
     * value to store.
     */
    @Override
    public void realmSet$num(int value) {
        if (proxyState.isUnderConstruction()) {
            // object is still being constructed
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Widening keeps the sign and value, e.g. -3 is stored as -3 and read back as -3.
            proxyState.getRow$realm().setLong(columnInfo.numColKey, (long) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            // default values are ignored
            return;
        }

        Row row = proxyState.getRow$realm();

        // During construction the value is written as a default, just as for the string columns.
        row.getTable().setLong(columnInfo.numColKey, row.getObjectKey(), value, true);
    }

    /**
     * Reads price the same way as realmGet$num, including the narrowing cast from long to int.
     */
    @Override
    public int realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.priceColKey);
    }

    /**
     * Same flow as realmSet$num, applied to the required price column.
     */
    @Override
    public void realmSet$price(int value) {
        if (proxyState.isUnderConstruction()) {
            // object is still being constructed
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.priceColKey, (long) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            // default values are ignored
            return;
        }

        Row row = proxyState.getRow$realm();

        row.getTable().setLong(columnInfo.priceColKey, row.getObjectKey(), value, true);
    }

    /**
     * Same read path as realmGet$fromUserName, for the toUserName column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$toUserName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.toUserNameColKey);
    }

    /**
     * Same construction and null handling as realmSet$fromUserName, applied to the toUserName
     * column.
     */
    @Override
    public void realmSet$toUserName(String value) {
        if (proxyState.isUnderConstruction()) {
            // object is still being constructed
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.toUserNameColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.toUserNameColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            // default values are ignored
            return;
        }

        Row row = proxyState.getRow$realm();

        if (value == null) {
            row.getTable().setNull(columnInfo.toUserNameColKey, row.getObjectKey(), true);
            return;
        }
        row.getTable().setString(columnInfo.toUserNameColKey, row.getObjectKey(), value, true);
    }

    /**
     * Describes the table this proxy expects: four nullable strings and two required integers,
     * none of them a primary key or indexed; 6 and 0 give room for six persisted and no computed
     * properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "NewChatGiftModel", false, 6, 0);
        builder.addPersistedProperty("", "fromUserName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "giftImg", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "giftName", RealmFieldType.STRING, false, false, false);
        // The final true makes num required, which is why both JSON readers reject a null value
        // for it; price below follows the same rule.
        builder.addPersistedProperty("", "num", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "price", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "toUserName", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load rather than building a new one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema, using the constructor that looks up each
     * column by name.
     */
    public static NewChatGiftModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NewChatGiftModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "NewChatGiftModel";
    }

    /**
     * Internal table name; it has to stay equal to the name used by getSimpleClassName and the
     * schema builder.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "NewChatGiftModel";
    }

    /**
     * Creates a new managed row and applies only the keys present in json: an absent key leaves
     * the field at its default, a JSON null clears a string field, and a JSON null for num or
     * price throws. The update flag is not consulted, and since the schema has no primary key,
     * each call adds a new row.
     */
    @SuppressWarnings("cast")
    public static NewChatGiftModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclude list means no field is skipped when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        NewChatGiftModel obj = realm.createObjectInternal(NewChatGiftModel.class, true, excludeFields);
        // has() is checked before isNull() so that a missing key and an explicit null are told
        // apart, and only an explicit null writes null.
        if (json.has("fromUserName")) {
            if (json.isNull("fromUserName")) {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$fromUserName(null);
            } else {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$fromUserName((String) json.getString("fromUserName"));
            }
        }
        if (json.has("giftImg")) {
            if (json.isNull("giftImg")) {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$giftImg(null);
            } else {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$giftImg((String) json.getString("giftImg"));
            }
        }
        if (json.has("giftName")) {
            if (json.isNull("giftName")) {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$giftName(null);
            } else {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$giftName((String) json.getString("giftName"));
            }
        }
        // num is required, so an explicit null is rejected with IllegalArgumentException before
        // anything is written to the num column.
        if (json.has("num")) {
            if (json.isNull("num")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'num' to null.");
            } else {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$num((int) json.getInt("num"));
            }
        }
        // Same rule as num: an explicit null for the required price column throws.
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
            } else {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$price((int) json.getInt("price"));
            }
        }
        if (json.has("toUserName")) {
            if (json.isNull("toUserName")) {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$toUserName(null);
            } else {
                ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$toUserName((String) json.getString("toUserName"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged model and copies it into the Realm in one step at
     * the end, so nothing is stored if parsing throws part-way. Keys may come in any order,
     * unknown keys are skipped, and a repeated key overwrites the earlier value.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static NewChatGiftModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        NewChatGiftModel obj = new NewChatGiftModel();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("fromUserName")) {
                // The null token is consumed with skipValue before null is set; without that, the
                // next nextName call would meet a value where a name is expected.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$fromUserName(null);
                } else {
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$fromUserName((String) reader.nextString());
                }
            } else if (name.equals("giftImg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$giftImg(null);
                } else {
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$giftImg((String) reader.nextString());
                }
            } else if (name.equals("giftName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$giftName(null);
                } else {
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$giftName((String) reader.nextString());
                }
            } else if (name.equals("num")) {
                // The null is consumed before throwing, so the reader is left positioned just
                // after it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'num' to null.");
                } else {
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$num((int) reader.nextInt());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
                } else {
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$price((int) reader.nextInt());
                }
            } else if (name.equals("toUserName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$toUserName(null);
                } else {
                    ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) obj).realmSet$toUserName((String) reader.nextString());
                }
            } else {
                // The value of an unknown key is skipped whole, including any nested object or
                // array.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm stores the unmanaged object and returns the managed copy, not obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the thread-local context is filled so that
     * construction can pick it up, then cleared so it cannot carry over to the next proxy built on
     * this thread.
     */
    static com_lordalix_cn_model_im_NewChatGiftModelRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // default values are not accepted while wrapping an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(NewChatGiftModel.class), false, Collections.<String>emptyList());
        com_lordalix_cn_model_im_NewChatGiftModelRealmProxy obj = new com_lordalix_cn_model_im_NewChatGiftModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged if it is already a live proxy of a Realm at the same path, and
     * rejects a proxy from a Realm on another thread; frozen proxies skip these checks and are
     * copied like unmanaged objects. Otherwise a copy already made during this operation is reused
     * from cache, or copy builds a new row.
     */
    public static NewChatGiftModel copyOrUpdate(Realm realm, NewChatGiftModelColumnInfo columnInfo, NewChatGiftModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // The thread is checked before the path, so a proxy from another thread throws
                // even when it points at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed copies for one copy operation, so an object
        // reached twice yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NewChatGiftModel) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads every field from the source through the proxy interface, which works for managed and
     * unmanaged sources alike, collects the values in an OsObjectBuilder and creates the row in
     * one call; the update flag is not used here.
     */
    public static NewChatGiftModel copy(Realm realm, NewChatGiftModelColumnInfo columnInfo, NewChatGiftModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NewChatGiftModel) cachedRealmObject;
        }

        Table table = realm.getTable(NewChatGiftModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.fromUserNameColKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) newObject).realmGet$fromUserName());
        builder.addString(columnInfo.giftImgColKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) newObject).realmGet$giftImg());
        builder.addString(columnInfo.giftNameColKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) newObject).realmGet$giftName());
        builder.addInteger(columnInfo.numColKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) newObject).realmGet$num());
        builder.addInteger(columnInfo.priceColKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) newObject).realmGet$price());
        builder.addString(columnInfo.toUserNameColKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) newObject).realmGet$toUserName());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // newProxyInstance wraps the new row so the caller receives a managed proxy rather than
        // the source object.
        io.realm.com_lordalix_cn_model_im_NewChatGiftModelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Registered in cache so that later references to newObject in the same operation reuse
        // this copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes object as a new row through the native table API without creating a proxy, and
     * returns the row's object key. A live proxy at the same Realm path returns its existing key
     * at once; null strings are skipped, while num and price are always written.
     */
    public static long insert(Realm realm, NewChatGiftModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(NewChatGiftModel.class);
        long tableNativePtr = table.getNativePtr();
        NewChatGiftModelColumnInfo columnInfo = (NewChatGiftModelColumnInfo) realm.getSchema().getColumnInfo(NewChatGiftModel.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the fields are written, so callers sharing the cache can map
        // this object to its row.
        cache.put(object, objKey);
        String realmGet$fromUserName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$fromUserName();
        if (realmGet$fromUserName != null) {
            // The final false writes the value as an ordinary set, not as a default.
            Table.nativeSetString(tableNativePtr, columnInfo.fromUserNameColKey, objKey, realmGet$fromUserName, false);
        }
        String realmGet$giftImg = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$giftImg();
        if (realmGet$giftImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.giftImgColKey, objKey, realmGet$giftImg, false);
        }
        String realmGet$giftName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$giftName();
        if (realmGet$giftName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.giftNameColKey, objKey, realmGet$giftName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.numColKey, objKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$num(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.priceColKey, objKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$price(), false);
        String realmGet$toUserName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$toUserName();
        if (realmGet$toUserName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.toUserNameColKey, objKey, realmGet$toUserName, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insert that shares one table pointer and one column info across the whole
     * iterator. Objects already in cache are skipped, so an object that appears twice gets one
     * row; a live proxy at the same path is recorded under its existing key and nothing is written
     * for it.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(NewChatGiftModel.class);
        long tableNativePtr = table.getNativePtr();
        NewChatGiftModelColumnInfo columnInfo = (NewChatGiftModelColumnInfo) realm.getSchema().getColumnInfo(NewChatGiftModel.class);
        NewChatGiftModel object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a different model type.
            object = (NewChatGiftModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$fromUserName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$fromUserName();
                if (realmGet$fromUserName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fromUserNameColKey, objKey, realmGet$fromUserName, false);
                }
                String realmGet$giftImg = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$giftImg();
                if (realmGet$giftImg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.giftImgColKey, objKey, realmGet$giftImg, false);
                }
                String realmGet$giftName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$giftName();
                if (realmGet$giftName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.giftNameColKey, objKey, realmGet$giftName, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.numColKey, objKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$num(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.priceColKey, objKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$price(), false);
                String realmGet$toUserName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$toUserName();
                if (realmGet$toUserName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.toUserNameColKey, objKey, realmGet$toUserName, false);
                }
            }
        }
    }

    /**
     * Like insert, but each null string is written explicitly with nativeSetNull. With no primary
     * key in the schema there is no existing row to match, so an unmanaged object gets a new row
     * each time; only a live proxy at the same path reuses its key.
     */
    public static long insertOrUpdate(Realm realm, NewChatGiftModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(NewChatGiftModel.class);
        long tableNativePtr = table.getNativePtr();
        NewChatGiftModelColumnInfo columnInfo = (NewChatGiftModelColumnInfo) realm.getSchema().getColumnInfo(NewChatGiftModel.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$fromUserName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$fromUserName();
        if (realmGet$fromUserName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fromUserNameColKey, objKey, realmGet$fromUserName, false);
        } else {
            // The explicit null keeps the column in step with the object's null field instead of
            // depending on what a new row already holds.
            Table.nativeSetNull(tableNativePtr, columnInfo.fromUserNameColKey, objKey, false);
        }
        String realmGet$giftImg = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$giftImg();
        if (realmGet$giftImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.giftImgColKey, objKey, realmGet$giftImg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.giftImgColKey, objKey, false);
        }
        String realmGet$giftName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$giftName();
        if (realmGet$giftName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.giftNameColKey, objKey, realmGet$giftName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.giftNameColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.numColKey, objKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$num(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.priceColKey, objKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$price(), false);
        String realmGet$toUserName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$toUserName();
        if (realmGet$toUserName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.toUserNameColKey, objKey, realmGet$toUserName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.toUserNameColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, using the same cache-based skipping as the bulk insert and the
     * same explicit nulls as the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(NewChatGiftModel.class);
        long tableNativePtr = table.getNativePtr();
        NewChatGiftModelColumnInfo columnInfo = (NewChatGiftModelColumnInfo) realm.getSchema().getColumnInfo(NewChatGiftModel.class);
        NewChatGiftModel object = null;
        while (objects.hasNext()) {
            object = (NewChatGiftModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$fromUserName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$fromUserName();
                if (realmGet$fromUserName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fromUserNameColKey, objKey, realmGet$fromUserName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fromUserNameColKey, objKey, false);
                }
                String realmGet$giftImg = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$giftImg();
                if (realmGet$giftImg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.giftImgColKey, objKey, realmGet$giftImg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.giftImgColKey, objKey, false);
                }
                String realmGet$giftName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$giftName();
                if (realmGet$giftName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.giftNameColKey, objKey, realmGet$giftName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.giftNameColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.numColKey, objKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$num(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.priceColKey, objKey, ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$price(), false);
                String realmGet$toUserName = ((com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) object).realmGet$toUserName();
                if (realmGet$toUserName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.toUserNameColKey, objKey, realmGet$toUserName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.toUserNameColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, limited to maxDepth; it returns null for a
     * null input or past the limit, e.g. maxDepth 0 with currentDepth 1 gives null.
     */
    public static NewChatGiftModel createDetachedCopy(NewChatGiftModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source, so one object reached along several paths
        // becomes a single unmanaged copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NewChatGiftModel unmanagedObject;
        // A copy cached at depth 2 and met again at depth 1 is refilled and its minDepth lowered
        // to 1; met again at depth 3, it is returned unchanged.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (NewChatGiftModel) cachedObject.object;
            } else {
                unmanagedObject = (NewChatGiftModel) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new NewChatGiftModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface unmanagedCopy = (com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) unmanagedObject;
        com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface realmSource = (com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface) realmObject;
        // All six fields are copied as plain values, so the copy keeps no link to the row.
        unmanagedCopy.realmSet$fromUserName(realmSource.realmGet$fromUserName());
        unmanagedCopy.realmSet$giftImg(realmSource.realmGet$giftImg());
        unmanagedCopy.realmSet$giftName(realmSource.realmGet$giftName());
        unmanagedCopy.realmSet$num(realmSource.realmGet$num());
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());
        unmanagedCopy.realmSet$toUserName(realmSource.realmGet$toUserName());
        return unmanagedObject;
    }

    /**
     * Lists every field in schema order and writes "null" for null strings; e.g. a row with only
     * num 2 and price 10 set gives NewChatGiftModel =
     * proxy[{fromUserName:null},{giftImg:null},{giftName:null},{num:2},{price:10},{toUserName:null}].
     */
    @Override
    public String toString() {
        // Checked first so that a deleted row or a closed Realm yields "Invalid object" instead of
        // a getter throwing.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NewChatGiftModel = proxy[");
        stringBuilder.append("{fromUserName:");
        stringBuilder.append(realmGet$fromUserName() != null ? realmGet$fromUserName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{giftImg:");
        stringBuilder.append(realmGet$giftImg() != null ? realmGet$giftImg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{giftName:");
        stringBuilder.append(realmGet$giftName() != null ? realmGet$giftName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num:");
        stringBuilder.append(realmGet$num());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toUserName:");
        stringBuilder.append(realmGet$toUserName() != null ? realmGet$toUserName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state so the static helpers can compare Realm paths and read row keys.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and object key, which equals also compares, so equal
     * proxies hash alike. The key is folded to 32 bits: key 5 gives 5, and key 4294967297 (2^32 +
     * 1) XOR 1 is 2^32, whose int cast gives 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // 17 and 31 are the usual seed and multiplier for combining field hashes.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they view the same object key in the same table of the same Realm
     * path, with the same frozen state and the same version; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is used instead of instanceof, so only proxies of this exact class can be
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_lordalix_cn_model_im_NewChatGiftModelRealmProxy aNewChatGiftModel = (io.realm.com_lordalix_cn_model_im_NewChatGiftModelRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aNewChatGiftModel.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two views of one row taken at different Realm versions are unequal even when their
        // values match.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNewChatGiftModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aNewChatGiftModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
