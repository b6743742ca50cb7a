// Stand-in for Realm Java's io.realm.RealmSchema: the classes of the in-memory RealmStore, by
// name, as a migration sees and changes them.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
        for (Map.Entry<String, Class<?>> e : store.classes.entrySet()) {
            classes.put(e.getKey(), new RealmObjectSchema(store, e.getKey(), e.getValue()));
        }
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema(store, className, null);
        classes.put(className, schema);
        store.table(className);
        return schema;
    }

    /** Drops the class together with its rows. */
    public void remove(String className) {
        classes.remove(className);
        store.clear(className);
        synchronized (store) {
            store.tables.remove(className);
        }
    }
}
