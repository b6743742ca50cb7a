// Stand-in for Realm Java's io.realm.RealmResults over the in-memory RealmStore: a live list that
// re-runs its query whenever the store has changed, iterates over a snapshot (as Realm's
// iterators do), and calls its change listeners on its Realm's thread after a commit that changed
// its contents (or when an async query has loaded).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {
    private final BaseRealm realm;
    private final RealmQuery<E> query;
    private volatile boolean loaded;
    private List<E> rows = Collections.emptyList();
    private long rowsModCount = -1;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private List<List<Object>> deliveredState;

    /**
     * Every listener gets this same change set, which overrides nothing, unlike Realm, which
     * passes an OrderedCollectionChangeSet describing the insertions, deletions and changes of
     * that commit.
     */
    private static final OrderedCollectionChangeSet CHANGES = new OrderedCollectionChangeSet() {
    };

    RealmResults(BaseRealm realm, RealmQuery<E> query, boolean loaded) {
        this.realm = realm;
        this.query = query;
        this.loaded = loaded;
    }

    private synchronized List<E> rows() {
        if (!loaded) return Collections.emptyList();
        long current = realm.store.modCount;
        if (current != rowsModCount) {
            rows = query.evaluate();
            rowsModCount = current;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    /** Deletes every object in these results; call inside a write transaction. */
    public boolean deleteAllFromRealm() {
        List<E> snapshot = new ArrayList<>(rows());
        for (E row : snapshot) realm.store.remove(row instanceof RealmObject ? ((RealmObject) row).storedObject() : row);
        return !snapshot.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    /**
     * A null listener is accepted here, unlike Realm, which throws IllegalArgumentException for
     * it.
     */
    private void addListener(Object listener) {
        if (listeners.isEmpty()) {
            deliveredState = state();
            if (!realm.observedResults.contains(this)) realm.observedResults.add(this);
        }
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.observedResults.remove(this);
    }

    void load() {
        loaded = true;
        deliveredState = state();
        fire();
    }

    void notifyIfChanged() {
        if (!loaded) return;
        List<List<Object>> now = state();
        if (!now.equals(deliveredState)) {
            deliveredState = now;
            fire();
        }
    }

    @SuppressWarnings("unchecked")
    private void fire() {
        for (Object listener : listeners) {
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            } else {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, CHANGES);
            }
        }
    }

    /** The objects and their field values, to tell whether a commit changed these results. */
    private List<List<Object>> state() {
        List<List<Object>> state = new ArrayList<>();
        for (E row : rows()) {
            List<Object> values = new ArrayList<>();
            values.add(new Identity(row));
            if (!(row instanceof DynamicRealmObject)) {
                for (java.lang.reflect.Field f : RealmStore.fieldsOf(row.getClass())) {
                    Object v = RealmStore.read(row, f.getName());
                    values.add(v instanceof List ? new ArrayList<>((List<?>) v) : v);
                }
            }
            state.add(values);
        }
        return state;
    }

    private static final class Identity {
        private final Object object;

        Identity(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Identity && ((Identity) o).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(System.identityHashCode(this));
    }
}
