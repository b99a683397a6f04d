// Replacement for the Realm library's io.realm.annotations.Ignore, used by the in-memory object
// store written for this app (stubs/java/io/realm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field the store does not keep: it is not copied on insertOrUpdate, objects read back
 * hold what their no-arg constructor puts there, and queries cannot name it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
