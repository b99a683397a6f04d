// Replacement for the Realm library's io.realm.RealmConfiguration, used by the in-memory object
// store written for this app (stubs/java/io/realm).
package io.realm;

/**
 * Accepted for the app's sake: the in-memory store is one for the process, whatever the name,
 * and has no schema on disk to migrate.
 */
public class RealmConfiguration {

    public static class Builder {

        public Builder name(String name) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
