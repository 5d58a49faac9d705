/*
 * show starts a builder with the default background and icon, an empty message and duration 0. It
 * lets the caller's function adjust the builder, then builds and shows the bar.
 */
package com.garlevio.dscore.ui.components;

import android.view.View;

import ds.core.common.Drawables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SnackbarDsl {

	private final View view;

	public SnackbarDsl(View view) {
		this.view = view;
	}

	public final void show(Function1<? super SnackbarBuilder, Unit> configure) {
		SnackbarBuilder builder = new SnackbarBuilder(view, Drawables.snackbarBackground, null, Drawables.snackbarIcon, 0, false, 36, null);
		configure.invoke(builder);
		builder.build().show();
	}
}
