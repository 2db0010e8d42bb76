// Stand-in for Realm (not runnable here): an in-memory store of model objects, kept per class.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One default realm per process, created by init and kept until the process ends. Objects are
 * stored under their model class; data changes need an open transaction.
 */
public class Realm extends BaseRealm {

    private static Realm defaultInstance;

    /**
     * Kept in memory only, so all objects are lost when the process ends, unlike Realm, which
     * keeps them in a file.
     */
    private final Map<Class<?>, List<RealmModel>> store = new HashMap<Class<?>, List<RealmModel>>();
    private boolean inTransaction;

    /** Sets up the default realm; calling it again keeps the stored objects. */
    public static synchronized void init(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return defaultInstance;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    /** The default realm is kept for the process, so closing an instance releases nothing. */
    public void close() {
    }

    public void beginTransaction() {
        // A second begin without a commit is accepted here, while Realm throws
        // IllegalStateException when a write transaction is already open.
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    /** Creates a new clazz through its no-argument constructor, stores it and returns it. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        add(clazz, object);
        return object;
    }

    /** The live list of objects stored under model class clazz. */
    List<RealmModel> objects(Class<?> clazz) {
        List<RealmModel> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<RealmModel>();
            store.put(clazz, list);
        }
        return list;
    }

    /** Stores object under model class clazz and returns its index there. */
    long add(Class<?> clazz, RealmModel object) {
        checkInTransaction();
        List<RealmModel> list = objects(clazz);
        list.add(object);
        return list.size() - 1;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
