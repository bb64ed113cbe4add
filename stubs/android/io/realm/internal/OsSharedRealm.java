// Stand-in for Realm Java (native, can't run on a JVM): the shared state of an open Realm; its
// version is the number of write transactions committed to the store.
package io.realm.internal;

public class OsSharedRealm {

    private final MemoryStore store;

    public OsSharedRealm(MemoryStore store) {
        this.store = store;
    }

    public VersionID getVersionID() {
        return new VersionID(store.getVersion());
    }

    public static class VersionID {
        public final long version;

        VersionID(long version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof VersionID && ((VersionID) o).version == version;
        }

        @Override
        public int hashCode() {
            return (int) (version ^ (version >>> 32));
        }
    }
}
