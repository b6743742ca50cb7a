// Stand-in for Realm Java's io.realm.RealmQuery over the in-memory RealmStore: the filters, groups
// and sorts the app uses. As in Realm, conditions are joined by AND unless or() stands between
// them, not() negates the next condition or group, and field names are the model's field names.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final BaseRealm realm;
    final String className;
    private final Supplier<List<E>> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    /** Conditions in disjunctive form: any AND-list matching makes the group match. */
    private static final class Group {
        final List<List<Predicate<Object>>> anyOf = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            anyOf.add(new ArrayList<>());
        }

        boolean test(Object row) {
            for (List<Predicate<Object>> allOf : anyOf) {
                boolean match = true;
                for (Predicate<Object> p : allOf) {
                    if (!p.test(row)) {
                        match = false;
                        break;
                    }
                }
                if (match) return true;
            }
            return false;
        }
    }

    RealmQuery(BaseRealm realm, String className, Supplier<List<E>> source) {
        this.realm = realm;
        this.className = className;
        this.source = source;
        groups.push(new Group(false));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        Predicate<Object> p = negateNext ? condition.negate() : condition;
        negateNext = false;
        List<List<Predicate<Object>>> anyOf = groups.peek().anyOf;
        anyOf.get(anyOf.size() - 1).add(p);
        return this;
    }

    private RealmQuery<E> field(String fieldName, Predicate<Object> valueTest) {
        return add(row -> valueTest.test(RealmStore.read(row, fieldName)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return field(fieldName, v -> RealmStore.valueEquals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return field(fieldName, v -> RealmStore.valueEquals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return field(fieldName, v -> RealmStore.valueEquals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return field(fieldName, v -> RealmStore.valueEquals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return field(fieldName, v -> RealmStore.valueEquals(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return inValues(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return inValues(fieldName, values);
    }

    private RealmQuery<E> inValues(String fieldName, Object[] values) {
        List<Object> accepted = Arrays.asList(values);
        return field(fieldName, v -> {
            for (Object a : accepted) if (RealmStore.valueEquals(v, a)) return true;
            return false;
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        // Any non-null value matches by its toString here; Realm accepts only String fields and
        // throws IllegalArgumentException for others.
        return field(fieldName, v -> v != null && value != null && v.toString().contains(value));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return field(fieldName, v -> v == null);
    }

    /** Empty string or empty list; null is not empty. */
    public RealmQuery<E> isEmpty(String fieldName) {
        return field(fieldName, v -> (v instanceof String && ((String) v).isEmpty())
                || (v instanceof List && ((List<?>) v).isEmpty()));
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().anyOf.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        Group group = groups.pop();
        Predicate<Object> p = group::test;
        List<List<Predicate<Object>>> anyOf = groups.peek().anyOf;
        anyOf.get(anyOf.size() - 1).add(group.negated ? p.negate() : p);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    /** Runs the query against the store as it is now. */
    List<E> evaluate() {
        Group root = groups.getLast();
        List<E> result = new ArrayList<>();
        for (E row : source.get()) if (root.test(row)) result.add(row);
        if (!sortFields.isEmpty()) {
            Comparator<E> order = (a, b) -> {
                for (int i = 0; i < sortFields.size(); i++) {
                    String f = sortFields.get(i);
                    int c = RealmStore.compare(RealmStore.read(a, f), RealmStore.read(b, f));
                    if (c != 0) return sortOrders.get(i) == Sort.ASCENDING ? c : -c;
                }
                return 0;
            };
            result.sort(order);
        }
        return result;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, true);
    }

    /** Loads on this thread's next Looper turn and then notifies the results' listeners. */
    public RealmResults<E> findAllAsync() {
        // With no Looper, BaseRealm.post runs load at once, so results come back loaded; Realm
        // throws IllegalStateException for an async query on such a thread.
        RealmResults<E> results = new RealmResults<>(realm, this, false);
        realm.post(results::load);
        return results;
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }
}
