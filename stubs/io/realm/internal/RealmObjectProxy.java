// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy, the interface of the proxy classes
// Realm's annotation processor generates. No proxies exist with the in-memory stand-in, so model
// code that tests `instanceof RealmObjectProxy` always takes the unmanaged path.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
