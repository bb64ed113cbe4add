// Stand-in for Realm Java (native, can't run on a JVM): the objects a query found. Live: it runs
// its query again whenever the store has changed; iterating walks the objects found when the
// iteration began.
package io.realm;

import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<Long> keys;
    private long evaluatedAt = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<Long> keys() {
        query.getRealm().checkIfValid();
        long modCount = query.getTable().getStore().getModCount();
        if (keys == null || modCount != evaluatedAt) {
            keys = query.matchingKeys();
            evaluatedAt = modCount;
        }
        return keys;
    }

    @Override
    public E get(int location) {
        return query.getRealm().managed(query.getTable(), keys().get(location));
    }

    @Override
    public int size() {
        return keys().size();
    }

    @Override
    public Iterator<E> iterator() {
        List<E> snapshot = new ArrayList<>();
        for (long key : keys()) {
            snapshot.add(query.getRealm().<E>managed(query.getTable(), key));
        }
        return snapshot.iterator();
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean isValid() {
        return !query.getRealm().isClosed();
    }

    /** Deletes every object found; true if there was any. */
    public boolean deleteAllFromRealm() {
        query.getRealm().checkIfValid();
        query.getTable().getStore().checkWrite();
        List<Long> found = new ArrayList<>(keys());
        Table table = query.getTable();
        for (long key : found) {
            table.removeRow(key);
        }
        return !found.isEmpty();
    }
}
