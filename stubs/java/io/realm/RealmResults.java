// Stand-in for Realm (not runnable here): a live, read-only list of the stored objects of a class.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Reads through to the realm's store, so objects stored or deleted later show up here too.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    @Override
    public E get(int index) {
        return clazz.cast(realm.objects(clazz).get(index));
    }

    @Override
    public int size() {
        return realm.objects(clazz).size();
    }

    /** Removes every stored object of this class; true if there was any. Needs a transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<RealmModel> list = realm.objects(clazz);
        boolean any = !list.isEmpty();
        list.clear();
        return any;
    }
}
