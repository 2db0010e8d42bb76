// Stand-in for Realm (not runnable here): proxy of io.realm.permissions.Permission (work in RealmProxies).
package io.realm;

import android.util.JsonReader;

import io.realm.permissions.Permission;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class io_realm_permissions_PermissionRealmProxy extends Permission implements RealmObjectProxy {
    private static final RealmProxies<Permission> P = new RealmProxies<Permission>("Permission", Permission.class, io_realm_permissions_PermissionRealmProxy.class);

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() { return P.schema(); }
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) { return P.columnInfo(schemaInfo); }
    public static Permission copyOrUpdate(Realm realm, Permission object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return P.copyOrUpdate(realm, object, cache); }
    public static long insert(Realm realm, Permission object, Map<RealmModel, Long> cache) { return P.insert(realm, object, cache); }
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { P.insert(realm, objects, cache); }
    public static long insertOrUpdate(Realm realm, Permission object, Map<RealmModel, Long> cache) { return P.insert(realm, object, cache); }
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { P.insert(realm, objects, cache); }
    /**
     * Neither json nor update is used here, unlike Realm's generated proxy, which reads each field
     * value from the JSONObject into the object it returns.
     */
    public static Permission createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { return P.store(realm); }
    public static Permission createUsingJsonStream(Realm realm, JsonReader reader) throws IOException { return P.fromStream(realm, reader); }
    public static Permission createDetachedCopy(Permission object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { return P.detachedCopy(object, currentDepth, maxDepth, cache); }
}
