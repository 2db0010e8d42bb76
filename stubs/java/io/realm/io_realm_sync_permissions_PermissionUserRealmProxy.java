// Stand-in for Realm (not runnable here): proxy of io.realm.sync.permissions.PermissionUser (work in RealmProxies).
package io.realm;

import android.util.JsonReader;

import io.realm.sync.permissions.PermissionUser;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class io_realm_sync_permissions_PermissionUserRealmProxy extends PermissionUser implements RealmObjectProxy {
    private static final RealmProxies<PermissionUser> P = new RealmProxies<PermissionUser>("__User", PermissionUser.class, io_realm_sync_permissions_PermissionUserRealmProxy.class);

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() { return P.schema(); }
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) { return P.columnInfo(schemaInfo); }
    public static PermissionUser copyOrUpdate(Realm realm, PermissionUser object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return P.copyOrUpdate(realm, object, cache); }
    public static long insert(Realm realm, PermissionUser object, Map<RealmModel, Long> cache) { return P.insert(realm, object, cache); }
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { P.insert(realm, objects, cache); }
    public static long insertOrUpdate(Realm realm, PermissionUser object, Map<RealmModel, Long> cache) { return P.insert(realm, object, cache); }
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { P.insert(realm, objects, cache); }
    /**
     * Both json and update are ignored in this stub, unlike Realm's generated proxy, which reads
     * the object's field values out of the JSONObject.
     */
    public static PermissionUser createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { return P.store(realm); }
    public static PermissionUser createUsingJsonStream(Realm realm, JsonReader reader) throws IOException { return P.fromStream(realm, reader); }
    public static PermissionUser createDetachedCopy(PermissionUser object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { return P.detachedCopy(object, currentDepth, maxDepth, cache); }
}
