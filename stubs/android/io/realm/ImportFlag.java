// Stand-in for Realm Java (native, can't run on a JVM): flags handed to the object builder.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
