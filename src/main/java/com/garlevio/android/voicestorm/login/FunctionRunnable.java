/*
 * Adapts a Kotlin no-argument function to Runnable, so each run() call invokes the stored callback
 * once.
 */
package com.garlevio.android.voicestorm.login;

final class FunctionRunnable implements Runnable {
    private final kotlin.jvm.functions.Function0 callback;

    FunctionRunnable(kotlin.jvm.functions.Function0 _callback) {
        this.callback = _callback;
    }

    @Override
    public final void run() {
        this.callback.invoke();
    }
}
