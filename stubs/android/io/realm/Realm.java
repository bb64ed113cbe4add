// Stand-in for Realm Java (native librealm-jni can't run on a JVM): an object database kept in
// memory for the life of the process, one store per file path. Managed objects of a class that has
// a generated proxy (named by io.realm.DefaultRealmModuleMediator) are those proxies, reading and
// writing their row; managed objects of every other model class are the row instances themselves.
// Writes need a write transaction; inserting copies an object's values into the store.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.MemoryStore;
import io.realm.internal.OsList;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Realm extends BaseRealm {

    private static final Object LOCK = new Object();
    private static RealmConfiguration defaultConfiguration;
    /** the last configuration opened for each path */
    private static final Map<String, RealmConfiguration> CONFIGURATIONS = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };
    private static RealmProxyMediator mediator;
    private static boolean mediatorLoaded;

    private final RealmSchema schema = new RealmSchema(this);
    private int referenceCount;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (LOCK) {
            if (applicationContext == null) {
                Context app = context.getApplicationContext();
                applicationContext = app != null ? app : context;
                defaultConfiguration = new RealmConfiguration.Builder(applicationContext).build();
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static RealmConfiguration getDefaultConfiguration() {
        synchronized (LOCK) {
            return defaultConfiguration;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using `Realm.setDefaultConfiguration(RealmConfiguration)`.");
        }
        return getInstance(configuration);
    }

    /** One instance per thread and file, counted: each getInstance needs its own close. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            // Unlike Realm Java, which throws when a file that is already open is opened again
            // with a different configuration, this stub accepts it and records the newer
            // configuration for the path.
            CONFIGURATIONS.put(configuration.getPath(), configuration);
        }
        Map<String, Realm> open = INSTANCES.get();
        Realm realm = open.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration);
            open.put(configuration.getPath(), realm);
        }
        realm.referenceCount++;
        return realm;
    }

    /** This thread's instance of the store's file, for objects reached through a list. */
    static Realm forStore(MemoryStore store) {
        Realm realm = INSTANCES.get().get(store.getPath());
        if (realm != null) {
            return realm;
        }
        RealmConfiguration configuration;
        synchronized (LOCK) {
            configuration = CONFIGURATIONS.get(store.getPath());
        }
        return getInstance(configuration);
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (--referenceCount > 0) {
            return;
        }
        if (store.isWriting()) {
            store.cancelWrite();
        }
        closed = true;
        INSTANCES.get().remove(getPath());
    }

    @Override
    public RealmSchema getSchema() {
        checkIfValid();
        return schema;
    }

    static RealmProxyMediator mediator() {
        synchronized (LOCK) {
            if (!mediatorLoaded) {
                mediatorLoaded = true;
                try {
                    mediator = (RealmProxyMediator) Class.forName("io.realm.DefaultRealmModuleMediator")
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    mediator = null;
                }
            }
            return mediator;
        }
    }

    private static boolean hasProxy(Class<?> clazz) {
        RealmProxyMediator m = mediator();
        return m != null && m.hasProxy(clazz);
    }

    /** The model class of an object, also when it is a proxy. */
    static Class<? extends RealmModel> modelClass(Object object) {
        return modelClassOf(object.getClass());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends RealmModel> modelClassOf(Class<?> clazz) {
        if (RealmObjectProxy.class.isAssignableFrom(clazz)) {
            clazz = clazz.getSuperclass();
        }
        return (Class<? extends RealmModel>) clazz;
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        Table table = store.tableFor(clazz);
        if (table == null) {
            String name = hasProxy(clazz) ? mediator().getSimpleClassName(clazz) : clazz.getSimpleName();
            table = store.table(clazz, name);
        }
        return table;
    }

    @Override
    <E extends RealmModel> E get(Class<E> clazz, long objKey, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = getTable(clazz);
        if (hasProxy(clazz)) {
            return mediator().newInstance(clazz, this, table.getUncheckedRow(objKey), schema.getColumnInfo(clazz),
                    acceptDefaultValue, excludeFields);
        }
        return clazz.cast(table.backing(objKey));
    }

    @SuppressWarnings("unchecked")
    <E> E managed(Table table, long objKey) {
        return (E) get((Class<? extends RealmModel>) table.getModelClass(), objKey, false, Collections.<String>emptyList());
    }

    /** The row instance behind an object managed by this store, else null. */
    Object rowOf(Object object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
            if (state != null && state.getRealm$realm() != null && state.getRealm$realm().store == store) {
                Row row = state.getRow$realm();
                return row.getTable().backing(row.getObjectKey());
            }
            return null;
        }
        Table owner = MemoryStore.ownerOf(object);
        return owner != null && owner.getStore() == store ? object : null;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the block in a write transaction; if it throws, the changes are undone. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        // Unlike Realm Java, which refuses a transaction on the UI thread when the configuration
        // does not allow UI-thread writes, this stub never reads that setting and runs the block
        // on any thread.
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    private void checkWrite() {
        checkIfValid();
        store.checkWrite();
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    // ---- into the store

    /** Stores a copy of the object; a primary key value that is already stored throws. */
    public void insert(RealmModel object) {
        checkWrite();
        checkNotNull(object);
        if (hasProxy(modelClass(object))) {
            mediator().insert(this, object, new HashMap<RealmModel, Long>());
        } else {
            storeValues(object, false, new IdentityHashMap<>());
        }
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insert(object);
        }
    }

    /** Stores a copy of the object, overwriting the stored object with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        checkNotNull(object);
        if (hasProxy(modelClass(object))) {
            mediator().insertOrUpdate(this, object, new HashMap<RealmModel, Long>());
        } else {
            storeValues(object, true, new IdentityHashMap<>());
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkWrite();
        checkNotNull(object);
        return copyIn(object, false, flags);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealm(object, flags));
        }
        return copies;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkWrite();
        checkNotNull(object);
        if (getTable(modelClass(object)).getPrimaryKeyColumn() < 0) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + modelClass(object));
        }
        return copyIn(object, true, flags);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copyIn(E object, boolean update, ImportFlag... flags) {
        Class<? extends RealmModel> clazz = modelClass(object);
        if (hasProxy(clazz)) {
            EnumSet<ImportFlag> set = EnumSet.noneOf(ImportFlag.class);
            set.addAll(Arrays.asList(flags));
            return mediator().copyOrUpdate(this, object, update, new HashMap<RealmModel, RealmObjectProxy>(), set);
        }
        Object row = storeValues(object, update, new IdentityHashMap<>());
        Table table = getTable(clazz);
        return managed(table, table.keyOf(row));
    }

    /**
     * The row instance holding the object's values: the object's own row when this store manages
     * it already, else a new row (or, with update, the row of the same primary key) given a copy
     * of its values. Linked objects are stored the same way; done maps each source to its row.
     */
    private Object storeValues(Object source, boolean update, IdentityHashMap<Object, Object> done) {
        Object row = done.get(source);
        if (row == null) {
            row = rowOf(source);
        }
        if (row != null) {
            return row;
        }
        Class<? extends RealmModel> clazz = modelClass(source);
        if (hasProxy(clazz)) {
            RealmModel managed = mediator().copyOrUpdate(this, (RealmModel) source, update,
                    new HashMap<RealmModel, RealmObjectProxy>(), EnumSet.noneOf(ImportFlag.class));
            row = rowOf(managed);
            done.put(source, row);
            return row;
        }
        Table table = getTable(clazz);
        long pk = table.getPrimaryKeyColumn();
        long objKey = Table.NO_MATCH;
        if (pk >= 0) {
            Object pkValue = table.readField(source, pk);
            objKey = table.findFirst(pk, pkValue);
            if (objKey != Table.NO_MATCH && !update) {
                Table.throwDuplicatePrimaryKeyException(pkValue);
            }
        }
        if (objKey == Table.NO_MATCH) {
            objKey = table.createRow(false);
        }
        row = table.backing(objKey);
        done.put(source, row);
        for (int col = 0; col < table.getColumnCount(); col++) {
            writeColumn(table, objKey, col, table.readField(source, col), update, done);
        }
        return row;
    }

    /** Writes a source value into a column, storing linked objects first. */
    private void writeColumn(Table table, long objKey, long col, Object value, boolean update, IdentityHashMap<Object, Object> done) {
        if (table.isListColumn(col)) {
            OsList list = new OsList(table.getUncheckedRow(objKey), col);
            List<Object> items = new ArrayList<>();
            if (value != null) {
                for (Object item : (List<?>) value) {
                    items.add(item != null && table.getLinkTarget(col) != null ? storeValues(item, update, done) : item);
                }
            }
            list.items().clear();
            list.items().addAll(items);
            store.modified();
        } else if (table.getLinkTarget(col) != null) {
            table.setValue(col, objKey, value == null ? null : storeValues(value, update, done));
        } else {
            table.setValue(col, objKey, value);
        }
    }

    /** The row instance a managed list keeps for an element; an unmanaged element is stored first. */
    Object listItem(Object element) {
        Object row = rowOf(element);
        if (row == null) {
            Table table = getTable(modelClass(element));
            row = storeValues(element, table.getPrimaryKeyColumn() >= 0, new IdentityHashMap<>());
        }
        return row;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        return createObjectInternal(clazz, true, Collections.<String>emptyList());
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        return createObjectInternal(clazz, primaryKeyValue, true, Collections.<String>emptyList());
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = getTable(clazz);
        if (table.getPrimaryKeyColumn() >= 0) {
            throw new RealmException(String.format("'%s' has a primary key, use 'createObject(Class<E>, Object)' instead.", table.getName()));
        }
        return newObject(clazz, table, false, null, acceptDefaultValue, excludeFields);
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = getTable(clazz);
        if (table.getPrimaryKeyColumn() < 0) {
            throw new RealmException(String.format("'%s' has no primary key defined.", table.getName()));
        }
        if (table.findFirst(table.getPrimaryKeyColumn(), primaryKeyValue) != Table.NO_MATCH) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue + " .");
        }
        return newObject(clazz, table, true, primaryKeyValue, acceptDefaultValue, excludeFields);
    }

    /**
     * A new object in the store. A proxy class gets an empty row that its proxy's construction may
     * fill with defaults; any other class keeps its constructor's values, stored like insert does.
     */
    private <E extends RealmModel> E newObject(Class<E> clazz, Table table, boolean withKey, Object primaryKeyValue,
            boolean acceptDefaultValue, List<String> excludeFields) {
        long pk = table.getPrimaryKeyColumn();
        if (hasProxy(clazz)) {
            long objKey = table.createRow(false);
            if (withKey) {
                table.setValue(pk, objKey, primaryKeyValue);
            }
            return get(clazz, objKey, acceptDefaultValue, excludeFields);
        }
        Object source = table.newInstance();
        long objKey = table.createRow(false);
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        done.put(source, table.backing(objKey));
        for (int col = 0; col < table.getColumnCount(); col++) {
            Object value = col == pk && withKey ? primaryKeyValue : table.readField(source, col);
            writeColumn(table, objKey, col, value, false, done);
        }
        return get(clazz, objKey, acceptDefaultValue, excludeFields);
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, String json) {
        checkWrite();
        if (clazz == null || json == null || json.isEmpty()) {
            return null;
        }
        if (!hasProxy(clazz)) {
            throw new RealmException(clazz.getName() + " has no generated proxy to read JSON with.");
        }
        try {
            return mediator().createOrUpdateUsingJsonObject(clazz, this, new JSONObject(json), false);
        } catch (JSONException e) {
            throw new RealmException("Could not create Json object from string", e);
        }
    }

    // ---- out of the store

    /** An unmanaged copy of a managed object, with all it links to. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (!RealmObject.isManaged(realmObject) || !RealmObject.isValid(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return detachedCopy(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add(detachedCopy(object, done));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    private <E> E detachedCopy(E object, IdentityHashMap<Object, Object> done) {
        if (hasProxy(modelClass(object))) {
            return (E) mediator().createDetachedCopy((RealmModel) object, Integer.MAX_VALUE,
                    new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>());
        }
        Object copy = done.get(object);
        if (copy != null) {
            return (E) copy;
        }
        Table table = getTable(modelClass(object));
        copy = table.newInstance();
        done.put(object, copy);
        for (int col = 0; col < table.getColumnCount(); col++) {
            Object value = table.readField(object, col);
            if (table.isListColumn(col)) {
                if (value != null) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (List<?>) value) {
                        list.add(item != null && table.getLinkTarget(col) != null ? detachedCopy(item, done) : item);
                    }
                    value = list;
                }
            } else if (value != null && table.getLinkTarget(col) != null) {
                value = detachedCopy(managed(getTable(modelClass(value)), getTable(modelClass(value)).keyOf(value)), done);
            }
            table.writeField(copy, col, value);
        }
        return (E) copy;
    }

    // ---- deleting

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        getTable(clazz).clear();
    }
}
