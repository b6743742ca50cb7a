// Stand-in for Realm's native core (the database file under a RealmConfiguration), which cannot run
// on the JVM: one in-memory store per configuration name and process. Tables are named after the
// model class's simple name, as in Realm; rows are the managed model instances themselves (or
// DynamicRealmObject rows for classes that only a migration created), kept in insertion order and
// keyed by their @PrimaryKey field. One writer at a time; every commit notifies the open Realms.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    final List<BaseRealm> openRealms = new CopyOnWriteArrayList<>();
    /** Class name to rows by key. */
    final Map<String, LinkedHashMap<Object, Object>> tables = new LinkedHashMap<>();
    /** Class name to model class, for the tables holding typed rows. */
    final Map<String, Class<?>> classes = new HashMap<>();
    long schemaVersion = -1;
    RealmSchema schema;
    /** Counts every change, so live results know when to re-run their query. */
    volatile long modCount;

    static synchronized RealmStore of(RealmConfiguration configuration) {
        return STORES.computeIfAbsent(configuration.name, name -> new RealmStore());
    }

    // ---- reflection over model fields

    static synchronized List<Field> fieldsOf(Class<?> type) {
        List<Field> cached = FIELDS.get(type);
        if (cached != null) return cached;
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        FIELDS.put(type, fields);
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fieldsOf(type)) {
            if (f.getName().equals(name)) return f;
        }
        return null;
    }

    static Field primaryKey(Class<?> type) {
        for (Field f : fieldsOf(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    static Object read(Object row, String fieldName) {
        if (row instanceof DynamicRealmObject) return ((DynamicRealmObject) row).get(fieldName);
        Field f = field(row.getClass(), fieldName);
        if (f == null) throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Object row, Field f, Object value) {
        try {
            f.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof RealmList) {
            RealmList<Object> copy = new RealmList<>();
            copy.addAll((RealmList<?>) value);
            return copy;
        }
        if (value instanceof Date) return new Date(((Date) value).getTime());
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Realm model " + type.getName() + " needs a no-arg constructor", e);
        }
    }

    // ---- rows

    synchronized LinkedHashMap<Object, Object> table(String className) {
        return tables.computeIfAbsent(className, n -> new LinkedHashMap<>());
    }

    /** A copy of the rows of one table. */
    synchronized List<Object> rows(String className) {
        LinkedHashMap<Object, Object> table = tables.get(className);
        return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
    }

    /** Copies an object into its table, updating the row with the same primary key. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copyOrUpdate(E object) {
        if (object.realmStore == this && contains(object)) return object;
        Class<E> type = (Class<E>) object.getClass();
        String className = type.getSimpleName();
        classes.put(className, type);
        Field pk = primaryKey(type);
        LinkedHashMap<Object, Object> table = table(className);
        Object key;
        try {
            // A class without a @PrimaryKey field gets a fresh key on each call, so each call adds
            // a new row, whereas Realm's copyOrUpdate throws IllegalArgumentException for such a
            // class.
            key = pk != null ? pk.get(object) : new Object();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        E target = (E) table.get(key);
        if (target == null) {
            target = newInstance(type);
            target.realmStore = this;
            table.put(key, target);
        }
        for (Field f : fieldsOf(type)) {
            try {
                // Fields holding other model objects keep the same references rather than managed
                // copies in their own tables, unlike Realm, which copies the whole object graph
                // into the Realm.
                write(target, f, copyValue(f.get(object)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        modCount++;
        return target;
    }

    synchronized boolean contains(Object row) {
        LinkedHashMap<Object, Object> table = tables.get(tableName(row));
        if (table == null) return false;
        for (Object o : table.values()) if (o == row) return true;
        return false;
    }

    synchronized void remove(Object row) {
        LinkedHashMap<Object, Object> table = tables.get(tableName(row));
        if (table != null && table.values().removeIf(o -> o == row)) {
            if (row instanceof RealmObject) ((RealmObject) row).realmStore = null;
            modCount++;
        }
    }

    synchronized void clear(String className) {
        LinkedHashMap<Object, Object> table = tables.get(className);
        if (table != null) {
            for (Object row : table.values()) if (row instanceof RealmObject) ((RealmObject) row).realmStore = null;
            table.clear();
            modCount++;
        }
    }

    synchronized void clearAll() {
        for (String name : new ArrayList<>(tables.keySet())) clear(name);
    }

    synchronized boolean isEmpty() {
        for (LinkedHashMap<Object, Object> t : tables.values()) if (!t.isEmpty()) return false;
        return true;
    }

    private String tableName(Object row) {
        if (row instanceof DynamicRealmObject) return ((DynamicRealmObject) row).className;
        return row.getClass().getSimpleName();
    }

    // ---- notifications

    /** After a commit: every open Realm delivers its listeners on its own thread. */
    void committed() {
        for (BaseRealm realm : openRealms) realm.scheduleNotifications();
    }

    // ---- values

    static boolean valueEquals(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) return ((Number) a).longValue() == ((Number) b).longValue();
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    /** Realm's sort order: null first, then by value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
