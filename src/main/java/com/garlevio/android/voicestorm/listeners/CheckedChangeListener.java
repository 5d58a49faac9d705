/*
 * Turns a compound button's checked-state change into a callback call that also gets the position
 * fixed at construction, so one callback can serve many list rows and still tell them apart.
 */
package com.garlevio.android.voicestorm.listeners;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CheckedChangeCallback callback;
	final int position;

	public CheckedChangeListener(CheckedChangeCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		callback.onItemChecked(position, compoundButton, isChecked);
	}

	public interface CheckedChangeCallback {
		void onItemChecked(int position, CompoundButton compoundButton, boolean isChecked);
	}
}
