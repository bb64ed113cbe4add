// The Realm proxy of BannerModel, written in the form of the annotation processor's output (the
// generated proxies beside it), which a real build would produce.
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lordalix.cn.db.model.BannerModel;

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
 * Stands in for a BannerModel whose 17 fields live in one row of the BannerModel table. The
 * instance accessors read and write that row through proxyState and columnInfo. The static methods
 * build the table schema, create rows from JSON, copy plain objects into a Realm, bulk-insert them
 * and copy managed rows back out into plain BannerModel objects.
 */
public class com_lordalix_cn_db_model_BannerModelRealmProxy extends BannerModel
    implements RealmObjectProxy, com_lordalix_cn_db_model_BannerModelRealmProxyInterface {

    /**
     * Holds the native column key of each of the 17 persisted fields, looked up once per schema so
     * that accessors address columns by key rather than by name. A new field needs a key here, an
     * assignment in the schema constructor, a line in copy(ColumnInfo, ColumnInfo) and an entry in
     * the expected schema.
     */
    static final class BannerModelColumnInfo extends ColumnInfo {
        /**
         * Each key is assigned in the schema constructor and moved between instances only by
         * copy(ColumnInfo, ColumnInfo); a key that is never assigned keeps the Java default of 0.
         */
        long autoPlayColKey;
        long showTitleColKey;
        long onOffColKey;
        long isSelectColKey;
        long durationColKey;
        long titleColKey;
        long urlColKey;
        long smallIconsColKey;
        long bgColorColKey;
        long parameterColKey;
        long actionTypeColKey;
        long urlTypeColKey;
        long viewTypeColKey;
        long localTypeColKey;
        long localMipmapColKey;
        long typeColKey;
        long eventTypeColKey;

        /**
         * Resolves every column key from the live schema's BannerModel entry, in the same field
         * order that the expected schema uses below.
         */
        BannerModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The 17 given to the superclass matches the number of addColumnDetails calls that
            // follow and the property count given to the schema builder.
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BannerModel");
            // Each call maps the Java field name to the internal column name, which is identical
            // for every field here, and returns that column's key.
            this.autoPlayColKey = addColumnDetails("autoPlay", "autoPlay", objectSchemaInfo);
            this.showTitleColKey = addColumnDetails("showTitle", "showTitle", objectSchemaInfo);
            this.onOffColKey = addColumnDetails("onOff", "onOff", objectSchemaInfo);
            this.isSelectColKey = addColumnDetails("isSelect", "isSelect", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.urlColKey = addColumnDetails("url", "url", objectSchemaInfo);
            this.smallIconsColKey = addColumnDetails("smallIcons", "smallIcons", objectSchemaInfo);
            this.bgColorColKey = addColumnDetails("bgColor", "bgColor", objectSchemaInfo);
            this.parameterColKey = addColumnDetails("parameter", "parameter", objectSchemaInfo);
            this.actionTypeColKey = addColumnDetails("actionType", "actionType", objectSchemaInfo);
            this.urlTypeColKey = addColumnDetails("urlType", "urlType", objectSchemaInfo);
            this.viewTypeColKey = addColumnDetails("viewType", "viewType", objectSchemaInfo);
            this.localTypeColKey = addColumnDetails("localType", "localType", objectSchemaInfo);
            this.localMipmapColKey = addColumnDetails("localMipmap", "localMipmap", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.eventTypeColKey = addColumnDetails("eventType", "eventType", objectSchemaInfo);
        }

        /**
         * Builds a copy of another BannerModelColumnInfo: the superclass copies its own state with
         * the requested mutability, then copy moves the 17 keys across.
         */
        BannerModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class duplicate column info without knowing the concrete type, and yields
         * a copy with the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BannerModelColumnInfo(this, mutable);
        }

        /**
         * Copies every column key from one BannerModelColumnInfo to another. Both arguments must
         * be of this type, because the casts throw ClassCastException for the column info of any
         * other model.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BannerModelColumnInfo src = (BannerModelColumnInfo) rawSrc;
            final BannerModelColumnInfo dst = (BannerModelColumnInfo) rawDst;
            dst.autoPlayColKey = src.autoPlayColKey;
            dst.showTitleColKey = src.showTitleColKey;
            dst.onOffColKey = src.onOffColKey;
            dst.isSelectColKey = src.isSelectColKey;
            dst.durationColKey = src.durationColKey;
            dst.titleColKey = src.titleColKey;
            dst.urlColKey = src.urlColKey;
            dst.smallIconsColKey = src.smallIconsColKey;
            dst.bgColorColKey = src.bgColorColKey;
            dst.parameterColKey = src.parameterColKey;
            dst.actionTypeColKey = src.actionTypeColKey;
            dst.urlTypeColKey = src.urlTypeColKey;
            dst.viewTypeColKey = src.viewTypeColKey;
            dst.localTypeColKey = src.localTypeColKey;
            dst.localMipmapColKey = src.localMipmapColKey;
            dst.typeColKey = src.typeColKey;
            dst.eventTypeColKey = src.eventTypeColKey;
        }
    }

    /**
     * Passed as the public-name argument of every schema-builder call below.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded, so every call to getExpectedObjectSchemaInfo returns
     * the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy belongs to. Only realm$injectObjectContext sets it, and
     * every accessor dereferences it.
     */
    private BannerModelColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row and tracks whether construction has finished. It is
     * null until realm$injectObjectContext runs, which is also how that method knows to skip a
     * second injection.
     */
    private ProxyState<BannerModel> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have set it
     * while the superclass was being constructed, with the thread's object context filled as
     * newProxyInstance does. Marking construction finished moves the setters from their
     * default-value branch to normal row writes.
     */
    com_lordalix_cn_db_model_BannerModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields from the
     * thread-local object context into a new ProxyState. The context must be filled before
     * construction, and it is read only once per proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // A proxy that already holds state keeps it, so a repeated call cannot rebind it to
        // whatever the thread-local context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so the proxy must be constructed on the same thread that
        // filled it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BannerModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BannerModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides what the setters do while isUnderConstruction is still true; newProxyInstance
        // passes false here.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the boolean from the row on every call, so the value comes from the table and not from
     * any field of this object.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$autoPlay() {
        // Throws when the Realm instance is closed or is used from another thread, before the row
        // is read.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.autoPlayColKey);
    }

    /**
     * A write takes one of two paths, depending on whether the proxy is still being constructed.
     */
    @Override
    public void realmSet$autoPlay(boolean value) {
        // Any call made before the constructor reaches setConstructionFinished lands in this
        // branch.
        if (proxyState.isUnderConstruction()) {
            // When default values are refused, as newProxyInstance arranges, the value is dropped,
            // so construction does not overwrite what the existing row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the table by object key; the trailing true marks the write as a
            // default value rather than an ordinary change.
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.autoPlayColKey, row.getObjectKey(), value, true);
            return;
        }

        // After construction every write first validates the Realm, and the Realm must be inside a
        // write transaction for the row write to succeed.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.autoPlayColKey, value);
    }

    /**
     * There is no caching in the proxy, so two calls can return different values if the Realm has
     * picked up changes between them.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$showTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showTitleColKey);
    }

    /**
     * Follows the autoPlay pattern: during construction the value is dropped or written as a
     * default, and afterwards it is validated and written to the row.
     */
    @Override
    public void realmSet$showTitle(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showTitleColKey, value);
    }

    /**
     * Like the other boolean columns, onOff is marked required in the expected schema, so
     * getBoolean needs no null branch here.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$onOff() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.onOffColKey);
    }

    @Override
    public void realmSet$onOff(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.onOffColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.onOffColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isSelect() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSelectColKey);
    }

    @Override
    public void realmSet$isSelect(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSelectColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isSelectColKey, value);
    }

    /**
     * The integer column holds a long, and the cast keeps only its low 32 bits, so a stored
     * 4294967301 (2^32 + 5) would come back as 5. Values written through realmSet$duration fit in
     * an int, so they round-trip exactly.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    /**
     * The int argument widens to long for the row, so any int, for example -1, is stored
     * unchanged.
     */
    @Override
    public void realmSet$duration(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.durationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.durationColKey, value);
    }

    /**
     * Returns null when the nullable title column holds null; the cast to String only satisfies
     * the declared type.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * String setters add a null branch to the pattern: null clears the column with setNull instead
     * of being passed to setString.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // title is nullable in the expected schema, so clearing it during construction is
            // allowed, and the clear is also flagged as a default.
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction, a null value likewise becomes a setNull on the row.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
    }

    /**
     * Reads through the url column key; a stored null comes back as null, not as an empty string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.urlColKey);
    }

    /**
     * Mirrors realmSet$title and differs only in the column key, so any change to the null
     * handling has to be made in all five string setters.
     */
    @Override
    public void realmSet$url(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.urlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.urlColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.urlColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$smallIcons() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.smallIconsColKey);
    }

    @Override
    public void realmSet$smallIcons(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smallIconsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.smallIconsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smallIconsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.smallIconsColKey, value);
    }

    /**
     * bgColor is stored and returned as plain text; nothing in the proxy checks its format.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$bgColor() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bgColorColKey);
    }

    @Override
    public void realmSet$bgColor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bgColorColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.bgColorColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bgColorColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bgColorColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$parameter() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.parameterColKey);
    }

    @Override
    public void realmSet$parameter(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parameterColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.parameterColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parameterColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.parameterColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$actionType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.actionTypeColKey);
    }

    /**
     * One of eight int setters with this shape. They differ only in the column key, so changes to
     * the construction-time handling belong in all of them.
     */
    @Override
    public void realmSet$actionType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.actionTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.actionTypeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$urlType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.urlTypeColKey);
    }

    @Override
    public void realmSet$urlType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.urlTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.urlTypeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$viewType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.viewTypeColKey);
    }

    @Override
    public void realmSet$viewType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.viewTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.viewTypeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$localType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.localTypeColKey);
    }

    @Override
    public void realmSet$localType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.localTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.localTypeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$localMipmap() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.localMipmapColKey);
    }

    @Override
    public void realmSet$localMipmap(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.localMipmapColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.localMipmapColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    @Override
    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeColKey, value);
    }

    /**
     * The last of the 17 columns. Accessors for an added field would follow the same getter and
     * two-branch setter pattern and need a key in BannerModelColumnInfo.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$eventType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.eventTypeColKey);
    }

    @Override
    public void realmSet$eventType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.eventTypeColKey, value);
    }

    /**
     * Describes the table this proxy expects for class BannerModel: room for 17 persisted
     * properties and 0 computed ones, added in the same order as the column keys.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "BannerModel", false, 17, 0);
        // For each property, the last three flags are primary key, indexed and required. No column
        // is a key or indexed, and every boolean and integer column is required.
        builder.addPersistedProperty(NO_ALIAS, "autoPlay", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "showTitle", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "onOff", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isSelect", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "duration", RealmFieldType.INTEGER, false, false, true);
        // The five string columns are the only nullable ones, which is why only their setters and
        // JSON readers accept null.
        builder.addPersistedProperty(NO_ALIAS, "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "smallIcons", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "bgColor", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "parameter", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "actionType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "urlType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "viewType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "localType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "localMipmap", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "eventType", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single shared instance built at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates fresh column keys for the given schema; each schema needs its own instance because
     * the keys are looked up in that schema.
     */
    public static BannerModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BannerModelColumnInfo(schemaInfo);
    }

    /**
     * Returns the schema class name, the same text as ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "BannerModel";
    }

    /**
     * Holds the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BannerModel";
    }

    /**
     * Creates a new managed BannerModel in the Realm first, then copies in only the keys present
     * in the JSON. Absent keys keep the values the object received on creation, and the method
     * returns that managed instance itself.
     */
    @SuppressWarnings("cast")
    public static BannerModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object is created in the Realm before any JSON is read, so the caller must be in a
        // write transaction. An exception for a later key leaves the fields set so far on the
        // object unless the transaction is cancelled.
        BannerModel obj = realm.createObjectInternal(BannerModel.class, true, excludeFields);

        // Setters are called through the proxy interface, so each write goes straight to the new
        // row.
        final com_lordalix_cn_db_model_BannerModelRealmProxyInterface objProxy = (com_lordalix_cn_db_model_BannerModelRealmProxyInterface) obj;
        // has is false for a missing key, so an absent key is skipped, while an explicit JSON null
        // goes on to the isNull test.
        if (json.has("autoPlay")) {
            if (json.isNull("autoPlay")) {
                // Required fields reject an explicit null with IllegalArgumentException instead of
                // storing a default, so {autoPlay: null} throws.
                throw new IllegalArgumentException("Trying to set non-nullable field 'autoPlay' to null.");
            } else {
                // getBoolean also accepts the strings true and false in any letter case; any other
                // value throws JSONException.
                objProxy.realmSet$autoPlay((boolean) json.getBoolean("autoPlay"));
            }
        }
        if (json.has("showTitle")) {
            if (json.isNull("showTitle")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showTitle' to null.");
            } else {
                objProxy.realmSet$showTitle((boolean) json.getBoolean("showTitle"));
            }
        }
        if (json.has("onOff")) {
            if (json.isNull("onOff")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'onOff' to null.");
            } else {
                objProxy.realmSet$onOff((boolean) json.getBoolean("onOff"));
            }
        }
        if (json.has("isSelect")) {
            if (json.isNull("isSelect")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSelect' to null.");
            } else {
                objProxy.realmSet$isSelect((boolean) json.getBoolean("isSelect"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                // getInt converts numbers and numeric strings and drops any fraction: 7.9 and the
                // string 7 both give 7, while a non-numeric value throws JSONException.
                objProxy.realmSet$duration((int) json.getInt("duration"));
            }
        }
        // Nullable string fields turn a JSON null into a stored null instead of throwing.
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                // getString also returns the text form of non-string values, so the number 42 is
                // stored as the string 42.
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url(null);
            } else {
                objProxy.realmSet$url((String) json.getString("url"));
            }
        }
        if (json.has("smallIcons")) {
            if (json.isNull("smallIcons")) {
                objProxy.realmSet$smallIcons(null);
            } else {
                objProxy.realmSet$smallIcons((String) json.getString("smallIcons"));
            }
        }
        if (json.has("bgColor")) {
            if (json.isNull("bgColor")) {
                objProxy.realmSet$bgColor(null);
            } else {
                objProxy.realmSet$bgColor((String) json.getString("bgColor"));
            }
        }
        if (json.has("parameter")) {
            if (json.isNull("parameter")) {
                objProxy.realmSet$parameter(null);
            } else {
                objProxy.realmSet$parameter((String) json.getString("parameter"));
            }
        }
        // The remaining integer fields use the same required-value handling as duration.
        if (json.has("actionType")) {
            if (json.isNull("actionType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'actionType' to null.");
            } else {
                objProxy.realmSet$actionType((int) json.getInt("actionType"));
            }
        }
        if (json.has("urlType")) {
            if (json.isNull("urlType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'urlType' to null.");
            } else {
                objProxy.realmSet$urlType((int) json.getInt("urlType"));
            }
        }
        if (json.has("viewType")) {
            if (json.isNull("viewType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'viewType' to null.");
            } else {
                objProxy.realmSet$viewType((int) json.getInt("viewType"));
            }
        }
        if (json.has("localType")) {
            if (json.isNull("localType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'localType' to null.");
            } else {
                objProxy.realmSet$localType((int) json.getInt("localType"));
            }
        }
        if (json.has("localMipmap")) {
            if (json.isNull("localMipmap")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'localMipmap' to null.");
            } else {
                objProxy.realmSet$localMipmap((int) json.getInt("localMipmap"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("eventType")) {
            if (json.isNull("eventType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventType' to null.");
            } else {
                objProxy.realmSet$eventType((int) json.getInt("eventType"));
            }
        }
        // Returns the managed object created at the start, not a copy of it.
        return obj;
    }

    /**
     * Streams one JSON object into a new plain BannerModel and copies it into the Realm only
     * afterwards, so nothing is written to the Realm if reading fails part way.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static BannerModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object belongs to no Realm yet; it stays unmanaged until the final copyToRealm.
        final BannerModel obj = new BannerModel();
        final com_lordalix_cn_db_model_BannerModelRealmProxyInterface objProxy = (com_lordalix_cn_db_model_BannerModelRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object: beginObject consumes the
        // opening brace here and endObject the closing one after the loop.
        reader.beginObject();
        // Keys are handled in stream order, so if a key appears twice the later value overwrites
        // the earlier one.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("autoPlay")) {
                // peek looks at the next token without consuming it, which decides between reading
                // a value and handling a null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$autoPlay((boolean) reader.nextBoolean());
                } else {
                    // The null token is consumed before the throw, so the reader sits after this
                    // value when the exception propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'autoPlay' to null.");
                }
            } else if (name.equals("showTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$showTitle((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showTitle' to null.");
                }
            } else if (name.equals("onOff")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$onOff((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'onOff' to null.");
                }
            } else if (name.equals("isSelect")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isSelect((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSelect' to null.");
                }
            } else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt also accepts a quoted whole number such as 3, and throws
                    // NumberFormatException for a value that is not a whole int, such as 3.5.
                    objProxy.realmSet$duration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also returns numbers as text, so 42 becomes the string 42; a
                    // boolean token throws IllegalStateException.
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    // For nullable fields the null token is consumed, and null is stored on the
                    // unmanaged object.
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("url")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$url((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$url(null);
                }
            } else if (name.equals("smallIcons")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$smallIcons((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$smallIcons(null);
                }
            } else if (name.equals("bgColor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bgColor((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bgColor(null);
                }
            } else if (name.equals("parameter")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$parameter((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$parameter(null);
                }
            } else if (name.equals("actionType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$actionType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'actionType' to null.");
                }
            } else if (name.equals("urlType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$urlType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'urlType' to null.");
                }
            } else if (name.equals("viewType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$viewType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'viewType' to null.");
                }
            } else if (name.equals("localType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'localType' to null.");
                }
            } else if (name.equals("localMipmap")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localMipmap((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'localMipmap' to null.");
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                }
            } else if (name.equals("eventType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventType' to null.");
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // JSON properties are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm writes a managed copy and returns it, not the unmanaged obj built above; the
        // Realm must be in a write transaction.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy by handing the Realm, row and column info to the
     * constructor through the thread-local object context.
     */
    static com_lordalix_cn_db_model_BannerModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false refuses default values, so setter calls made while the proxy is being
        // constructed do not overwrite the row; no fields are excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BannerModel.class), false, Collections.<String>emptyList());
        com_lordalix_cn_db_model_BannerModelRealmProxy obj = new com_lordalix_cn_db_model_BannerModelRealmProxy();
        // Clearing right after construction keeps this row from being picked up by the next object
        // constructed on the same thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed BannerModel for object in this Realm. That is the object itself if it
     * already belongs to this Realm's file, the earlier copy if the cache holds one from the same
     * operation, and otherwise a new row from copy. The update flag is passed on unchanged.
     */
    public static BannerModel copyOrUpdate(Realm realm, BannerModelColumnInfo columnInfo, BannerModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live managed objects are checked here; frozen objects and unmanaged ones fall
        // through to the cache and to copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A managed object from a Realm on another thread is rejected with
            // IllegalArgumentException before any field is read.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A matching file path means the object is already stored here, so it is returned
            // without copying. A managed object from a different file on this thread is copied
            // like an unmanaged one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // The cache maps source objects to their managed copies, so a source reached twice in one
        // copy operation produces one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BannerModel) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates one new row holding all 17 field values of newObject and returns a proxy for it.
     * newObject may be unmanaged or managed elsewhere, since its values are read only through the
     * proxy interface.
     */
    public static BannerModel copy(Realm realm, BannerModelColumnInfo columnInfo, BannerModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy is public, so it repeats the cache check instead of relying on copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BannerModel) cachedRealmObject;
        }

        // Reading through the interface means a source managed by another Realm is read from its
        // own row there.
        com_lordalix_cn_db_model_BannerModelRealmProxyInterface unmanagedSource = (com_lordalix_cn_db_model_BannerModelRealmProxyInterface) newObject;

        Table table = realm.getTable(BannerModel.class);
        // Values are staged in the builder and written together by createNewObject; the import
        // flags go to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addBoolean(columnInfo.autoPlayColKey, unmanagedSource.realmGet$autoPlay());
        builder.addBoolean(columnInfo.showTitleColKey, unmanagedSource.realmGet$showTitle());
        builder.addBoolean(columnInfo.onOffColKey, unmanagedSource.realmGet$onOff());
        builder.addBoolean(columnInfo.isSelectColKey, unmanagedSource.realmGet$isSelect());
        builder.addInteger(columnInfo.durationColKey, unmanagedSource.realmGet$duration());
        // Null strings are passed as they are, since the string columns are nullable in the
        // expected schema.
        builder.addString(columnInfo.titleColKey, unmanagedSource.realmGet$title());
        builder.addString(columnInfo.urlColKey, unmanagedSource.realmGet$url());
        builder.addString(columnInfo.smallIconsColKey, unmanagedSource.realmGet$smallIcons());
        builder.addString(columnInfo.bgColorColKey, unmanagedSource.realmGet$bgColor());
        builder.addString(columnInfo.parameterColKey, unmanagedSource.realmGet$parameter());
        builder.addInteger(columnInfo.actionTypeColKey, unmanagedSource.realmGet$actionType());
        builder.addInteger(columnInfo.urlTypeColKey, unmanagedSource.realmGet$urlType());
        builder.addInteger(columnInfo.viewTypeColKey, unmanagedSource.realmGet$viewType());
        builder.addInteger(columnInfo.localTypeColKey, unmanagedSource.realmGet$localType());
        builder.addInteger(columnInfo.localMipmapColKey, unmanagedSource.realmGet$localMipmap());
        builder.addInteger(columnInfo.typeColKey, unmanagedSource.realmGet$type());
        builder.addInteger(columnInfo.eventTypeColKey, unmanagedSource.realmGet$eventType());

        // The row is created only here, after every value has been read from the source.
        Row row = builder.createNewObject();
        com_lordalix_cn_db_model_BannerModelRealmProxy managedCopy = newProxyInstance(realm, row);
        // Caching the new proxy under the source object lets later references to the same source
        // reuse this row.
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    /**
     * Adds one object with native table calls, without building a proxy, and returns its object
     * key. An object already managed by this Realm's file gets no new row; its existing key is
     * returned instead.
     */
    public static long insert(Realm realm, BannerModel object, Map<RealmModel,Long> cache) {
        // Unlike the batch version, this overload does not look in the cache before deciding.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(BannerModel.class);
        long tableNativePtr = table.getNativePtr();
        BannerModelColumnInfo columnInfo = (BannerModelColumnInfo) realm.getSchema().getColumnInfo(BannerModel.class);
        // createRow adds an empty row and returns its key before any value is written.
        long objKey = OsObject.createRow(table);
        // The source object is mapped to its new key before the fields are written, so the caller
        // can find which row it became.
        cache.put(object, objKey);
        // The final false marks each write as an ordinary value, not a default. Booleans and ints
        // are written unconditionally because their columns are required.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.autoPlayColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$autoPlay(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showTitleColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$showTitle(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.onOffColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$onOff(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$isSelect(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$duration(), false);
        String realmGet$title = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$title();
        // Null strings are skipped, which leaves those columns as the freshly created row holds
        // them.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
        }
        String realmGet$url = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
        }
        String realmGet$smallIcons = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$smallIcons();
        if (realmGet$smallIcons != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallIconsColKey, objKey, realmGet$smallIcons, false);
        }
        String realmGet$bgColor = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$bgColor();
        if (realmGet$bgColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bgColorColKey, objKey, realmGet$bgColor, false);
        }
        String realmGet$parameter = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$parameter();
        if (realmGet$parameter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parameterColKey, objKey, realmGet$parameter, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.actionTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$actionType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.urlTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$urlType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.viewTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$viewType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.localTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$localType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.localMipmapColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$localMipmap(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$eventType(), false);
        // Returns the new row's key, the same value that was put in the cache.
        return objKey;
    }

    /**
     * Batch form of insert: the table, native pointer and column info are fetched once, then each
     * object is handled as in the single version.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BannerModel.class);
        long tableNativePtr = table.getNativePtr();
        BannerModelColumnInfo columnInfo = (BannerModelColumnInfo) realm.getSchema().getColumnInfo(BannerModel.class);
        BannerModel object = null;
        while (objects.hasNext()) {
            object = (BannerModel) objects.next();
            // Objects already in the cache are skipped, whether they came from an earlier
            // iteration or from a previous call sharing the map, so a duplicate in the iterator
            // adds only one row.
            if (cache.containsKey(object)) {
                continue;
            }
            // A live object from this Realm's file has its existing key recorded and gets no new
            // row.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.autoPlayColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$autoPlay(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showTitleColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$showTitle(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.onOffColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$onOff(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$isSelect(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$duration(), false);
            String realmGet$title = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
            }
            String realmGet$url = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
            }
            String realmGet$smallIcons = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$smallIcons();
            if (realmGet$smallIcons != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.smallIconsColKey, objKey, realmGet$smallIcons, false);
            }
            String realmGet$bgColor = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$bgColor();
            if (realmGet$bgColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bgColorColKey, objKey, realmGet$bgColor, false);
            }
            String realmGet$parameter = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$parameter();
            if (realmGet$parameter != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.parameterColKey, objKey, realmGet$parameter, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.actionTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$actionType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.urlTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$urlType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.viewTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$viewType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.localTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$localType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.localMipmapColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$localMipmap(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$eventType(), false);
        }
    }

    /**
     * Same as insert except that null strings are written as explicit nulls. There is no lookup by
     * key, so each object not already managed by this Realm becomes a new row.
     */
    public static long insertOrUpdate(Realm realm, BannerModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(BannerModel.class);
        long tableNativePtr = table.getNativePtr();
        BannerModelColumnInfo columnInfo = (BannerModelColumnInfo) realm.getSchema().getColumnInfo(BannerModel.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.autoPlayColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$autoPlay(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showTitleColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$showTitle(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.onOffColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$onOff(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$isSelect(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$duration(), false);
        String realmGet$title = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
        } else {
            // Writes an explicit null where insert would skip the column.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
        }
        String realmGet$url = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlColKey, objKey, false);
        }
        String realmGet$smallIcons = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$smallIcons();
        if (realmGet$smallIcons != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallIconsColKey, objKey, realmGet$smallIcons, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smallIconsColKey, objKey, false);
        }
        String realmGet$bgColor = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$bgColor();
        if (realmGet$bgColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bgColorColKey, objKey, realmGet$bgColor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bgColorColKey, objKey, false);
        }
        String realmGet$parameter = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$parameter();
        if (realmGet$parameter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parameterColKey, objKey, realmGet$parameter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parameterColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.actionTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$actionType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.urlTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$urlType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.viewTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$viewType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.localTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$localType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.localMipmapColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$localMipmap(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$eventType(), false);
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-Realm skips as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BannerModel.class);
        long tableNativePtr = table.getNativePtr();
        BannerModelColumnInfo columnInfo = (BannerModelColumnInfo) realm.getSchema().getColumnInfo(BannerModel.class);
        BannerModel object = null;
        while (objects.hasNext()) {
            object = (BannerModel) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.autoPlayColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$autoPlay(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showTitleColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$showTitle(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.onOffColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$onOff(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$isSelect(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$duration(), false);
            String realmGet$title = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
            }
            String realmGet$url = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlColKey, objKey, false);
            }
            String realmGet$smallIcons = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$smallIcons();
            if (realmGet$smallIcons != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.smallIconsColKey, objKey, realmGet$smallIcons, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.smallIconsColKey, objKey, false);
            }
            String realmGet$bgColor = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$bgColor();
            if (realmGet$bgColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bgColorColKey, objKey, realmGet$bgColor, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bgColorColKey, objKey, false);
            }
            String realmGet$parameter = ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$parameter();
            if (realmGet$parameter != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.parameterColKey, objKey, realmGet$parameter, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.parameterColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.actionTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$actionType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.urlTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$urlType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.viewTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$viewType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.localTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$localType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.localMipmapColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$localMipmap(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, objKey, ((com_lordalix_cn_db_model_BannerModelRealmProxyInterface) object).realmGet$eventType(), false);
        }
    }

    /**
     * Copies a managed BannerModel into a plain unmanaged object and reuses copies through cache,
     * where each entry records the smallest depth at which its object has been copied.
     */
    public static BannerModel createDetachedCopy(BannerModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond the depth limit, or for a null source, the result is null instead of a copy:
        // currentDepth 2 with maxDepth 1 gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BannerModel unmanagedObject;
        // On the first visit a new unmanaged object is created and recorded with the current depth
        // as its minimum depth.
        if (cachedObject == null) {
            unmanagedObject = new BannerModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A repeat visit at the same or a greater depth reuses the earlier copy unchanged:
            // with minDepth 1, a visit at depth 1 or at depth 3 returns the cached object.
            if (currentDepth >= cachedObject.minDepth) {
                return (BannerModel) cachedObject.object;
            }
            // A visit at a shallower depth reuses the same object but records the smaller depth
            // and copies the fields again; an object first seen at depth 3 and then at depth 1
            // ends with minDepth 1.
            unmanagedObject = (BannerModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lordalix_cn_db_model_BannerModelRealmProxyInterface unmanagedCopy = (com_lordalix_cn_db_model_BannerModelRealmProxyInterface) unmanagedObject;
        com_lordalix_cn_db_model_BannerModelRealmProxyInterface realmSource = (com_lordalix_cn_db_model_BannerModelRealmProxyInterface) realmObject;
        // Each value is read from the managed source, whose getters validate its Realm on every
        // call, and set on the unmanaged copy.
        unmanagedCopy.realmSet$autoPlay(realmSource.realmGet$autoPlay());
        unmanagedCopy.realmSet$showTitle(realmSource.realmGet$showTitle());
        unmanagedCopy.realmSet$onOff(realmSource.realmGet$onOff());
        unmanagedCopy.realmSet$isSelect(realmSource.realmGet$isSelect());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$smallIcons(realmSource.realmGet$smallIcons());
        unmanagedCopy.realmSet$bgColor(realmSource.realmGet$bgColor());
        unmanagedCopy.realmSet$parameter(realmSource.realmGet$parameter());
        unmanagedCopy.realmSet$actionType(realmSource.realmGet$actionType());
        unmanagedCopy.realmSet$urlType(realmSource.realmGet$urlType());
        unmanagedCopy.realmSet$viewType(realmSource.realmGet$viewType());
        unmanagedCopy.realmSet$localType(realmSource.realmGet$localType());
        unmanagedCopy.realmSet$localMipmap(realmSource.realmGet$localMipmap());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$eventType(realmSource.realmGet$eventType());

        return unmanagedObject;
    }

    /**
     * Produces a one-line dump of every field, such as BannerModel =
     * proxy[{autoPlay:true},{showTitle:false},...,{eventType:0}], and prints Invalid object for an
     * object that is no longer valid.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, so the getters below are reached only for a valid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BannerModel = proxy[");
        stringBuilder.append("{autoPlay:");
        stringBuilder.append(realmGet$autoPlay());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showTitle:");
        stringBuilder.append(realmGet$showTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onOff:");
        stringBuilder.append(realmGet$onOff());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelect:");
        stringBuilder.append(realmGet$isSelect());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        // A null string prints as the text null; each string getter runs twice, once for the test
        // and once for the value.
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smallIcons:");
        stringBuilder.append(realmGet$smallIcons() != null ? realmGet$smallIcons() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgColor:");
        stringBuilder.append(realmGet$bgColor() != null ? realmGet$bgColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parameter:");
        stringBuilder.append(realmGet$parameter() != null ? realmGet$parameter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionType:");
        stringBuilder.append(realmGet$actionType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlType:");
        stringBuilder.append(realmGet$urlType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewType:");
        stringBuilder.append(realmGet$viewType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localType:");
        stringBuilder.append(realmGet$localType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localMipmap:");
        stringBuilder.append(realmGet$localMipmap());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventType:");
        stringBuilder.append(realmGet$eventType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state that the static helpers read to tell whether an object belongs to a Realm;
     * it is null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row, not its field values: the Realm path, table name and object
     * key, combined with the usual 17 and 31 multipliers.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // A null path or table name contributes 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XORing its high half into its low half. Key 5 gives
        // 5, while key 4294967297 (2^32 + 1) gives 4294967296, which casts to 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same table in the same
     * Realm file, with the same frozen state and the same version. Field values are not compared,
     * so two rows holding identical data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a plain BannerModel never equals a proxy, even with
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;
        com_lordalix_cn_db_model_BannerModelRealmProxy aBannerModel = (com_lordalix_cn_db_model_BannerModelRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aBannerModel.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely, and two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen object and a live one on the same row are unequal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different version IDs make proxies of the same row unequal, for example two frozen
        // snapshots taken at different versions.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBannerModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object keys must match last. This is the same key that hashCode folds, and equal
        // proxies also share path and table name, so they hash equally.
        if (proxyState.getRow$realm().getObjectKey() != aBannerModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
