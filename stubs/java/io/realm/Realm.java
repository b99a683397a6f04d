// Replacement for the Realm library's io.realm.Realm: an in-memory object store for this app,
// doing the operations the app calls (stubs/java/io/realm).
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * One store for the process, whatever the configuration: a table per model class; each row is a
 * copy of the persisted fields of the object that was saved (fields marked @Ignore, static or
 * transient are left out). Rows of a class with a @PrimaryKey field are keyed by that field, so
 * saving an object with the same key again updates the stored object in place; rows keep the
 * order in which they were first inserted. Transactions are accepted and change nothing.
 */
public class Realm {

    private static final Realm sInstance = new Realm();

    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> mTables = new HashMap<>();

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return sInstance;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Removes every object of every class from this store.
     */
    public synchronized void deleteAll() {
        mTables.clear();
    }

    /**
     * Saves a copy of each object: a new row, or, for a class with a @PrimaryKey, an update of the
     * stored object with the same key. Linked objects and the elements of RealmList fields are
     * saved the same way.
     */
    public synchronized void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            store(object);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * The stored objects of a class, in insertion order.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        LinkedHashMap<Object, RealmObject> table = mTables.get(clazz);
        if (table == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>((Collection<E>) table.values());
    }

    /**
     * The fields the store keeps for a model class: its own fields that are neither static,
     * transient nor marked @Ignore. Model classes extend RealmObject directly, as the real library
     * requires, so inherited fields are not looked at.
     */
    static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                    || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private RealmObject store(RealmObject object) {
        Class<? extends RealmObject> clazz = object.getClass();
        LinkedHashMap<Object, RealmObject> table = mTables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            mTables.put(clazz, table);
        }
        Field primaryKey = primaryKeyField(clazz);
        // Rows of a class without a primary key get a key of their own, so they never collide.
        Object key = primaryKey != null ? read(primaryKey, object) : new Object();
        RealmObject stored = table.get(key);
        if (stored == null) {
            stored = newInstance(clazz);
            table.put(key, stored);
        }
        for (Field field : persistedFields(clazz)) {
            write(field, stored, copyValue(read(field, object)));
        }
        return stored;
    }

    private Object copyValue(Object value) {
        if (value instanceof RealmObject) {
            return store((RealmObject) value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> copy = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                copy.add(copyValue(item));
            }
            return copy;
        }
        return value;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static RealmObject newInstance(Class<? extends RealmObject> clazz) {
        try {
            Constructor<? extends RealmObject> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + clazz.getName() + " needs a no-arg constructor to be stored", e);
        }
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
