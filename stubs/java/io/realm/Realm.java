// Replacement for the Realm library's io.realm.Realm: an in-memory object store for this app,
// doing the operations the app calls (stubs/java/io/realm).
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * One store per configuration name, kept in memory for the life of the process. A store holds a
 * table per model class; each row is a copy of the persisted fields of the object that was saved
 * (fields marked @Ignore, static or transient are left out). Rows of a class with a @PrimaryKey
 * field are keyed by that field, so saving an object with the same key again updates the stored
 * object in place; rows keep the order in which they were first inserted.
 * <p>
 * As in the real library, writes outside beginTransaction/commitTransaction throw
 * IllegalStateException. Unlike it, instances are not confined to a thread and stored objects are
 * plain objects: setters on them are not checked, and they stay readable after deleteAll.
 */
public class Realm {

    private static final Map<String, Realm> sStores = new HashMap<>();
    private static final Map<Class<?>, List<Field>> sPersistedFields = new HashMap<>();

    private static Context sApplicationContext;
    private static RealmConfiguration sDefaultConfiguration;

    private final String mName;
    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> mTables = new HashMap<>();
    /**
     * Every object this store holds, by identity, so that saving a stored object again does not
     * copy it.
     */
    private final Set<RealmObject> mManaged = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
    private boolean mInTransaction;

    private Realm(String name) {
        mName = name;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        sApplicationContext = context;
    }

    static synchronized boolean isInitialized() {
        return sApplicationContext != null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    /**
     * Returns the store of the default configuration. Every call for the same configuration name
     * gives the same instance, with the same objects and the same transaction state.
     */
    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            if (sApplicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using `Realm.setDefaultConfiguration(RealmConfiguration)`.");
        }
        String name = sDefaultConfiguration.getName();
        Realm realm = sStores.get(name);
        if (realm == null) {
            realm = new Realm(name);
            sStores.put(name, realm);
        }
        return realm;
    }

    public synchronized void beginTransaction() {
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + mName);
        }
        mInTransaction = true;
    }

    public synchronized void commitTransaction() {
        if (!mInTransaction) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        mInTransaction = false;
    }

    /**
     * Removes every object of every class from this store.
     */
    public synchronized void deleteAll() {
        checkInTransaction();
        mTables.clear();
        mManaged.clear();
    }

    /**
     * Saves a copy of each object: a new row, or, for a class with a @PrimaryKey, an update of the
     * stored object with the same key. Linked objects and the elements of RealmList fields are
     * saved the same way. Objects this store already holds are left as they are.
     */
    public synchronized void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        for (RealmObject object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
            }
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
        synchronized (sPersistedFields) {
            List<Field> fields = sPersistedFields.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Field field : clazz.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
                sPersistedFields.put(clazz, fields);
            }
            return fields;
        }
    }

    private void checkInTransaction() {
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private RealmObject store(RealmObject object) {
        if (mManaged.contains(object)) {
            return object;
        }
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
            mManaged.add(stored);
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
