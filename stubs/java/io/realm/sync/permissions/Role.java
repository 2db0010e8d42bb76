// Stand-in for Realm (not runnable here): a permission model class the base module lists.
package io.realm.sync.permissions;

import io.realm.RealmObject;

/**
 * Empty here; Realm's class declares fields and accessors.
 */
public class Role extends RealmObject {
}
