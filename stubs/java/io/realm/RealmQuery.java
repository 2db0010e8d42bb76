// Stand-in for Realm (not runnable here): a query over all stored objects of one class.
package io.realm;

/**
 * Only findAll here; Realm's RealmQuery also offers filters and sorting.
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz);
    }
}
