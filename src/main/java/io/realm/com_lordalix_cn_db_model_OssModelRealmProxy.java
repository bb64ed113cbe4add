/*
 * Backs the OssConfigModel entity with a Realm table named "OssModel" that holds seven nullable
 * string columns, and moves data between plain Java objects, JSON and that table.
 * OssModelColumnInfo resolves each property's column key from the schema once. Every getter and
 * setter on a proxy then reads or writes the row at that key through the proxy's ProxyState. A
 * proxy gets its ProxyState from the thread's object context, which newProxyInstance fills just
 * before construction and clears right after. The static copy, insert, JSON and detach methods
 * share identity maps keyed by source object, so an object met twice is only written or copied
 * once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lordalix.cn.db.model.OssConfigModel;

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
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_lordalix_cn_db_model_OssModelRealmProxy extends OssConfigModel
			implements RealmObjectProxy, com_lordalix_cn_db_model_OssModelRealmProxyInterface {

	/**
	 * Holds the column key of each of the seven properties, looked up by name in the "OssModel"
	 * object schema. The proxy's accessors and the static writers all address columns through
	 * these keys.
	 */
	static final class OssModelColumnInfo extends ColumnInfo {
		long OSS_KeyIdColKey;
		long OSS_KeySecretColKey;
		long OSS_bucketColKey;
		long OSS_endpointColKey;
		long OSS_bucket_reportColKey;
		long ossDomainColKey;
		long protocolNameColKey;

		OssModelColumnInfo(OsSchemaInfo schemaInfo) {
			// The 7 must match the number of addColumnDetails calls below.
			super(7);
			OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OssModel");
			// Each call maps a Java field name to its internal column name and returns that
			// column's key. Here both names are identical for every column.
			this.OSS_KeyIdColKey = addColumnDetails("OSS_KeyId", "OSS_KeyId", objectSchemaInfo);
			this.OSS_KeySecretColKey = addColumnDetails("OSS_KeySecret", "OSS_KeySecret", objectSchemaInfo);
			this.OSS_bucketColKey = addColumnDetails("OSS_bucket", "OSS_bucket", objectSchemaInfo);
			this.OSS_endpointColKey = addColumnDetails("OSS_endpoint", "OSS_endpoint", objectSchemaInfo);
			this.OSS_bucket_reportColKey = addColumnDetails("OSS_bucket_report", "OSS_bucket_report", objectSchemaInfo);
			this.ossDomainColKey = addColumnDetails("ossDomain", "ossDomain", objectSchemaInfo);
			this.protocolNameColKey = addColumnDetails("protocolName", "protocolName", objectSchemaInfo);
		}

		/**
		 * Copy constructor used by copy(boolean). The base class takes the mutability flag, and
		 * copy(src, this) then transfers the seven keys.
		 */
		OssModelColumnInfo(ColumnInfo src, boolean mutable) {
			super(src, mutable);
			copy(src, this);
		}

		@Override
		protected final ColumnInfo copy(boolean mutable) {
			return new OssModelColumnInfo(this, mutable);
		}

		@Override
		protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
			final OssModelColumnInfo src = (OssModelColumnInfo) rawSrc;
			final OssModelColumnInfo dst = (OssModelColumnInfo) rawDst;
			dst.OSS_KeyIdColKey = src.OSS_KeyIdColKey;
			dst.OSS_KeySecretColKey = src.OSS_KeySecretColKey;
			dst.OSS_bucketColKey = src.OSS_bucketColKey;
			dst.OSS_endpointColKey = src.OSS_endpointColKey;
			dst.OSS_bucket_reportColKey = src.OSS_bucket_reportColKey;
			dst.ossDomainColKey = src.ossDomainColKey;
			dst.protocolNameColKey = src.protocolNameColKey;
		}
	}

	private static final String NO_ALIAS = "";
	/**
	 * Built once at class load by createExpectedObjectSchemaInfo and handed out unchanged by
	 * getExpectedObjectSchemaInfo.
	 */
	private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

	/**
	 * Set by realm$injectObjectContext from the context's column info and read by every accessor
	 * to find its column.
	 */
	private OssModelColumnInfo columnInfo;
	/**
	 * Null until realm$injectObjectContext runs. Afterwards it holds the realm, row, default-value
	 * flag and excluded fields for this proxy.
	 */
	private ProxyState<OssConfigModel> proxyState;

	/**
	 * Expects proxyState to have been assigned by realm$injectObjectContext before this body runs,
	 * because it calls into it directly. newProxyInstance prepares the thread's context for
	 * exactly that.
	 */
	com_lordalix_cn_db_model_OssModelRealmProxy() {
		proxyState.setConstructionFinished();
	}

	@Override
	public void realm$injectObjectContext() {
		if (this.proxyState != null) {
			return;
		}
		final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
		this.columnInfo = (OssModelColumnInfo) context.getColumnInfo();
		this.proxyState = new ProxyState<OssConfigModel>(this);
		proxyState.setRealm$realm(context.getRealm());
		proxyState.setRow$realm(context.getRow());
		proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
		proxyState.setExcludeFields$realm(context.getExcludeFields());
	}

	@Override
	public String realmGet$OSS_KeyId() {
		proxyState.getRealm$realm().checkIfValid();
		return proxyState.getRow$realm().getString(columnInfo.OSS_KeyIdColKey);
	}

	@Override
	public void realmSet$OSS_KeyId(String value) {
		// While the proxy is still under construction, writes coming from the model's own
		// initialisers land here. They are dropped when the context does not accept default
		// values, as with newProxyInstance. Otherwise they are written through the table, using
		// the row's object key and a true flag.
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.OSS_KeyIdColKey, row.getObjectKey(), true);
			} else {
				row.getTable().setString(columnInfo.OSS_KeyIdColKey, row.getObjectKey(), value, true);
			}
			return;
		}
		// After construction the realm is checked and the value goes straight to the row: null is
		// stored with setNull, any other string with setString.
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.OSS_KeyIdColKey);
		} else {
			proxyState.getRow$realm().setString(columnInfo.OSS_KeyIdColKey, value);
		}
	}

	@Override
	public String realmGet$OSS_KeySecret() {
		proxyState.getRealm$realm().checkIfValid();
		return proxyState.getRow$realm().getString(columnInfo.OSS_KeySecretColKey);
	}

	@Override
	public void realmSet$OSS_KeySecret(String value) {
		// Same construction-time rule as realmSet$OSS_KeyId: ignored unless the context accepts
		// default values.
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.OSS_KeySecretColKey, row.getObjectKey(), true);
			} else {
				row.getTable().setString(columnInfo.OSS_KeySecretColKey, row.getObjectKey(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.OSS_KeySecretColKey);
		} else {
			proxyState.getRow$realm().setString(columnInfo.OSS_KeySecretColKey, value);
		}
	}

	@Override
	public String realmGet$OSS_bucket() {
		proxyState.getRealm$realm().checkIfValid();
		return proxyState.getRow$realm().getString(columnInfo.OSS_bucketColKey);
	}

	@Override
	public void realmSet$OSS_bucket(String value) {
		// Construction-time writes follow the same accept-default rule as the other setters.
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.OSS_bucketColKey, row.getObjectKey(), true);
			} else {
				row.getTable().setString(columnInfo.OSS_bucketColKey, row.getObjectKey(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.OSS_bucketColKey);
		} else {
			proxyState.getRow$realm().setString(columnInfo.OSS_bucketColKey, value);
		}
	}

	@Override
	public String realmGet$OSS_endpoint() {
		proxyState.getRealm$realm().checkIfValid();
		return proxyState.getRow$realm().getString(columnInfo.OSS_endpointColKey);
	}

	@Override
	public void realmSet$OSS_endpoint(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.OSS_endpointColKey, row.getObjectKey(), true);
			} else {
				row.getTable().setString(columnInfo.OSS_endpointColKey, row.getObjectKey(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.OSS_endpointColKey);
		} else {
			proxyState.getRow$realm().setString(columnInfo.OSS_endpointColKey, value);
		}
	}

	@Override
	public String realmGet$OSS_bucket_report() {
		proxyState.getRealm$realm().checkIfValid();
		return proxyState.getRow$realm().getString(columnInfo.OSS_bucket_reportColKey);
	}

	@Override
	public void realmSet$OSS_bucket_report(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.OSS_bucket_reportColKey, row.getObjectKey(), true);
			} else {
				row.getTable().setString(columnInfo.OSS_bucket_reportColKey, row.getObjectKey(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.OSS_bucket_reportColKey);
		} else {
			proxyState.getRow$realm().setString(columnInfo.OSS_bucket_reportColKey, value);
		}
	}

	@Override
	public String realmGet$ossDomain() {
		proxyState.getRealm$realm().checkIfValid();
		return proxyState.getRow$realm().getString(columnInfo.ossDomainColKey);
	}

	@Override
	public void realmSet$ossDomain(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.ossDomainColKey, row.getObjectKey(), true);
			} else {
				row.getTable().setString(columnInfo.ossDomainColKey, row.getObjectKey(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.ossDomainColKey);
		} else {
			proxyState.getRow$realm().setString(columnInfo.ossDomainColKey, value);
		}
	}

	@Override
	public String realmGet$protocolName() {
		proxyState.getRealm$realm().checkIfValid();
		return proxyState.getRow$realm().getString(columnInfo.protocolNameColKey);
	}

	@Override
	public void realmSet$protocolName(String value) {
		// Last of the seven setters, each with the same two paths: construction-time via the
		// table, otherwise via the row.
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.protocolNameColKey, row.getObjectKey(), true);
			} else {
				row.getTable().setString(columnInfo.protocolNameColKey, row.getObjectKey(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.protocolNameColKey);
		} else {
			proxyState.getRow$realm().setString(columnInfo.protocolNameColKey, value);
		}
	}

	/**
	 * Returns the object unchanged when it is managed, not frozen, and belongs to a realm file at
	 * the same path. If that realm is bound to another thread, it throws IllegalArgumentException
	 * instead. Otherwise a copy already recorded in cache is reused, and only then is a new row
	 * built via copy, which receives the update flag as passed.
	 */
	public static OssConfigModel copyOrUpdate(Realm realm, OssModelColumnInfo columnInfo, OssConfigModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
		if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
			final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
			// The thread check comes before the path check, so a same-path object from another
			// thread still throws.
			if (otherRealm.threadId != realm.threadId) {
				throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
			}
			if (otherRealm.getPath().equals(realm.getPath())) {
				return object;
			}
		}
		final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
		// cache maps source objects to the managed copies already made in this operation, so a
		// shared source object is copied only once.
		RealmObjectProxy cachedRealmObject = cache.get(object);
		if (cachedRealmObject != null) {
			return (OssConfigModel) cachedRealmObject;
		}
		return copy(realm, columnInfo, object, update, cache, flags);
	}

	/**
	 * Collects all seven values into an OsObjectBuilder, creates the row in one createNewObject
	 * call, and wraps it in a new proxy. The result is stored in cache under the source object
	 * before returning, so later lookups for the same source get this copy.
	 */
	public static OssConfigModel copy(Realm realm, OssModelColumnInfo columnInfo, OssConfigModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
		RealmObjectProxy cachedRealmObject = cache.get(newObject);
		if (cachedRealmObject != null) {
			return (OssConfigModel) cachedRealmObject;
		}
		final Table table = realm.getTable(OssConfigModel.class);
		final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
		builder.addString(columnInfo.OSS_KeyIdColKey, newObject.realmGet$OSS_KeyId());
		builder.addString(columnInfo.OSS_KeySecretColKey, newObject.realmGet$OSS_KeySecret());
		builder.addString(columnInfo.OSS_bucketColKey, newObject.realmGet$OSS_bucket());
		builder.addString(columnInfo.OSS_endpointColKey, newObject.realmGet$OSS_endpoint());
		builder.addString(columnInfo.OSS_bucket_reportColKey, newObject.realmGet$OSS_bucket_report());
		builder.addString(columnInfo.ossDomainColKey, newObject.realmGet$ossDomain());
		builder.addString(columnInfo.protocolNameColKey, newObject.realmGet$protocolName());

		// newProxyInstance binds the freshly created row to a new proxy instance.
		com_lordalix_cn_db_model_OssModelRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
		cache.put(newObject, managedCopy);
		return managedCopy;
	}

	/**
	 * Returns null for a null input or once currentDepth exceeds maxDepth. For example, with
	 * maxDepth 0 a call at depth 0 copies and a call at depth 1 returns null. cache records, for
	 * each source, its unmanaged copy and the smallest depth at which it was filled.
	 */
	public static OssConfigModel createDetachedCopy(OssConfigModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
		if (currentDepth > maxDepth || realmObject == null) {
			return null;
		}
		RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
		OssConfigModel unmanagedObject;
		if (cachedObject == null) {
			unmanagedObject = new OssConfigModel();
			cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
		} else {
			// A copy cached at the same or a shallower depth is returned as is. If this call is
			// shallower, for example cached at depth 2 and now reached at depth 1, the same
			// instance is refilled and minDepth drops to 1.
			if (currentDepth >= cachedObject.minDepth) {
				return (OssConfigModel) cachedObject.object;
			}
			unmanagedObject = (OssConfigModel) cachedObject.object;
			cachedObject.minDepth = currentDepth;
		}
		Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
		// Reads each column from the managed source and sets it on the unmanaged copy. All seven
		// are plain strings, so depth only matters for the checks above.
		unmanagedObject.realmSet$OSS_KeyId(realmObject.realmGet$OSS_KeyId());
		unmanagedObject.realmSet$OSS_KeySecret(realmObject.realmGet$OSS_KeySecret());
		unmanagedObject.realmSet$OSS_bucket(realmObject.realmGet$OSS_bucket());
		unmanagedObject.realmSet$OSS_endpoint(realmObject.realmGet$OSS_endpoint());
		unmanagedObject.realmSet$OSS_bucket_report(realmObject.realmGet$OSS_bucket_report());
		unmanagedObject.realmSet$ossDomain(realmObject.realmGet$ossDomain());
		unmanagedObject.realmSet$protocolName(realmObject.realmGet$protocolName());
		return unmanagedObject;
	}

	/**
	 * Writes one object as a new row through raw native setters and returns its object key. A
	 * managed, unfrozen object already in a realm at the same path is not written; its existing
	 * key is returned instead.
	 */
	public static long insert(Realm realm, OssConfigModel object, Map<RealmModel, Long> cache) {
		if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
			return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
		}
		Table table = realm.getTable(OssConfigModel.class);
		long tableNativePtr = table.getNativePtr();
		OssModelColumnInfo columnInfo = (OssModelColumnInfo) realm.getSchema().getColumnInfo(OssConfigModel.class);
		// The row is created and recorded in cache before any column is set.
		long objKey = OsObject.createRow(table);
		cache.put(object, objKey);
		String realmGet$OSS_KeyId = object.realmGet$OSS_KeyId();
		// Null values are skipped, so that column keeps whatever value the new row starts with.
		if (realmGet$OSS_KeyId != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_KeyIdColKey, objKey, realmGet$OSS_KeyId, false);
		}
		String realmGet$OSS_KeySecret = object.realmGet$OSS_KeySecret();
		if (realmGet$OSS_KeySecret != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_KeySecretColKey, objKey, realmGet$OSS_KeySecret, false);
		}
		String realmGet$OSS_bucket = object.realmGet$OSS_bucket();
		if (realmGet$OSS_bucket != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_bucketColKey, objKey, realmGet$OSS_bucket, false);
		}
		String realmGet$OSS_endpoint = object.realmGet$OSS_endpoint();
		if (realmGet$OSS_endpoint != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_endpointColKey, objKey, realmGet$OSS_endpoint, false);
		}
		String realmGet$OSS_bucket_report = object.realmGet$OSS_bucket_report();
		if (realmGet$OSS_bucket_report != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_bucket_reportColKey, objKey, realmGet$OSS_bucket_report, false);
		}
		String realmGet$ossDomain = object.realmGet$ossDomain();
		if (realmGet$ossDomain != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.ossDomainColKey, objKey, realmGet$ossDomain, false);
		}
		String realmGet$protocolName = object.realmGet$protocolName();
		if (realmGet$protocolName != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.protocolNameColKey, objKey, realmGet$protocolName, false);
		}
		return objKey;
	}

	/**
	 * Bulk form of insert. The table, native pointer and column info are looked up once for the
	 * whole iterator. Objects already in cache, including repeats earlier in the same iterator,
	 * are skipped. Same-realm managed objects only have their existing key recorded.
	 */
	public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
		Table table = realm.getTable(OssConfigModel.class);
		long tableNativePtr = table.getNativePtr();
		OssModelColumnInfo columnInfo = (OssModelColumnInfo) realm.getSchema().getColumnInfo(OssConfigModel.class);
		OssConfigModel object = null;
		while (objects.hasNext()) {
			// The cast throws ClassCastException if the iterator yields another model type.
			object = (OssConfigModel) objects.next();
			if (cache.containsKey(object)) {
				continue;
			}
			if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
				cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
				continue;
			}
			// Each new object gets its own row, and its key is cached before the columns are
			// filled.
			long objKey = OsObject.createRow(table);
			cache.put(object, objKey);
			// Values are read through the proxy interface type, which OssConfigModel instances are
			// cast to here.
			String realmGet$OSS_KeyId = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_KeyId();
			if (realmGet$OSS_KeyId != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_KeyIdColKey, objKey, realmGet$OSS_KeyId, false);
			}
			String realmGet$OSS_KeySecret = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_KeySecret();
			if (realmGet$OSS_KeySecret != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_KeySecretColKey, objKey, realmGet$OSS_KeySecret, false);
			}
			String realmGet$OSS_bucket = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_bucket();
			if (realmGet$OSS_bucket != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_bucketColKey, objKey, realmGet$OSS_bucket, false);
			}
			String realmGet$OSS_endpoint = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_endpoint();
			if (realmGet$OSS_endpoint != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_endpointColKey, objKey, realmGet$OSS_endpoint, false);
			}
			String realmGet$OSS_bucket_report = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_bucket_report();
			if (realmGet$OSS_bucket_report != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_bucket_reportColKey, objKey, realmGet$OSS_bucket_report, false);
			}
			String realmGet$ossDomain = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$ossDomain();
			if (realmGet$ossDomain != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.ossDomainColKey, objKey, realmGet$ossDomain, false);
			}
			String realmGet$protocolName = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$protocolName();
			if (realmGet$protocolName != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.protocolNameColKey, objKey, realmGet$protocolName, false);
			}
		}
	}

	/**
	 * Like insert, but every column is written: a null value is stored with nativeSetNull instead
	 * of being skipped. A new row is created for each object that is not already managed in this
	 * realm.
	 */
	public static long insertOrUpdate(Realm realm, OssConfigModel object, Map<RealmModel, Long> cache) {
		if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
			return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
		}
		Table table = realm.getTable(OssConfigModel.class);
		long tableNativePtr = table.getNativePtr();
		OssModelColumnInfo columnInfo = (OssModelColumnInfo) realm.getSchema().getColumnInfo(OssConfigModel.class);
		long objKey = OsObject.createRow(table);
		cache.put(object, objKey);
		String realmGet$OSS_KeyId = object.realmGet$OSS_KeyId();
		if (realmGet$OSS_KeyId != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_KeyIdColKey, objKey, realmGet$OSS_KeyId, false);
		} else {
			// Explicit null write, the one difference from insert's handling of each column.
			Table.nativeSetNull(tableNativePtr, columnInfo.OSS_KeyIdColKey, objKey, false);
		}
		String realmGet$OSS_KeySecret = object.realmGet$OSS_KeySecret();
		if (realmGet$OSS_KeySecret != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_KeySecretColKey, objKey, realmGet$OSS_KeySecret, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.OSS_KeySecretColKey, objKey, false);
		}
		String realmGet$OSS_bucket = object.realmGet$OSS_bucket();
		if (realmGet$OSS_bucket != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_bucketColKey, objKey, realmGet$OSS_bucket, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.OSS_bucketColKey, objKey, false);
		}
		String realmGet$OSS_endpoint = object.realmGet$OSS_endpoint();
		if (realmGet$OSS_endpoint != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_endpointColKey, objKey, realmGet$OSS_endpoint, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.OSS_endpointColKey, objKey, false);
		}
		String realmGet$OSS_bucket_report = object.realmGet$OSS_bucket_report();
		if (realmGet$OSS_bucket_report != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.OSS_bucket_reportColKey, objKey, realmGet$OSS_bucket_report, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.OSS_bucket_reportColKey, objKey, false);
		}
		String realmGet$ossDomain = object.realmGet$ossDomain();
		if (realmGet$ossDomain != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.ossDomainColKey, objKey, realmGet$ossDomain, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.ossDomainColKey, objKey, false);
		}
		String realmGet$protocolName = object.realmGet$protocolName();
		if (realmGet$protocolName != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.protocolNameColKey, objKey, realmGet$protocolName, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.protocolNameColKey, objKey, false);
		}
		return objKey;
	}

	/**
	 * Bulk form of insertOrUpdate, with the same cache check and same-realm skipping as the bulk
	 * insert.
	 */
	public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
		Table table = realm.getTable(OssConfigModel.class);
		long tableNativePtr = table.getNativePtr();
		OssModelColumnInfo columnInfo = (OssModelColumnInfo) realm.getSchema().getColumnInfo(OssConfigModel.class);
		OssConfigModel object = null;
		while (objects.hasNext()) {
			object = (OssConfigModel) objects.next();
			if (cache.containsKey(object)) {
				continue;
			}
			if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
				cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
				continue;
			}
			// Row creation and caching precede the seven column writes, each of which stores
			// either the string or null.
			long objKey = OsObject.createRow(table);
			cache.put(object, objKey);
			String realmGet$OSS_KeyId = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_KeyId();
			if (realmGet$OSS_KeyId != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_KeyIdColKey, objKey, realmGet$OSS_KeyId, false);
			} else {
				Table.nativeSetNull(tableNativePtr, columnInfo.OSS_KeyIdColKey, objKey, false);
			}
			String realmGet$OSS_KeySecret = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_KeySecret();
			if (realmGet$OSS_KeySecret != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_KeySecretColKey, objKey, realmGet$OSS_KeySecret, false);
			} else {
				Table.nativeSetNull(tableNativePtr, columnInfo.OSS_KeySecretColKey, objKey, false);
			}
			String realmGet$OSS_bucket = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_bucket();
			if (realmGet$OSS_bucket != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_bucketColKey, objKey, realmGet$OSS_bucket, false);
			} else {
				Table.nativeSetNull(tableNativePtr, columnInfo.OSS_bucketColKey, objKey, false);
			}
			String realmGet$OSS_endpoint = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_endpoint();
			if (realmGet$OSS_endpoint != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_endpointColKey, objKey, realmGet$OSS_endpoint, false);
			} else {
				Table.nativeSetNull(tableNativePtr, columnInfo.OSS_endpointColKey, objKey, false);
			}
			String realmGet$OSS_bucket_report = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$OSS_bucket_report();
			if (realmGet$OSS_bucket_report != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.OSS_bucket_reportColKey, objKey, realmGet$OSS_bucket_report, false);
			} else {
				Table.nativeSetNull(tableNativePtr, columnInfo.OSS_bucket_reportColKey, objKey, false);
			}
			String realmGet$ossDomain = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$ossDomain();
			if (realmGet$ossDomain != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.ossDomainColKey, objKey, realmGet$ossDomain, false);
			} else {
				Table.nativeSetNull(tableNativePtr, columnInfo.ossDomainColKey, objKey, false);
			}
			String realmGet$protocolName = ((com_lordalix_cn_db_model_OssModelRealmProxyInterface) object).realmGet$protocolName();
			if (realmGet$protocolName != null) {
				Table.nativeSetString(tableNativePtr, columnInfo.protocolNameColKey, objKey, realmGet$protocolName, false);
			} else {
				Table.nativeSetNull(tableNativePtr, columnInfo.protocolNameColKey, objKey, false);
			}
		}
	}

	/**
	 * Binds a proxy to an existing row. It fills the thread's object context with this realm, the
	 * row, the OssConfigModel column info, acceptDefaultValue false and no excluded fields,
	 * constructs the proxy, then clears the context. Because the flag is false, setters called by
	 * field initialisers during construction do not overwrite the row's stored values.
	 */
	static com_lordalix_cn_db_model_OssModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
		// Ignore default values
		final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
		objectContext.set(realm, row, realm.getSchema().getColumnInfo(OssConfigModel.class), false, Collections.<String> emptyList());
		com_lordalix_cn_db_model_OssModelRealmProxy obj = new com_lordalix_cn_db_model_OssModelRealmProxy();
		// Clearing keeps a later construction on the same thread from picking up this row.
		objectContext.clear();
		return obj;
	}

	/**
	 * Creates a new managed object first, then applies each key present in json. An explicit JSON
	 * null sets the column to null, a string is set as is, and an absent key leaves the column
	 * untouched. For {"ossDomain":null,"protocolName":"https"} only those two setters run.
	 */
	public static OssConfigModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
		throws JSONException {
		// The row exists before any key is read, so each setter below goes through the managed
		// setter path.
		OssConfigModel obj = realm.createObjectInternal(OssConfigModel.class, true, Collections.<String> emptyList());
		// has and isNull are checked separately so that a missing key and an explicit null are
		// told apart.
		if (json.has("OSS_KeyId")) {
			if (json.isNull("OSS_KeyId")) {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_KeyId(null);
			} else {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_KeyId((String) json.getString("OSS_KeyId"));
			}
		}
		if (json.has("OSS_KeySecret")) {
			if (json.isNull("OSS_KeySecret")) {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_KeySecret(null);
			} else {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_KeySecret((String) json.getString("OSS_KeySecret"));
			}
		}
		if (json.has("OSS_bucket")) {
			if (json.isNull("OSS_bucket")) {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_bucket(null);
			} else {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_bucket((String) json.getString("OSS_bucket"));
			}
		}
		if (json.has("OSS_endpoint")) {
			if (json.isNull("OSS_endpoint")) {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_endpoint(null);
			} else {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_endpoint((String) json.getString("OSS_endpoint"));
			}
		}
		if (json.has("OSS_bucket_report")) {
			if (json.isNull("OSS_bucket_report")) {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_bucket_report(null);
			} else {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_bucket_report((String) json.getString("OSS_bucket_report"));
			}
		}
		if (json.has("ossDomain")) {
			if (json.isNull("ossDomain")) {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$ossDomain(null);
			} else {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$ossDomain((String) json.getString("ossDomain"));
			}
		}
		if (json.has("protocolName")) {
			if (json.isNull("protocolName")) {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$protocolName(null);
			} else {
				((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$protocolName((String) json.getString("protocolName"));
			}
		}
		return obj;
	}

	/**
	 * Reads one JSON object from reader into an unmanaged OssConfigModel, then copies it into
	 * realm with copyToRealm. Unlisted keys are skipped, and a key that appears twice keeps its
	 * last value.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static OssConfigModel createUsingJsonStream(Realm realm, JsonReader reader)
		throws IOException {
		OssConfigModel obj = new OssConfigModel();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("OSS_KeyId")) {
				// peek checks for a JSON null without consuming it, so nextString only runs on
				// non-null tokens.
				if (reader.peek() != JsonToken.NULL) {
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_KeyId((String) reader.nextString());
				} else {
					// The null token still has to be consumed before the column is set to null;
					// otherwise the next nextName would meet a value instead of a name.
					reader.skipValue();
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_KeyId(null);
				}
			} else if (name.equals("OSS_KeySecret")) {
				if (reader.peek() != JsonToken.NULL) {
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_KeySecret((String) reader.nextString());
				} else {
					reader.skipValue();
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_KeySecret(null);
				}
			} else if (name.equals("OSS_bucket")) {
				if (reader.peek() != JsonToken.NULL) {
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_bucket((String) reader.nextString());
				} else {
					reader.skipValue();
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_bucket(null);
				}
			} else if (name.equals("OSS_endpoint")) {
				if (reader.peek() != JsonToken.NULL) {
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_endpoint((String) reader.nextString());
				} else {
					reader.skipValue();
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_endpoint(null);
				}
			} else if (name.equals("OSS_bucket_report")) {
				if (reader.peek() != JsonToken.NULL) {
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_bucket_report((String) reader.nextString());
				} else {
					reader.skipValue();
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$OSS_bucket_report(null);
				}
			} else if (name.equals("ossDomain")) {
				if (reader.peek() != JsonToken.NULL) {
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$ossDomain((String) reader.nextString());
				} else {
					reader.skipValue();
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$ossDomain(null);
				}
			} else if (name.equals("protocolName")) {
				if (reader.peek() != JsonToken.NULL) {
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$protocolName((String) reader.nextString());
				} else {
					reader.skipValue();
					((com_lordalix_cn_db_model_OssModelRealmProxyInterface) obj).realmSet$protocolName(null);
				}
			} else {
				// Unknown keys have their value consumed, so the reader stays aligned on the next
				// name.
				reader.skipValue();
			}
		}
		// Reached once hasNext is false, which leaves the reader at the closing brace that
		// endObject expects.
		reader.endObject();
		// The object is managed only from this point; everything before worked on the plain
		// instance.
		return realm.copyToRealm(obj);
	}

	/**
	 * Returns the shared instance built at class load, so callers always receive the same object.
	 */
	public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
		return expectedObjectSchemaInfo;
	}

	/**
	 * Resolves the column keys against schemaInfo, which must contain an "OssModel" object schema.
	 */
	public static OssModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
		return new OssModelColumnInfo(schemaInfo);
	}

	/**
	 * Same table name as the schema builder and ClassNameHelper; all three must stay identical.
	 */
	public static String getSimpleClassName() {
		return "OssModel";
	}

	public static final class ClassNameHelper {
		public static final String INTERNAL_CLASS_NAME = "OssModel";
	}

	/**
	 * Declares the seven string properties under the class name "OssModel", with 7 persisted and 0
	 * computed properties. The order matches OssModelColumnInfo, though keys are looked up by name
	 * there.
	 */
	private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
		OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "OssModel", false, 7, 0);
		builder.addPersistedProperty("", "OSS_KeyId", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("", "OSS_KeySecret", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("", "OSS_bucket", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("", "OSS_endpoint", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("", "OSS_bucket_report", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("", "ossDomain", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("", "protocolName", RealmFieldType.STRING, false, false, false);
		return builder.build();
	}

	@Override
	public String toString() {
		// An invalid object prints "Invalid object" instead of reading columns, which would fail
		// the getters' checkIfValid.
		if (!RealmObject.isValid(this)) {
			return "Invalid object";
		}
		// For example, a valid object with only OSS_bucket set to b prints OssModel =
		// proxy[{OSS_KeyId:null},{OSS_KeySecret:null},{OSS_bucket:b},…], with each value inside
		// its own braces.
		StringBuilder stringBuilder = new StringBuilder("OssModel = proxy[");
		stringBuilder.append("{");
		stringBuilder.append("OSS_KeyId:");
		stringBuilder.append(realmGet$OSS_KeyId() != null ? realmGet$OSS_KeyId() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{OSS_KeySecret:");
		stringBuilder.append(realmGet$OSS_KeySecret() != null ? realmGet$OSS_KeySecret() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{OSS_bucket:");
		stringBuilder.append(realmGet$OSS_bucket() != null ? realmGet$OSS_bucket() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{OSS_endpoint:");
		stringBuilder.append(realmGet$OSS_endpoint() != null ? realmGet$OSS_endpoint() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{OSS_bucket_report:");
		stringBuilder.append(realmGet$OSS_bucket_report() != null ? realmGet$OSS_bucket_report() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{ossDomain:");
		stringBuilder.append(realmGet$ossDomain() != null ? realmGet$ossDomain() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{protocolName:");
		stringBuilder.append(realmGet$protocolName() != null ? realmGet$protocolName() : "null");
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
		String realmName = proxyState.getRealm$realm().getPath();
		String tableName = proxyState.getRow$realm().getTable().getName();
		long rowIndex = proxyState.getRow$realm().getObjectKey();

		int result = 17;
		result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
		result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
		result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		com_lordalix_cn_db_model_OssModelRealmProxy aOssModel = (com_lordalix_cn_db_model_OssModelRealmProxy)o;

		BaseRealm realm = proxyState.getRealm$realm();
		BaseRealm otherRealm = aOssModel.proxyState.getRealm$realm();
		String path = realm.getPath();
		String otherPath = otherRealm.getPath();
		if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
		if (realm.isFrozen() != otherRealm.isFrozen()) return false;
		// Because versions are compared, the same row seen from realm instances at different
		// versions compares unequal.
		if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
			return false;
		}

		String tableName = proxyState.getRow$realm().getTable().getName();
		String otherTableName = aOssModel.proxyState.getRow$realm().getTable().getName();
		if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

		// Object keys are compared last, after the realm and table are known to match.
		if (proxyState.getRow$realm().getObjectKey() != aOssModel.proxyState.getRow$realm().getObjectKey()) return false;

		return true;
	}

}
