/*
 * Function that loads the secondary button icon through the SecondaryButton's context. Each call
 * looks the resource up again and returns null if nothing is found.
 */
package com.garlevio.dscore.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ds.core.common.Drawables;
import app.design.system.util.ResourceUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SecondaryIconProvider extends Lambda<Drawable> implements Function0<Drawable> {

	final SecondaryButton button;

	@Override
	public final Drawable invoke() {
		Drawable icon = null;
		Context context = this.button.getContext();
		Drawable draw = ResourceUtils.getDrawable(context, Drawables.secondaryButtonIcon);
		if (draw != null) {
			icon = draw;
			// Without explicit bounds the Drawable keeps its default empty rectangle and draws
			// nothing. The intrinsic width and height give it its natural size.
			icon.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
		}

		return icon;
	}

	SecondaryIconProvider(SecondaryButton button) {
		super(0);
		this.button = button;
	}
}
