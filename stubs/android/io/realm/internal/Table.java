// Stand-in for Realm Java's native table (librealm-jni can't run on a JVM). The rows are plain
// instances of the model class, one per object key, whose fields hold the column values; links
// hold the linked row's instance and list columns a managed RealmList of them. Column keys are the
// positions of the persisted fields. The generated proxies read and write rows through Row and the
// static native* entry points below.
package io.realm.internal;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a Realm table in memory: each row is a plain instance of the model class, and the columns
 * are its persisted fields found by reflection, superclass fields first. Object keys come from a
 * counter that only grows, apart from being restored on rollback. Each write first calls
 * store.checkWrite and then store.modified. A write transaction is undone by restoring a saved
 * copy of the rows and their values (saveState, restoreState), not by versioned native storage.
 */
public class Table {

    public static final long NO_MATCH = -1;

    /**
     * A table's "native pointer" is only its index in this static list. A table is added when it
     * is constructed and nothing removes it, so forNativePtr finds every table made in the
     * process.
     */
    private static final List<Table> NATIVE = new ArrayList<>();

    private final MemoryStore store;
    private final String name;
    private final Class<?> clazz;
    private final List<Column> columns = new ArrayList<>();
    private final Map<String, Integer> columnKeys = new HashMap<>();
    private int primaryKey = -1;
    private final LinkedHashMap<Long, Object> rows = new LinkedHashMap<>();
    private final IdentityHashMap<Object, Long> keys = new IdentityHashMap<>();
    private long nextKey;
    private final long nativePtr;

    Table(MemoryStore store, String name, Class<?> clazz) {
        this.store = store;
        this.name = name;
        this.clazz = clazz;
        // the persisted fields: those declared below RealmObject, neither static nor transient
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class && !c.getName().equals("io.realm.RealmObject"); c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    primaryKey = columns.size();
                }
                // A column key is the field's position in this order. For a class with fields id
                // and then name, id has key 0 and name has key 1.
                columnKeys.put(field.getName(), columns.size());
                columns.add(new Column(field));
            }
        }
        synchronized (NATIVE) {
            nativePtr = NATIVE.size();
            NATIVE.add(this);
        }
    }

    /** One persisted field of the model class. */
    static final class Column {
        final Field field;
        /** the model class of a link or of the elements of a model list, else null */
        final Class<?> target;
        final boolean list;
        /** the element class of a list */
        final Class<?> element;

        Column(Field field) {
            this.field = field;
            Class<?> type = field.getType();
            list = RealmList.class.isAssignableFrom(type);
            if (list) {
                Type generic = field.getGenericType();
                Class<?> element = null;
                if (generic instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        element = (Class<?>) arg;
                    }
                }
                this.element = element;
                target = element != null && RealmModel.class.isAssignableFrom(element) ? element : null;
            } else {
                element = null;
                target = RealmModel.class.isAssignableFrom(type) ? type : null;
            }
        }

        boolean isLink() {
            return target != null && !list;
        }

        Object read(Object backing) {
            try {
                return field.get(backing);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void write(Object backing, Object value) {
            Class<?> type = field.getType();
            // Numbers are narrowed to the field's type by the Number conversion methods, with no
            // range check. A long 300 written to a byte field is stored as 44.
            if (value == null && type.isPrimitive()) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + field.getName() + "' to null.");
            }
            if (value instanceof Number) {
                Number n = (Number) value;
                if (type == int.class || type == Integer.class) value = n.intValue();
                else if (type == long.class || type == Long.class) value = n.longValue();
                else if (type == short.class || type == Short.class) value = n.shortValue();
                else if (type == byte.class || type == Byte.class) value = n.byteValue();
                else if (type == float.class || type == Float.class) value = n.floatValue();
                else if (type == double.class || type == Double.class) value = n.doubleValue();
            }
            try {
                field.set(backing, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        Object zero() {
            Class<?> type = field.getType();
            if (!type.isPrimitive()) return null;
            if (type == boolean.class) return false;
            if (type == char.class) return (char) 0;
            return 0;
        }
    }

    /** The rows and their column values at the start of a write transaction. */
    static final class State {
        final LinkedHashMap<Long, Object> rows;
        final long nextKey;
        final IdentityHashMap<Object, Object[]> values = new IdentityHashMap<>();

        State(LinkedHashMap<Long, Object> rows, long nextKey) {
            this.rows = rows;
            this.nextKey = nextKey;
        }
    }

    /**
     * The list objects themselves are kept, and only their items are copied. This lets
     * restoreState refill the same RealmList instances that proxies may still hold.
     */
    State saveState() {
        State state = new State(new LinkedHashMap<>(rows), nextKey);
        for (Object backing : rows.values()) {
            Object[] values = new Object[columns.size()];
            for (int i = 0; i < values.length; i++) {
                Column column = columns.get(i);
                Object value = column.read(backing);
                if (column.list && value != null) {
                    // the list object stays; its content is restored
                    value = new Object[]{value, new ArrayList<>(((RealmList<?>) value).internalItems())};
                }
                values[i] = value;
            }
            state.values.put(backing, values);
        }
        return state;
    }

    @SuppressWarnings("unchecked")
    void restoreState(State state) {
        // Every current instance is first marked deleted, and then the saved ones are marked live
        // again. Rows created during the transaction therefore end up deleted, and rows removed
        // during it become valid again.
        for (Object backing : rows.values()) {
            MemoryStore.deleted(backing, true);
        }
        rows.clear();
        rows.putAll(state.rows);
        keys.clear();
        for (Map.Entry<Long, Object> e : rows.entrySet()) {
            keys.put(e.getValue(), e.getKey());
            MemoryStore.deleted(e.getValue(), false);
        }
        nextKey = state.nextKey;
        for (Map.Entry<Object, Object[]> e : state.values.entrySet()) {
            Object[] values = e.getValue();
            for (int i = 0; i < values.length; i++) {
                Column column = columns.get(i);
                Object value = values[i];
                if (column.list && value != null) {
                    Object[] saved = (Object[]) value;
                    List<Object> items = ((RealmList<?>) saved[0]).internalItems();
                    items.clear();
                    items.addAll((List<Object>) saved[1]);
                    value = saved[0];
                }
                column.write(e.getKey(), value);
            }
        }
    }

    void clearRows() {
        for (Object backing : rows.values()) {
            MemoryStore.deleted(backing, true);
        }
        rows.clear();
        keys.clear();
    }

    public static Table forNativePtr(long nativePtr) {
        synchronized (NATIVE) {
            return NATIVE.get((int) nativePtr);
        }
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public Class<?> getModelClass() {
        return clazz;
    }

    public MemoryStore getStore() {
        return store;
    }

    public Row getUncheckedRow(long objKey) {
        return new Row(this, objKey);
    }

    // ---- columns

    public long getColumnKey(String columnName) {
        Integer key = columnKeys.get(columnName);
        if (key == null) {
            throw new IllegalArgumentException("Invalid query: field '" + columnName + "' not found in class '" + name + "'.");
        }
        return key;
    }

    public List<String> getColumnNames() {
        List<String> names = new ArrayList<>();
        for (Column column : columns) {
            names.add(column.field.getName());
        }
        return names;
    }

    public long getPrimaryKeyColumn() {
        return primaryKey;
    }

    Column column(long columnKey) {
        return columns.get((int) columnKey);
    }

    /** The model class of a link or model-list column, else null. */
    public Class<?> getLinkTarget(long columnKey) {
        return column(columnKey).target;
    }

    public Class<?> getFieldType(long columnKey) {
        return column(columnKey).field.getType();
    }

    public boolean isListColumn(long columnKey) {
        return column(columnKey).list;
    }

    public Class<?> getListElementClass(long columnKey) {
        return column(columnKey).element;
    }

    public int getColumnCount() {
        return columns.size();
    }

    // ---- rows

    public synchronized boolean contains(long objKey) {
        return rows.containsKey(objKey);
    }

    public synchronized Long keyOf(Object backing) {
        return keys.get(backing);
    }

    public synchronized long size() {
        return rows.size();
    }

    /** The rows in key order: object key to row instance. */
    public synchronized LinkedHashMap<Long, Object> snapshotRows() {
        return new LinkedHashMap<>(rows);
    }

    public synchronized List<Long> keys() {
        return new ArrayList<>(rows.keySet());
    }

    /** The plain model instance that holds the row's values. */
    public synchronized Object backing(long objKey) {
        Object backing = rows.get(objKey);
        if (backing == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return backing;
    }

    /**
     * A new row. With keepDefaults the model's constructor values stay (an object created in the
     * Realm); otherwise every column starts empty (null, 0 or false; lists empty).
     */
    public long createRow(boolean keepDefaults) {
        store.checkWrite();
        Object backing = newInstance();
        for (Column column : columns) {
            if (column.list) {
                column.write(backing, OsList.newList(this, columns.indexOf(column)));
            } else if (!keepDefaults || column.target != null) {
                column.write(backing, column.zero());
            }
        }
        return addRow(backing);
    }

    /** Takes in an already filled model instance as a new row. */
    public long addRow(Object backing) {
        store.checkWrite();
        synchronized (this) {
            long key = nextKey++;
            rows.put(key, backing);
            keys.put(backing, key);
            store.modified();
            return key;
        }
    }

    public Object newInstance() {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Class " + clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    public void removeRow(long objKey) {
        store.checkWrite();
        Object backing;
        synchronized (this) {
            backing = rows.remove(objKey);
            if (backing == null) {
                return;
            }
            keys.remove(backing);
        }
        MemoryStore.deleted(backing, true);
        store.unlink(backing, clazz);
        store.modified();
    }

    public void clear() {
        for (long key : keys()) {
            removeRow(key);
        }
    }

    void unlink(Object backing, Class<?> target) {
        for (Column column : columns) {
            if (column.target != target) {
                continue;
            }
            for (Object row : rows.values()) {
                Object value = column.read(row);
                if (column.list) {
                    if (value != null) {
                        Iterator<Object> it = ((RealmList<?>) value).internalItems().iterator();
                        while (it.hasNext()) {
                            if (it.next() == backing) it.remove();
                        }
                    }
                } else if (value == backing) {
                    column.write(row, null);
                }
            }
        }
    }

    // ---- values

    /** The value of column columnKey in any instance of the model class, managed or not. */
    public Object readField(Object instance, long columnKey) {
        return column(columnKey).read(instance);
    }

    /** Sets column columnKey in an instance that is no row of a store. */
    public void writeField(Object instance, long columnKey, Object value) {
        column(columnKey).write(instance, value);
    }

    public Object getValue(long objKey, long columnKey) {
        return column(columnKey).read(backing(objKey));
    }

    public void setValue(long columnKey, long objKey, Object value) {
        store.checkWrite();
        column(columnKey).write(backing(objKey), value);
        store.modified();
    }

    /**
     * isDefault is ignored by these setters and by the native* entry points below. Realm's own
     * Table passes it on to the native setter.
     */
    public void setString(long columnKey, long objKey, String value, boolean isDefault) {
        setValue(columnKey, objKey, value);
    }

    public void setLong(long columnKey, long objKey, long value, boolean isDefault) {
        setValue(columnKey, objKey, value);
    }

    public void setBoolean(long columnKey, long objKey, boolean value, boolean isDefault) {
        setValue(columnKey, objKey, value);
    }

    public void setNull(long columnKey, long objKey, boolean isDefault) {
        setValue(columnKey, objKey, null);
    }

    public void setLink(long columnKey, long objKey, long targetKey, boolean isDefault) {
        setValue(columnKey, objKey, linkTarget(columnKey).backing(targetKey));
    }

    /** The table of the rows a link or model-list column points to. */
    public Table linkTarget(long columnKey) {
        Table target = store.tableFor(column(columnKey).target);
        if (target == null) {
            throw new IllegalStateException("No rows of " + column(columnKey).target.getSimpleName() + " in this Realm");
        }
        return target;
    }

    public long findFirstLong(long columnKey, long value) {
        return findFirst(columnKey, value);
    }

    /**
     * Numbers are compared by longValue, so an Integer 5 matches a stored Long 5. null matches
     * only null, and any other value is compared with equals.
     */
    public synchronized long findFirst(long columnKey, Object value) {
        Column column = column(columnKey);
        for (Map.Entry<Long, Object> e : rows.entrySet()) {
            Object v = column.read(e.getValue());
            if (v == null ? value == null : (v instanceof Number && value instanceof Number
                    ? ((Number) v).longValue() == ((Number) value).longValue() : v.equals(value))) {
                return e.getKey();
            }
        }
        return NO_MATCH;
    }

    // ---- the entry points the generated proxies call with a table pointer

    public static void nativeSetString(long nativeTablePtr, long columnKey, long objKey, String value, boolean isDefault) {
        forNativePtr(nativeTablePtr).setValue(columnKey, objKey, value);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnKey, long objKey, long value, boolean isDefault) {
        forNativePtr(nativeTablePtr).setValue(columnKey, objKey, value);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnKey, long objKey, boolean value, boolean isDefault) {
        forNativePtr(nativeTablePtr).setValue(columnKey, objKey, value);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnKey, long objKey, boolean isDefault) {
        forNativePtr(nativeTablePtr).setValue(columnKey, objKey, null);
    }

    public static void nativeSetLink(long nativeTablePtr, long columnKey, long objKey, long targetKey, boolean isDefault) {
        forNativePtr(nativeTablePtr).setLink(columnKey, objKey, targetKey, isDefault);
    }

    public static void nativeNullifyLink(long nativeTablePtr, long columnKey, long objKey) {
        forNativePtr(nativeTablePtr).setValue(columnKey, objKey, null);
    }

    public static long nativeFindFirstInt(long nativeTablePtr, long columnKey, long value) {
        return forNativePtr(nativeTablePtr).findFirst(columnKey, value);
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + value + " .");
    }
}
