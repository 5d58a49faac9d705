package com.garlevio.android.voicestorm;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The objects that {@link TargetCallback} dispatches named calls to. Safe to iterate while
 * listeners add or remove themselves from other threads.
 */
public class ObserverList extends CopyOnWriteArrayList<Object> {
}
