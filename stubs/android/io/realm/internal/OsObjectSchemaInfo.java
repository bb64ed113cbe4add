// Stand-in for Realm Java (native, can't run on a JVM): the schema of one class. The generated
// proxies build their expected schema with the Builder; the open Realm's schema comes from its
// table, whose columns are the model class's persisted fields.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {

    private final String className;
    private final Table table;
    private final List<String> properties;

    OsObjectSchemaInfo(Table table) {
        this.className = table.getName();
        this.table = table;
        this.properties = table.getColumnNames();
    }

    private OsObjectSchemaInfo(String className, List<String> properties) {
        this.className = className;
        this.table = null;
        this.properties = properties;
    }

    public String getClassName() {
        return className;
    }

    public long getColumnKey(String propertyName) {
        if (table == null) {
            return properties.indexOf(propertyName);
        }
        if (!properties.contains(propertyName)) {
            throw new IllegalStateException("Property '" + className + "." + propertyName + "' does not exist.");
        }
        return table.getColumnKey(propertyName);
    }

    public static class Builder {
        private final String className;
        private final List<String> properties = new ArrayList<>();

        public Builder(String publicName, String internalName, boolean embedded, int persistedPropertyCapacity, int computedPropertyCapacity) {
            this.className = internalName;
        }

        public Builder addPersistedProperty(String publicName, String internalName, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            properties.add(internalName);
            return this;
        }

        public Builder addPersistedLinkProperty(String publicName, String internalName, RealmFieldType type, String linkedClassName) {
            properties.add(internalName);
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(className, properties);
        }
    }
}
