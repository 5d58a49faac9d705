/*
 * Forwards a view click to a callback together with the position fixed at construction, so one
 * callback can tell list rows apart.
 */
package com.garlevio.android.voicestorm.listeners;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
	final ClickCallback callback;
	final int position;

	public ClickListener(ClickCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		callback.onItemClicked(position, v);
	}

	public interface ClickCallback {
		void onItemClicked(int position, View v);
	}
}
