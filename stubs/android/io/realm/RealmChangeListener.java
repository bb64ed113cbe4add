// Stand-in for Realm Java (native, can't run on a JVM): change listener type.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
