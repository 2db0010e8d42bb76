// Stand-in for Realm (not runnable here): proxy of io.realm.permissions.PermissionOffer (work in RealmProxies).
package io.realm;

import android.util.JsonReader;

import io.realm.permissions.PermissionOffer;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class io_realm_permissions_PermissionOfferRealmProxy extends PermissionOffer implements RealmObjectProxy {
    private static final RealmProxies<PermissionOffer> P = new RealmProxies<PermissionOffer>("PermissionOffer", PermissionOffer.class, io_realm_permissions_PermissionOfferRealmProxy.class);

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() { return P.schema(); }
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) { return P.columnInfo(schemaInfo); }
    public static PermissionOffer copyOrUpdate(Realm realm, PermissionOffer object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return P.copyOrUpdate(realm, object, cache); }
    public static long insert(Realm realm, PermissionOffer object, Map<RealmModel, Long> cache) { return P.insert(realm, object, cache); }
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { P.insert(realm, objects, cache); }
    public static long insertOrUpdate(Realm realm, PermissionOffer object, Map<RealmModel, Long> cache) { return P.insert(realm, object, cache); }
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { P.insert(realm, objects, cache); }
    /**
     * The json and update arguments are never read in this stub, unlike Realm's generated proxy,
     * which fills the new or existing object from the JSONObject's fields.
     */
    public static PermissionOffer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { return P.store(realm); }
    public static PermissionOffer createUsingJsonStream(Realm realm, JsonReader reader) throws IOException { return P.fromStream(realm, reader); }
    public static PermissionOffer createDetachedCopy(PermissionOffer object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { return P.detachedCopy(object, currentDepth, maxDepth, cache); }
}
