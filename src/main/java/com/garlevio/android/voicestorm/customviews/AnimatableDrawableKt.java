/*
 * Starts or stops a drawable's animation only when the drawable implements Animatable. Any other
 * drawable, and null, is left untouched, because instanceof is false for null.
 */
package com.garlevio.android.voicestorm.customviews;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public final class AnimatableDrawableKt
{

	public static final void startAnimation( Drawable $receiver )
	{
		startIfAnimatable( $receiver );
	}

	public static final void stopAnimation( Drawable $receiver )
	{
		stopIfAnimatable( $receiver );
	}

	private static final void startIfAnimatable( Drawable $receiver )
	{
		// A drawable that is not Animatable yields null here, and the check below then turns the
		// call into a no-op.
		Animatable animatable = ( $receiver instanceof Animatable ) ? ( (Animatable) $receiver ) : ( null );
		if ( null != animatable )
		{
			animatable.start();
		}
	}

	private static final void stopIfAnimatable( Drawable $receiver )
	{
		Animatable animatable = ( $receiver instanceof Animatable ) ? ( (Animatable) $receiver ) : ( null );
		if ( null != animatable )
		{
			animatable.stop();
		}
	}
}
