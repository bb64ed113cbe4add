// Stand-in for Realm Java (native, can't run on a JVM): column types named by the schemas of the
// generated proxies.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST
}
