/*
 * Supplies a fixed debug text as a zero-argument function. isGraphSet passes the shared INSTANCE
 * to the login logger when reading the navigation graph throws.
 */
package com.garlevio.android.voicestorm.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GraphSetErrorMessage extends Lambda<String> implements Function0<String> {
	public static final GraphSetErrorMessage INSTANCE = new GraphSetErrorMessage();

	GraphSetErrorMessage() {
		super(0);
	}

	@Override
	public final String invoke() {
		return "isGraphSet() caught an exception.";
	}
}
