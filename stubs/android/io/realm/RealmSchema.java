// Stand-in for Realm Java (native, can't run on a JVM): the schema of an open Realm; hands the
// generated proxies the column keys of their class.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Realm realm;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<>();

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo info = columnInfos.get(clazz);
        if (info == null) {
            realm.getTable(clazz);
            info = realm.mediator().createColumnInfo(clazz, new OsSchemaInfo(realm.store));
            columnInfos.put(clazz, info);
        }
        return info;
    }

    @Override
    public String toString() {
        return "RealmSchema" + realm.store.tableNames();
    }
}
