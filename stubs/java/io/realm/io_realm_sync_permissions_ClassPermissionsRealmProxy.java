// Stand-in for Realm (not runnable here): proxy of io.realm.sync.permissions.ClassPermissions (work in RealmProxies).
package io.realm;

import android.util.JsonReader;

import io.realm.sync.permissions.ClassPermissions;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class io_realm_sync_permissions_ClassPermissionsRealmProxy extends ClassPermissions implements RealmObjectProxy {
    private static final RealmProxies<ClassPermissions> P = new RealmProxies<ClassPermissions>("__Class", ClassPermissions.class, io_realm_sync_permissions_ClassPermissionsRealmProxy.class);

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() { return P.schema(); }
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) { return P.columnInfo(schemaInfo); }
    public static ClassPermissions copyOrUpdate(Realm realm, ClassPermissions object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return P.copyOrUpdate(realm, object, cache); }
    public static long insert(Realm realm, ClassPermissions object, Map<RealmModel, Long> cache) { return P.insert(realm, object, cache); }
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { P.insert(realm, objects, cache); }
    public static long insertOrUpdate(Realm realm, ClassPermissions object, Map<RealmModel, Long> cache) { return P.insert(realm, object, cache); }
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { P.insert(realm, objects, cache); }
    /**
     * In this stub the JSONObject and the update flag are ignored, whereas Realm's generated proxy
     * copies the JSON fields into the object it creates or updates.
     */
    public static ClassPermissions createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { return P.store(realm); }
    public static ClassPermissions createUsingJsonStream(Realm realm, JsonReader reader) throws IOException { return P.fromStream(realm, reader); }
    public static ClassPermissions createDetachedCopy(ClassPermissions object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { return P.detachedCopy(object, currentDepth, maxDepth, cache); }
}
