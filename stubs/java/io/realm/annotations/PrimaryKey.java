// Replacement for the Realm library's io.realm.annotations.PrimaryKey, used by the in-memory
// object store written for this app (stubs/java/io/realm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that identifies a stored object. Realm.insertOrUpdate replaces the stored object
 * whose field holds the same value. Kept at run time, because the store finds it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
