/*
 * Each call creates an animator that runs from 0 to 360 over one second at constant speed and
 * restarts forever, invalidating the PrimaryButton on every frame. The caller must start it, and
 * must cancel it too, because it never ends on its own.
 */
package com.garlevio.dscore.ui.components;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SpinnerAnimatorFactory extends Lambda<ValueAnimator> implements Function0<ValueAnimator> {

	final PrimaryButton button;

	@Override
	public final ValueAnimator invoke() {
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 360.0f);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setInterpolator(new LinearInterpolator());
		animator.setStartDelay(0);
		animator.setDuration(1000);
		// redraw the button on every animation frame
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public final void onAnimationUpdate(ValueAnimator animation) {
				// postInvalidate works from any thread by queuing the redraw on the UI thread.
				SpinnerAnimatorFactory.this.button.postInvalidate();
			}
		});
		return animator;
	}

	SpinnerAnimatorFactory(PrimaryButton button) {
		super(0);
		this.button = button;
	}
}
