/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, passing every changed value
 * unchanged to the stored callback.
 */
package com.garlevio.android.voicestorm.login;

final class ObserverFunction implements androidx.lifecycle.Observer {
    private final kotlin.jvm.functions.Function1 callback;

    ObserverFunction(kotlin.jvm.functions.Function1 _callback) {
        this.callback = _callback;
    }

    @Override
    public final void onChanged(Object obj) {
        this.callback.invoke(obj);
    }
}
