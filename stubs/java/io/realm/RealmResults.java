// Replacement for the Realm library's io.realm.RealmResults, used by the in-memory object store
// written for this app (stubs/java/io/realm).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * What RealmQuery.findAll returns: the matching stored objects, in the order they were first
 * inserted. It is a read-only List, as the real one is: add, set and remove throw
 * UnsupportedOperationException. It is a snapshot taken by findAll and does not follow later
 * writes.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> mItems;

    RealmResults(List<E> items) {
        mItems = new ArrayList<>(items);
    }

    @Override
    public E get(int location) {
        return mItems.get(location);
    }

    @Override
    public int size() {
        return mItems.size();
    }
}
