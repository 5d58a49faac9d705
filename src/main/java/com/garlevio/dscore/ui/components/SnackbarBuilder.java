/*
 * Collects a snackbar's background, message, icon, duration and dismiss option and turns them into
 * a CustomSnackbar. build finds a host layout above the view, fills a SnackbarContentView, wraps
 * it in the bar, sets the duration and registers a callback that runs onDismiss, when non-null,
 * after each dismissal. The bar comes back unshown, so the caller must call show. setMessage can
 * change the text before build is called.
 */
package com.garlevio.dscore.ui.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import ds.core.common.Drawables;
import com.garlevio.android.voicestorm.util.DimensionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SnackbarBuilder {

	private int backgroundRes;
	private String message;
	private int iconRes;
	private int duration;
	private boolean dismissible;
	private final View view;
	private Function0<Unit> onDismiss;

	public final CustomSnackbar build() {
		CustomSnackbar snackbar;
		// A null parent means no CoordinatorLayout or FrameLayout sits above the view. In that
		// case build throws IllegalArgumentException instead of returning.
		ViewGroup parent = SnackbarViewsKt.findSuitableParent(this.view);
		if (parent != null) {
			Context context = this.view.getContext();
			SnackbarContentView content = new SnackbarContentView(context, null, 0, 6, null);
			content.getContentView().setBackgroundResource(this.backgroundRes);
			content.getTextView().setText(this.message);
			content.getIconView().setImageResource(this.iconRes);
			// 0 and 8 are View.VISIBLE and View.GONE, so a bar that can't be dismissed takes no
			// space for the dismiss control.
			content.getDismissView().setVisibility(this.dismissible ? 0 : 8);
			int bottomPadding = DimensionUtils.dpToPx(this.view.getContext(), 40.0f);
			int horizontalPadding = DimensionUtils.dpToPx(this.view.getContext(), 16.0f);
			// Padding is 16dp at start and end, 8dp on top and 40dp at the bottom, converted to
			// pixels for the screen density.
			content.setPaddingRelative(horizontalPadding, DimensionUtils.dpToPx(this.view.getContext(), 8.0f), horizontalPadding, bottomPadding);
			
			snackbar = new CustomSnackbar(parent, content);
			snackbar.setDuration(this.duration);
			
			BaseTransientBottomBar<CustomSnackbar> bottomBar = snackbar;
			BaseTransientBottomBar.BaseCallback<CustomSnackbar> callback = new BaseTransientBottomBar.BaseCallback<CustomSnackbar>() {

				@Override
				public void onDismissed(CustomSnackbar bar, int event) {
					super.onDismissed(bar, event);
					if (SnackbarBuilder.this.getOnDismiss() != null) {
						SnackbarBuilder.this.getOnDismiss().invoke();
					}
				}
			};
			bottomBar.addCallback(callback);
			// The click listener is attached only when dismissible is true; otherwise the dismiss
			// view stays hidden and gets no click handling.
			if (this.dismissible) {
				content.getDismissView().setOnClickListener(new DismissClickListener(snackbar));
			}
		} else {
			throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
		}
		return snackbar;
	}

	public final Function0<Unit> getOnDismiss() {
		return this.onDismiss;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public SnackbarBuilder(View view, @DrawableRes int backgroundRes, String message, int iconRes, int duration, boolean dismissible) {
		this.view = view;
		this.backgroundRes = backgroundRes;
		this.message = message;
		this.iconRes = iconRes;
		this.duration = duration;
		this.dismissible = dismissible;
	}

	// defaultsMask bits select defaults: 4 message, 8 icon, 16 duration, 32 dismissible (true for indefinite duration)
	public SnackbarBuilder(View view, int backgroundRes, String message, int iconRes, int duration, boolean dismissible, int defaultsMask, DefaultConstructorMarker marker) {
		// With mask 36 (4 + 32), the message becomes "" and dismissible is computed as duration ==
		// -2, which is BaseTransientBottomBar.LENGTH_INDEFINITE. So a duration of 0 (LENGTH_LONG)
		// gives false.
		this(view, backgroundRes, (defaultsMask & 4) != 0 ? "" : message, (defaultsMask & 8) != 0 ? Drawables.snackbarIcon : iconRes, (defaultsMask & 16 /*0x10*/) != 0 ? 0 : duration, (defaultsMask & 32 /*0x20*/) != 0 ? ((defaultsMask & 16 /*0x10*/) != 0 ? 0 : duration) == -2 : dismissible);
	}
}
