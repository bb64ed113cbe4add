// Stand-in for Realm Java (native, can't run on a JVM): base class of the model classes. An object
// is managed when it is a proxy of a row, or (for a class without a proxy) a row of a store itself.
package io.realm;

import io.realm.internal.MemoryStore;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    /** Deletes the object's row; links to it become null and lists drop it. */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
            if (state.getRow$realm() == null) {
                throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            state.getRealm$realm().checkIfValid();
            Row row = state.getRow$realm();
            if (!row.isValid()) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            row.getTable().removeRow(row.getObjectKey());
            return;
        }
        Table owner = object == null ? null : MemoryStore.ownerOf(object);
        if (owner == null) {
            if (object != null && MemoryStore.wasDeleted(object)) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        owner.removeRow(owner.keyOf(object));
    }

    /** Unmanaged objects are always valid; managed ones until their row is deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
            BaseRealm realm = state.getRealm$realm();
            Row row = state.getRow$realm();
            return row != null && realm != null && !realm.isClosed() && row.isValid();
        }
        return object != null && !MemoryStore.wasDeleted(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        if (object instanceof RealmObjectProxy) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null;
        }
        return object != null && (MemoryStore.ownerOf(object) != null || MemoryStore.wasDeleted(object));
    }

    public static <E extends RealmModel> boolean isFrozen(E object) {
        return false;
    }
}
