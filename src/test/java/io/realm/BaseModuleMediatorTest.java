/*
 * Checks that BaseModuleMediator sends each of the nine permission model classes to its generated
 * proxy. For each class, the class list, the simple name, newInstance and copyOrUpdate must all
 * agree. A managed object passed back in must come out as the same instance. Every copy is made in
 * one Realm, inside a transaction opened before the loop. A class outside the module must be
 * refused with IllegalArgumentException by both newInstance and copyOrUpdate.
 */
package io.realm;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.*;

public class BaseModuleMediatorTest {
    /** A model class that is not part of the base module. */
    public static class Other extends RealmObject {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void routesEachModelClassToItsProxy() throws Exception {
        // Each row pairs a model class with the simple class name the mediator must report for it,
        // and several differ from the Java simple name: PermissionUser must report __User.
        Object[][] models = {
                {io.realm.sync.permissions.PermissionUser.class, "__User"},
                {io.realm.sync.permissions.RealmPermissions.class, "__Realm"},
                {io.realm.sync.permissions.ClassPermissions.class, "__Class"},
                {io.realm.sync.permissions.Permission.class, "__Permission"},
                {io.realm.sync.permissions.Role.class, "__Role"},
                {io.realm.internal.permissions.PermissionChange.class, "PermissionChange"},
                {io.realm.internal.permissions.PermissionOfferResponse.class, "PermissionOfferResponse"},
                {io.realm.permissions.PermissionOffer.class, "PermissionOffer"},
                {io.realm.permissions.Permission.class, "Permission"},
        };
        BaseModuleMediator mediator = new BaseModuleMediator();
        Realm realm = new Realm();
        realm.beginTransaction();
        // The sizes must match, so every class the mediator knows needs a row here, and a new
        // model class fails this line until one is added.
        assertEquals(models.length, mediator.getModelClasses().size());
        for (Object[] m : models) {
            Class<RealmModel> model = (Class<RealmModel>) m[0];
            // Each proxy is named after its model class's full name, e.g. io_realm_sync_permissions_RoleRealmProxy.
            Class<?> proxy = Class.forName("io.realm." + model.getName().replace('.', '_') + "RealmProxy");
            assertEquals(model.getName(), true, mediator.getModelClasses().contains(model));
            assertEquals(m[1], mediator.getSimpleClassNameImpl(model));
            assertEquals(proxy, mediator.newInstance(model, realm, null, null, false, null).getClass());
            // Copies with update=false a new unmanaged instance made by the model's no-argument
            // constructor; the result must be a proxy and must be the only object of that model in
            // the realm.
            RealmModel stored = mediator.copyOrUpdate(realm, model.newInstance(), false, new HashMap());
            assertEquals(proxy, stored.getClass());
            assertEquals(Collections.singletonList(stored), realm.objects(model));
            // A managed object routes by its model class and is already stored.
            assertSame(stored, mediator.copyOrUpdate(realm, stored, true, new HashMap()));
        }
        try {
            mediator.newInstance(Other.class, realm, null, null, false, null);
            fail("unknown class accepted");
        } catch (IllegalArgumentException expected) {
            // Even after refusing the class, the call must leave the thread's object context
            // holding no realm.
            assertNull(BaseRealm.objectContext.get().realm);
        }
        try {
            mediator.copyOrUpdate(realm, new Other(), false, new HashMap());
            fail("unknown class accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
