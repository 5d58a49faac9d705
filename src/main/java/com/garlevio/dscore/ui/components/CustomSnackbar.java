/*
 * A Material bottom bar whose look comes from a SnackbarContentView, which serves as both its view
 * and animation callback. The wrapping frame loses its padding and background.
 */
package com.garlevio.dscore.ui.components;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {

	public CustomSnackbar(ViewGroup parent, SnackbarContentView content) {
		super(parent, content, content);
		this.view.setPaddingRelative(0, 0, 0, 0);
		FrameLayout root = this.view;
		root.setBackgroundColor(ContextCompat.getColor(root.getContext(), android.R.color.transparent));
	}
}
