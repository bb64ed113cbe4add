/*
 * Binds the ImMessage model to the Realm table named "IMMessage". Each proxy instance wraps one
 * stored row, and every realmGet$/realmSet$ accessor reads or writes one column through the keys
 * held in IMMessageColumnInfo. The static methods move data into and out of that table: they build
 * objects from a JSONObject or a streaming JsonReader, bulk-write plain objects with insert and
 * insertOrUpdate, copy them in with copyOrUpdate, copy and update, and make unmanaged copies with
 * createDetachedCopy. A proxy gets its Realm, row and column info from the thread-local
 * BaseRealm.objectContext, so every path that constructs one sets that context first and clears it
 * afterwards. messageId is the primary key and is written only when a row is created.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lordalix.cn.model.im.ImMessage;

import io.realm.exceptions.RealmException;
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
 * Subclassing ImMessage lets a proxy be returned wherever an ImMessage is expected. The accessor
 * interface is the type the static routines below cast to, both for these proxies and for plain
 * ImMessage objects.
 */
@SuppressWarnings("all")
public class com_lordalix_cn_model_im_IMMessageRealmProxy extends com.lordalix.cn.model.im.ImMessage
    implements RealmObjectProxy, com_lordalix_cn_model_im_IMMessageRealmProxyInterface {

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Caches the column key of each of the 32 persisted properties, so accessors address columns
     * by key instead of by name on every call. createColumnInfo makes one instance per schema, and
     * copy(boolean) makes copies that carry the same keys with a different mutable flag.
     */
    static final class IMMessageColumnInfo extends ColumnInfo {
        /**
         * Each key keeps the Java default of 0 until the constructor or copy(ColumnInfo,
         * ColumnInfo) assigns it. A property added to the model must therefore be assigned in both
         * places, as well as in the schema builder further down.
         */
        long toUidColKey;
        long msgTypeColKey;
        long userIdColKey;
        long isReceiverColKey;
        long messageIdColKey;
        long contentColKey;
        long timeStampColKey;
        long avatorColKey;
        long sessionIdColKey;
        long nickNameColKey;
        long msgStatusColKey;
        long sayHelloColKey;
        long locationColKey;
        long isRevokeColKey;
        long h5mapColKey;
        long durationColKey;
        long sequenceIdColKey;
        long isStrangerColKey;
        long isSmallNotesColKey;
        long iskefuColKey;
        long isReplyColKey;
        long gradeIconColKey;
        long gradeIdColKey;
        long sexColKey;
        long ageColKey;
        long androidBubbleColKey;
        long riskColKey;
        long nobleIdColKey;
        long transferColKey;
        long notesTypeColKey;
        long fileUrlColKey;
        long notesTimeColKey;

        IMMessageColumnInfo(OsSchemaInfo schemaInfo) {
            // The 32 passed to the base class matches the number of addColumnDetails calls that
            // follow. The lookup uses the table name IMMessage, which differs in letter case from
            // the ImMessage class.
            super(32);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("IMMessage");
            // The two name arguments are the same for every column here, so the Java property name
            // and the stored column name coincide. The returned key is the one every accessor and
            // insert routine uses later.
            this.toUidColKey = addColumnDetails("toUid", "toUid", objectSchemaInfo);
            this.msgTypeColKey = addColumnDetails("msgType", "msgType", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.isReceiverColKey = addColumnDetails("isReceiver", "isReceiver", objectSchemaInfo);
            // messageId gets an ordinary column key here as well; its primary-key role comes from
            // the expected schema, not from this lookup.
            this.messageIdColKey = addColumnDetails("messageId", "messageId", objectSchemaInfo);
            this.contentColKey = addColumnDetails("content", "content", objectSchemaInfo);
            this.timeStampColKey = addColumnDetails("timeStamp", "timeStamp", objectSchemaInfo);
            this.avatorColKey = addColumnDetails("avator", "avator", objectSchemaInfo);
            this.sessionIdColKey = addColumnDetails("sessionId", "sessionId", objectSchemaInfo);
            this.nickNameColKey = addColumnDetails("nickName", "nickName", objectSchemaInfo);
            this.msgStatusColKey = addColumnDetails("msgStatus", "msgStatus", objectSchemaInfo);
            this.sayHelloColKey = addColumnDetails("sayHello", "sayHello", objectSchemaInfo);
            this.locationColKey = addColumnDetails("location", "location", objectSchemaInfo);
            this.isRevokeColKey = addColumnDetails("isRevoke", "isRevoke", objectSchemaInfo);
            this.h5mapColKey = addColumnDetails("h5map", "h5map", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.sequenceIdColKey = addColumnDetails("sequenceId", "sequenceId", objectSchemaInfo);
            this.isStrangerColKey = addColumnDetails("isStranger", "isStranger", objectSchemaInfo);
            this.isSmallNotesColKey = addColumnDetails("isSmallNotes", "isSmallNotes", objectSchemaInfo);
            this.iskefuColKey = addColumnDetails("iskefu", "iskefu", objectSchemaInfo);
            this.isReplyColKey = addColumnDetails("isReply", "isReply", objectSchemaInfo);
            this.gradeIconColKey = addColumnDetails("gradeIcon", "gradeIcon", objectSchemaInfo);
            this.gradeIdColKey = addColumnDetails("gradeId", "gradeId", objectSchemaInfo);
            this.sexColKey = addColumnDetails("sex", "sex", objectSchemaInfo);
            this.ageColKey = addColumnDetails("age", "age", objectSchemaInfo);
            this.androidBubbleColKey = addColumnDetails("androidBubble", "androidBubble", objectSchemaInfo);
            this.riskColKey = addColumnDetails("risk", "risk", objectSchemaInfo);
            this.nobleIdColKey = addColumnDetails("nobleId", "nobleId", objectSchemaInfo);
            this.transferColKey = addColumnDetails("transfer", "transfer", objectSchemaInfo);
            this.notesTypeColKey = addColumnDetails("notesType", "notesType", objectSchemaInfo);
            this.fileUrlColKey = addColumnDetails("fileUrl", "fileUrl", objectSchemaInfo);
            this.notesTimeColKey = addColumnDetails("notesTime", "notesTime", objectSchemaInfo);
        }

        IMMessageColumnInfo(ColumnInfo src, boolean mutable) {
            // The base constructor copies the shared ColumnInfo state and records the mutable
            // flag. The copy call then fills in the 32 keys from the same source, so the new
            // instance addresses the same columns.
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance made by the copy constructor, so the source keeps its own mutable
         * flag while the copy gets the one requested.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new IMMessageColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // These casts throw ClassCastException if either argument is the ColumnInfo of another
            // model, so only IMMessageColumnInfo instances may be passed.
            final IMMessageColumnInfo src = (IMMessageColumnInfo) rawSrc;
            final IMMessageColumnInfo dst = (IMMessageColumnInfo) rawDst;
            // Every key is copied field by field. A key left out here would leave the destination
            // holding 0 for that property.
            dst.toUidColKey = src.toUidColKey;
            dst.msgTypeColKey = src.msgTypeColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.isReceiverColKey = src.isReceiverColKey;
            dst.messageIdColKey = src.messageIdColKey;
            dst.contentColKey = src.contentColKey;
            dst.timeStampColKey = src.timeStampColKey;
            dst.avatorColKey = src.avatorColKey;
            dst.sessionIdColKey = src.sessionIdColKey;
            dst.nickNameColKey = src.nickNameColKey;
            dst.msgStatusColKey = src.msgStatusColKey;
            dst.sayHelloColKey = src.sayHelloColKey;
            dst.locationColKey = src.locationColKey;
            dst.isRevokeColKey = src.isRevokeColKey;
            dst.h5mapColKey = src.h5mapColKey;
            dst.durationColKey = src.durationColKey;
            dst.sequenceIdColKey = src.sequenceIdColKey;
            dst.isStrangerColKey = src.isStrangerColKey;
            dst.isSmallNotesColKey = src.isSmallNotesColKey;
            dst.iskefuColKey = src.iskefuColKey;
            dst.isReplyColKey = src.isReplyColKey;
            dst.gradeIconColKey = src.gradeIconColKey;
            dst.gradeIdColKey = src.gradeIdColKey;
            dst.sexColKey = src.sexColKey;
            dst.ageColKey = src.ageColKey;
            dst.androidBubbleColKey = src.androidBubbleColKey;
            dst.riskColKey = src.riskColKey;
            dst.nobleIdColKey = src.nobleIdColKey;
            dst.transferColKey = src.transferColKey;
            dst.notesTypeColKey = src.notesTypeColKey;
            dst.fileUrlColKey = src.fileUrlColKey;
            dst.notesTimeColKey = src.notesTimeColKey;
        }
    }

    /**
     * Set only by realm$injectObjectContext from the thread-local object context. The accessors
     * dereference it without a null check, so they assume injection has already happened.
     */
    private IMMessageColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields for this instance.
     * A non-null value also marks the instance as injected, which realm$injectObjectContext relies
     * on to run only once.
     */
    private ProxyState<com.lordalix.cn.model.im.ImMessage> proxyState;

    /**
     * Takes no arguments because the Realm and the row arrive through the thread-local context.
     * proxyState must already be non-null when this body runs; every shown caller sets
     * BaseRealm.objectContext just before calling new and clears it just after. Marking
     * construction as finished moves the setters from their construction-time branch to the
     * checked path.
     */
    com_lordalix_cn_model_im_IMMessageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields from the
     * thread-local context into this proxy. The early return makes later calls do nothing, so a
     * proxy stays bound to the first row it received even if the context changes afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }

        // The context is per thread, so it must have been set on the same thread that constructs
        // this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries this model's column info. The shown callers ensure
        // this by passing getColumnInfo for ImMessage.
        this.columnInfo = (IMMessageColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.lordalix.cn.model.im.ImMessage>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Whether construction-time writes reach the row is decided here once; the setters read
        // this flag while isUnderConstruction is true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the nullable toUid string from the bound row. checkIfValid runs before the row is
     * touched. A stored null is returned as null because the schema does not mark the column as
     * required.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$toUid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.toUidColKey);
    }

    /**
     * Writes toUid in one of two ways. While the proxy is still under construction, the value goes
     * straight to the table flagged as a default, or it is dropped when the context does not
     * accept default values. This keeps assignments made during construction from overwriting a
     * bound row; every binding shown in this class passes false for that flag. After construction,
     * the Realm is checked and the row is written directly.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$toUid(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the row is written through its Table by object key, and
            // checkIfValid is not called on this path.
            final Row row = proxyState.getRow$realm();
            // A null value must go through setNull, because setString takes the string itself. The
            // column accepts null because toUid is not required in the schema.
            if (value == null) {
                row.getTable().setNull(columnInfo.toUidColKey, row.getObjectKey(), true);
                return;
            }
            // The trailing true marks this write as a default value rather than an explicit
            // assignment.
            row.getTable().setString(columnInfo.toUidColKey, row.getObjectKey(), value, true);
            return;
        }
        // Once construction is over, the Realm is checked first and then the Row is written
        // directly.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.toUidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.toUidColKey, value);
    }

    /**
     * msgType is stored as a 64-bit integer and narrowed to int on read, so only values within int
     * range round-trip. A stored 4294967298 would read back as 2.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$msgType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgTypeColKey);
    }

    /**
     * msgType is a required integer, so there is no null branch. The int argument is widened to
     * long for storage, and the same under-construction rule as in the string setters applies.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$msgType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction-time write goes through the Table with the row's object key and
            // skips the validity check that the normal path performs.
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.msgTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgTypeColKey, value);
    }

    /**
     * Returns userId exactly as stored, null included, after the same validity check as the other
     * getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * Follows the same two-phase pattern as realmSet$toUid: construction-time writes respect the
     * default-value flag, later writes check the Realm first, and null clears the column instead
     * of storing an empty string.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$userId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
    }

    /**
     * isReceiver is kept in an INTEGER column, not a BOOLEAN one, so any int a caller stores comes
     * back unchanged; 2 reads back as 2.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$isReceiver() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isReceiverColKey);
    }

    /**
     * Stores the int as a long in the required isReceiver column. During construction the write is
     * skipped unless default values are accepted.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$isReceiver(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isReceiverColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isReceiverColKey, value);
    }

    /**
     * The primary key is read as a full long with no narrowing, so any value created through the
     * JSON, insert or copy paths reads back exactly.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$messageId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.messageIdColKey);
    }

    /**
     * Refuses to change the key of a stored object: once construction is over, this setter always
     * throws after the Realm check. New keys are set only where a row is created, through
     * createObjectInternal, OsObject.createRowWithPrimaryKey or OsObjectBuilder.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$messageId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // The Realm check comes first, so a closed Realm reports that problem rather than the
        // primary-key message.
        throw new RealmException("Primary key field 'messageId' cannot be changed after object was created.");
    }

    /**
     * Reads the nullable content string; a missing value comes back as null, and this method puts
     * no empty string in its place.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$content() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentColKey);
    }

    /**
     * Writes content with the same construction-time and null handling as the other string
     * setters.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$content(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contentColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.contentColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentColKey, value);
    }

    /**
     * timeStamp is kept as a full long on both read and write, so its whole 64-bit range is
     * preserved.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$timeStamp() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeStampColKey);
    }

    /**
     * During construction the long goes to the table flagged as a default, or it is dropped if
     * defaults are not accepted. Afterwards it is written after the Realm check.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$timeStamp(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeStampColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeStampColKey, value);
    }

    /**
     * Returns the avator column unchanged, null included.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$avator() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avatorColKey);
    }

    /**
     * Uses the same string setter pattern; passing null clears avator rather than writing a
     * placeholder.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$avator(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avatorColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avatorColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avatorColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avatorColKey, value);
    }

    /**
     * Reads sessionId, a nullable string column, from the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$sessionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sessionIdColKey);
    }

    /**
     * Writes sessionId. Null is stored as a real null, so the column can tell an unset value from
     * an empty string.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$sessionId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sessionIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sessionIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sessionIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sessionIdColKey, value);
    }

    /**
     * Reads nickName; the cast to String only restates the declared return type.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$nickName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nickNameColKey);
    }

    /**
     * Writes nickName using the shared two-phase setter pattern.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$nickName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nickNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nickNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nickNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nickNameColKey, value);
    }

    /**
     * msgStatus is narrowed from long to int on read, like msgType. A stored -1 reads back as -1
     * because it fits in an int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$msgStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgStatusColKey);
    }

    /**
     * Required int setter; no null handling is needed because the parameter is a primitive int.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$msgStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.msgStatusColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgStatusColKey, value);
    }

    /**
     * sayHello is the only nullable boolean column, so the row is asked isNull first; getBoolean
     * has no way to report a missing value. The method therefore has three results: null, true and
     * false.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.Boolean realmGet$sayHello() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sayHelloColKey)) {
            return null;
        }
        // The boolean result is boxed into a Boolean on return.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sayHelloColKey);
    }

    /**
     * Accepts a Boolean so callers can clear sayHello with null. A non-null value is unboxed when
     * it is passed to setBoolean.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$sayHello(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sayHelloColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.sayHelloColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sayHelloColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.sayHelloColKey, value);
    }

    /**
     * location is an INTEGER column read back as int; values above Integer.MAX_VALUE would wrap
     * when narrowed.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$location() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.locationColKey);
    }

    /**
     * Stores location as a long; the under-construction branch behaves as in every other setter.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$location(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.locationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.locationColKey, value);
    }

    /**
     * isRevoke is an INTEGER column despite its name, so it holds an int value rather than a
     * boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$isRevoke() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isRevokeColKey);
    }

    /**
     * Writes isRevoke after the same construction-time gating and validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$isRevoke(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isRevokeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isRevokeColKey, value);
    }

    /**
     * Reads h5map as a plain nullable string; this class does not parse or check its contents.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$h5map() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.h5mapColKey);
    }

    /**
     * Stores h5map as given; null clears the column.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$h5map(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.h5mapColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.h5mapColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.h5mapColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.h5mapColKey, value);
    }

    /**
     * duration is stored as a long and narrowed to int here.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    /**
     * Required int setter for duration, stored widened to long.
     */
    @Override
    @SuppressWarnings("cast")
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
     * sequenceId is a full long column and is read without narrowing.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$sequenceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.sequenceIdColKey);
    }

    /**
     * Writes sequenceId as a long. It is an ordinary required column, so unlike messageId it may
     * be changed after creation.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$sequenceId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sequenceIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sequenceIdColKey, value);
    }

    /**
     * isStranger is a required BOOLEAN column, so it is read with getBoolean and never yields
     * null.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isStranger() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isStrangerColKey);
    }

    /**
     * Primitive boolean setter: there is no null case, and during construction the value is
     * written as a default only when defaults are accepted.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$isStranger(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isStrangerColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isStrangerColKey, value);
    }

    /**
     * Reads the required isSmallNotes flag, which is always true or false.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isSmallNotes() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSmallNotesColKey);
    }

    /**
     * Writes isSmallNotes with the shared boolean setter logic.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$isSmallNotes(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSmallNotesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isSmallNotesColKey, value);
    }

    /**
     * Reads the required iskefu flag; a row always holds true or false here.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$iskefu() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.iskefuColKey);
    }

    /**
     * Writes iskefu; after construction the Realm check runs before the row changes.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$iskefu(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.iskefuColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.iskefuColKey, value);
    }

    /**
     * Reads the required isReply flag from its BOOLEAN column.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isReply() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isReplyColKey);
    }

    /**
     * Writes isReply with the same construction-time gating as the other setters.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$isReply(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isReplyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isReplyColKey, value);
    }

    /**
     * Reads gradeIcon, a nullable string column.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$gradeIcon() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gradeIconColKey);
    }

    /**
     * Writes gradeIcon; null clears the column.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$gradeIcon(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gradeIconColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.gradeIconColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gradeIconColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.gradeIconColKey, value);
    }

    /**
     * gradeId is an integer column narrowed to int on read.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$gradeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.gradeIdColKey);
    }

    /**
     * Writes gradeId as a long into its required column.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$gradeId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.gradeIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.gradeIdColKey, value);
    }

    /**
     * sex is stored as an integer and returned as int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$sex() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sexColKey);
    }

    /**
     * Writes sex; the column is required, so there is no null branch.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$sex(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sexColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sexColKey, value);
    }

    /**
     * age is stored as an integer and narrowed to int on read.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$age() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ageColKey);
    }

    /**
     * Writes age with the standard required-int setter logic.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$age(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ageColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ageColKey, value);
    }

    /**
     * Reads androidBubble as a nullable string.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$androidBubble() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.androidBubbleColKey);
    }

    /**
     * Writes androidBubble; null clears it.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$androidBubble(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.androidBubbleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.androidBubbleColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.androidBubbleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.androidBubbleColKey, value);
    }

    /**
     * Reads the required risk flag from its BOOLEAN column.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$risk() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.riskColKey);
    }

    /**
     * Writes risk; during construction it obeys the default-value flag like every setter here.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$risk(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.riskColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.riskColKey, value);
    }

    /**
     * nobleId is held in a STRING column, not an integer one, so it is returned as text and may be
     * null.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$nobleId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nobleIdColKey);
    }

    /**
     * Writes nobleId as text; values that look numeric stay strings.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$nobleId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nobleIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nobleIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nobleIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nobleIdColKey, value);
    }

    /**
     * Reads transfer as a nullable string.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$transfer() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.transferColKey);
    }

    /**
     * Writes transfer; null clears the column.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$transfer(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.transferColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.transferColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transferColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.transferColKey, value);
    }

    /**
     * notesType is an integer column narrowed to int on read.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$notesType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.notesTypeColKey);
    }

    /**
     * Writes notesType as a long into its required column.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$notesType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.notesTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.notesTypeColKey, value);
    }

    /**
     * Reads fileUrl exactly as stored, null included.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$fileUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fileUrlColKey);
    }

    /**
     * Writes fileUrl; null clears the column, and no format check is applied.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$fileUrl(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fileUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.fileUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fileUrlColKey, value);
    }

    /**
     * notesTime is read as a full long, like timeStamp.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$notesTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.notesTimeColKey);
    }

    /**
     * Writes notesTime, the last of the 32 columns, with the shared required-long logic.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$notesTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.notesTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.notesTimeColKey, value);
    }

    // Flags after the type: isPrimaryKey, isIndexed, isRequired
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the table this code expects: class name IMMessage with 32 persisted properties
        // and 0 computed ones. The 32 here equals the number of addPersistedProperty calls below,
        // and their order matches the columns in IMMessageColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "IMMessage", false, 32, 0);
        // String columns such as toUid are marked not required, which is what lets their setters
        // store null.
        builder.addPersistedProperty("", "toUid", RealmFieldType.STRING, false, false, false);
        // Integer columns backed by Java int or long are required, so the JSON readers reject null
        // for them before it can reach the row.
        builder.addPersistedProperty("", "msgType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isReceiver", RealmFieldType.INTEGER, false, false, true);
        // messageId is the only property flagged as primary key. It is required, and its isIndexed
        // flag is false.
        builder.addPersistedProperty("", "messageId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "content", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "timeStamp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "avator", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sessionId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nickName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgStatus", RealmFieldType.INTEGER, false, false, true);
        // sayHello is the only BOOLEAN column marked not required, matching the Boolean type of
        // its accessors; the other five boolean columns are required.
        builder.addPersistedProperty("", "sayHello", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "location", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isRevoke", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "h5map", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "duration", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sequenceId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isStranger", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isSmallNotes", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "iskefu", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isReply", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "gradeIcon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "gradeId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sex", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "age", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "androidBubble", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "risk", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "nobleId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "transfer", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notesType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "fileUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notesTime", RealmFieldType.INTEGER, false, false, true);
        // build produces the description that is stored in expectedObjectSchemaInfo.
        return builder.build();
    }

    /**
     * Returns the instance built once at class initialization, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a concrete schema. Call it for each schema, because the keys
     * come from that schema and not from this class.
     */
    public static IMMessageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new IMMessageColumnInfo(schemaInfo);
    }

    /**
     * The internal table name, which differs in letter case from the Java class ImMessage.
     */
    public static String getSimpleClassName() {
        return "IMMessage";
    }

    /**
     * Exposes the internal name as a constant. It must stay equal to getSimpleClassName and to the
     * names used in the schema and the column info.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "IMMessage";
    }

    /**
     * Creates or updates one stored IMMessage from a JSONObject and returns the managed proxy.
     * With update true, an existing row whose messageId equals the JSON value is reused; otherwise
     * a new row is created, which requires the messageId key to be present. Each other property is
     * then applied only if its key is present, so absent keys leave stored values untouched on
     * update. It writes through the proxy setters, so it runs inside a write transaction.
     */
    @SuppressWarnings("cast")
    public static com.lordalix.cn.model.im.ImMessage createOrUpdateUsingJsonObject(Realm realm,
            JSONObject json, boolean update) throws JSONException {
        // An empty exclusion list means no property is skipped when a new object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_lordalix_cn_model_im_IMMessageRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(com.lordalix.cn.model.im.ImMessage.class);
            // The primary-key column key is taken from the schema's column info, so the search
            // below uses the current key.
            long pkColumnKey = ((IMMessageColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.model.im.ImMessage.class)).messageIdColKey;
            long colKey = Table.NO_MATCH;
            // isNull is true both for a missing key and for an explicit JSON null. In either case
            // no lookup happens and the code falls through to creation.
            if (!json.isNull("messageId")) {
                // getLong coerces numeric JSON values, so {"messageId": 12.0} and {"messageId":
                // "12"} both search for 12.
                colKey = table.findFirstLong(pkColumnKey, json.getLong("messageId"));
            }
            // NO_MATCH means no row has that key; obj then stays null and a new object is created
            // below.
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds the new proxy to the found row with default values not accepted, so
                    // assignments made during construction cannot overwrite stored fields.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(com.lordalix.cn.model.im.ImMessage.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lordalix_cn_model_im_IMMessageRealmProxy();
                } finally {
                    // Clearing in finally means a failed construction does not leave this row in
                    // the thread's context for the next proxy created on this thread.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // has separates a missing key, which is rejected, from an explicit null, which is
            // passed on to object creation.
            if (!json.has("messageId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'messageId'.");
            }
            if (json.isNull("messageId")) {
                // An explicit JSON null is passed on as a null primary-key value.
                obj = (com_lordalix_cn_model_im_IMMessageRealmProxy) realm.createObjectInternal(com.lordalix.cn.model.im.ImMessage.class, null, true, excludeFields);
            } else {
                // Creates the row with the JSON key; the resulting proxy is bound to that row.
                obj = (com_lordalix_cn_model_im_IMMessageRealmProxy) realm.createObjectInternal(com.lordalix.cn.model.im.ImMessage.class, json.getLong("messageId"), true, excludeFields);
            }
        }
        // messageId has no block here: it was used to find or create the row, and the proxy's
        // setter would throw. For nullable strings like toUid, a JSON null clears the column and
        // any other value is read with getString, which also turns numbers into text, so 42 is
        // stored as "42".
        if (json.has("toUid")) {
            if (json.isNull("toUid")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$toUid(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$toUid((java.lang.String) json.getString("toUid"));
            }
        }
        // getInt coerces numeric strings and truncates fractions, so "3" and 3.9 both store 3 in
        // msgType.
        if (json.has("msgType")) {
            // Required columns reject an explicit JSON null with IllegalArgumentException.
            // Properties applied before the throw stay set on the managed object unless the caller
            // cancels the transaction.
            if (json.isNull("msgType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$msgType((int) json.getInt("msgType"));
            }
        }
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$userId(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$userId((java.lang.String) json.getString("userId"));
            }
        }
        if (json.has("isReceiver")) {
            if (json.isNull("isReceiver")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isReceiver' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isReceiver((int) json.getInt("isReceiver"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$content(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$content((java.lang.String) json.getString("content"));
            }
        }
        // timeStamp is read with getLong, which keeps the full 64-bit value.
        if (json.has("timeStamp")) {
            if (json.isNull("timeStamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timeStamp' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$timeStamp((long) json.getLong("timeStamp"));
            }
        }
        if (json.has("avator")) {
            if (json.isNull("avator")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$avator(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$avator((java.lang.String) json.getString("avator"));
            }
        }
        if (json.has("sessionId")) {
            if (json.isNull("sessionId")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sessionId(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sessionId((java.lang.String) json.getString("sessionId"));
            }
        }
        if (json.has("nickName")) {
            if (json.isNull("nickName")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$nickName(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$nickName((java.lang.String) json.getString("nickName"));
            }
        }
        if (json.has("msgStatus")) {
            if (json.isNull("msgStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgStatus' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$msgStatus((int) json.getInt("msgStatus"));
            }
        }
        // sayHello is the one nullable boolean: a JSON null clears it, and any other value goes
        // through getBoolean, which also accepts the strings "true" and "false".
        if (json.has("sayHello")) {
            if (json.isNull("sayHello")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sayHello(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sayHello((boolean) json.getBoolean("sayHello"));
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'location' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$location((int) json.getInt("location"));
            }
        }
        if (json.has("isRevoke")) {
            if (json.isNull("isRevoke")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRevoke' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isRevoke((int) json.getInt("isRevoke"));
            }
        }
        if (json.has("h5map")) {
            if (json.isNull("h5map")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$h5map(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$h5map((java.lang.String) json.getString("h5map"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$duration((int) json.getInt("duration"));
            }
        }
        if (json.has("sequenceId")) {
            if (json.isNull("sequenceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sequenceId' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sequenceId((long) json.getLong("sequenceId"));
            }
        }
        // Required booleans such as isStranger reject a JSON null with an exception instead of
        // clearing the column.
        if (json.has("isStranger")) {
            if (json.isNull("isStranger")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isStranger' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isStranger((boolean) json.getBoolean("isStranger"));
            }
        }
        if (json.has("isSmallNotes")) {
            if (json.isNull("isSmallNotes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSmallNotes' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isSmallNotes((boolean) json.getBoolean("isSmallNotes"));
            }
        }
        if (json.has("iskefu")) {
            if (json.isNull("iskefu")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'iskefu' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$iskefu((boolean) json.getBoolean("iskefu"));
            }
        }
        if (json.has("isReply")) {
            if (json.isNull("isReply")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isReply' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isReply((boolean) json.getBoolean("isReply"));
            }
        }
        if (json.has("gradeIcon")) {
            if (json.isNull("gradeIcon")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$gradeIcon(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$gradeIcon((java.lang.String) json.getString("gradeIcon"));
            }
        }
        if (json.has("gradeId")) {
            if (json.isNull("gradeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gradeId' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$gradeId((int) json.getInt("gradeId"));
            }
        }
        if (json.has("sex")) {
            if (json.isNull("sex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sex' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sex((int) json.getInt("sex"));
            }
        }
        if (json.has("age")) {
            if (json.isNull("age")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'age' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$age((int) json.getInt("age"));
            }
        }
        if (json.has("androidBubble")) {
            if (json.isNull("androidBubble")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$androidBubble(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$androidBubble((java.lang.String) json.getString("androidBubble"));
            }
        }
        if (json.has("risk")) {
            if (json.isNull("risk")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'risk' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$risk((boolean) json.getBoolean("risk"));
            }
        }
        // nobleId is read with getString, so a numeric JSON value is stored as its text.
        if (json.has("nobleId")) {
            if (json.isNull("nobleId")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$nobleId(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$nobleId((java.lang.String) json.getString("nobleId"));
            }
        }
        if (json.has("transfer")) {
            if (json.isNull("transfer")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$transfer(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$transfer((java.lang.String) json.getString("transfer"));
            }
        }
        if (json.has("notesType")) {
            if (json.isNull("notesType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notesType' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$notesType((int) json.getInt("notesType"));
            }
        }
        if (json.has("fileUrl")) {
            if (json.isNull("fileUrl")) {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$fileUrl(null);
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$fileUrl((java.lang.String) json.getString("fileUrl"));
            }
        }
        // notesTime is the last property applied. The order of these blocks matters only when one
        // of them throws, because the earlier ones have already been written by then.
        if (json.has("notesTime")) {
            if (json.isNull("notesTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notesTime' to null.");
            } else {
                ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$notesTime((long) json.getLong("notesTime"));
            }
        }
        // Returns the managed proxy, which now reflects every property present in the JSON.
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into a plain ImMessage, then stores it with
     * copyToRealmOrUpdate, so an existing row with the same messageId is overwritten rather than
     * rejected. Keys may arrive in any order, and unknown keys are skipped. Unlike the JSONObject
     * path, every stored property is written, so keys missing from the stream take whatever value
     * the plain object holds after construction.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.lordalix.cn.model.im.ImMessage createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set once a messageId value has been read, and checked after the object is closed.
        boolean jsonHasPrimaryKey = false;
        // A plain, unmanaged ImMessage collects the values. Its own setters apply, so the proxy's
        // primary-key guard does not.
        final com.lordalix.cn.model.im.ImMessage obj = new ImMessage();
        // The reader must be positioned at the start of an object; beginObject fails otherwise.
        reader.beginObject();
        // Loops until the object's closing brace, reading one name and its value on each pass.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("toUid")) {
                // Nullable string: a non-null token is read with nextString, which also accepts
                // numbers as text.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$toUid((java.lang.String) reader.nextString());
                } else {
                    // The null token is consumed with skipValue before null is set, which keeps
                    // the reader aligned on the next name.
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$toUid(null);
                }
            } else if (name.equals("msgType")) {
                // For required fields the null token is consumed and then an
                // IllegalArgumentException is thrown. Nothing has been stored at that point,
                // because the object is still unmanaged.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$msgType((int) reader.nextInt());
                }
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$userId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$userId(null);
                }
            } else if (name.equals("isReceiver")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isReceiver' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isReceiver((int) reader.nextInt());
                }
            } else if (name.equals("messageId")) {
                // A null messageId is rejected. A numeric one is read with nextLong, which throws
                // NumberFormatException if the value cannot be represented as a long.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'messageId' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$messageId((long) reader.nextLong());
                }
                // Reached only if the value was read without throwing, so the flag means a usable
                // key was seen.
                jsonHasPrimaryKey = true;
            } else if (name.equals("content")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$content((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$content(null);
                }
            } else if (name.equals("timeStamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timeStamp' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$timeStamp((long) reader.nextLong());
                }
            } else if (name.equals("avator")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$avator((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$avator(null);
                }
            } else if (name.equals("sessionId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sessionId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sessionId(null);
                }
            } else if (name.equals("nickName")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$nickName((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$nickName(null);
                }
            } else if (name.equals("msgStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgStatus' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$msgStatus((int) reader.nextInt());
                }
            } else if (name.equals("sayHello")) {
                // sayHello accepts a JSON null and stores null; any other value must be a JSON
                // boolean for nextBoolean to read it.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sayHello((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sayHello(null);
                }
            } else if (name.equals("location")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'location' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$location((int) reader.nextInt());
                }
            } else if (name.equals("isRevoke")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRevoke' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isRevoke((int) reader.nextInt());
                }
            } else if (name.equals("h5map")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$h5map((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$h5map(null);
                }
            } else if (name.equals("duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$duration((int) reader.nextInt());
                }
            } else if (name.equals("sequenceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sequenceId' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sequenceId((long) reader.nextLong());
                }
            } else if (name.equals("isStranger")) {
                // Required boolean: an explicit null throws instead of quietly keeping the plain
                // object's existing isStranger value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isStranger' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isStranger((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isSmallNotes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSmallNotes' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isSmallNotes((boolean) reader.nextBoolean());
                }
            } else if (name.equals("iskefu")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'iskefu' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$iskefu((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isReply")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isReply' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$isReply((boolean) reader.nextBoolean());
                }
            } else if (name.equals("gradeIcon")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$gradeIcon((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$gradeIcon(null);
                }
            } else if (name.equals("gradeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gradeId' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$gradeId((int) reader.nextInt());
                }
            } else if (name.equals("sex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sex' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$sex((int) reader.nextInt());
                }
            } else if (name.equals("age")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'age' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$age((int) reader.nextInt());
                }
            } else if (name.equals("androidBubble")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$androidBubble((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$androidBubble(null);
                }
            } else if (name.equals("risk")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'risk' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$risk((boolean) reader.nextBoolean());
                }
            } else if (name.equals("nobleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$nobleId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$nobleId(null);
                }
            } else if (name.equals("transfer")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$transfer((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$transfer(null);
                }
            } else if (name.equals("notesType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notesType' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$notesType((int) reader.nextInt());
                }
            } else if (name.equals("fileUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$fileUrl((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$fileUrl(null);
                }
            } else if (name.equals("notesTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notesTime' to null.");
                } else {
                    ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) obj).realmSet$notesTime((long) reader.nextLong());
                }
            } else {
                // For unknown names the whole value is skipped, nested objects and arrays
                // included, so extra keys do not disturb parsing.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the caller's reader positioned after this
        // object.
        reader.endObject();
        // A stream without messageId is rejected before anything is written to the Realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'messageId'.");
        }
        // Copies or updates by primary key. The object returned is the managed one, not the plain
        // ImMessage built above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Writes one object into the table as a new row and returns its object key, without creating a
     * proxy. A live proxy that is already stored in a Realm at the same path just returns its key.
     * Otherwise a row is created with the object's messageId, and an existing row with that
     * messageId triggers a duplicate-key exception. The cache records the object-to-key mapping
     * for the caller.
     */
    public static long insert(Realm realm, com.lordalix.cn.model.im.ImMessage object, Map<RealmModel, Long> cache) {
        // Frozen objects are not treated as already stored, so they go through the normal insert
        // below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Comparing paths rather than instances treats any Realm instance on the same file as
            // the same database.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // The native table pointer and the column info are fetched once and then used by every
        // native setter below.
        Table table = realm.getTable(com.lordalix.cn.model.im.ImMessage.class);
        long tableNativePtr = table.getNativePtr();
        IMMessageColumnInfo columnInfo = (IMMessageColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.model.im.ImMessage.class);
        long pkColumnKey = columnInfo.messageIdColKey;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId();
        if (primaryKeyValue != null) {
            // Searches the primary-key column for an existing row with this messageId.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId());
        }
        // When no row exists, a new one is created with the key already set, so the key never
        // needs writing afterwards.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId());
        } else {
            // An existing row with the same messageId makes insert fail rather than overwrite it;
            // insertOrUpdate is the variant that reuses the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The mapping is recorded before the fields are written.
        cache.put(object, rowIndex);
        String realmGet$toUid = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$toUid();
        // For a new row, a null string is simply not written, which leaves the column as the row
        // was created.
        if (realmGet$toUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.toUidColKey, rowIndex, realmGet$toUid, false);
        }
        long realmGet$msgType = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$msgType();
        // Required integers are written every time. The trailing false marks the write as not a
        // default value.
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeColKey, rowIndex, realmGet$msgType, false);
        String realmGet$userId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        }
        long realmGet$isReceiver = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isReceiver();
        Table.nativeSetLong(tableNativePtr, columnInfo.isReceiverColKey, rowIndex, realmGet$isReceiver, false);
        String realmGet$content = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentColKey, rowIndex, realmGet$content, false);
        }
        long realmGet$timeStamp = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$timeStamp();
        Table.nativeSetLong(tableNativePtr, columnInfo.timeStampColKey, rowIndex, realmGet$timeStamp, false);
        String realmGet$avator = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$avator();
        if (realmGet$avator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatorColKey, rowIndex, realmGet$avator, false);
        }
        String realmGet$sessionId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sessionId();
        if (realmGet$sessionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, realmGet$sessionId, false);
        }
        String realmGet$nickName = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$nickName();
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
        }
        long realmGet$msgStatus = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$msgStatus();
        Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusColKey, rowIndex, realmGet$msgStatus, false);
        // The boxed sayHello is written only when it is non-null, and it is unboxed in the call.
        Boolean realmGet$sayHello = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sayHello();
        if (realmGet$sayHello != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sayHelloColKey, rowIndex, realmGet$sayHello, false);
        }
        long realmGet$location = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$location();
        Table.nativeSetLong(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
        long realmGet$isRevoke = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isRevoke();
        Table.nativeSetLong(tableNativePtr, columnInfo.isRevokeColKey, rowIndex, realmGet$isRevoke, false);
        String realmGet$h5map = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$h5map();
        if (realmGet$h5map != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h5mapColKey, rowIndex, realmGet$h5map, false);
        }
        long realmGet$duration = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$duration();
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
        long realmGet$sequenceId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sequenceId();
        Table.nativeSetLong(tableNativePtr, columnInfo.sequenceIdColKey, rowIndex, realmGet$sequenceId, false);
        boolean realmGet$isStranger = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isStranger();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStrangerColKey, rowIndex, realmGet$isStranger, false);
        boolean realmGet$isSmallNotes = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isSmallNotes();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSmallNotesColKey, rowIndex, realmGet$isSmallNotes, false);
        boolean realmGet$iskefu = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$iskefu();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.iskefuColKey, rowIndex, realmGet$iskefu, false);
        boolean realmGet$isReply = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isReply();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReplyColKey, rowIndex, realmGet$isReply, false);
        String realmGet$gradeIcon = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$gradeIcon();
        if (realmGet$gradeIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gradeIconColKey, rowIndex, realmGet$gradeIcon, false);
        }
        long realmGet$gradeId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$gradeId();
        Table.nativeSetLong(tableNativePtr, columnInfo.gradeIdColKey, rowIndex, realmGet$gradeId, false);
        long realmGet$sex = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sex();
        Table.nativeSetLong(tableNativePtr, columnInfo.sexColKey, rowIndex, realmGet$sex, false);
        long realmGet$age = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$age();
        Table.nativeSetLong(tableNativePtr, columnInfo.ageColKey, rowIndex, realmGet$age, false);
        String realmGet$androidBubble = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$androidBubble();
        if (realmGet$androidBubble != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidBubbleColKey, rowIndex, realmGet$androidBubble, false);
        }
        boolean realmGet$risk = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$risk();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.riskColKey, rowIndex, realmGet$risk, false);
        String realmGet$nobleId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$nobleId();
        if (realmGet$nobleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nobleIdColKey, rowIndex, realmGet$nobleId, false);
        }
        String realmGet$transfer = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$transfer();
        if (realmGet$transfer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transferColKey, rowIndex, realmGet$transfer, false);
        }
        long realmGet$notesType = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$notesType();
        Table.nativeSetLong(tableNativePtr, columnInfo.notesTypeColKey, rowIndex, realmGet$notesType, false);
        String realmGet$fileUrl = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$fileUrl();
        if (realmGet$fileUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileUrlColKey, rowIndex, realmGet$fileUrl, false);
        }
        long realmGet$notesTime = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$notesTime();
        Table.nativeSetLong(tableNativePtr, columnInfo.notesTimeColKey, rowIndex, realmGet$notesTime, false);
        // The returned key identifies the newly created row.
        return rowIndex;
    }

    /**
     * Batch version of insert for a sequence of ImMessage objects; the table, pointer and column
     * info are looked up once for the whole batch. Objects already in the cache are skipped, live
     * objects of the same Realm file only get their key recorded, and every other object gets a
     * new row. Example, on an empty table: A with messageId 5, then A again, then B also with
     * messageId 5. A creates row 5, the cache skips the second A, and B throws the duplicate-key
     * exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.lordalix.cn.model.im.ImMessage.class);
        long tableNativePtr = table.getNativePtr();
        IMMessageColumnInfo columnInfo = (IMMessageColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.model.im.ImMessage.class);
        long pkColumnKey = columnInfo.messageIdColKey;
        // Each element is cast to ImMessage, so a batch that holds another model type fails with
        // ClassCastException.
        com.lordalix.cn.model.im.ImMessage object = null;
        while (objects.hasNext()) {
            object = (com.lordalix.cn.model.im.ImMessage) objects.next();
            // The cache check makes a repeated instance in one batch cost nothing, and the
            // instance is inserted only once.
            if (cache.containsKey(object)) {
                continue;
            }
            // Same test as in the single insert: live proxies from this Realm file are recorded,
            // not rewritten.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Stored proxies are recorded with their current key instead of being inserted
                    // again.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Long primaryKeyValue = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId());
            } else {
                // A distinct object that carries an existing key aborts the batch; this method
                // does not undo rows written earlier in the same call.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Recorded before the field writes, as in the single-object insert.
            cache.put(object, rowIndex);
            String realmGet$toUid = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$toUid();
            if (realmGet$toUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.toUidColKey, rowIndex, realmGet$toUid, false);
            }
            long realmGet$msgType = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$msgType();
            Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeColKey, rowIndex, realmGet$msgType, false);
            String realmGet$userId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
            }
            long realmGet$isReceiver = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isReceiver();
            Table.nativeSetLong(tableNativePtr, columnInfo.isReceiverColKey, rowIndex, realmGet$isReceiver, false);
            String realmGet$content = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$content();
            if (realmGet$content != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentColKey, rowIndex, realmGet$content, false);
            }
            long realmGet$timeStamp = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$timeStamp();
            Table.nativeSetLong(tableNativePtr, columnInfo.timeStampColKey, rowIndex, realmGet$timeStamp, false);
            String realmGet$avator = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$avator();
            if (realmGet$avator != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatorColKey, rowIndex, realmGet$avator, false);
            }
            String realmGet$sessionId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sessionId();
            if (realmGet$sessionId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, realmGet$sessionId, false);
            }
            String realmGet$nickName = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$nickName();
            if (realmGet$nickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
            }
            long realmGet$msgStatus = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$msgStatus();
            Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusColKey, rowIndex, realmGet$msgStatus, false);
            Boolean realmGet$sayHello = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sayHello();
            if (realmGet$sayHello != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sayHelloColKey, rowIndex, realmGet$sayHello, false);
            }
            long realmGet$location = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$location();
            Table.nativeSetLong(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
            long realmGet$isRevoke = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isRevoke();
            Table.nativeSetLong(tableNativePtr, columnInfo.isRevokeColKey, rowIndex, realmGet$isRevoke, false);
            String realmGet$h5map = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$h5map();
            if (realmGet$h5map != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h5mapColKey, rowIndex, realmGet$h5map, false);
            }
            long realmGet$duration = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$duration();
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
            long realmGet$sequenceId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sequenceId();
            Table.nativeSetLong(tableNativePtr, columnInfo.sequenceIdColKey, rowIndex, realmGet$sequenceId, false);
            boolean realmGet$isStranger = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isStranger();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isStrangerColKey, rowIndex, realmGet$isStranger, false);
            boolean realmGet$isSmallNotes = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isSmallNotes();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSmallNotesColKey, rowIndex, realmGet$isSmallNotes, false);
            boolean realmGet$iskefu = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$iskefu();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.iskefuColKey, rowIndex, realmGet$iskefu, false);
            boolean realmGet$isReply = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isReply();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isReplyColKey, rowIndex, realmGet$isReply, false);
            String realmGet$gradeIcon = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$gradeIcon();
            if (realmGet$gradeIcon != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gradeIconColKey, rowIndex, realmGet$gradeIcon, false);
            }
            long realmGet$gradeId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$gradeId();
            Table.nativeSetLong(tableNativePtr, columnInfo.gradeIdColKey, rowIndex, realmGet$gradeId, false);
            long realmGet$sex = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sex();
            Table.nativeSetLong(tableNativePtr, columnInfo.sexColKey, rowIndex, realmGet$sex, false);
            long realmGet$age = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$age();
            Table.nativeSetLong(tableNativePtr, columnInfo.ageColKey, rowIndex, realmGet$age, false);
            String realmGet$androidBubble = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$androidBubble();
            if (realmGet$androidBubble != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidBubbleColKey, rowIndex, realmGet$androidBubble, false);
            }
            boolean realmGet$risk = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$risk();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.riskColKey, rowIndex, realmGet$risk, false);
            String realmGet$nobleId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$nobleId();
            if (realmGet$nobleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nobleIdColKey, rowIndex, realmGet$nobleId, false);
            }
            String realmGet$transfer = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$transfer();
            if (realmGet$transfer != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.transferColKey, rowIndex, realmGet$transfer, false);
            }
            long realmGet$notesType = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$notesType();
            Table.nativeSetLong(tableNativePtr, columnInfo.notesTypeColKey, rowIndex, realmGet$notesType, false);
            String realmGet$fileUrl = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$fileUrl();
            if (realmGet$fileUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileUrlColKey, rowIndex, realmGet$fileUrl, false);
            }
            long realmGet$notesTime = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$notesTime();
            Table.nativeSetLong(tableNativePtr, columnInfo.notesTimeColKey, rowIndex, realmGet$notesTime, false);
        }
    }

    /**
     * Works like insert, except that an existing row with the same messageId is reused and
     * overwritten instead of raising a duplicate-key error. Every column is written, nulls
     * included, so the row ends up matching the object exactly. Example: row 5 holds content
     * "old"; an object with messageId 5 and content null leaves row 5 with content null.
     */
    public static long insertOrUpdate(Realm realm, com.lordalix.cn.model.im.ImMessage object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.lordalix.cn.model.im.ImMessage.class);
        long tableNativePtr = table.getNativePtr();
        IMMessageColumnInfo columnInfo = (IMMessageColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.model.im.ImMessage.class);
        long pkColumnKey = columnInfo.messageIdColKey;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId());
        }
        // Creates a row only when none matches. There is no else branch, so a matching row falls
        // through to being overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId());
        }
        cache.put(object, rowIndex);
        String realmGet$toUid = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$toUid();
        if (realmGet$toUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.toUidColKey, rowIndex, realmGet$toUid, false);
        } else {
            // Writing an explicit null clears values left from earlier data. insert does not need
            // this step because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.toUidColKey, rowIndex, false);
        }
        long realmGet$msgType = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$msgType();
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeColKey, rowIndex, realmGet$msgType, false);
        String realmGet$userId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
        }
        long realmGet$isReceiver = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isReceiver();
        Table.nativeSetLong(tableNativePtr, columnInfo.isReceiverColKey, rowIndex, realmGet$isReceiver, false);
        String realmGet$content = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentColKey, rowIndex, realmGet$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentColKey, rowIndex, false);
        }
        long realmGet$timeStamp = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$timeStamp();
        Table.nativeSetLong(tableNativePtr, columnInfo.timeStampColKey, rowIndex, realmGet$timeStamp, false);
        String realmGet$avator = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$avator();
        if (realmGet$avator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatorColKey, rowIndex, realmGet$avator, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avatorColKey, rowIndex, false);
        }
        String realmGet$sessionId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sessionId();
        if (realmGet$sessionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, realmGet$sessionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, false);
        }
        String realmGet$nickName = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$nickName();
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nickNameColKey, rowIndex, false);
        }
        long realmGet$msgStatus = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$msgStatus();
        Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusColKey, rowIndex, realmGet$msgStatus, false);
        Boolean realmGet$sayHello = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sayHello();
        // sayHello is set to null when the object holds null, which clears any earlier true or
        // false.
        if (realmGet$sayHello != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sayHelloColKey, rowIndex, realmGet$sayHello, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sayHelloColKey, rowIndex, false);
        }
        long realmGet$location = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$location();
        Table.nativeSetLong(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
        long realmGet$isRevoke = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isRevoke();
        Table.nativeSetLong(tableNativePtr, columnInfo.isRevokeColKey, rowIndex, realmGet$isRevoke, false);
        String realmGet$h5map = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$h5map();
        if (realmGet$h5map != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h5mapColKey, rowIndex, realmGet$h5map, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h5mapColKey, rowIndex, false);
        }
        long realmGet$duration = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$duration();
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
        long realmGet$sequenceId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sequenceId();
        Table.nativeSetLong(tableNativePtr, columnInfo.sequenceIdColKey, rowIndex, realmGet$sequenceId, false);
        boolean realmGet$isStranger = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isStranger();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStrangerColKey, rowIndex, realmGet$isStranger, false);
        boolean realmGet$isSmallNotes = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isSmallNotes();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSmallNotesColKey, rowIndex, realmGet$isSmallNotes, false);
        boolean realmGet$iskefu = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$iskefu();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.iskefuColKey, rowIndex, realmGet$iskefu, false);
        boolean realmGet$isReply = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isReply();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReplyColKey, rowIndex, realmGet$isReply, false);
        String realmGet$gradeIcon = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$gradeIcon();
        if (realmGet$gradeIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gradeIconColKey, rowIndex, realmGet$gradeIcon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gradeIconColKey, rowIndex, false);
        }
        long realmGet$gradeId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$gradeId();
        Table.nativeSetLong(tableNativePtr, columnInfo.gradeIdColKey, rowIndex, realmGet$gradeId, false);
        long realmGet$sex = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sex();
        Table.nativeSetLong(tableNativePtr, columnInfo.sexColKey, rowIndex, realmGet$sex, false);
        long realmGet$age = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$age();
        Table.nativeSetLong(tableNativePtr, columnInfo.ageColKey, rowIndex, realmGet$age, false);
        String realmGet$androidBubble = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$androidBubble();
        if (realmGet$androidBubble != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidBubbleColKey, rowIndex, realmGet$androidBubble, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.androidBubbleColKey, rowIndex, false);
        }
        boolean realmGet$risk = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$risk();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.riskColKey, rowIndex, realmGet$risk, false);
        String realmGet$nobleId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$nobleId();
        if (realmGet$nobleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nobleIdColKey, rowIndex, realmGet$nobleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nobleIdColKey, rowIndex, false);
        }
        String realmGet$transfer = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$transfer();
        if (realmGet$transfer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transferColKey, rowIndex, realmGet$transfer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transferColKey, rowIndex, false);
        }
        long realmGet$notesType = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$notesType();
        Table.nativeSetLong(tableNativePtr, columnInfo.notesTypeColKey, rowIndex, realmGet$notesType, false);
        String realmGet$fileUrl = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$fileUrl();
        if (realmGet$fileUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileUrlColKey, rowIndex, realmGet$fileUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileUrlColKey, rowIndex, false);
        }
        long realmGet$notesTime = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$notesTime();
        Table.nativeSetLong(tableNativePtr, columnInfo.notesTimeColKey, rowIndex, realmGet$notesTime, false);
        // Returns the key of the row that was reused or created.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache check and same-file skipping as the batch
     * insert. Two distinct objects with the same messageId do not fail here: the later one
     * overwrites the row written by the earlier one, and both map to the same key in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.lordalix.cn.model.im.ImMessage.class);
        long tableNativePtr = table.getNativePtr();
        IMMessageColumnInfo columnInfo = (IMMessageColumnInfo) realm.getSchema().getColumnInfo(com.lordalix.cn.model.im.ImMessage.class);
        long pkColumnKey = columnInfo.messageIdColKey;
        com.lordalix.cn.model.im.ImMessage object = null;
        while (objects.hasNext()) {
            object = (com.lordalix.cn.model.im.ImMessage) objects.next();
            // An instance already seen in this batch, or in an earlier call that shares the cache,
            // is not written again.
            if (cache.containsKey(object)) {
                continue;
            }
            // Live proxies from the same Realm file are recorded with their key instead of being
            // rewritten.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Long primaryKeyValue = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId());
            }
            // There is no duplicate check here: an existing row is simply reused.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId());
            }
            cache.put(object, rowIndex);
            String realmGet$toUid = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$toUid();
            if (realmGet$toUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.toUidColKey, rowIndex, realmGet$toUid, false);
            } else {
                // Clears toUid when the object holds null, so a reused row does not keep a stale
                // value.
                Table.nativeSetNull(tableNativePtr, columnInfo.toUidColKey, rowIndex, false);
            }
            long realmGet$msgType = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$msgType();
            Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeColKey, rowIndex, realmGet$msgType, false);
            String realmGet$userId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
            }
            long realmGet$isReceiver = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isReceiver();
            Table.nativeSetLong(tableNativePtr, columnInfo.isReceiverColKey, rowIndex, realmGet$isReceiver, false);
            String realmGet$content = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$content();
            if (realmGet$content != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentColKey, rowIndex, realmGet$content, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contentColKey, rowIndex, false);
            }
            long realmGet$timeStamp = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$timeStamp();
            Table.nativeSetLong(tableNativePtr, columnInfo.timeStampColKey, rowIndex, realmGet$timeStamp, false);
            String realmGet$avator = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$avator();
            if (realmGet$avator != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatorColKey, rowIndex, realmGet$avator, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avatorColKey, rowIndex, false);
            }
            String realmGet$sessionId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sessionId();
            if (realmGet$sessionId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, realmGet$sessionId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, false);
            }
            String realmGet$nickName = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$nickName();
            if (realmGet$nickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nickNameColKey, rowIndex, false);
            }
            long realmGet$msgStatus = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$msgStatus();
            Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusColKey, rowIndex, realmGet$msgStatus, false);
            Boolean realmGet$sayHello = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sayHello();
            if (realmGet$sayHello != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sayHelloColKey, rowIndex, realmGet$sayHello, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sayHelloColKey, rowIndex, false);
            }
            long realmGet$location = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$location();
            Table.nativeSetLong(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
            long realmGet$isRevoke = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isRevoke();
            Table.nativeSetLong(tableNativePtr, columnInfo.isRevokeColKey, rowIndex, realmGet$isRevoke, false);
            String realmGet$h5map = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$h5map();
            if (realmGet$h5map != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h5mapColKey, rowIndex, realmGet$h5map, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h5mapColKey, rowIndex, false);
            }
            long realmGet$duration = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$duration();
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
            long realmGet$sequenceId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sequenceId();
            Table.nativeSetLong(tableNativePtr, columnInfo.sequenceIdColKey, rowIndex, realmGet$sequenceId, false);
            boolean realmGet$isStranger = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isStranger();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isStrangerColKey, rowIndex, realmGet$isStranger, false);
            boolean realmGet$isSmallNotes = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isSmallNotes();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSmallNotesColKey, rowIndex, realmGet$isSmallNotes, false);
            boolean realmGet$iskefu = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$iskefu();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.iskefuColKey, rowIndex, realmGet$iskefu, false);
            boolean realmGet$isReply = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$isReply();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isReplyColKey, rowIndex, realmGet$isReply, false);
            String realmGet$gradeIcon = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$gradeIcon();
            if (realmGet$gradeIcon != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gradeIconColKey, rowIndex, realmGet$gradeIcon, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gradeIconColKey, rowIndex, false);
            }
            long realmGet$gradeId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$gradeId();
            Table.nativeSetLong(tableNativePtr, columnInfo.gradeIdColKey, rowIndex, realmGet$gradeId, false);
            long realmGet$sex = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$sex();
            Table.nativeSetLong(tableNativePtr, columnInfo.sexColKey, rowIndex, realmGet$sex, false);
            long realmGet$age = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$age();
            Table.nativeSetLong(tableNativePtr, columnInfo.ageColKey, rowIndex, realmGet$age, false);
            String realmGet$androidBubble = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$androidBubble();
            if (realmGet$androidBubble != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidBubbleColKey, rowIndex, realmGet$androidBubble, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.androidBubbleColKey, rowIndex, false);
            }
            boolean realmGet$risk = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$risk();
            Table.nativeSetBoolean(tableNativePtr, columnInfo.riskColKey, rowIndex, realmGet$risk, false);
            String realmGet$nobleId = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$nobleId();
            if (realmGet$nobleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nobleIdColKey, rowIndex, realmGet$nobleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nobleIdColKey, rowIndex, false);
            }
            String realmGet$transfer = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$transfer();
            if (realmGet$transfer != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.transferColKey, rowIndex, realmGet$transfer, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.transferColKey, rowIndex, false);
            }
            long realmGet$notesType = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$notesType();
            Table.nativeSetLong(tableNativePtr, columnInfo.notesTypeColKey, rowIndex, realmGet$notesType, false);
            String realmGet$fileUrl = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$fileUrl();
            if (realmGet$fileUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileUrlColKey, rowIndex, realmGet$fileUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileUrlColKey, rowIndex, false);
            }
            long realmGet$notesTime = ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$notesTime();
            Table.nativeSetLong(tableNativePtr, columnInfo.notesTimeColKey, rowIndex, realmGet$notesTime, false);
        }
    }

    /**
     * Wraps an existing row in a new proxy in three steps: it fills the thread-local context,
     * constructs the proxy, which takes its state from that context, and clears the context again.
     * Default values are not accepted, so construction cannot alter the row.
     */
    static com_lordalix_cn_model_im_IMMessageRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.lordalix.cn.model.im.ImMessage.class), false, Collections.<String>emptyList());
        com_lordalix_cn_model_im_IMMessageRealmProxy obj = new com_lordalix_cn_model_im_IMMessageRealmProxy();
        // Clearing keeps this row from being picked up by the next proxy constructed on this
        // thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed ImMessage for the given object. An object already stored in this Realm
     * file is returned unchanged and a cached one is reused. Otherwise update writes into the
     * existing row with the same messageId, or copy creates a new row.
     */
    public static com.lordalix.cn.model.im.ImMessage copyOrUpdate(Realm realm, IMMessageColumnInfo columnInfo, com.lordalix.cn.model.im.ImMessage object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live, managed proxies are inspected here; frozen objects and plain objects go on to
        // be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a Realm instance on another thread are rejected outright, even when
                // they point to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object from the same file on the same thread is already stored, so it is
                // returned without any write.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The context is fetched up front but filled only when an existing row is found.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy made for it during this copy operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.lordalix.cn.model.im.ImMessage) cachedRealmObject;
        } else {
            com.lordalix.cn.model.im.ImMessage realmObject = null;
            // canUpdate starts as update and becomes false when no row has this messageId, in
            // which case the object is copied instead.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.lordalix.cn.model.im.ImMessage.class);
                long pkColumnKey = columnInfo.messageIdColKey;
                // findFirstLong looks for the row whose primary key equals the object's messageId.
                long rowIndex = table.findFirstLong(pkColumnKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) object).realmGet$messageId());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The found row is bound with default values not accepted, and the proxy
                        // is cached before update runs.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_lordalix_cn_model_im_IMMessageRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // The context is cleared in finally, even if construction throws.
                        objectContext.clear();
                    }
                }
            }
            // Example: with update true and an existing row with messageId 9, update overwrites
            // that row. With update true and no such row, or with update false, copy creates a new
            // one.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from a plain object through OsObjectBuilder and returns a proxy for it.
     * All 32 properties, messageId included, are collected first and written when createNewObject
     * runs. A source object already in the cache returns its earlier proxy instead of producing a
     * second row.
     */
    public static com.lordalix.cn.model.im.ImMessage copy(Realm realm, IMMessageColumnInfo columnInfo, com.lordalix.cn.model.im.ImMessage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.lordalix.cn.model.im.ImMessage) cachedRealmObject;
        }
        Table table = realm.getTable(com.lordalix.cn.model.im.ImMessage.class);
        // flags are passed to the builder unchanged; this method does not interpret them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.toUidColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$toUid());
        builder.addInteger(columnInfo.msgTypeColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$msgType());
        builder.addString(columnInfo.userIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$userId());
        builder.addInteger(columnInfo.isReceiverColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isReceiver());
        // messageId goes into the builder like any other property, and it becomes the key of the
        // new row.
        builder.addInteger(columnInfo.messageIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$messageId());
        builder.addString(columnInfo.contentColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$content());
        builder.addInteger(columnInfo.timeStampColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$timeStamp());
        builder.addString(columnInfo.avatorColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$avator());
        builder.addString(columnInfo.sessionIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$sessionId());
        builder.addString(columnInfo.nickNameColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$nickName());
        builder.addInteger(columnInfo.msgStatusColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$msgStatus());
        // The Boolean sayHello can be null, and addBoolean receives it as it is.
        builder.addBoolean(columnInfo.sayHelloColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$sayHello());
        builder.addInteger(columnInfo.locationColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$location());
        builder.addInteger(columnInfo.isRevokeColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isRevoke());
        builder.addString(columnInfo.h5mapColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$h5map());
        builder.addInteger(columnInfo.durationColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$duration());
        builder.addInteger(columnInfo.sequenceIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$sequenceId());
        builder.addBoolean(columnInfo.isStrangerColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isStranger());
        builder.addBoolean(columnInfo.isSmallNotesColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isSmallNotes());
        builder.addBoolean(columnInfo.iskefuColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$iskefu());
        builder.addBoolean(columnInfo.isReplyColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isReply());
        builder.addString(columnInfo.gradeIconColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$gradeIcon());
        builder.addInteger(columnInfo.gradeIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$gradeId());
        builder.addInteger(columnInfo.sexColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$sex());
        builder.addInteger(columnInfo.ageColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$age());
        builder.addString(columnInfo.androidBubbleColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$androidBubble());
        builder.addBoolean(columnInfo.riskColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$risk());
        builder.addString(columnInfo.nobleIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$nobleId());
        builder.addString(columnInfo.transferColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$transfer());
        builder.addInteger(columnInfo.notesTypeColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$notesType());
        builder.addString(columnInfo.fileUrlColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$fileUrl());
        builder.addInteger(columnInfo.notesTimeColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$notesTime());
        // createNewObject inserts the row with every collected value, and newProxyInstance binds a
        // proxy to that row.
        com_lordalix_cn_model_im_IMMessageRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Caching the proxy lets later references to the same source object in this operation
        // return it.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Makes a plain, unmanaged ImMessage that holds the current values of a managed one. The depth
     * limits control how far callers recurse; this model has no link properties, so here the depth
     * only decides between copying and returning null. The cache ties each managed object to its
     * copy and to the shallowest depth at which it was copied.
     */
    public static com.lordalix.cn.model.im.ImMessage createDetachedCopy(com.lordalix.cn.model.im.ImMessage realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, a call at depth 0 copies the object and a call at depth 1
        // returns null. A null realmObject also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.lordalix.cn.model.im.ImMessage unmanagedObject;
        // On the first visit a new plain object is created and cached, with the current depth as
        // its minimum.
        if (cachedObject == null) {
            unmanagedObject = new com.lordalix.cn.model.im.ImMessage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the earlier copy, made at the same or a shallower depth
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 1 and requested again at depth 3
                // returns that same copy without reading the row again.
                return (com.lordalix.cn.model.im.ImMessage) cachedObject.object;
            }
            // A request at a shallower depth than before reuses the same plain object, lowers its
            // recorded depth and refills its fields. References already handed out therefore see
            // the refreshed values.
            unmanagedObject = (com.lordalix.cn.model.im.ImMessage) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lordalix_cn_model_im_IMMessageRealmProxyInterface unmanagedCopy = (com_lordalix_cn_model_im_IMMessageRealmProxyInterface) unmanagedObject;
        com_lordalix_cn_model_im_IMMessageRealmProxyInterface realmSource = (com_lordalix_cn_model_im_IMMessageRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Values are read from the managed source through this proxy's getters and passed to the
        // copy's setters, which belong to the plain ImMessage rather than to this proxy.
        unmanagedCopy.realmSet$toUid(realmSource.realmGet$toUid());
        unmanagedCopy.realmSet$msgType(realmSource.realmGet$msgType());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$isReceiver(realmSource.realmGet$isReceiver());
        // messageId is copied as well; on a plain object the proxy's primary-key guard does not
        // apply.
        unmanagedCopy.realmSet$messageId(realmSource.realmGet$messageId());
        unmanagedCopy.realmSet$content(realmSource.realmGet$content());
        unmanagedCopy.realmSet$timeStamp(realmSource.realmGet$timeStamp());
        unmanagedCopy.realmSet$avator(realmSource.realmGet$avator());
        unmanagedCopy.realmSet$sessionId(realmSource.realmGet$sessionId());
        unmanagedCopy.realmSet$nickName(realmSource.realmGet$nickName());
        unmanagedCopy.realmSet$msgStatus(realmSource.realmGet$msgStatus());
        unmanagedCopy.realmSet$sayHello(realmSource.realmGet$sayHello());
        unmanagedCopy.realmSet$location(realmSource.realmGet$location());
        unmanagedCopy.realmSet$isRevoke(realmSource.realmGet$isRevoke());
        unmanagedCopy.realmSet$h5map(realmSource.realmGet$h5map());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$sequenceId(realmSource.realmGet$sequenceId());
        unmanagedCopy.realmSet$isStranger(realmSource.realmGet$isStranger());
        unmanagedCopy.realmSet$isSmallNotes(realmSource.realmGet$isSmallNotes());
        unmanagedCopy.realmSet$iskefu(realmSource.realmGet$iskefu());
        unmanagedCopy.realmSet$isReply(realmSource.realmGet$isReply());
        unmanagedCopy.realmSet$gradeIcon(realmSource.realmGet$gradeIcon());
        unmanagedCopy.realmSet$gradeId(realmSource.realmGet$gradeId());
        unmanagedCopy.realmSet$sex(realmSource.realmGet$sex());
        unmanagedCopy.realmSet$age(realmSource.realmGet$age());
        unmanagedCopy.realmSet$androidBubble(realmSource.realmGet$androidBubble());
        unmanagedCopy.realmSet$risk(realmSource.realmGet$risk());
        unmanagedCopy.realmSet$nobleId(realmSource.realmGet$nobleId());
        unmanagedCopy.realmSet$transfer(realmSource.realmGet$transfer());
        unmanagedCopy.realmSet$notesType(realmSource.realmGet$notesType());
        unmanagedCopy.realmSet$fileUrl(realmSource.realmGet$fileUrl());
        unmanagedCopy.realmSet$notesTime(realmSource.realmGet$notesTime());
        return unmanagedObject;
    }

    /**
     * Overwrites the stored object that realmObject represents with every property of newObject,
     * using OsObjectBuilder, and returns realmObject. Nothing is merged: all 32 values come from
     * newObject, nulls included.
     */
    static com.lordalix.cn.model.im.ImMessage update(Realm realm, IMMessageColumnInfo columnInfo, com.lordalix.cn.model.im.ImMessage realmObject, com.lordalix.cn.model.im.ImMessage newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(com.lordalix.cn.model.im.ImMessage.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.toUidColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$toUid());
        builder.addInteger(columnInfo.msgTypeColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$msgType());
        builder.addString(columnInfo.userIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$userId());
        builder.addInteger(columnInfo.isReceiverColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isReceiver());
        // messageId is collected as well. It equals the stored key, because copyOrUpdate found the
        // row by that value.
        builder.addInteger(columnInfo.messageIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$messageId());
        builder.addString(columnInfo.contentColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$content());
        builder.addInteger(columnInfo.timeStampColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$timeStamp());
        builder.addString(columnInfo.avatorColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$avator());
        builder.addString(columnInfo.sessionIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$sessionId());
        builder.addString(columnInfo.nickNameColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$nickName());
        builder.addInteger(columnInfo.msgStatusColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$msgStatus());
        builder.addBoolean(columnInfo.sayHelloColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$sayHello());
        builder.addInteger(columnInfo.locationColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$location());
        builder.addInteger(columnInfo.isRevokeColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isRevoke());
        builder.addString(columnInfo.h5mapColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$h5map());
        builder.addInteger(columnInfo.durationColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$duration());
        builder.addInteger(columnInfo.sequenceIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$sequenceId());
        builder.addBoolean(columnInfo.isStrangerColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isStranger());
        builder.addBoolean(columnInfo.isSmallNotesColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isSmallNotes());
        builder.addBoolean(columnInfo.iskefuColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$iskefu());
        builder.addBoolean(columnInfo.isReplyColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$isReply());
        builder.addString(columnInfo.gradeIconColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$gradeIcon());
        builder.addInteger(columnInfo.gradeIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$gradeId());
        builder.addInteger(columnInfo.sexColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$sex());
        builder.addInteger(columnInfo.ageColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$age());
        builder.addString(columnInfo.androidBubbleColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$androidBubble());
        builder.addBoolean(columnInfo.riskColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$risk());
        builder.addString(columnInfo.nobleIdColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$nobleId());
        builder.addString(columnInfo.transferColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$transfer());
        builder.addInteger(columnInfo.notesTypeColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$notesType());
        builder.addString(columnInfo.fileUrlColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$fileUrl());
        builder.addInteger(columnInfo.notesTimeColKey, ((com_lordalix_cn_model_im_IMMessageRealmProxyInterface) newObject).realmGet$notesTime());
        // updateExistingTopLevelObject applies the collected values to the existing object instead
        // of inserting a new row.
        builder.updateExistingTopLevelObject();
        // Returns the same proxy that copyOrUpdate bound, which now shows the new values.
        return realmObject;
    }

    /**
     * Builds a one-line dump of all 32 properties in schema order, or returns Invalid object once
     * the proxy is no longer valid. Example of how the output begins: IMMessage =
     * proxy[{toUid:null},{msgType:1},...
     */
    @Override
    public String toString() {
        // Checked first because every getter below would otherwise fail on a deleted object or a
        // closed Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("IMMessage = proxy[");
        stringBuilder.append("{toUid:");
        // A null string prints as the word null rather than causing a failure; the getter is
        // called twice for each such field.
        stringBuilder.append(realmGet$toUid() != null ? realmGet$toUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgType:");
        stringBuilder.append(realmGet$msgType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isReceiver:");
        stringBuilder.append(realmGet$isReceiver());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageId:");
        stringBuilder.append(realmGet$messageId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeStamp:");
        stringBuilder.append(realmGet$timeStamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avator:");
        stringBuilder.append(realmGet$avator() != null ? realmGet$avator() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sessionId:");
        stringBuilder.append(realmGet$sessionId() != null ? realmGet$sessionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickName:");
        stringBuilder.append(realmGet$nickName() != null ? realmGet$nickName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgStatus:");
        stringBuilder.append(realmGet$msgStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sayHello:");
        // A null sayHello prints as null; true and false print as usual.
        stringBuilder.append(realmGet$sayHello() != null ? realmGet$sayHello() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        stringBuilder.append(realmGet$location());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRevoke:");
        stringBuilder.append(realmGet$isRevoke());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{h5map:");
        stringBuilder.append(realmGet$h5map() != null ? realmGet$h5map() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sequenceId:");
        stringBuilder.append(realmGet$sequenceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isStranger:");
        stringBuilder.append(realmGet$isStranger());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSmallNotes:");
        stringBuilder.append(realmGet$isSmallNotes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iskefu:");
        stringBuilder.append(realmGet$iskefu());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isReply:");
        stringBuilder.append(realmGet$isReply());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gradeIcon:");
        stringBuilder.append(realmGet$gradeIcon() != null ? realmGet$gradeIcon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gradeId:");
        stringBuilder.append(realmGet$gradeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sex:");
        stringBuilder.append(realmGet$sex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{age:");
        stringBuilder.append(realmGet$age());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{androidBubble:");
        stringBuilder.append(realmGet$androidBubble() != null ? realmGet$androidBubble() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{risk:");
        stringBuilder.append(realmGet$risk());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nobleId:");
        stringBuilder.append(realmGet$nobleId() != null ? realmGet$nobleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transfer:");
        stringBuilder.append(realmGet$transfer() != null ? realmGet$transfer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notesType:");
        stringBuilder.append(realmGet$notesType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileUrl:");
        stringBuilder.append(realmGet$fileUrl() != null ? realmGet$fileUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notesTime:");
        stringBuilder.append(realmGet$notesTime());
        stringBuilder.append("}");
        // Closes the bracket opened in the prefix; commas separate the entries.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives Realm internals and the static routines above access to the proxy's state, from which
     * they read its Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity, not contents: the Realm file path, the table name and the row's object key.
     * Changing a field leaves the hash unchanged, and two proxies for the same row in the same
     * file hash alike, which is consistent with equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Uses the standard 17/31 combination, in which a null string contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. Key 7 gives 7; key 4294967301 gives 4294967301 ^ 1 =
        // 4294967300, whose low 32 bits are 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row of the same table in the same Realm
     * file, at the same version and with the same frozen state. Field values are not compared, so
     * two rows with identical contents are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a plain ImMessage never equals a proxy, even with the same
        // messageId.
        if (o == null || getClass() != o.getClass()) return false;

        com_lordalix_cn_model_im_IMMessageRealmProxy aIMMessage = (com_lordalix_cn_model_im_IMMessageRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aIMMessage.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared in a null-safe way; different files mean different objects.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen proxy and a live one for the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Snapshots at different versions count as different objects, even for the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aIMMessage.proxyState.getRow$realm().getTable().getName();
        // Table names are compared in the same null-safe way as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last, the object keys must match; the earlier checks have already ruled out keys from
        // other tables or files.
        if (proxyState.getRow$realm().getObjectKey() != aIMMessage.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
