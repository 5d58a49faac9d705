/*
 * Click listener that dismisses the snackbar it was created with, whichever view was clicked.
 */
package com.garlevio.dscore.ui.components;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final CustomSnackbar snackbar;

	@Override
	public final void onClick(View it) {
		this.snackbar.dismiss();
	}

	DismissClickListener(CustomSnackbar snackbar) {
		this.snackbar = snackbar;
	}
}
