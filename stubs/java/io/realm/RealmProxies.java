// Stand-in for Realm (not runnable here): the work shared by the permission model proxies.
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * What one proxy class does for its model class. A stored ("managed") object is always an
 * instance of the proxy class, kept in the realm under the model class. The permission models
 * have no fields and no primary key, so a copy is a new instance, "update" changes nothing and
 * no JSON value has a field to go to.
 */
final class RealmProxies<M extends RealmModel> {

    /** Name the realm knows the model class by, e.g. "__User". */
    private final String name;
    private final Class<M> model;
    private final Class<? extends M> proxy;

    RealmProxies(String name, Class<M> model, Class<? extends M> proxy) {
        this.name = name;
        this.model = model;
        this.proxy = proxy;
    }

    OsObjectSchemaInfo schema() {
        return new OsObjectSchemaInfo(name);
    }

    ColumnInfo columnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo.getObjectSchemaInfo(name));
    }

    /** object itself if realm already holds it, else its managed copy (one per object in cache). */
    M copyOrUpdate(Realm realm, M object, Map<RealmModel, RealmObjectProxy> cache) {
        if (realm.objects(model).contains(object)) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return model.cast(cached);
        }
        M copy = store(realm);
        cache.put(object, (RealmObjectProxy) copy);
        return copy;
    }

    /** Stores a managed copy of object, once per cache; returns its index in the realm. */
    long insert(Realm realm, M object, Map<RealmModel, Long> cache) {
        Long index = cache.get(object);
        if (index == null) {
            index = realm.add(model, newInstance(proxy));
            cache.put(object, index);
        }
        return index;
    }

    /** insert for each remaining object; ClassCastException for one of another model class. */
    void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, model.cast(objects.next()), cache);
        }
    }

    /** Reads one JSON object from reader (its names match no field) and stores a new object. */
    M fromStream(Realm realm, JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
        return store(realm);
    }

    /**
     * A plain (unmanaged) copy of object, or null below maxDepth. A copy already in cache is reused
     * unless it was made deeper than currentDepth.
     */
    M detachedCopy(M object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || object == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cached = cache.get(object);
        if (cached != null && cached.minDepth <= currentDepth) {
            return model.cast(cached.object);
        }
        M copy = newInstance(model);
        cache.put(object, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, copy));
        return copy;
    }

    /** Stores and returns a new managed object. */
    M store(Realm realm) {
        M object = newInstance(proxy);
        realm.add(model, object);
        return object;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
