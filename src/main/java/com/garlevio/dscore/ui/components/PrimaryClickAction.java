/*
 * Kotlin no-argument function bound to a PrimaryButton. Invoking it calls the button's updateViews
 * and returns Unit, so it fits wherever a Function0 callback is expected.
 */
package com.garlevio.dscore.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrimaryClickAction extends Lambda<Unit> implements Function0<Unit> {

	final PrimaryButton button;

	@Override
	public Unit invoke() {
		updateButtonViews();
		return Unit.INSTANCE;
	}

	public final void updateButtonViews() {
		this.button.updateViews();
	}

	PrimaryClickAction(PrimaryButton button) {
		super(0);
		this.button = button;
	}
}
