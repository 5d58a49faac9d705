/*
 * Checks that a Size has a positive width and height, so 0x100 or -1x50 is invalid. A null Size
 * throws a NullPointerException.
 */
package com.garlevio.dscore.ui.components;

import android.util.Size;

public final class SizeUtilsKt {

	private static final boolean isEmpty(Size size) {
		return size.getWidth() <= 0 || size.getHeight() <= 0;
	}

	private static final boolean isNotEmpty(Size size) {
		return !isEmpty(size);
	}

	public static final boolean isValid(Size size) {
		return isNotEmpty(size);
	}
}
