// Stand-in for Realm Java's io.realm.RealmObjectSchema: one class of the in-memory RealmStore as
// a migration changes it. Field changes apply to the rows of classes that exist only in the
// dynamic schema; a typed model class keeps the fields its Java/Kotlin class declares.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final RealmStore store;
    private final String className;
    /** Field name to whether it is nullable. */
    private final Map<String, Boolean> fields = new LinkedHashMap<>();

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(RealmStore store, String className, Class<?> modelClass) {
        this.store = store;
        this.className = className;
        if (modelClass != null) {
            for (Field f : RealmStore.fieldsOf(modelClass)) fields.put(f.getName(), !f.getType().isPrimitive());
        }
    }

    private Iterable<DynamicRealmObject> rows() {
        return new DynamicRealm(store, null).rows(className);
    }

    /**
     * An existing field is overwritten here; Realm throws IllegalArgumentException for a duplicate
     * name.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        boolean required = fieldType.isPrimitive();
        for (FieldAttribute a : attributes) if (a != FieldAttribute.INDEXED) required = true;
        fields.put(fieldName, !required);
        Object initial = defaultValue(fieldType, required);
        for (DynamicRealmObject row : rows()) if (row.values != null) row.values.put(fieldName, initial);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        fields.put(fieldName, false);
        for (DynamicRealmObject row : rows()) if (row.values != null) row.values.put(fieldName, new RealmList<>());
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fields.remove(fieldName);
        for (DynamicRealmObject row : rows()) if (row.values != null) row.values.remove(fieldName);
        return this;
    }

    /**
     * A missing field is skipped here; Realm throws IllegalArgumentException, as it does in
     * removeField.
     */
    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        Boolean nullable = fields.remove(currentFieldName);
        if (nullable != null) fields.put(newFieldName, nullable);
        for (DynamicRealmObject row : rows()) {
            if (row.values != null && row.values.containsKey(currentFieldName)) {
                row.values.put(newFieldName, row.values.remove(currentFieldName));
            }
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    /**
     * Only the flag changes; Realm also turns existing nulls into the field's default value when
     * making it required.
     */
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        fields.put(fieldName, nullable);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : rows()) function.apply(row);
        return this;
    }

    private static Object defaultValue(Class<?> type, boolean required) {
        if (type == boolean.class || (required && type == Boolean.class)) return false;
        if (type == int.class || (required && type == Integer.class)) return 0;
        if (type == long.class || (required && type == Long.class)) return 0L;
        if (type == double.class || (required && type == Double.class)) return 0.0;
        if (required && type == String.class) return "";
        return null;
    }
}
