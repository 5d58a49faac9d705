/*
 * Lets callers hand work to a fragment that may not be attached yet. runWhenActive runs a Runnable
 * at once when an activity is present and otherwise queues it. The queue is drained in insertion
 * order on attach and on activity creation, and cleared on destroy, so queued work that never ran
 * is dropped.
 */
package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public abstract class QueuedActionFragment extends ActivityFragment {
    protected List<Runnable> pendingActions = new LinkedList();

    /**
     * The lock is held only while one action is removed, so actions run outside it and may enqueue
     * further actions.
     */
    private Runnable takePendingAction() {
        synchronized (this.pendingActions) {
            if (!this.pendingActions.isEmpty()) {
                return this.pendingActions.remove(0);
            }
            return null;
        }
    }

    public void runWhenActive(Runnable runnable) {
        if (getActivity() != null) {
            runnable.run();
            return;
        }
        synchronized (this.pendingActions) {
            this.pendingActions.add(runnable);
        }
    }

    protected void runPendingActions() {
        while (true) {
            Runnable takePendingAction = takePendingAction();
            if (takePendingAction != null) {
                takePendingAction.run();
            } else {
                return;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        runPendingActions();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        runPendingActions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this.pendingActions) {
            this.pendingActions.clear();
        }
    }
}
