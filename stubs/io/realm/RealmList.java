// Stand-in for Realm Java's io.realm.RealmList: an ordered list a model keeps in a field. The
// in-memory store copies it when an object is copied into a Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        items.addAll(Arrays.asList(objects));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        items.add(index, element);
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, element);
    }

    @Override
    public E remove(int index) {
        modCount++;
        return items.remove(index);
    }

    /** The first element, or defaultValue when the list is empty. */
    public E first(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(0);
    }
}
