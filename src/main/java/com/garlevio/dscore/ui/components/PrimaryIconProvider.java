/*
 * Function that loads the primary button icon through the button's context. It returns the icon,
 * or null when the lookup yields nothing.
 */
package com.garlevio.dscore.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ds.core.common.Drawables;
import app.design.system.util.ResourceUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrimaryIconProvider extends Lambda<Drawable> implements Function0<Drawable> {

	final PrimaryButton button;

	@Override
	public final Drawable invoke() {
		Drawable icon = null;
		Context context = this.button.getContext();
		Drawable draw = ResourceUtils.getDrawable(context, Drawables.primaryButtonIcon);
		if (draw != null) {
			icon = draw;
			// The bounds are set to the intrinsic size because a Drawable starts with an empty
			// rectangle and would draw at zero size, for example when placed with
			// setCompoundDrawables.
			icon.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
		}

		return icon;
	}

	PrimaryIconProvider(PrimaryButton button) {
		super(0);
		this.button = button;
	}
}
