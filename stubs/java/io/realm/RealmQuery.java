// Replacement for the Realm library's io.realm.RealmQuery, querying the in-memory object store
// written for this app (stubs/java/io/realm).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Conditions on the stored objects of one class, all of which must hold (and() only reads well).
 * Conditions name Java fields of the model class; a name that is not a stored field throws
 * IllegalArgumentException.
 */
public class RealmQuery<E extends RealmObject> {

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
        add(fieldName, value -> value != null && (Float) value >= from && (Float) value <= to);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        add(fieldName, stored -> value == null
                ? stored == null
                : stored != null && ((Number) stored).longValue() == value.longValue());
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, final int value) {
        add(fieldName, stored -> stored != null && ((Number) stored).longValue() > value);
        return this;
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, final float value) {
        add(fieldName, stored -> stored != null && (Float) stored >= value);
        return this;
    }

    /**
     * Matches when the field equals any of the values (case-sensitive).
     */
    public RealmQuery<E> in(String fieldName, String[] values) {
        final List<String> accepted = new ArrayList<>(Arrays.asList(values));
        add(fieldName, accepted::contains);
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
        add(fieldName, stored -> stored != null && value != null && ((String) stored).contains(value));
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

    private void add(String fieldName, Condition condition) {
        for (Field field : Realm.persistedFields(mClazz)) {
            if (field.getName().equals(fieldName)) {
                mFields.add(field);
                mConditions.add(condition);
                return;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + mClazz.getSimpleName() + "'.");
    }
}
