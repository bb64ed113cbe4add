// Stand-in for Realm Java (native, can't run on a JVM): a list field of a model class. Unmanaged it
// is a plain list; managed it is the list column of a row (an OsList), and adding an unmanaged
// object to it stores that object in the Realm.
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public class RealmList<E> extends AbstractList<E> implements RandomAccess {

    private final List<Object> unmanaged;
    private final OsList osList;
    private final Class<E> clazz;
    private final BaseRealm realm;

    public RealmList() {
        this.unmanaged = new ArrayList<>();
        this.osList = null;
        this.clazz = null;
        this.realm = null;
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        this.unmanaged = new ArrayList<Object>(Arrays.asList(objects));
        this.osList = null;
        this.clazz = null;
        this.realm = null;
    }

    /** The managed list over a list column; realm may be null for the thread's own instance. */
    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        this.unmanaged = null;
        this.osList = osList;
        this.clazz = clazz;
        this.realm = realm;
    }

    public boolean isManaged() {
        return osList != null;
    }

    public boolean isValid() {
        return osList == null || realm == null || !realm.isClosed();
    }

    /** The column of a managed list (stand-in internals). */
    public OsList getOsList() {
        return osList;
    }

    /** The entries as kept: elements when unmanaged, row instances or values when managed (stand-in internals). */
    public List<Object> internalItems() {
        return osList != null ? osList.items() : unmanaged;
    }

    private Realm realm() {
        Realm r = realm != null ? (Realm) realm : Realm.forStore(osList.getStore());
        r.checkIfValid();
        return r;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int location) {
        if (osList == null) {
            return (E) unmanaged.get(location);
        }
        Object item = osList.items().get(location);
        Table target = osList.getTargetTable();
        if (target == null || item == null) {
            return (E) item;
        }
        return realm().managed(target, target.keyOf(item));
    }

    @Override
    public int size() {
        return osList == null ? unmanaged.size() : osList.items().size();
    }

    private Object toItem(E element) {
        if (osList.getTargetClass() == null) {
            return element;
        }
        if (element == null) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        return realm().listItem(element);
    }

    @SuppressWarnings("unchecked")
    @Override
    public E set(int location, E element) {
        if (osList == null) {
            return (E) unmanaged.set(location, element);
        }
        realm().store.checkWrite();
        E old = get(location);
        osList.items().set(location, toItem(element));
        osList.getStore().modified();
        return old;
    }

    @Override
    public void add(int location, E element) {
        if (osList == null) {
            unmanaged.add(location, element);
            return;
        }
        realm().store.checkWrite();
        osList.items().add(location, toItem(element));
        osList.getStore().modified();
    }

    @SuppressWarnings("unchecked")
    @Override
    public E remove(int location) {
        if (osList == null) {
            return (E) unmanaged.remove(location);
        }
        realm().store.checkWrite();
        E old = get(location);
        osList.items().remove(location);
        osList.getStore().modified();
        return old;
    }
}
