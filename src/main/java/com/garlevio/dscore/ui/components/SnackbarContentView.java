/*
 * The first constructor inflates the row's layout into this view, then keeps its four children in
 * final fields. The getters expose these children so the snackbar code can fill in the icon and
 * text and wire up dismissal. The ContentViewCallback methods fade only the content child, never
 * the row itself.
 */
package com.garlevio.dscore.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bain.elevate.R;
import com.google.android.material.snackbar.ContentViewCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The look of CustomSnackbar: a row with an icon, the message and an optional dismiss button,
 * faded in and out by the snackbar's animation.
 */
public final class SnackbarContentView extends LinearLayout implements ContentViewCallback {
	private final View contentView;
	private final ImageView iconView;
	private final TextView textView;
	private final View dismissView;

	public SnackbarContentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// With attachToRoot set to true, the layout's views become children of this LinearLayout,
		// so the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.snackbar_content_view, this, true);
		this.contentView = findViewById(R.id.snackbar_content);
		this.iconView = findViewById(R.id.snackbar_icon);
		this.textView = findViewById(R.id.snackbar_text);
		this.dismissView = findViewById(R.id.snackbar_dismiss);
	}

	// defaultsMask bits select defaults: 2 no attributes, 4 no default style
	public SnackbarContentView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
		// For example, a mask of 6 passes null attributes and style 0, while a mask of 0 passes
		// both through unchanged.
		this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
	}

	public View getContentView() {
		return contentView;
	}

	public ImageView getIconView() {
		return iconView;
	}

	public TextView getTextView() {
		return textView;
	}

	public View getDismissView() {
		return dismissView;
	}

	@Override
	public void animateContentIn(int delay, int duration) {
		contentView.setAlpha(0f);
		// Alpha is reset first, so each fade-in starts from fully transparent even if an earlier
		// animation stopped partway.
		contentView.animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
	}

	@Override
	public void animateContentOut(int delay, int duration) {
		contentView.setAlpha(1f);
		// Alpha is set back to fully opaque first, so the fade-out always runs through the full
		// range.
		contentView.animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
	}
}
