package com.garlevio.android.voicestorm.login;

import org.jetbrains.annotations.Nullable;

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
public class SingleEvent<T> {

	/**
	 * The content is handed out at most once, whatever the number of observers.
	 */
	private final T content;

	public SingleEvent(T content) {
		this.content = content;
	}

	private boolean handled = false;

	/**
	 * Returns the content and prevents its use again.
	 */
	@Nullable
	public final T getContentIfNotHandled() {
		// Every call after the first gets null, even if the content was null itself.
		if (handled) {
			return null;
		} else {
			handled = true;
			return content;
		}
	}
}
