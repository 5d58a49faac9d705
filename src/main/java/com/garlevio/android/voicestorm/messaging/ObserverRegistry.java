/*
 * Adds observer fan-out to CacheMap. Subclasses call postNotify or postListNotify, which hand each
 * notification to the executor built by the ExecutorFactory in the constructor. Each observer is
 * then called in list order. Observers are registered once, removed individually, or all cleared
 * by reset.
 */
package com.garlevio.android.voicestorm.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.threading.MainThreadExecutor;
import com.garlevio.android.voicestorm.threading.MainThreadRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObserverRegistry<K extends Serializable, V> extends CacheMap<K, V> {
    protected @NonNull List<Observer<V>> observers = new ArrayList<>();
    protected MainThreadExecutor executor;

    public ObserverRegistry() {
        setExecutorFactory(new ExecutorFactory());
    }

    private void notifyObservers(int which, int reason, @NonNull Object data, @Nullable Object out) {
        // The data is cast to V without a check, so callers must pass values of the registry's
        // value type.
        for (Observer<V> observer : observers) {
            observer.onEvent(which, reason, (V) data, out);
        }
    }

    private void notifyListObservers(int which, @NonNull List data, @Nullable Object out) {
        for (Observer<V> observer : observers) {
            observer.onListEvent(which, data, out);
        }
    }

    /**
     * Uses contains, and therefore equals, so adding an equal observer a second time throws
     * IllegalStateException instead of delivering each event twice.
     */
    public void addObserver(@NonNull Observer<V> observer) {
        if (observers.contains(observer)) {
            throw new IllegalStateException(observer.getClass().getSimpleName() + " is already added");
        }
        observers.add(observer);
    }

    protected void postNotify(int which, int reason, @NonNull V data, @Nullable Object out) {
        executor.execute(() -> notifyObservers(which, reason, data, out));
    }

    protected void postListNotify(int which, @NonNull List<V> data, @Nullable Object out) {
        executor.execute(() -> notifyListObservers(which, data, out));
    }

    public void removeObserver(@NonNull Observer<V> observer) {
        observers.remove(observer);
    }

    /**
     * Replaces the executor used by later notifications. The constructor installs the default
     * factory, which returns MainThreadRunner.getInstance().
     */
    public void setExecutorFactory(@NonNull ExecutorFactory factory) {
        executor = factory.create();
    }

    /**
     * Observers are cleared after the cached data is reset, so they receive no further
     * notifications until they register again.
     */
    @Override
    public void reset() {
        super.reset();
        observers.clear();
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "Observers-> " + observers + "\n";
    }

    static class ExecutorFactory {
        MainThreadExecutor create() {
            return MainThreadRunner.getInstance();
        }
    }

    interface Observer<T> {
        void onEvent(int which, int reason, @NonNull T data, @Nullable Object out);

        void onListEvent(int which, @NonNull List<T> data, @Nullable Object out);
    }
}
