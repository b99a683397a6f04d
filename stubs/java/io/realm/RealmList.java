// Replacement for the Realm library's io.realm.RealmList, used by the in-memory object store
// written for this app (stubs/java/io/realm).
package io.realm;

import java.util.ArrayList;

/**
 * List field of a stored object. A plain ArrayList: Gson fills it through the public no-arg
 * constructor, and it can travel in an Intent extra as a Serializable. The store keeps its own
 * copy of the list when the owning object is saved.
 */
public class RealmList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    public RealmList() {
        super();
    }
}
