// Stand-in for Realm Java's io.realm.DynamicRealmObject: a row read and written by field name.
// It wraps a typed model instance of the in-memory RealmStore, or holds the values itself for a
// class that only exists in the dynamic schema.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject extends RealmObject {
    final String className;
    private final Object target;
    final Map<String, Object> values;

    DynamicRealmObject(RealmStore store, String className, Object target) {
        this.realmStore = store;
        this.className = className;
        this.target = target;
        this.values = target == null ? new LinkedHashMap<>() : null;
    }

    @Override
    Object storedObject() {
        return target == null ? this : target;
    }

    Object get(String fieldName) {
        if (target == null) return values.get(fieldName);
        Field f = RealmStore.field(target.getClass(), fieldName);
        return f == null ? null : RealmStore.read(target, fieldName);
    }

    void set(String fieldName, Object value) {
        if (target == null) {
            values.put(fieldName, value);
            return;
        }
        Field f = RealmStore.field(target.getClass(), fieldName);
        if (f != null) RealmStore.write(target, f, value);
    }

    public void setInt(String fieldName, int value) {
        Object current = get(fieldName);
        set(fieldName, current instanceof Long ? (Object) (long) value : (Object) value);
        realmStore.modCount++;
    }
}
