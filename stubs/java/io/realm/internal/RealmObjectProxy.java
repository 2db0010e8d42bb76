// Stand-in for Realm (not runnable here): the interface every generated proxy class implements.
package io.realm.internal;

import io.realm.RealmModel;

/**
 * Declares no methods, unlike Realm's realmGet$proxyState and realm$injectObjectContext.
 */
public interface RealmObjectProxy {

    /**
     * A detached copy and the shallowest depth it was made at, so createDetachedCopy can reuse it.
     */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
