/*
 * Routes each model-class operation for nine permission model classes to the static methods of the
 * proxy type for that class, such as io_realm_sync_permissions_RoleRealmProxy. Every method first
 * resolves a Class. It then tests that Class against the nine classes in a fixed if/else chain
 * using Class.equals, and calls the matching proxy method with the same arguments. An unmatched
 * class ends in the exception returned by getMissingProxyClassException. MODEL_CLASSES and all the
 * dispatch chains must list the same nine classes, or a class reported by getModelClasses would
 * fall through to that exception. newInstance is the only method here that writes shared context:
 * it fills BaseRealm's object context before building a proxy and clears it afterwards.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the RealmModule annotation and overrides the RealmProxyMediator methods below. It has no
 * instance fields, so its only state is the static MODEL_CLASSES set, and one instance can serve
 * any number of calls.
 */
@RealmModule
class BaseModuleMediator extends RealmProxyMediator {

    /**
     * Fixed registry of the nine model classes handled here. Two distinct classes share the simple
     * name Permission, one in io.realm.sync.permissions and one in io.realm.permissions. They stay
     * separate because membership and every dispatch test use Class identity, not names.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 9 with HashSet's default 0.75 load factor gives a backing table
        // of 16 slots and a resize threshold of 12, so all nine adds fit without rehashing.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(9);
        set.add(io.realm.sync.permissions.PermissionUser.class);
        set.add(io.realm.sync.permissions.RealmPermissions.class);
        set.add(io.realm.sync.permissions.ClassPermissions.class);
        set.add(io.realm.sync.permissions.Permission.class);
        set.add(io.realm.sync.permissions.Role.class);
        set.add(io.realm.internal.permissions.PermissionChange.class);
        set.add(io.realm.internal.permissions.PermissionOfferResponse.class);
        set.add(io.realm.permissions.PermissionOffer.class);
        set.add(io.realm.permissions.Permission.class);
        // The unmodifiable view lets getModelClasses return this one instance on every call. A
        // caller's add or remove throws UnsupportedOperationException instead of changing the
        // registry for everyone.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    /**
     * Builds a fresh map on each call, pairing every model class with the schema info its proxy
     * expects. A caller may change the returned map without affecting later calls, and its keys
     * are the same nine classes as MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(9);
        // Each value comes from the static getExpectedObjectSchemaInfo of the proxy for that key.
        // Adding a model class means adding an entry here as well as to MODEL_CLASSES and to every
        // dispatch chain in this class.
        map.put(io.realm.sync.permissions.PermissionUser.class, io_realm_sync_permissions_PermissionUserRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.realm.sync.permissions.RealmPermissions.class, io_realm_sync_permissions_RealmPermissionsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.realm.sync.permissions.ClassPermissions.class, io_realm_sync_permissions_ClassPermissionsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.realm.sync.permissions.Permission.class, io_realm_sync_permissions_PermissionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.realm.sync.permissions.Role.class, io_realm_sync_permissions_RoleRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.realm.internal.permissions.PermissionChange.class, io_realm_internal_permissions_PermissionChangeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.realm.internal.permissions.PermissionOfferResponse.class, io_realm_internal_permissions_PermissionOfferResponseRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.realm.permissions.PermissionOffer.class, io_realm_permissions_PermissionOfferRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.realm.permissions.Permission.class, io_realm_permissions_PermissionRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Gets the column metadata for one model class by passing the schema to that class's proxy.
     * checkClass runs before the chain. Because this method declares no throws clause, the
     * exception from getMissingProxyClassException must be unchecked.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Branch order does not change any result, because each test is an exact Class.equals
        // match and the nine classes are distinct. A subclass of a model class matches none of the
        // branches.
        if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
            return io_realm_sync_permissions_PermissionUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
            return io_realm_sync_permissions_RealmPermissionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
            return io_realm_sync_permissions_ClassPermissionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
            return io_realm_sync_permissions_PermissionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
            return io_realm_sync_permissions_RoleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
            return io_realm_internal_permissions_PermissionChangeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
            return io_realm_internal_permissions_PermissionOfferResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
            return io_realm_permissions_PermissionOfferRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.realm.permissions.Permission.class)) {
            return io_realm_permissions_PermissionRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz gets past checkClass but is none of the nine classes. The
            // exception object is built by getMissingProxyClassException and thrown here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a fixed name string. The five io.realm.sync.permissions classes get
     * a double-underscore prefix, and the other four use their plain simple name. For example,
     * io.realm.sync.permissions.Permission returns "__Permission" while
     * io.realm.permissions.Permission returns "Permission", so the two same-named classes never
     * yield the same string.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
            return "__User";
        } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
            return "__Realm";
        } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
            return "__Class";
        } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
            return "__Permission";
        } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
            return "__Role";
        } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
            // From here on each returned string equals the simple name of the class tested, unlike
            // the prefixed names above.
            return "PermissionChange";
        } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
            return "PermissionOfferResponse";
        } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
            return "PermissionOffer";
        } else if (clazz.equals(io.realm.permissions.Permission.class)) {
            return "Permission";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of the requested model class tied to the given realm and row. None of
     * baseRealm, row, columnInfo, acceptDefaultValue or excludeFields is passed to the no-argument
     * proxy constructors. Instead they are staged in BaseRealm's object context for the duration
     * of construction.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context object is fetched before the try block so that the finally clause can always
        // clear it, whatever happens inside.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm inside the try. If that cast
            // throws ClassCastException, or checkClass or the final branch throws, the finally
            // block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs only after the context has been filled, so a rejection here still
            // passes through the finally block that clears it.
            checkClass(clazz);

            // clazz.cast checks the new proxy against the requested class at run time, which the
            // generic return type E cannot do on its own.
            if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
                return clazz.cast(new io_realm_sync_permissions_PermissionUserRealmProxy());
            } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
                return clazz.cast(new io_realm_sync_permissions_RealmPermissionsRealmProxy());
            } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
                return clazz.cast(new io_realm_sync_permissions_ClassPermissionsRealmProxy());
            } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
                return clazz.cast(new io_realm_sync_permissions_PermissionRealmProxy());
            } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
                return clazz.cast(new io_realm_sync_permissions_RoleRealmProxy());
            } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
                return clazz.cast(new io_realm_internal_permissions_PermissionChangeRealmProxy());
            } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
                return clazz.cast(new io_realm_internal_permissions_PermissionOfferResponseRealmProxy());
            } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
                return clazz.cast(new io_realm_permissions_PermissionOfferRealmProxy());
            } else if (clazz.equals(io.realm.permissions.Permission.class)) {
                return clazz.cast(new io_realm_permissions_PermissionRealmProxy());
            } else {
                // Throwing from inside the try still leaves the context cleared by the finally
                // block below.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing after every call, on success or failure, keeps values staged for one
            // construction from remaining in the context for the next newInstance call.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set built in the static initializer itself, with no copy
     * made per call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Passes obj to the matching proxy's copyOrUpdate along with the update flag and the caller's
     * cache, both unchanged. The model class comes from the object itself. For an object
     * implementing RealmObjectProxy whose class extends io.realm.sync.permissions.Role, the
     * superclass gives Role.class, and a plain Role gives Role.class directly. No checkClass call
     * is made here, so an unrecognized class meets only the final exception.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>)obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // The cast to the model type cannot fail once clazz has matched, since clazz is either
        // obj's own class or its direct superclass.
        if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
            return clazz.cast(io_realm_sync_permissions_PermissionUserRealmProxy.copyOrUpdate(realm, (io.realm.sync.permissions.PermissionUser) obj, update, cache));
        } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
            return clazz.cast(io_realm_sync_permissions_RealmPermissionsRealmProxy.copyOrUpdate(realm, (io.realm.sync.permissions.RealmPermissions) obj, update, cache));
        } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
            return clazz.cast(io_realm_sync_permissions_ClassPermissionsRealmProxy.copyOrUpdate(realm, (io.realm.sync.permissions.ClassPermissions) obj, update, cache));
        } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
            return clazz.cast(io_realm_sync_permissions_PermissionRealmProxy.copyOrUpdate(realm, (io.realm.sync.permissions.Permission) obj, update, cache));
        } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
            return clazz.cast(io_realm_sync_permissions_RoleRealmProxy.copyOrUpdate(realm, (io.realm.sync.permissions.Role) obj, update, cache));
        } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
            return clazz.cast(io_realm_internal_permissions_PermissionChangeRealmProxy.copyOrUpdate(realm, (io.realm.internal.permissions.PermissionChange) obj, update, cache));
        } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
            return clazz.cast(io_realm_internal_permissions_PermissionOfferResponseRealmProxy.copyOrUpdate(realm, (io.realm.internal.permissions.PermissionOfferResponse) obj, update, cache));
        } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
            return clazz.cast(io_realm_permissions_PermissionOfferRealmProxy.copyOrUpdate(realm, (io.realm.permissions.PermissionOffer) obj, update, cache));
        } else if (clazz.equals(io.realm.permissions.Permission.class)) {
            return clazz.cast(io_realm_permissions_PermissionRealmProxy.copyOrUpdate(realm, (io.realm.permissions.Permission) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through the matching proxy's insert, resolving the class as copyOrUpdate
     * does. The cache, keyed by object with Long values, belongs to the caller and is passed
     * through as given, so one cache can be reused across several insert calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>)object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
            io_realm_sync_permissions_PermissionUserRealmProxy.insert(realm, (io.realm.sync.permissions.PermissionUser) object, cache);
        } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
            io_realm_sync_permissions_RealmPermissionsRealmProxy.insert(realm, (io.realm.sync.permissions.RealmPermissions) object, cache);
        } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
            io_realm_sync_permissions_ClassPermissionsRealmProxy.insert(realm, (io.realm.sync.permissions.ClassPermissions) object, cache);
        } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
            io_realm_sync_permissions_PermissionRealmProxy.insert(realm, (io.realm.sync.permissions.Permission) object, cache);
        } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
            io_realm_sync_permissions_RoleRealmProxy.insert(realm, (io.realm.sync.permissions.Role) object, cache);
        } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
            io_realm_internal_permissions_PermissionChangeRealmProxy.insert(realm, (io.realm.internal.permissions.PermissionChange) object, cache);
        } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
            io_realm_internal_permissions_PermissionOfferResponseRealmProxy.insert(realm, (io.realm.internal.permissions.PermissionOfferResponse) object, cache);
        } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
            io_realm_permissions_PermissionOfferRealmProxy.insert(realm, (io.realm.permissions.PermissionOffer) object, cache);
        } else if (clazz.equals(io.realm.permissions.Permission.class)) {
            io_realm_permissions_PermissionRealmProxy.insert(realm, (io.realm.permissions.Permission) object, cache);
        } else {
            // A non-proxy subclass of a model class resolves to its own class and ends here, since
            // matching is by exact class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one cache shared by every element. The proxy is chosen
     * once, from the first element. The remaining elements go, through the same partly consumed
     * iterator, to that proxy's iterator-based insert, so the collection is expected to hold a
     * single model class. An empty collection does nothing and throws nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object  = null;
        // Sizing the cache to objects.size() reserves room for one entry per element. The map is
        // local, so nothing cached here outlives this call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>)object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // The first element goes through the single-object insert. For example, for [roleA,
            // roleB, roleC] this call takes roleA, and the proxy then reads roleB and roleC from
            // the iterator below.
            if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
                io_realm_sync_permissions_PermissionUserRealmProxy.insert(realm, (io.realm.sync.permissions.PermissionUser) object, cache);
            } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
                io_realm_sync_permissions_RealmPermissionsRealmProxy.insert(realm, (io.realm.sync.permissions.RealmPermissions) object, cache);
            } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
                io_realm_sync_permissions_ClassPermissionsRealmProxy.insert(realm, (io.realm.sync.permissions.ClassPermissions) object, cache);
            } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
                io_realm_sync_permissions_PermissionRealmProxy.insert(realm, (io.realm.sync.permissions.Permission) object, cache);
            } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
                io_realm_sync_permissions_RoleRealmProxy.insert(realm, (io.realm.sync.permissions.Role) object, cache);
            } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
                io_realm_internal_permissions_PermissionChangeRealmProxy.insert(realm, (io.realm.internal.permissions.PermissionChange) object, cache);
            } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
                io_realm_internal_permissions_PermissionOfferResponseRealmProxy.insert(realm, (io.realm.internal.permissions.PermissionOfferResponse) object, cache);
            } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
                io_realm_permissions_PermissionOfferRealmProxy.insert(realm, (io.realm.permissions.PermissionOffer) object, cache);
            } else if (clazz.equals(io.realm.permissions.Permission.class)) {
                io_realm_permissions_PermissionRealmProxy.insert(realm, (io.realm.permissions.Permission) object, cache);
            } else {
                // An unrecognized first class throws before any element is inserted, so nothing
                // from the collection is passed on.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection. Otherwise the iterator is handed on already
            // advanced past the first element, which was inserted above.
            if (iterator.hasNext()) {
                if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
                    io_realm_sync_permissions_PermissionUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
                    io_realm_sync_permissions_RealmPermissionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
                    io_realm_sync_permissions_ClassPermissionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
                    io_realm_sync_permissions_PermissionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
                    io_realm_sync_permissions_RoleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
                    io_realm_internal_permissions_PermissionChangeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
                    io_realm_internal_permissions_PermissionOfferResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
                    io_realm_permissions_PermissionOfferRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.realm.permissions.Permission.class)) {
                    io_realm_permissions_PermissionRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Cannot be reached: clazz already matched a branch in the first chain, or
                    // that chain would have thrown.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert that calls each proxy's insertOrUpdate. Class resolution
     * and cache handling match the single-object insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>)obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
            io_realm_sync_permissions_PermissionUserRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.PermissionUser) obj, cache);
        } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
            io_realm_sync_permissions_RealmPermissionsRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.RealmPermissions) obj, cache);
        } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
            io_realm_sync_permissions_ClassPermissionsRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.ClassPermissions) obj, cache);
        } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
            io_realm_sync_permissions_PermissionRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.Permission) obj, cache);
        } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
            io_realm_sync_permissions_RoleRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.Role) obj, cache);
        } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
            io_realm_internal_permissions_PermissionChangeRealmProxy.insertOrUpdate(realm, (io.realm.internal.permissions.PermissionChange) obj, cache);
        } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
            io_realm_internal_permissions_PermissionOfferResponseRealmProxy.insertOrUpdate(realm, (io.realm.internal.permissions.PermissionOfferResponse) obj, cache);
        } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
            io_realm_permissions_PermissionOfferRealmProxy.insertOrUpdate(realm, (io.realm.permissions.PermissionOffer) obj, cache);
        } else if (clazz.equals(io.realm.permissions.Permission.class)) {
            io_realm_permissions_PermissionRealmProxy.insertOrUpdate(realm, (io.realm.permissions.Permission) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert step for step but calls insertOrUpdate. It keeps the same
     * first-element routing, the same shared local cache, and the same no-op on an empty
     * collection.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object  = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>)object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // As in the collection insert, the first element is written here and the rest follow
            // through the iterator below.
            if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
                io_realm_sync_permissions_PermissionUserRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.PermissionUser) object, cache);
            } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
                io_realm_sync_permissions_RealmPermissionsRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.RealmPermissions) object, cache);
            } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
                io_realm_sync_permissions_ClassPermissionsRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.ClassPermissions) object, cache);
            } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
                io_realm_sync_permissions_PermissionRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.Permission) object, cache);
            } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
                io_realm_sync_permissions_RoleRealmProxy.insertOrUpdate(realm, (io.realm.sync.permissions.Role) object, cache);
            } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
                io_realm_internal_permissions_PermissionChangeRealmProxy.insertOrUpdate(realm, (io.realm.internal.permissions.PermissionChange) object, cache);
            } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
                io_realm_internal_permissions_PermissionOfferResponseRealmProxy.insertOrUpdate(realm, (io.realm.internal.permissions.PermissionOfferResponse) object, cache);
            } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
                io_realm_permissions_PermissionOfferRealmProxy.insertOrUpdate(realm, (io.realm.permissions.PermissionOffer) object, cache);
            } else if (clazz.equals(io.realm.permissions.Permission.class)) {
                io_realm_permissions_PermissionRealmProxy.insertOrUpdate(realm, (io.realm.permissions.Permission) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection held one element. Otherwise the iterator passed on has
            // already yielded the first element.
            if (iterator.hasNext()) {
                if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
                    io_realm_sync_permissions_PermissionUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
                    io_realm_sync_permissions_RealmPermissionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
                    io_realm_sync_permissions_ClassPermissionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
                    io_realm_sync_permissions_PermissionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
                    io_realm_sync_permissions_RoleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
                    io_realm_internal_permissions_PermissionChangeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
                    io_realm_internal_permissions_PermissionOfferResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
                    io_realm_permissions_PermissionOfferRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.realm.permissions.Permission.class)) {
                    io_realm_permissions_PermissionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Cannot be reached, for the same reason as in the collection insert: the
                    // first chain already matched clazz.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of clazz from a JSONObject through the proxy's
     * createOrUpdateUsingJsonObject, passing the update flag through. Here the class comes from
     * the caller rather than from an object, so checkClass runs first. Any JSONException raised in
     * the proxy call propagates unhandled.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs before json is read at all, so a class rejected there never touches the
        // JSON.
        checkClass(clazz);

        if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
            // clazz.cast checks the proxy's result against clazz at run time before it is returned
            // as E.
            return clazz.cast(io_realm_sync_permissions_PermissionUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
            return clazz.cast(io_realm_sync_permissions_RealmPermissionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
            return clazz.cast(io_realm_sync_permissions_ClassPermissionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
            return clazz.cast(io_realm_sync_permissions_PermissionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
            return clazz.cast(io_realm_sync_permissions_RoleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
            return clazz.cast(io_realm_internal_permissions_PermissionChangeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
            return clazz.cast(io_realm_internal_permissions_PermissionOfferResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
            return clazz.cast(io_realm_permissions_PermissionOfferRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.realm.permissions.Permission.class)) {
            return clazz.cast(io_realm_permissions_PermissionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Streaming counterpart that reads an object of clazz from a JsonReader through the proxy's
     * createUsingJsonStream. Unlike the JSONObject path it takes no update flag. An IOException
     * raised during reading propagates to the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before this method hands reader to any proxy, so a rejected class leaves
        // the reader untouched.
        checkClass(clazz);

        if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
            return clazz.cast(io_realm_sync_permissions_PermissionUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
            return clazz.cast(io_realm_sync_permissions_RealmPermissionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
            return clazz.cast(io_realm_sync_permissions_ClassPermissionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
            return clazz.cast(io_realm_sync_permissions_PermissionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
            return clazz.cast(io_realm_sync_permissions_RoleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
            return clazz.cast(io_realm_internal_permissions_PermissionChangeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
            return clazz.cast(io_realm_internal_permissions_PermissionOfferResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
            return clazz.cast(io_realm_permissions_PermissionOfferRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.realm.permissions.Permission.class)) {
            return clazz.cast(io_realm_permissions_PermissionRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of realmObject through its proxy's createDetachedCopy, passing 0 ahead
     * of maxDepth and then the caller's cache. Unlike copyOrUpdate there is no instanceof check,
     * and the class is always taken as the direct superclass. So realmObject's runtime class must
     * directly extend one of the nine model classes; a plain Role, for example, resolves to Role's
     * superclass instead of Role.class.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(io.realm.sync.permissions.PermissionUser.class)) {
            return clazz.cast(io_realm_sync_permissions_PermissionUserRealmProxy.createDetachedCopy((io.realm.sync.permissions.PermissionUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.realm.sync.permissions.RealmPermissions.class)) {
            return clazz.cast(io_realm_sync_permissions_RealmPermissionsRealmProxy.createDetachedCopy((io.realm.sync.permissions.RealmPermissions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.realm.sync.permissions.ClassPermissions.class)) {
            return clazz.cast(io_realm_sync_permissions_ClassPermissionsRealmProxy.createDetachedCopy((io.realm.sync.permissions.ClassPermissions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.realm.sync.permissions.Permission.class)) {
            return clazz.cast(io_realm_sync_permissions_PermissionRealmProxy.createDetachedCopy((io.realm.sync.permissions.Permission) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.realm.sync.permissions.Role.class)) {
            return clazz.cast(io_realm_sync_permissions_RoleRealmProxy.createDetachedCopy((io.realm.sync.permissions.Role) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.realm.internal.permissions.PermissionChange.class)) {
            return clazz.cast(io_realm_internal_permissions_PermissionChangeRealmProxy.createDetachedCopy((io.realm.internal.permissions.PermissionChange) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.realm.internal.permissions.PermissionOfferResponse.class)) {
            return clazz.cast(io_realm_internal_permissions_PermissionOfferResponseRealmProxy.createDetachedCopy((io.realm.internal.permissions.PermissionOfferResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.realm.permissions.PermissionOffer.class)) {
            return clazz.cast(io_realm_permissions_PermissionOfferRealmProxy.createDetachedCopy((io.realm.permissions.PermissionOffer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.realm.permissions.Permission.class)) {
            return clazz.cast(io_realm_permissions_PermissionRealmProxy.createDetachedCopy((io.realm.permissions.Permission) realmObject, 0, maxDepth, cache));
        } else {
            // Reached whenever the direct superclass of realmObject is none of the nine model
            // classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true unconditionally; nothing in this class changes the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
