// Replacement for the Realm library's io.realm.RealmConfiguration, used by the in-memory object
// store written for this app (stubs/java/io/realm).
package io.realm;

/**
 * Names a store. Realm keeps one in-memory store per name for the life of the process, so two
 * configurations with the same name share their objects.
 */
public class RealmConfiguration {

    private static final String DEFAULT_NAME = "default.realm";

    private final String mName;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
    }

    String getName() {
        return mName;
    }

    public static class Builder {

        private String mName = DEFAULT_NAME;

        /**
         * As in the real library, Realm.init(Context) must have been called first.
         */
        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            mName = name;
            return this;
        }

        /**
         * Accepted for the app's sake. An in-memory store has no schema on disk to migrate, so
         * it changes nothing.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
