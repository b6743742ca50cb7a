// Stand-in for Realm Java's io.realm.RealmObject. A managed object here is the instance the
// in-memory store (RealmStore) keeps: its fields are the stored row, so it is live for every
// holder, as Realm's proxies are.
package io.realm;

public abstract class RealmObject {
    transient RealmStore realmStore;

    public RealmObject() {
    }

    /** Removes this managed object from its Realm; call inside a write transaction. */
    public void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.remove(storedObject());
    }

    /** The object the store holds for this one (a DynamicRealmObject wraps another). */
    Object storedObject() {
        return this;
    }
}
