// Replacement for the Realm library's io.realm.RealmQuery, querying the in-memory object store
// written for this app (stubs/java/io/realm).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Conditions on the stored objects of one class, all of which must hold (and() only reads well).
 * Conditions name Java fields of the model class. As in the real library, a name that is not a
 * stored field, or a condition whose value type does not fit the field's type, throws
 * IllegalArgumentException when the condition is added. Whole-number conditions fit byte, short,
 * int and long fields; float conditions fit only float fields; string conditions only String
 * fields.
 */
public class RealmQuery<E extends RealmObject> {

    /**
     * The kinds of stored field, as the real library groups Java types.
     */
    private enum FieldType {
        INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST, UNSUPPORTED;

        static FieldType of(Class<?> type) {
            if (type == long.class || type == int.class || type == short.class || type == byte.class
                    || type == Long.class || type == Integer.class || type == Short.class || type == Byte.class) {
                return INTEGER;
            }
            if (type == float.class || type == Float.class) {
                return FLOAT;
            }
            if (type == double.class || type == Double.class) {
                return DOUBLE;
            }
            if (type == boolean.class || type == Boolean.class) {
                return BOOLEAN;
            }
            if (type == String.class) {
                return STRING;
            }
            if (type == byte[].class) {
                return BINARY;
            }
            if (type == Date.class) {
                return DATE;
            }
            if (RealmObject.class.isAssignableFrom(type)) {
                return OBJECT;
            }
            if (RealmList.class.isAssignableFrom(type)) {
                return LIST;
            }
            return UNSUPPORTED;
        }
    }

    /**
     * A test on the value of one field of a stored object.
     */
    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm mRealm;
    private final Class<E> mClazz;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Condition> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClazz = clazz;
    }

    /**
     * Both ends are included.
     */
    public RealmQuery<E> between(String fieldName, final float from, final float to) {
        add(fieldName, FieldType.FLOAT, value -> value != null && (Float) value >= from && (Float) value <= to);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        add(fieldName, FieldType.INTEGER, stored -> value == null
                ? stored == null
                : stored != null && ((Number) stored).longValue() == value.longValue());
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, final int value) {
        add(fieldName, FieldType.INTEGER, stored -> stored != null && ((Number) stored).longValue() > value);
        return this;
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, final float value) {
        add(fieldName, FieldType.FLOAT, stored -> stored != null && (Float) stored >= value);
        return this;
    }

    /**
     * Matches when the field equals any of the values (case-sensitive).
     */
    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        final List<String> accepted = new ArrayList<>(Arrays.asList(values));
        add(fieldName, FieldType.STRING, accepted::contains);
        return this;
    }

    /**
     * Conditions are always joined with AND, so this only returns the query.
     */
    public RealmQuery<E> and() {
        return this;
    }

    /**
     * Case-sensitive substring test; a null field never matches.
     */
    public RealmQuery<E> contains(String fieldName, final String value) {
        add(fieldName, FieldType.STRING, stored -> stored != null && value != null && ((String) stored).contains(value));
        return this;
    }

    /**
     * The stored objects meeting every condition, in insertion order.
     */
    public RealmResults<E> findAll() {
        List<E> result = new ArrayList<>();
        for (E object : mRealm.rows(mClazz)) {
            if (matches(object)) {
                result.add(object);
            }
        }
        return new RealmResults<>(result);
    }

    private boolean matches(E object) {
        for (int i = 0; i < mConditions.size(); i++) {
            if (!mConditions.get(i).matches(Realm.read(mFields.get(i), object))) {
                return false;
            }
        }
        return true;
    }

    private void add(String fieldName, FieldType expectedType, Condition condition) {
        mFields.add(field(fieldName, expectedType));
        mConditions.add(condition);
    }

    private Field field(String fieldName, FieldType expectedType) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Invalid query: field name is empty");
        }
        String className = mClazz.getSimpleName();
        for (Field field : Realm.persistedFields(mClazz)) {
            if (field.getName().equals(fieldName)) {
                FieldType type = FieldType.of(field.getType());
                if (type != expectedType) {
                    throw new IllegalArgumentException(String.format(Locale.US,
                            "Invalid query: field '%s' in class '%s' is of invalid type '%s'.",
                            fieldName, className, type));
                }
                return field;
            }
        }
        throw new IllegalArgumentException(String.format(Locale.US,
                "Invalid query: field '%s' not found in class '%s'.", fieldName, className));
    }
}
