// Stand-in for Realm Java's native core (librealm-jni can't run on a JVM): the data of one Realm
// file, held in memory for the life of the process. One store per file path; every Realm instance
// of that path, on any thread, reads and writes the same tables. Writes happen inside a write
// transaction (one writer at a time); cancelling a transaction restores the state it began from.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class MemoryStore {

    private static final Map<String, MemoryStore> STORES = new HashMap<>();
    /** the row instances of deleted rows: they stay managed objects, no longer valid */
    private static final Set<Object> DELETED = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private final String path;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Table> tablesByClass = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Table, Table.State> snapshot;
    private volatile long version;
    private volatile long modCount;

    private MemoryStore(String path) {
        this.path = path;
    }

    public static synchronized MemoryStore forPath(String path) {
        MemoryStore store = STORES.get(path);
        if (store == null) {
            store = new MemoryStore(path);
            STORES.put(path, store);
        }
        return store;
    }

    /**
     * The table that holds this object as one of its rows, or null for an object no store keeps.
     */
    public static Table ownerOf(Object backing) {
        List<MemoryStore> stores;
        synchronized (MemoryStore.class) {
            stores = new ArrayList<>(STORES.values());
        }
        for (MemoryStore store : stores) {
            Table table = store.tableFor(backing.getClass());
            if (table != null && table.keyOf(backing) != null) {
                return table;
            }
        }
        return null;
    }

    public static boolean wasDeleted(Object backing) {
        synchronized (DELETED) {
            return DELETED.contains(backing);
        }
    }

    static void deleted(Object backing, boolean deleted) {
        synchronized (DELETED) {
            if (deleted) {
                DELETED.add(backing);
            } else {
                DELETED.remove(backing);
            }
        }
    }

    public String getPath() {
        return path;
    }

    public synchronized Table table(Class<?> clazz, String internalName) {
        Table table = tablesByClass.get(clazz);
        if (table == null) {
            table = new Table(this, internalName, clazz);
            tables.put(internalName, table);
            tablesByClass.put(clazz, table);
        }
        return table;
    }

    public synchronized Table tableFor(Class<?> clazz) {
        return tablesByClass.get(clazz);
    }

    public synchronized Table findTable(String internalName) {
        return tables.get(internalName);
    }

    public synchronized List<String> tableNames() {
        return new ArrayList<>(tables.keySet());
    }

    synchronized Collection<Table> tables() {
        return new ArrayList<>(tables.values());
    }

    public void beginWrite() {
        writeLock.lock();
        synchronized (this) {
            snapshot = new IdentityHashMap<>();
            for (Table table : tables.values()) {
                snapshot.put(table, table.saveState());
            }
        }
    }

    public void commitWrite() {
        synchronized (this) {
            snapshot = null;
            version++;
        }
        writeLock.unlock();
    }

    public void cancelWrite() {
        synchronized (this) {
            for (Table table : tables.values()) {
                Table.State state = snapshot.get(table);
                if (state == null) {
                    // created inside the transaction
                    table.clearRows();
                } else {
                    table.restoreState(state);
                }
            }
            snapshot = null;
            modCount++;
        }
        writeLock.unlock();
    }

    public boolean isWriting() {
        return writeLock.isHeldByCurrentThread();
    }

    public void checkWrite() {
        if (!isWriting()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public long getVersion() {
        return version;
    }

    /**
     * Counts every change to rows, links and lists; results re-run their query when it moved.
     */
    public long getModCount() {
        return modCount;
    }

    public void modified() {
        modCount++;
    }

    /**
     * A deleted row leaves no dangling references: links to it become null and list entries that
     * point to it are removed.
     */
    synchronized void unlink(Object backing, Class<?> clazz) {
        for (Table table : tables.values()) {
            table.unlink(backing, clazz);
        }
    }
}
