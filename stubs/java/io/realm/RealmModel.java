// Stand-in for Realm (not runnable here): the marker every stored model class carries.
package io.realm;

/**
 * Marks a class whose instances a Realm can store.
 */
public interface RealmModel {
}
