/*
 * Backs the UserDressModel entity with a Realm table row, so that each of its twelve nullable
 * string properties is read and written through a Row using the column keys held in
 * UserDressModelColumnInfo. A proxy is bound to its row through the thread-local
 * BaseRealm.objectContext: newProxyInstance fills that context, constructs the proxy, and clears
 * it again, and realm$injectObjectContext copies the Realm, row and flags into proxyState. Static
 * helpers bring data in from a JSONObject or a JsonReader, from an unmanaged object copied through
 * OsObjectBuilder, or by writing rows directly with insert and insertOrUpdate. createDetachedCopy
 * takes data back out into a plain UserDressModel. equals and hashCode identify a proxy by Realm
 * path, table name and object key, never by the stored strings.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lordalix.cn.db.model.UserDressModel;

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
 * Extends the model so it can be passed anywhere a UserDressModel is expected, while its realmGet$
 * and realmSet$ methods go to the bound row instead of Java fields.
 */
public class com_lordalix_cn_db_model_UserDressModelRealmProxy extends UserDressModel
    implements RealmObjectProxy, com_lordalix_cn_db_model_UserDressModelRealmProxyInterface {

    /**
     * Holds one column key per property, resolved by name against a schema once, so getters,
     * setters and the insert helpers address columns by key and never search by name.
     */
    static final class UserDressModelColumnInfo extends ColumnInfo {
        /**
         * Each key is an opaque long returned by addColumnDetails and only has meaning for the
         * schema it was read from. The twelve fields must stay in step with the constructor, copy
         * and createExpectedObjectSchemaInfo.
         */
        long androidMedalImgColKey;
        long androidAvatarFrameColKey;
        long androidBubbleColKey;
        long androidTaillightColKey;
        long androidCardImgColKey;
        long avatarColKey;
        long nameplateColKey;
        long businessCardColKey;
        long bubbleColKey;
        long specialEffectColKey;
        long opticalColKey;
        long carColKey;

        /**
         * super(12) sizes the base class for twelve columns, matching the twelve addColumnDetails
         * calls below. Adding a property means raising this count and adding a field, a line here,
         * a line in copy and a line in the expected schema, all together.
         */
        UserDressModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            // Looks up the table's schema under the internal class name, which has to match
            // ClassNameHelper.INTERNAL_CLASS_NAME and the name given to the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserDressModel");
            // The property name is passed twice, once as the public name and once as the internal
            // name, because the two are the same for every column of this class.
            this.androidMedalImgColKey = this.addColumnDetails("androidMedalImg", "androidMedalImg", objectSchemaInfo);
            this.androidAvatarFrameColKey = this.addColumnDetails("androidAvatarFrame", "androidAvatarFrame", objectSchemaInfo);
            this.androidBubbleColKey = this.addColumnDetails("androidBubble", "androidBubble", objectSchemaInfo);
            this.androidTaillightColKey = this.addColumnDetails("androidTaillight", "androidTaillight", objectSchemaInfo);
            this.androidCardImgColKey = this.addColumnDetails("androidCardImg", "androidCardImg", objectSchemaInfo);
            this.avatarColKey = this.addColumnDetails("avatar", "avatar", objectSchemaInfo);
            this.nameplateColKey = this.addColumnDetails("nameplate", "nameplate", objectSchemaInfo);
            this.businessCardColKey = this.addColumnDetails("businessCard", "businessCard", objectSchemaInfo);
            this.bubbleColKey = this.addColumnDetails("bubble", "bubble", objectSchemaInfo);
            this.specialEffectColKey = this.addColumnDetails("specialEffect", "specialEffect", objectSchemaInfo);
            this.opticalColKey = this.addColumnDetails("optical", "optical", objectSchemaInfo);
            this.carColKey = this.addColumnDetails("car", "car", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base class copies its own state using the mutable flag, and
         * copy(src, this) then copies the twelve keys. src has to be a UserDressModelColumnInfo,
         * otherwise the cast inside copy fails.
         */
        UserDressModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UserDressModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            UserDressModelColumnInfo src = (UserDressModelColumnInfo) rawSrc;
            UserDressModelColumnInfo dst = (UserDressModelColumnInfo) rawDst;
            dst.androidMedalImgColKey = src.androidMedalImgColKey;
            dst.androidAvatarFrameColKey = src.androidAvatarFrameColKey;
            dst.androidBubbleColKey = src.androidBubbleColKey;
            dst.androidTaillightColKey = src.androidTaillightColKey;
            dst.androidCardImgColKey = src.androidCardImgColKey;
            dst.avatarColKey = src.avatarColKey;
            dst.nameplateColKey = src.nameplateColKey;
            dst.businessCardColKey = src.businessCardColKey;
            dst.bubbleColKey = src.bubbleColKey;
            dst.specialEffectColKey = src.specialEffectColKey;
            dst.opticalColKey = src.opticalColKey;
            dst.carColKey = src.carColKey;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext. It stays null until then, and every getter and setter
     * dereferences it without a check.
     */
    private UserDressModelColumnInfo columnInfo;
    /**
     * Holds this proxy's Realm, Row, construction flag and acceptDefaultValue flag. It is null
     * until realm$injectObjectContext runs, and the constructor, accessors, equals and hashCode
     * all need it set.
     */
    private ProxyState<UserDressModel> proxyState;

    /**
     * Package-private; newProxyInstance calls it while the thread-local context is filled.
     * proxyState must already be non-null when this body runs, so realm$injectObjectContext has to
     * have run first. After this line, setters stop taking the construction path and write to the
     * row directly.
     */
    com_lordalix_cn_db_model_UserDressModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes repeated calls harmless: once proxyState exists, later calls keep the first
        // binding rather than picking up a context that may have changed.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so it has to be filled on this same thread just before
        // construction, which is what newProxyInstance does.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds column info for this model; info for any other class
        // would throw ClassCastException here.
        this.columnInfo = (UserDressModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<UserDressModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made before setConstructionFinished are
        // written to the row or dropped. newProxyInstance passes false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$androidMedalImg() {
        proxyState.getRealm$realm().checkIfValid();
        // getString already returns String, so the cast changes nothing; the annotation above only
        // silences the warning about it.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.androidMedalImgColKey);
    }

    /**
     * Has two paths. While the proxy is being constructed, a value is either dropped or stored on
     * the table as a default value. After construction, the Realm is checked and the row is
     * written directly. null writes a null, which the schema allows because the property is not
     * required.
     */
    public void realmSet$androidMedalImg(String value) {
        // isUnderConstruction stays true until the constructor calls setConstructionFinished.
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as newProxyInstance sets it, the value is discarded,
            // so assignments made during construction cannot overwrite what the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes through the Table with the object key because the trailing true marks the
                // write as a default value, which the Row setters below do not express.
                row.getTable().setNull(columnInfo.androidMedalImgColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.androidMedalImgColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction, validity is checked before writing. Changing a managed row also
        // needs an open write transaction, which the caller must provide.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Example: realmSet$androidMedalImg(null) on a finished proxy inside a transaction
            // reaches this line, and a later realmGet$androidMedalImg returns null.
            proxyState.getRow$realm().setNull(columnInfo.androidMedalImgColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.androidMedalImgColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$androidAvatarFrame() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.androidAvatarFrameColKey);
    }

    /**
     * Same two-path write as realmSet$androidMedalImg, using androidAvatarFrameColKey for every
     * table and row call.
     */
    public void realmSet$androidAvatarFrame(String value) {
        if (proxyState.isUnderConstruction()) {
            // Example: during construction with acceptDefaultValue false,
            // realmSet$androidAvatarFrame("a") returns here and the column keeps its stored value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.androidAvatarFrameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.androidAvatarFrameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.androidAvatarFrameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.androidAvatarFrameColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$androidBubble() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.androidBubbleColKey);
    }

    /**
     * Writes the androidBubble column. The construction branch checks null before setString
     * because null has to go through setNull.
     */
    public void realmSet$androidBubble(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Example: while under construction with acceptDefaultValue true, null goes to
            // Table.setNull with the default flag, and "b" goes to Table.setString with the same
            // flag.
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

    @SuppressWarnings("cast")
    public String realmGet$androidTaillight() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.androidTaillightColKey);
    }

    /**
     * Writes the androidTaillight column through the same construction and normal paths as the
     * other setters.
     */
    public void realmSet$androidTaillight(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.androidTaillightColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.androidTaillightColKey, row.getObjectKey(), value, true);
            return;
        }
        // Example: realmSet$androidTaillight("t") on a finished proxy checks the Realm and then
        // calls Row.setString, so the new value is visible at once through
        // realmGet$androidTaillight on this proxy.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.androidTaillightColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.androidTaillightColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$androidCardImg() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.androidCardImgColKey);
    }

    /**
     * Writes the androidCardImg column, dropping the value only when construction is unfinished
     * and defaults are not accepted.
     */
    public void realmSet$androidCardImg(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.androidCardImgColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.androidCardImgColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.androidCardImgColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.androidCardImgColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$avatar() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avatarColKey);
    }

    /**
     * Writes the avatar column. Calling it outside construction on a closed Realm fails at
     * checkIfValid before anything is written.
     */
    public void realmSet$avatar(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avatarColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avatarColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avatarColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avatarColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$nameplate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameplateColKey);
    }

    /**
     * Writes the nameplate column through the shared two-path pattern.
     */
    public void realmSet$nameplate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameplateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameplateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameplateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameplateColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$businessCard() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.businessCardColKey);
    }

    /**
     * Writes the businessCard column; null and non-null values take separate calls on each path.
     */
    public void realmSet$businessCard(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.businessCardColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.businessCardColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.businessCardColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.businessCardColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$bubble() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bubbleColKey);
    }

    /**
     * Writes the bubble column only, never androidBubble.
     */
    public void realmSet$bubble(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bubbleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.bubbleColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bubbleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bubbleColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$specialEffect() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.specialEffectColKey);
    }

    /**
     * Writes the specialEffect column through the shared two-path pattern.
     */
    public void realmSet$specialEffect(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.specialEffectColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.specialEffectColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.specialEffectColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.specialEffectColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$optical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.opticalColKey);
    }

    /**
     * Writes the optical column through the shared two-path pattern.
     */
    public void realmSet$optical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.opticalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.opticalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.opticalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.opticalColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$car() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.carColKey);
    }

    /**
     * Writes the car column. As with every setter here, an empty string is stored as given and is
     * not turned into null.
     */
    public void realmSet$car(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.carColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.carColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.carColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.carColKey, value);
    }

    /**
     * Describes the table this code expects: class UserDressModel, not embedded, room for twelve
     * persisted properties and no computed ones. Every property is a STRING that is not a primary
     * key, not indexed and not required, which is why every setter accepts null and why insert and
     * insertOrUpdate always create a new row rather than looking one up.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The two counts are capacities. 12 has to match the number of addPersistedProperty calls,
        // and 0 reflects that no computed properties are declared.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UserDressModel", false, 12, 0);
        builder.addPersistedProperty("", "androidMedalImg", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "androidAvatarFrame", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "androidBubble", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "androidTaillight", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "androidCardImg", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "avatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nameplate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "businessCard", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "bubble", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "specialEffect", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "optical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "car", RealmFieldType.STRING, false, false, false);
        // build() turns the collected properties into the immutable schema description that is
        // kept in expectedObjectSchemaInfo.
        return builder.build();
    }

    /**
     * Returns the single instance built at class load rather than a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new UserDressModelColumnInfo on each call, resolving all twelve keys against the
     * given schema.
     */
    public static UserDressModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserDressModelColumnInfo(schemaInfo);
    }

    /**
     * Returns the same name as ClassNameHelper.INTERNAL_CLASS_NAME; both have to stay equal to the
     * table name used in the schema builder and in the ColumnInfo constructor.
     */
    public static String getSimpleClassName() {
        return "UserDressModel";
    }

    /**
     * Holds the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "UserDressModel";
    }

    @SuppressWarnings("cast")
    public static UserDressModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // No fields are excluded, so all twelve columns of the new object can be set by the code
        // below.
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object comes back already managed, so the setters below take their normal path and
        // write straight to the new row.
        UserDressModel obj = realm.createObjectInternal(UserDressModel.class, true, excludeFields);
        // Example: {"androidMedalImg":"x"} stores x, {"androidMedalImg":null} stores null, and
        // JSON without the key leaves the column as the new row has it.
        if (json.has("androidMedalImg")) {
            if (json.isNull("androidMedalImg")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidMedalImg(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidMedalImg((String) json.getString("androidMedalImg"));
            }
        }
        // isNull is checked before getString because getString on a JSON null would throw or yield
        // a non-null string rather than null.
        if (json.has("androidAvatarFrame")) {
            if (json.isNull("androidAvatarFrame")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidAvatarFrame(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidAvatarFrame((String) json.getString("androidAvatarFrame"));
            }
        }
        // Keys are matched exactly and case-sensitively, so "AndroidBubble" would be ignored.
        if (json.has("androidBubble")) {
            if (json.isNull("androidBubble")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidBubble(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidBubble((String) json.getString("androidBubble"));
            }
        }
        // The property key and the setter name must change together if a property is renamed.
        if (json.has("androidTaillight")) {
            if (json.isNull("androidTaillight")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidTaillight(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidTaillight((String) json.getString("androidTaillight"));
            }
        }
        // getString on Android coerces non-string values, so a number such as 7 under
        // androidCardImg is stored as the string "7".
        if (json.has("androidCardImg")) {
            if (json.isNull("androidCardImg")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidCardImg(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidCardImg((String) json.getString("androidCardImg"));
            }
        }
        // Keys in json that match none of the twelve properties are never read.
        if (json.has("avatar")) {
            if (json.isNull("avatar")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$avatar(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$avatar((String) json.getString("avatar"));
            }
        }
        // Each property is handled on its own, so the outcome does not depend on key order in
        // json.
        if (json.has("nameplate")) {
            if (json.isNull("nameplate")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$nameplate(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$nameplate((String) json.getString("nameplate"));
            }
        }
        // businessCard follows the same present, null or value handling as the other keys.
        if (json.has("businessCard")) {
            if (json.isNull("businessCard")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$businessCard(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$businessCard((String) json.getString("businessCard"));
            }
        }
        // bubble and androidBubble are separate keys and fill separate columns.
        if (json.has("bubble")) {
            if (json.isNull("bubble")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$bubble(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$bubble((String) json.getString("bubble"));
            }
        }
        // specialEffect follows the same handling; a missing key and a null key give different
        // results only when the column held something first, and on this new row it has not been
        // set yet.
        if (json.has("specialEffect")) {
            if (json.isNull("specialEffect")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$specialEffect(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$specialEffect((String) json.getString("specialEffect"));
            }
        }
        // optical follows the same handling.
        if (json.has("optical")) {
            if (json.isNull("optical")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$optical(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$optical((String) json.getString("optical"));
            }
        }
        // car is the last property checked, after which the managed object is returned.
        if (json.has("car")) {
            if (json.isNull("car")) {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$car(null);
            } else {
                ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$car((String) json.getString("car"));
            }
        }
        // The return value is the managed proxy, already holding the values written above.
        return obj;
    }

    /**
     * Builds an unmanaged UserDressModel from the next JSON object in the stream, then copies it
     * into the Realm with copyToRealm and returns the managed copy. Names that match no property
     * are skipped together with their values, so extra keys, including nested objects, do not stop
     * the parse.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static UserDressModel createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain unmanaged instance collects the values first; nothing touches the Realm until
        // copyToRealm at the end.
        UserDressModel obj = new UserDressModel();
        // The reader has to be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Each name is compared in turn; a duplicated name simply overwrites the earlier value
            // on obj, so the last one wins.
            if (name.equals("androidMedalImg")) {
                // peek decides the path. nextString also accepts a number token and returns its
                // text, so 12 becomes "12".
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidMedalImg((String) reader.nextString());
                } else {
                    // The null literal has to be consumed with skipValue, or the next nextName
                    // call would find a value instead of a name.
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidMedalImg(null);
                }
            } else if (name.equals("androidAvatarFrame")) {
                // Same null-or-string handling as androidMedalImg, for androidAvatarFrame.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidAvatarFrame((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidAvatarFrame(null);
                }
            } else if (name.equals("androidBubble")) {
                // Same null-or-string handling, for androidBubble.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidBubble((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidBubble(null);
                }
            } else if (name.equals("androidTaillight")) {
                // Same null-or-string handling, for androidTaillight.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidTaillight((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidTaillight(null);
                }
            } else if (name.equals("androidCardImg")) {
                // Same null-or-string handling, for androidCardImg.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidCardImg((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$androidCardImg(null);
                }
            } else if (name.equals("avatar")) {
                // Same null-or-string handling, for avatar. A boolean token here would make
                // nextString throw an exception.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$avatar((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$avatar(null);
                }
            } else if (name.equals("nameplate")) {
                // Same null-or-string handling, for nameplate.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$nameplate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$nameplate(null);
                }
            } else if (name.equals("businessCard")) {
                // Same null-or-string handling, for businessCard.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$businessCard((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$businessCard(null);
                }
            } else if (name.equals("bubble")) {
                // Same null-or-string handling, for bubble.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$bubble((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$bubble(null);
                }
            } else if (name.equals("specialEffect")) {
                // Same null-or-string handling, for specialEffect.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$specialEffect((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$specialEffect(null);
                }
            } else if (name.equals("optical")) {
                // Same null-or-string handling, for optical.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$optical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$optical(null);
                }
            } else if (name.equals("car")) {
                // Same null-or-string handling, for car.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$car((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) obj).realmSet$car(null);
                }
            } else {
                // Skips the whole value of an unknown name, arrays and objects included, so the
                // loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // endObject succeeds here because the loop only ends once hasNext reports that no names
        // remain.
        reader.endObject();
        // The caller receives the managed copy, not obj. copyToRealm needs an open write
        // transaction.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed UserDressModel for object. An object that already lives in this Realm is
     * returned as is, one copied earlier in the same operation is taken from cache, and anything
     * else is copied into a new row.
     */
    public static UserDressModel copyOrUpdate(Realm realm, UserDressModelColumnInfo columnInfo, UserDressModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A frozen object, or one not bound to any Realm, skips these checks and goes on to the
        // cache lookup and copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A live proxy from a Realm on another thread cannot be read here, so the call fails
            // fast instead of copying.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already belongs to this Realm, so no copy is made
            // and no row is added.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the managed copies made earlier in the same operation, so
        // an object reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserDressModel) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Reads all twelve values from newObject through the proxy interface, which works whether
     * newObject is unmanaged or managed by another Realm. It stages the values in an
     * OsObjectBuilder and creates the row in one step. The update flag is not read here.
     */
    public static UserDressModel copy(Realm realm, UserDressModelColumnInfo columnInfo, UserDressModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserDressModel) cachedRealmObject;
        } else {
            Table table = realm.getTable(UserDressModel.class);
            // flags are passed through to the builder, which applies them when the row is created.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // addString receives null for an unset property, so the new row stores null for it.
            builder.addString(columnInfo.androidMedalImgColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$androidMedalImg());
            builder.addString(columnInfo.androidAvatarFrameColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$androidAvatarFrame());
            builder.addString(columnInfo.androidBubbleColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$androidBubble());
            builder.addString(columnInfo.androidTaillightColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$androidTaillight());
            builder.addString(columnInfo.androidCardImgColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$androidCardImg());
            builder.addString(columnInfo.avatarColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$avatar());
            builder.addString(columnInfo.nameplateColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$nameplate());
            builder.addString(columnInfo.businessCardColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$businessCard());
            builder.addString(columnInfo.bubbleColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$bubble());
            builder.addString(columnInfo.specialEffectColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$specialEffect());
            builder.addString(columnInfo.opticalColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$optical());
            builder.addString(columnInfo.carColKey, ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) newObject).realmGet$car());

            // createNewObject inserts the row holding all staged values; newProxyInstance then
            // wraps that row in a proxy.
            com_lordalix_cn_db_model_UserDressModelRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Recorded so that any later lookup of newObject in the same cache returns this copy
            // instead of creating a second row.
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Creates a proxy bound to row by filling the thread-local context, running the constructor,
     * which reads that context, and clearing it again.
     */
    static com_lordalix_cn_db_model_UserDressModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passes false for acceptDefaultValue, so setter calls made while the proxy is being
        // constructed are dropped and the row keeps the values already stored in it.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(UserDressModel.class), false, Collections.<String>emptyList());
        com_lordalix_cn_db_model_UserDressModelRealmProxy obj = new com_lordalix_cn_db_model_UserDressModelRealmProxy();
        // Clears the context so the next proxy constructed on this thread cannot pick up this
        // realm and row.
        objectContext.clear();
        return obj;
    }

    /**
     * Writes the object's values into a new row without creating a proxy and returns the new
     * object key. An unfrozen object already managed by this same Realm is not written again; its
     * existing key is returned.
     */
    public static long insert(Realm realm, UserDressModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(UserDressModel.class);
        // The native table pointer and the column info are fetched once and reused for every
        // column write below.
        long tableNativePtr = table.getNativePtr();
        UserDressModelColumnInfo columnInfo = (UserDressModelColumnInfo) realm.getSchema().getColumnInfo(UserDressModel.class);
        // A new row is created on every call, because the model has no primary key to find an
        // existing one by.
        long objectKey = OsObject.createRow(table);
        // The key is cached before the columns are written; the batch overload below skips any
        // object already present in this cache.
        cache.put(object, objectKey);
        String realmGet$androidMedalImg = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidMedalImg();
        // A null value is not written at all, leaving the column as the new row has it.
        if (realmGet$androidMedalImg != null) {
            // The trailing false marks this as an ordinary write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.androidMedalImgColKey, objectKey, realmGet$androidMedalImg, false);
        }
        String realmGet$androidAvatarFrame = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidAvatarFrame();
        if (realmGet$androidAvatarFrame != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidAvatarFrameColKey, objectKey, realmGet$androidAvatarFrame, false);
        }
        String realmGet$androidBubble = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidBubble();
        if (realmGet$androidBubble != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidBubbleColKey, objectKey, realmGet$androidBubble, false);
        }
        String realmGet$androidTaillight = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidTaillight();
        if (realmGet$androidTaillight != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidTaillightColKey, objectKey, realmGet$androidTaillight, false);
        }
        String realmGet$androidCardImg = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidCardImg();
        if (realmGet$androidCardImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidCardImgColKey, objectKey, realmGet$androidCardImg, false);
        }
        String realmGet$avatar = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$avatar();
        if (realmGet$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, objectKey, realmGet$avatar, false);
        }
        String realmGet$nameplate = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$nameplate();
        if (realmGet$nameplate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameplateColKey, objectKey, realmGet$nameplate, false);
        }
        String realmGet$businessCard = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$businessCard();
        if (realmGet$businessCard != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.businessCardColKey, objectKey, realmGet$businessCard, false);
        }
        String realmGet$bubble = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$bubble();
        if (realmGet$bubble != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bubbleColKey, objectKey, realmGet$bubble, false);
        }
        String realmGet$specialEffect = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$specialEffect();
        if (realmGet$specialEffect != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.specialEffectColKey, objectKey, realmGet$specialEffect, false);
        }
        String realmGet$optical = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$optical();
        if (realmGet$optical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.opticalColKey, objectKey, realmGet$optical, false);
        }
        String realmGet$car = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$car();
        if (realmGet$car != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carColKey, objectKey, realmGet$car, false);
        }
        return objectKey;
    }

    /**
     * Inserts each object from the iterator into its own new row. Objects already in cache are
     * skipped, so an instance that appears twice is written once. Objects already managed by this
     * Realm have their existing key cached instead of getting a new row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(UserDressModel.class);
        long tableNativePtr = table.getNativePtr();
        // Column info is resolved once for the whole batch, not per object.
        UserDressModelColumnInfo columnInfo = (UserDressModelColumnInfo) realm.getSchema().getColumnInfo(UserDressModel.class);
        // The cast inside the loop throws ClassCastException if the iterator yields a model of
        // another class.
        UserDressModel object = null;
        while (objects.hasNext()) {
            object = (UserDressModel) objects.next();
            // Example: with the iterator yielding a, b, a, only two rows are created, because the
            // second a is already a key in cache.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Caching the existing key lets later steps find this object without inserting it.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // Unlike the managed case, an unmanaged object always gets a fresh row.
            long objectKey = OsObject.createRow(table);
            cache.put(object, objectKey);
            String realmGet$androidMedalImg = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidMedalImg();
            // Null values are skipped here too, exactly as in the single-object insert.
            if (realmGet$androidMedalImg != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidMedalImgColKey, objectKey, realmGet$androidMedalImg, false);
            }
            String realmGet$androidAvatarFrame = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidAvatarFrame();
            if (realmGet$androidAvatarFrame != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidAvatarFrameColKey, objectKey, realmGet$androidAvatarFrame, false);
            }
            String realmGet$androidBubble = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidBubble();
            if (realmGet$androidBubble != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidBubbleColKey, objectKey, realmGet$androidBubble, false);
            }
            String realmGet$androidTaillight = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidTaillight();
            if (realmGet$androidTaillight != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidTaillightColKey, objectKey, realmGet$androidTaillight, false);
            }
            String realmGet$androidCardImg = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidCardImg();
            if (realmGet$androidCardImg != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidCardImgColKey, objectKey, realmGet$androidCardImg, false);
            }
            String realmGet$avatar = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$avatar();
            if (realmGet$avatar != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, objectKey, realmGet$avatar, false);
            }
            String realmGet$nameplate = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$nameplate();
            if (realmGet$nameplate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameplateColKey, objectKey, realmGet$nameplate, false);
            }
            String realmGet$businessCard = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$businessCard();
            if (realmGet$businessCard != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.businessCardColKey, objectKey, realmGet$businessCard, false);
            }
            String realmGet$bubble = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$bubble();
            if (realmGet$bubble != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bubbleColKey, objectKey, realmGet$bubble, false);
            }
            String realmGet$specialEffect = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$specialEffect();
            if (realmGet$specialEffect != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.specialEffectColKey, objectKey, realmGet$specialEffect, false);
            }
            String realmGet$optical = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$optical();
            if (realmGet$optical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.opticalColKey, objectKey, realmGet$optical, false);
            }
            String realmGet$car = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$car();
            if (realmGet$car != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.carColKey, objectKey, realmGet$car, false);
            }
        }
    }

    /**
     * Follows the same flow as insert, except that a null property is written as an explicit null
     * rather than skipped. A new row is created on every call, so calling it twice with the same
     * unmanaged object makes two rows.
     */
    public static long insertOrUpdate(Realm realm, UserDressModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(UserDressModel.class);
        long tableNativePtr = table.getNativePtr();
        UserDressModelColumnInfo columnInfo = (UserDressModelColumnInfo) realm.getSchema().getColumnInfo(UserDressModel.class);
        long objectKey = OsObject.createRow(table);
        // The object is cached under its new key before any column is written.
        cache.put(object, objectKey);
        String realmGet$androidMedalImg = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidMedalImg();
        if (realmGet$androidMedalImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidMedalImgColKey, objectKey, realmGet$androidMedalImg, false);
        } else {
            // Example: with avatar null and car "x", the avatar column gets nativeSetNull and car
            // gets "x"; every one of the twelve columns is written either way.
            Table.nativeSetNull(tableNativePtr, columnInfo.androidMedalImgColKey, objectKey, false);
        }
        String realmGet$androidAvatarFrame = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidAvatarFrame();
        if (realmGet$androidAvatarFrame != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidAvatarFrameColKey, objectKey, realmGet$androidAvatarFrame, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.androidAvatarFrameColKey, objectKey, false);
        }
        String realmGet$androidBubble = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidBubble();
        if (realmGet$androidBubble != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidBubbleColKey, objectKey, realmGet$androidBubble, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.androidBubbleColKey, objectKey, false);
        }
        String realmGet$androidTaillight = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidTaillight();
        if (realmGet$androidTaillight != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidTaillightColKey, objectKey, realmGet$androidTaillight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.androidTaillightColKey, objectKey, false);
        }
        String realmGet$androidCardImg = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidCardImg();
        if (realmGet$androidCardImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidCardImgColKey, objectKey, realmGet$androidCardImg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.androidCardImgColKey, objectKey, false);
        }
        String realmGet$avatar = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$avatar();
        if (realmGet$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, objectKey, realmGet$avatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avatarColKey, objectKey, false);
        }
        String realmGet$nameplate = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$nameplate();
        if (realmGet$nameplate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameplateColKey, objectKey, realmGet$nameplate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameplateColKey, objectKey, false);
        }
        String realmGet$businessCard = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$businessCard();
        if (realmGet$businessCard != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.businessCardColKey, objectKey, realmGet$businessCard, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.businessCardColKey, objectKey, false);
        }
        String realmGet$bubble = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$bubble();
        if (realmGet$bubble != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bubbleColKey, objectKey, realmGet$bubble, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bubbleColKey, objectKey, false);
        }
        String realmGet$specialEffect = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$specialEffect();
        if (realmGet$specialEffect != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.specialEffectColKey, objectKey, realmGet$specialEffect, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.specialEffectColKey, objectKey, false);
        }
        String realmGet$optical = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$optical();
        if (realmGet$optical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.opticalColKey, objectKey, realmGet$optical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.opticalColKey, objectKey, false);
        }
        String realmGet$car = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$car();
        if (realmGet$car != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carColKey, objectKey, realmGet$car, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.carColKey, objectKey, false);
        }
        return objectKey;
    }

    /**
     * Batch form of insertOrUpdate: the same cache and same-Realm skipping as the batch insert,
     * with explicit null writes for unset properties.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(UserDressModel.class);
        long tableNativePtr = table.getNativePtr();
        UserDressModelColumnInfo columnInfo = (UserDressModelColumnInfo) realm.getSchema().getColumnInfo(UserDressModel.class);
        UserDressModel object = null;
        while (objects.hasNext()) {
            object = (UserDressModel) objects.next();
            // An object already in cache, whether inserted earlier in this batch or before, is not
            // written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // An unfrozen object already in this Realm keeps its row; only its key is
                // recorded.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // Each remaining object gets a new row, since no existing row is looked up.
            long objectKey = OsObject.createRow(table);
            cache.put(object, objectKey);
            String realmGet$androidMedalImg = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidMedalImg();
            if (realmGet$androidMedalImg != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidMedalImgColKey, objectKey, realmGet$androidMedalImg, false);
            } else {
                // Every column of the new row is written, with null where the object has no value.
                Table.nativeSetNull(tableNativePtr, columnInfo.androidMedalImgColKey, objectKey, false);
            }
            String realmGet$androidAvatarFrame = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidAvatarFrame();
            if (realmGet$androidAvatarFrame != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidAvatarFrameColKey, objectKey, realmGet$androidAvatarFrame, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.androidAvatarFrameColKey, objectKey, false);
            }
            String realmGet$androidBubble = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidBubble();
            if (realmGet$androidBubble != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidBubbleColKey, objectKey, realmGet$androidBubble, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.androidBubbleColKey, objectKey, false);
            }
            String realmGet$androidTaillight = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidTaillight();
            if (realmGet$androidTaillight != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidTaillightColKey, objectKey, realmGet$androidTaillight, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.androidTaillightColKey, objectKey, false);
            }
            String realmGet$androidCardImg = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$androidCardImg();
            if (realmGet$androidCardImg != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidCardImgColKey, objectKey, realmGet$androidCardImg, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.androidCardImgColKey, objectKey, false);
            }
            String realmGet$avatar = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$avatar();
            if (realmGet$avatar != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, objectKey, realmGet$avatar, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avatarColKey, objectKey, false);
            }
            String realmGet$nameplate = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$nameplate();
            if (realmGet$nameplate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameplateColKey, objectKey, realmGet$nameplate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameplateColKey, objectKey, false);
            }
            String realmGet$businessCard = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$businessCard();
            if (realmGet$businessCard != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.businessCardColKey, objectKey, realmGet$businessCard, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.businessCardColKey, objectKey, false);
            }
            String realmGet$bubble = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$bubble();
            if (realmGet$bubble != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bubbleColKey, objectKey, realmGet$bubble, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bubbleColKey, objectKey, false);
            }
            String realmGet$specialEffect = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$specialEffect();
            if (realmGet$specialEffect != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.specialEffectColKey, objectKey, realmGet$specialEffect, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.specialEffectColKey, objectKey, false);
            }
            String realmGet$optical = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$optical();
            if (realmGet$optical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.opticalColKey, objectKey, realmGet$optical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.opticalColKey, objectKey, false);
            }
            String realmGet$car = ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) object).realmGet$car();
            if (realmGet$car != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.carColKey, objectKey, realmGet$car, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.carColKey, objectKey, false);
            }
        }
    }

    /**
     * Returns a plain, unmanaged UserDressModel holding the current values of realmObject, or null
     * when realmObject is null or currentDepth is greater than maxDepth. cache maps each managed
     * object to its copy together with the smallest depth at which it was reached.
     */
    public static UserDressModel createDetachedCopy(UserDressModel realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, a call at depth 0 makes a copy, and a call at depth 1 returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserDressModel unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (UserDressModel) cachedObject.object;
            }
            // Example: first reached at depth 3, so minDepth is 3. Reached again at depth 1, the
            // same instance is refilled and minDepth drops to 1. A later visit at depth 2 returns
            // it directly.
            unmanagedObject = (UserDressModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new UserDressModel();
            // Stored before the fields are filled, so a later lookup of the same object during
            // this copy finds the instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // The cast requires realmObject to be a Realm proxy; its Realm is read through proxyState.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of androidMedalImg
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$androidMedalImg(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$androidMedalImg());
        // Deep copy of androidAvatarFrame
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$androidAvatarFrame(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$androidAvatarFrame());
        // Deep copy of androidBubble
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$androidBubble(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$androidBubble());
        // Deep copy of androidTaillight
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$androidTaillight(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$androidTaillight());
        // Deep copy of androidCardImg
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$androidCardImg(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$androidCardImg());
        // Deep copy of avatar
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$avatar(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$avatar());
        // Deep copy of nameplate
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$nameplate(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$nameplate());
        // Deep copy of businessCard
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$businessCard(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$businessCard());
        // Deep copy of bubble
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$bubble(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$bubble());
        // Deep copy of specialEffect
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$specialEffect(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$specialEffect());
        // Deep copy of optical
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$optical(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$optical());
        // Deep copy of car
        ((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) unmanagedObject).realmSet$car(((com_lordalix_cn_db_model_UserDressModelRealmProxyInterface) realmObject).realmGet$car());
        // The copy shares the String values read from the row; strings are immutable, so no
        // further copying is needed.
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checks validity first, so a deleted row or a closed Realm gives the text Invalid object
        // instead of an exception from the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserDressModel = proxy[");
        stringBuilder.append("{androidMedalImg:");
        // A null value is shown as the text null, so a stored string "null" prints the same. Each
        // non-null value is read from the row twice.
        stringBuilder.append(realmGet$androidMedalImg() != null ? realmGet$androidMedalImg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{androidAvatarFrame:");
        stringBuilder.append(realmGet$androidAvatarFrame() != null ? realmGet$androidAvatarFrame() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{androidBubble:");
        stringBuilder.append(realmGet$androidBubble() != null ? realmGet$androidBubble() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{androidTaillight:");
        stringBuilder.append(realmGet$androidTaillight() != null ? realmGet$androidTaillight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{androidCardImg:");
        stringBuilder.append(realmGet$androidCardImg() != null ? realmGet$androidCardImg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameplate:");
        stringBuilder.append(realmGet$nameplate() != null ? realmGet$nameplate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{businessCard:");
        stringBuilder.append(realmGet$businessCard() != null ? realmGet$businessCard() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bubble:");
        stringBuilder.append(realmGet$bubble() != null ? realmGet$bubble() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{specialEffect:");
        stringBuilder.append(realmGet$specialEffect() != null ? realmGet$specialEffect() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{optical:");
        stringBuilder.append(realmGet$optical() != null ? realmGet$optical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{car:");
        stringBuilder.append(realmGet$car() != null ? realmGet$car() : "null");
        stringBuilder.append("}");
        // No comma follows the last property before the closing bracket.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Reads the path without checkIfValid, so hashing does not fail on another thread the way
        // the getters do.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its two halves. Example: key 0x100000002
        // gives 0x100000003 before the cast, and the int cast keeps 3.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only proxies of this exact class can be equal, never a
        // plain UserDressModel.
        if (o == null || getClass() != o.getClass()) return false;

        com_lordalix_cn_db_model_UserDressModelRealmProxy aUserDressModel = (com_lordalix_cn_db_model_UserDressModelRealmProxy)o;

        BaseRealm otherRealm = aUserDressModel.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared null-safely, so two null paths count as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live proxy of the same row are not equal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different versions of the Realm compare unequal even when they refer to
        // the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUserDressModel.proxyState.getRow$realm().getTable().getName();
        // Table names are compared null-safely, like the paths above.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Finally the object keys must match; two rows in the same table always have distinct
        // keys.
        if (proxyState.getRow$realm().getObjectKey() != aUserDressModel.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }
}
