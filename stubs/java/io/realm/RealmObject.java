// Replacement for the Realm library's io.realm.RealmObject, the base class of the objects kept by
// the in-memory object store written for this app (stubs/java/io/realm).
package io.realm;

/**
 * Base class of the stored model classes (pojo.Hotel, pojo.Image). The store reads and writes
 * their fields by reflection, so nothing is needed here. Each model class needs a no-arg
 * constructor, which the store uses to make the copies it keeps.
 */
public abstract class RealmObject {
}
