/*
 * Draws an extra drawable over the image. After normal image drawing, the foreground is fitted
 * inside the padded area, shrunk uniformly if it does not fit, and centered. setForeground swaps
 * the drawable and wires its callback and state, so verifyDrawable, drawableStateChanged and
 * jumpDrawablesToCurrentState keep it animating and in step with the view's state.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.util.BitmapUtils;

public class ForegroundImageView extends AppCompatImageView {
	/**
	 * Null means nothing is drawn over the image.
	 */
	private Drawable foreground;

	@SuppressWarnings({"unused"})
	public ForegroundImageView(Context context, AttributeSet aAttrs) {
		super(context, aAttrs);
		// Reads the optional foregroundDrawable XML attribute; the TypedArray is recycled once
		// read.
		TypedArray a = context.obtainStyledAttributes(aAttrs, R.styleable.ForegroundImageView);

		Drawable drawable = a.getDrawable(R.styleable.ForegroundImageView_foregroundDrawable);
		if (drawable != null) {
			setForeground(drawable);
		}

		a.recycle();
	}

	/**
	 * Resizes the loaded bitmap to exactly width by height, ignoring aspect ratio; draw may still
	 * shrink it to fit the padding.
	 */
	public void setScaledForegroundResource(int resId, int width, int height) {
		@SuppressWarnings("deprecation")
		final Bitmap fitBitmap = Bitmap.createScaledBitmap(BitmapUtils.loadBitmap(getContext(), resId), width, height, true);

		setForeground(new BitmapDrawable(getResources(), fitBitmap));
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			super.draw(canvas);
		} catch (RuntimeException e) {
			Bitmap bmp = null;
			Drawable drawable = getDrawable();
			if (drawable instanceof BitmapDrawable) {
				bmp = ((BitmapDrawable)drawable).getBitmap();
			}
			Log.e("ForegroundImageView", "draw(Canvas)" + ((bmp != null ? (": " + BitmapUtils.describeBitmap(bmp)) : "")), e);
			throw e;
		}

		if (foreground != null) {
			final int saveCount = canvas.getSaveCount();
			canvas.save();

			float translateX = 0;
			float translateY = 0;
			int drWidth = foreground.getIntrinsicWidth();
			int drHeight = foreground.getIntrinsicHeight();
			// Bounds stay at intrinsic size; the canvas scale below does the shrinking.
			foreground.setBounds(0, 0, drWidth, drHeight);

			int paddingX = getWidth() - getPaddingLeft() - getPaddingRight();
			int paddingY = getHeight() - getPaddingTop() - getPaddingBottom();
			float scale = 1f;
			// Only shrinks, never enlarges. Example: a 100x100 padded area and a 200x100 drawable
			// give scale min(0.5, 1.0) = 0.5, so the drawn size is 100x50.
			if (paddingX <= drWidth || paddingY <= drHeight) {
				scale = Math.min(((float)paddingX)/drWidth, ((float)paddingY/drHeight));

				drWidth *= scale;
				drHeight *= scale;
			}
			// Offsets are computed after scaling, so for that 100x50 example the foreground is
			// shifted down by 25 within the padded area to center it.
			translateX = getPaddingLeft() + (paddingX - drWidth)/2.0f;
			translateY = getPaddingTop() + (paddingY - drHeight)/2.0f;

			canvas.translate(translateX, translateY);
			canvas.scale(scale, scale);

			foreground.draw(canvas);
			// Restoring to the count taken before save undoes the translate and scale.
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (foreground != null && foreground.isStateful()) {
			foreground.setState(getDrawableState());
		}
	}

	@Override
	public Drawable getForeground() {
		return foreground;
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		if (foreground != null) {
			foreground.jumpToCurrentState();
		}
	}

	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
	}

	@Override
	public void setForeground(Drawable drawable) {
		if (foreground == drawable) {
			return;
		}
		// Detaches the old drawable so its invalidations and scheduled frames no longer reach this
		// view.
		if (foreground != null) {
			foreground.setCallback(null);
			unscheduleDrawable(foreground);
		}

		foreground = drawable;

		if (drawable != null) {
			// Together with verifyDrawable, the callback lets an animated foreground redraw this
			// view.
			drawable.setCallback(this);
			if (drawable.isStateful()) {
				drawable.setState(getDrawableState());
			}
		}

		requestLayout();
		invalidate();
	}

	public void setForegroundResource(int resId) {
		setForeground(getContext().getResources().getDrawable(resId));
	}

	@Override
	protected boolean verifyDrawable(Drawable drawable) {
		return super.verifyDrawable(drawable) || drawable == foreground;
	}
}
