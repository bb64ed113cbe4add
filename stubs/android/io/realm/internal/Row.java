// Stand-in for Realm Java's native row accessor (librealm-jni can't run on a JVM): one object key
// of one table; every read and write goes to the table's row instance.
package io.realm.internal;

/**
 * Each getter and setter goes to a field of one model instance held by the table, not to native
 * storage; a link column holds the linked instance, and getLink turns it back into a key by
 * looking it up in the target table.
 */
public class Row {

    private final Table table;
    private final long objKey;

    Row(Table table, long objKey) {
        this.table = table;
        this.objKey = objKey;
    }

    public Table getTable() {
        return table;
    }

    public long getObjectKey() {
        return objKey;
    }

    public boolean isValid() {
        return table.contains(objKey);
    }

    public String getString(long columnKey) {
        return (String) table.getValue(objKey, columnKey);
    }

    public long getLong(long columnKey) {
        return ((Number) table.getValue(objKey, columnKey)).longValue();
    }

    public boolean getBoolean(long columnKey) {
        return (Boolean) table.getValue(objKey, columnKey);
    }

    public boolean isNull(long columnKey) {
        return table.getValue(objKey, columnKey) == null;
    }

    public void setString(long columnKey, String value) {
        table.setValue(columnKey, objKey, value);
    }

    public void setLong(long columnKey, long value) {
        table.setValue(columnKey, objKey, value);
    }

    public void setBoolean(long columnKey, boolean value) {
        table.setValue(columnKey, objKey, value);
    }

    public void setNull(long columnKey) {
        table.setValue(columnKey, objKey, null);
    }

    public boolean isNullLink(long columnKey) {
        return table.getValue(objKey, columnKey) == null;
    }

    /** The object key of the linked row. */
    public long getLink(long columnKey) {
        Object linked = table.getValue(objKey, columnKey);
        Long key = linked == null ? null : table.linkTarget(columnKey).keyOf(linked);
        return key == null ? Table.NO_MATCH : key;
    }

    public void setLink(long columnKey, long targetKey) {
        table.setLink(columnKey, objKey, targetKey, false);
    }

    public void nullifyLink(long columnKey) {
        table.setValue(columnKey, objKey, null);
    }

    public OsList getModelList(long columnKey) {
        return new OsList(this, columnKey);
    }
}
