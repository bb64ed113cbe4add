// Stand-in for Realm Java's native list (librealm-jni can't run on a JVM): the entries of one
// list column of one row. Model lists hold the linked rows' instances, value lists the values.
package io.realm.internal;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class OsList {

    final List<Object> items;
    /** the model class of the linked rows, null for a list of values */
    private final Class<?> target;
    private final MemoryStore store;

    OsList(List<Object> items, Class<?> target, MemoryStore store) {
        this.items = items;
        this.target = target;
        this.store = store;
    }

    /** The list column columnKey of the row. */
    public OsList(Row row, long columnKey) {
        Table table = row.getTable();
        Object value = table.getValue(row.getObjectKey(), columnKey);
        if (!(value instanceof RealmList) || !((RealmList<?>) value).isManaged()) {
            throw new IllegalStateException("List column " + table.getColumnNames().get((int) columnKey) + " holds no managed list");
        }
        OsList list = ((RealmList<?>) value).getOsList();
        this.items = list.items;
        this.target = list.target;
        this.store = list.store;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static RealmList<?> newList(Table table, long columnKey) {
        OsList list = new OsList(new ArrayList<>(), table.getLinkTarget(columnKey), table.getStore());
        return new RealmList(table.getListElementClass(columnKey), list, null);
    }

    public MemoryStore getStore() {
        return store;
    }

    /** The model class of the linked rows, null for a list of values. */
    public Class<?> getTargetClass() {
        return target;
    }

    public Table getTargetTable() {
        return target == null ? null : store.tableFor(target);
    }

    /** The entries: row instances of the target table, or values. */
    public List<Object> items() {
        return items;
    }

    public long size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void addRow(long targetKey) {
        store.checkWrite();
        items.add(getTargetTable().backing(targetKey));
        store.modified();
    }

    public void setRow(long pos, long targetKey) {
        store.checkWrite();
        items.set((int) pos, getTargetTable().backing(targetKey));
        store.modified();
    }

    public void removeAll() {
        store.checkWrite();
        items.clear();
        store.modified();
    }
}
