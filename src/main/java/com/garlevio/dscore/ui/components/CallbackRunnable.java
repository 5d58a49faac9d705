/*
 * Adapts a Kotlin no-argument function to a Runnable and discards whatever the function returns.
 */
package com.garlevio.dscore.ui.components;

import kotlin.jvm.functions.Function0;

final class CallbackRunnable implements Runnable {

	private final Function0 action;

	@Override
	public final void run() {
		this.action.invoke();
	}

	CallbackRunnable(Function0 action) {
		this.action = action;
	}
}
