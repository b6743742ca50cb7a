// Stand-in for Realm Java's io.realm.DynamicRealm: the string-based view of the in-memory
// RealmStore that a RealmMigration receives (schema and queries by class name).
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmStore store, RealmConfiguration configuration) {
        super(store, configuration);
    }

    public RealmSchema getSchema() {
        synchronized (store) {
            if (store.schema == null) store.schema = new RealmSchema(store);
            return store.schema;
        }
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(this, className, () -> rows(className));
    }

    List<DynamicRealmObject> rows(String className) {
        List<DynamicRealmObject> rows = new ArrayList<>();
        for (Object row : store.rows(className)) {
            rows.add(row instanceof DynamicRealmObject ? (DynamicRealmObject) row : new DynamicRealmObject(store, className, row));
        }
        return rows;
    }

    @Override
    public void close() {
        closed = true;
    }
}
