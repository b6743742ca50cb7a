// Stand-in for Realm Java's io.realm.Realm over the in-memory RealmStore (Realm's native core
// cannot run on the JVM). As in Realm: one reference-counted instance per thread and
// configuration, write transactions one at a time, async transactions on a background thread with
// their callbacks on the caller's Looper, change listeners called after each commit.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> THREAD_REALMS = ThreadLocal.withInitial(HashMap::new);
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "realm-async-transactions");
        t.setDaemon(true);
        return t;
    });

    private int references;
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();

    private Realm(RealmStore store, RealmConfiguration configuration) {
        super(store, configuration);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * Context is ignored here; Realm.init uses it to load native code and find the files
     * directory.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> realms = THREAD_REALMS.get();
        Realm realm = realms.get(configuration.name);
        if (realm == null || realm.closed) {
            RealmStore store = RealmStore.of(configuration);
            migrateIfNeeded(store, configuration);
            realm = new Realm(store, configuration);
            store.openRealms.add(realm);
            realms.put(configuration.name, realm);
        }
        realm.references++;
        return realm;
    }

    /** Runs the configuration's migration when the store holds data of an older schema version. */
    private static void migrateIfNeeded(RealmStore store, RealmConfiguration configuration) {
        synchronized (store) {
            if (store.schemaVersion < 0 || store.isEmpty()) {
                store.schemaVersion = configuration.schemaVersion;
                return;
            }
            // A store newer than the configuration opens silently here; Realm throws
            // IllegalArgumentException for a schema version lower than the stored one.
            if (store.schemaVersion >= configuration.schemaVersion) return;
            if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required due to the schema version change.");
            }
            DynamicRealm dynamicRealm = new DynamicRealm(store, configuration);
            dynamicRealm.beginTransaction();
            try {
                configuration.migration.migrate(dynamicRealm, store.schemaVersion, configuration.schemaVersion);
            } finally {
                // Commits even if the migration throws, keeping partial changes; Realm rolls them
                // back.
                dynamicRealm.commitTransaction();
            }
            store.schemaVersion = configuration.schemaVersion;
        }
    }

    @Override
    public void close() {
        // Unlike Realm, closing from another thread does not throw here.
        if (closed) return;
        if (--references > 0) return;
        closed = true;
        listeners.clear();
        observedResults.clear();
        store.openRealms.remove(this);
        THREAD_REALMS.get().remove(configuration.name, this);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz.getSimpleName(), () -> typedRows(clazz));
    }

    @SuppressWarnings("unchecked")
    private <E> List<E> typedRows(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        for (Object row : store.rows(clazz.getSimpleName())) {
            if (clazz.isInstance(row)) rows.add((E) row);
        }
        return rows;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Commits even if execute throws; Realm's executeTransaction cancels the transaction
            // and rethrows.
            commitTransaction();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        // Without a Looper, callbacks run on the background thread here; Realm throws
        // IllegalStateException when callbacks are passed on such a thread.
        Handler caller = looper == null ? null : new Handler(looper);
        RealmConfiguration config = configuration;
        ASYNC.execute(() -> {
            Throwable failure = null;
            Realm background = Realm.getInstance(config);
            try {
                background.executeTransaction(transaction);
            } catch (Throwable t) {
                failure = t;
            } finally {
                background.close();
            }
            Throwable error = failure;
            Runnable callback = () -> {
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                }
            };
            if (caller == null) callback.run();
            else caller.post(callback);
        });
    }

    /**
     * No write-transaction check here or in insertOrUpdate, delete and deleteAll; Realm throws
     * IllegalStateException outside one.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store.copyOrUpdate(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) managed.add(store.copyOrUpdate(object));
        return managed;
    }

    public void insertOrUpdate(RealmObject object) {
        store.copyOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : new ArrayList<>(objects)) store.copyOrUpdate(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.clear(clazz.getSimpleName());
    }

    public void deleteAll() {
        store.clearAll();
    }

    /** The store is shared and always current, so there is nothing to advance. */
    public void refresh() {
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    @Override
    boolean hasListeners() {
        return !listeners.isEmpty() || super.hasListeners();
    }

    @Override
    void deliverNotifications() {
        for (RealmChangeListener<Realm> listener : listeners) listener.onChange(this);
        super.deliverNotifications();
    }
}
