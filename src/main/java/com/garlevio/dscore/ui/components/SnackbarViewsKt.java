/*
 * Finds the layout a snackbar attaches to and provides a builder-style entry point. snackbar runs
 * the caller's function on a new SnackbarDsl, and nothing appears unless that function calls show.
 */
package com.garlevio.dscore.ui.components;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SnackbarViewsKt {

	// walks up to a CoordinatorLayout or the content frame, falling back to the outermost FrameLayout seen
	private static final ViewGroup findContentParent(View view) {
		View current = view;
		ViewGroup fallback = null;
		while (true) {
			// The first CoordinatorLayout found wins even when the content frame is higher up. For
			// example, view inside a CoordinatorLayout inside the content frame returns the
			// CoordinatorLayout.
			if (current instanceof CoordinatorLayout) {
				return (ViewGroup)current;
			}
			if (current instanceof FrameLayout) {
				boolean isContent = ((FrameLayout)current).getId() == android.R.id.content;
				if (isContent) {
					return (ViewGroup)current;
				}
				fallback = (ViewGroup)current;
			}
			if (current != null) {
				ViewParent parent = current.getParent();
				current = parent instanceof View ? (View)parent : null;
			}
			// The walk stops when a parent isn't a View, such as the view root. A null starting
			// view returns null.
			if (current == null) break;
		}
		return fallback;
	}

	public static final ViewGroup findSuitableParent(View view) {
		return SnackbarViewsKt.findContentParent(view);
	}

	public static final SnackbarDsl snackbar(View view, Function1<? super SnackbarDsl, Unit> builder) {
		SnackbarDsl dsl = new SnackbarDsl(view);
		builder.invoke(dsl);
		return dsl;
	}
}
