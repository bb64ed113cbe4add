// Stand-in for Realm Java (native librealm-jni can't run on a JVM): marker interface of the
// classes the in-memory store keeps.
package io.realm;

public interface RealmModel {
}
