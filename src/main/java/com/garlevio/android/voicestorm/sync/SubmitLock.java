package com.garlevio.android.voicestorm.sync;

import java.util.concurrent.atomic.AtomicBoolean;

/** Held while a post is being sent, so that a second send can't start until the first ends. */
public final class SubmitLock {
    private static final SubmitLock INSTANCE = new SubmitLock();
    private final AtomicBoolean locked = new AtomicBoolean();

    public static SubmitLock getInstance() {
        return INSTANCE;
    }

    /** Takes the lock; false when it is already held. */
    public boolean lock() {
        // compareAndSet checks and takes in one step, so two threads can never both get true.
        return locked.compareAndSet(false, true);
    }

    public void unlock() {
        // Releases the lock whoever took it; nothing ties it to the caller of lock().
        locked.set(false);
    }

    public boolean isLocked() {
        return locked.get();
    }
}
