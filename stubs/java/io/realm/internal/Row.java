// Stand-in for Realm (not runnable here): a stored row, only passed through by the mediator.
package io.realm.internal;

public interface Row {
}
