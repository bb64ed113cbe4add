// Stand-in for Realm Java (native, can't run on a JVM): collects the values of one object, then
// creates its row, or writes them to the existing row with the same primary key.
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.Closeable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Values are kept in a map keyed by column and written through Table.setValue. The import flags
 * are ignored, and close only clears the map instead of freeing a native builder.
 */
public class OsObjectBuilder implements Closeable {

    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public void addString(long columnKey, String value) {
        values.put(columnKey, value);
    }

    public void addInteger(long columnKey, Number value) {
        values.put(columnKey, value);
    }

    public void addBoolean(long columnKey, Boolean value) {
        values.put(columnKey, value);
    }

    public Row createNewObject() {
        long pk = table.getPrimaryKeyColumn();
        if (pk >= 0 && values.containsKey(pk) && table.findFirst(pk, values.get(pk)) != Table.NO_MATCH) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + values.get(pk) + " .");
        }
        long objKey = table.createRow(false);
        write(objKey);
        return table.getUncheckedRow(objKey);
    }

    public void updateExistingTopLevelObject() {
        long pk = table.getPrimaryKeyColumn();
        long objKey = pk < 0 ? Table.NO_MATCH : table.findFirst(pk, values.get(pk));
        if (objKey == Table.NO_MATCH) {
            throw new IllegalStateException("No object with the primary key " + values.get(pk) + " to update in " + table.getName());
        }
        write(objKey);
    }

    private void write(long objKey) {
        for (Map.Entry<Long, Object> e : values.entrySet()) {
            table.setValue(e.getKey(), objKey, e.getValue());
        }
    }

    @Override
    public void close() {
        values.clear();
    }
}
