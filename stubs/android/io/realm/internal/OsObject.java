// Stand-in for Realm Java's native object creation (librealm-jni can't run on a JVM).
package io.realm.internal;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

public class OsObject {

    /** A new row with every column empty; returns its object key. */
    public static long createRow(Table table) {
        return table.createRow(false);
    }

    /** A new row holding primaryKeyValue; a value that is already stored throws. */
    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnKey, Object primaryKeyValue) {
        if (table.findFirst(primaryKeyColumnKey, primaryKeyValue) != Table.NO_MATCH) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue + " .");
        }
        long objKey = table.createRow(false);
        table.setValue(primaryKeyColumnKey, objKey, primaryKeyValue);
        return objKey;
    }
}
