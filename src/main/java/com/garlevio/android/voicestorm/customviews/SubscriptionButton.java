/*
 * Sets up a DsStateButton with four subscription states (default, subscribed, unsubscribed,
 * assigned), each matched by position with a drawable, a color, a text and an optional small icon.
 * These drawables and arrays are static: the first instance that reads its attributes builds them,
 * and every later instance reuses them, so the stroke color baked into them is the first
 * instance's. XML attributes then choose the starting state, with assigned applied last, and
 * decide whether the small icons show. Assigned is kept by toggle and by setIsAssigned(false), and
 * applyState disables the button while it holds.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;

public class SubscriptionButton
	extends DsStateButton
{
	// used for caching icons and color int values
	private static Integer strokeColor = null;
	private static LayerDrawable assignedIcon = null;
	private static LayerDrawable subscribeIcon = null;
	private static LayerDrawable subscribedIcon = null;
	private static int STATE_DEFAULT = 0;
	private static int STATE_SUBSCRIBED = 1;
	private static int STATE_UNSUBSCRIBED = 2;
	private static int STATE_ASSIGNED = 3;
	/**
	 * A state's value is its position in this array, and the drawable, color, text and icon arrays
	 * passed beside it follow the same order.
	 */
	private static final int stateIndices[] = {
		STATE_DEFAULT,
		STATE_SUBSCRIBED,
		STATE_UNSUBSCRIBED,
		STATE_ASSIGNED
	};
	private static Drawable stateIcons2[] = null;
	private static Integer stateColors2[] = null;
	private static String stateTexts2[] = null;

	// Cached state information - should only be set once
	private static LayerDrawable[] stateDrawables = null;

	// View Constructors & Initializers
	public SubscriptionButton( Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes( context, attrs, 0 );
	}

	protected void readAttributes( Context context, AttributeSet attrs, int defaultStyle )
	{
		Resources.Theme theme = context.getTheme();
		TypedArray arr = theme.obtainStyledAttributes( attrs, R.styleable.SubscriptionButton, defaultStyle, 0 );
		// Every instance reassigns this, but the cached drawables keep the color of the instance
		// that built them.
		strokeColor = arr.getInt(R.styleable.SubscriptionButton_subscriptionStrokeColor, ViewUtils.getThemeColor( SubscriptionButton.this ) );
		// True only while the static cache is empty, so in practice only the first construction
		// builds it.
		if ( assignedIcon == null || subscribeIcon == null || subscribedIcon == null )
		{
			LayerDrawable subscribed2 = (LayerDrawable) DimensionUtils.getDrawable( getContext(), R.drawable.ic_subscribed );
			GradientDrawable child = (GradientDrawable) subscribed2.findDrawableByLayerId( R.id.subscribed );
			int stroke_width = DimensionUtils.dpToPx( getContext(), 1 );
			child.setStroke( stroke_width, strokeColor );
			assignedIcon = (LayerDrawable) DimensionUtils.getDrawable( getContext(), R.drawable.ic_assigned );
			subscribeIcon = (LayerDrawable) DimensionUtils.getDrawable( getContext(), R.drawable.ic_subscribe );
			subscribedIcon = (LayerDrawable) DimensionUtils.getDrawable( getContext(), R.drawable.ic_subscribed );
			// This tinted icon serves both the default and the unsubscribed states.
			subscribeIcon.setTint( strokeColor );
			// build the state array
			LayerDrawable[] state_drawables = {
				subscribeIcon,
				subscribedIcon,
				subscribeIcon,
				assignedIcon
			};
			stateDrawables = state_drawables;
			// Default and unsubscribed use white, subscribed uses the stroke color, and assigned
			// uses the disabled color.
			stateColors2 = new Integer[]{
				ContextCompat.getColor(getContext(), R.color.white ),
				strokeColor,
				ContextCompat.getColor(getContext(), R.color.white ),
				ContextCompat.getColor(getContext(), R.color.disabled )
			};
			// Entries are matched to states by position, like the other arrays.
			stateTexts2 = getResources().getStringArray( R.array.subscription_state );
			// The null last entry means the assigned state has no small icon even when icons are
			// shown.
			stateIcons2 = new Drawable[] {
				ContextCompat.getDrawable(getContext(), R.drawable.ic_add ),
				ContextCompat.getDrawable(getContext(), R.drawable.ic_done_white ),
				ContextCompat.getDrawable(getContext(), R.drawable.ic_add ),
				null
			};
		}
		setStates( stateIndices );
		setDrawableForStates( stateDrawables );
		setColorForStates( stateColors2 );
		setTextForStates( stateTexts2 );
		// Every button starts in default before the attributes below can move it.
		setCurrentState( STATE_DEFAULT );
		// Assigned is applied after subscribed so that it wins.
		if ( arr.getBoolean( R.styleable.SubscriptionButton_subscriptionSubscribed, false ) )
		{
			setIsSubscribed( true );
		}
		if ( arr.getBoolean( R.styleable.SubscriptionButton_subscriptionAssigned, false ) )
		{
			setIsAssigned( true );
		}
		// Small icons stay off unless the attribute turns them on.
		if ( arr.getBoolean( R.styleable.SubscriptionButton_subscriptionShowIcons, false ) )
		{
			setStateIcon( true );
		}
	}

	/**
	 * Apply the current state. Different from the default in that it self-contains "isAssigned" logic.
	 */
	@Override
	protected void applyState()
	{
		super.applyState();
		// Runs after the base class applies the state, so the enabled flag follows the new state,
		// and leaving assigned enables the button again.
		if ( getCurrentState() == STATE_ASSIGNED )
		{
			setEnabled( false );
		}
		else
		{
			setEnabled( true );
		}
	}

	public boolean isSubscribed()
	{
		return (getCurrentState() == STATE_SUBSCRIBED);
	}

	public void setIsAssigned( boolean is_assigned )
	{
		// Passing false reapplies the current state, so this call cannot clear an assigned state.
		setCurrentState( ( is_assigned ? STATE_ASSIGNED : getCurrentState() ) );
	}

	public void setIsSubscribed( boolean is_subscribed )
	{
		// False gives unsubscribed rather than default, and it replaces assigned.
		setCurrentState( ( is_subscribed ? STATE_SUBSCRIBED : STATE_UNSUBSCRIBED ) );
	}

	public void setStateIcon( boolean show_icons )
	{
		// Null removes the small icons from every state.
		setIconForStates( show_icons ? stateIcons2 : null );
	}

	public void toggle()
	{
		// Assigned stays assigned, subscribed becomes unsubscribed, and both default and
		// unsubscribed become subscribed.
		setCurrentState( ( ( getCurrentState() == STATE_ASSIGNED ) ? STATE_ASSIGNED : ( ( getCurrentState() == STATE_SUBSCRIBED ) ? STATE_UNSUBSCRIBED : STATE_SUBSCRIBED ) ) );
	}
}
