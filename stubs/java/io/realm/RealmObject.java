// Stand-in for Realm (not runnable here): base class of the app's stored models.
package io.realm;

/**
 * Base class of stored models; subclasses need a public no-argument constructor.
 */
public abstract class RealmObject implements RealmModel {
}
