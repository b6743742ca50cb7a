// Stand-in for Realm Java's io.realm.BaseRealm, the common part of Realm and DynamicRealm: one
// open instance on one thread over the in-memory RealmStore, its write transactions, and the
// delivery of change notifications on that thread's Looper (as Realm does) after every commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class BaseRealm implements Closeable {
    final RealmStore store;
    final RealmConfiguration configuration;
    private final Handler handler;
    private boolean inTransaction;
    boolean closed;
    final List<RealmResults<?>> observedResults = new CopyOnWriteArrayList<>();

    BaseRealm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
        Looper looper = Looper.myLooper();
        this.handler = looper == null ? null : new Handler(looper);
    }

    void beginTransaction() {
        store.writeLock.lock();
        inTransaction = true;
    }

    void commitTransaction() {
        inTransaction = false;
        store.writeLock.unlock();
        store.committed();
    }

    boolean isInTransaction() {
        return inTransaction;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Runs the task on this Realm's thread: posted to its Looper, or at once without one. */
    void post(Runnable task) {
        if (handler == null) task.run();
        else handler.post(task);
    }

    /**
     * One delivery per commit; results that did not change stay quiet (notifyIfChanged). No "already posted" flag: a
     * post dropped with its Looper's queue (a test's end) would leave such a flag set and silence this instance for good.
     */
    void scheduleNotifications() {
        if (closed || !hasListeners()) return;
        post(() -> {
            if (!closed) deliverNotifications();
        });
    }

    boolean hasListeners() {
        return !observedResults.isEmpty();
    }

    void deliverNotifications() {
        for (RealmResults<?> results : observedResults) results.notifyIfChanged();
    }
}
