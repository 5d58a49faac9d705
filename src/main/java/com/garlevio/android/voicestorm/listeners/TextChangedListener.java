/*
 * Bridges the data-binding text-change event to a callback and puts the stored position in front
 * of the arguments, so one callback can tell which row's text changed. The start, before and count
 * values pass through unchanged.
 */
package com.garlevio.android.voicestorm.listeners;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class TextChangedListener implements TextViewBindingAdapter.OnTextChanged {
	final TextChangedCallback callback;
	final int position;

	public TextChangedListener(TextChangedCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		callback.onTextChanged(position, s, start, before, count);
	}

	public interface TextChangedCallback {
		void onTextChanged(int position, CharSequence s, int start, int before, int count);
	}
}
