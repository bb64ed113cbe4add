// Stand-in for Realm Java (native, can't run on a JVM): the schema of an open Realm, one entry per
// table of its store.
package io.realm.internal;

public class OsSchemaInfo {

    private final MemoryStore store;

    public OsSchemaInfo(MemoryStore store) {
        this.store = store;
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        Table table = store.findTable(className);
        if (table == null) {
            throw new IllegalArgumentException("Class '" + className + "' is not part of the schema for this Realm.");
        }
        return new OsObjectSchemaInfo(table);
    }
}
