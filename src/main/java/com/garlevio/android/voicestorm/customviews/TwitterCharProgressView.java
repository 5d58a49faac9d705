/*
 * Shows how much of a tweet's weighted character budget the text in a bound EditText uses, as a
 * colored progress bar and a remaining-count label. bindEditText registers this view as the text
 * watcher and computes once. After that, each text change and each invalidate rerun updateCounter,
 * which reparses the whole text with TwitterTextParser and derives the percentage, the colors, the
 * counter visibility and an over-limit highlight. Two optional listeners are told about every
 * percentage and about crossings of 0 and 100 percent. updateCounter reads editText, so it needs
 * bindEditText to have run.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bain.elevate.R;
import com.twitter.twittertext.TwitterTextParseResults;
import com.twitter.twittertext.TwitterTextParser;

public class TwitterCharProgressView
	extends FrameLayout
	implements TextWatcher
{
	/**
	 * progressColor and counterVisibility hold the last computed look. hiddenCounterVisibility is
	 * the counter visibility used once the warning threshold is reached.
	 */
	private int validColor, nearInvalidColor, invalidColor, progressColor, counterVisibility, hiddenCounterVisibility;
	private ProgressBar progressBar;
	private TextView counterView;
	private EditText editText;
	/**
	 * Result of the latest parse. buildCounterText reads its weightedLength, so it must follow an
	 * updateCounter.
	 */
	private TwitterTextParseResults parseResult;
	private OnCharPercentageChangedListener charPercentageListener;
	private OnTextValidityChangedListener textValidityListener;
	/**
	 * Both values are percentages of charLimit, not fractions.
	 */
	private float warnPercentage, charPercentage;
	private int charLimit;
	/**
	 * The one highlight currently on the edited text, removed and possibly replaced on each
	 * update.
	 */
	private BackgroundColorSpan overLimitSpan;

	/**
	 * The same builder is reused for every counter string, so text returned earlier changes with
	 * later updates.
	 */
	private SpannableStringBuilder counterText;

	public TwitterCharProgressView( @NonNull Context context, @Nullable AttributeSet attrs )
	{
		super( context, attrs );
		initView( context, attrs, 0 );
	}

	private void initView( @NonNull Context context, @Nullable AttributeSet attrs, int defaultStyle )
	{
		View rootView = LayoutInflater.from( context ).inflate( R.layout.view_twitter_char_progress, this, true );
		progressBar = rootView.findViewById( R.id.remaining_character_count_progress );
		counterView = rootView.findViewById( R.id.remaining_character_count );
		TypedArray arr = context.obtainStyledAttributes( attrs, R.styleable.TwitterCharProgressView );
		validColor = arr.getColor( R.styleable.TwitterCharProgressView_validColor, getResources().getColor( R.color.twitter_character_count_valid ) );
		nearInvalidColor = arr.getColor( R.styleable.TwitterCharProgressView_nearInvalidColor, getResources().getColor( R.color.twitter_character_count_near_invalid ) );
		invalidColor = arr.getColor( R.styleable.TwitterCharProgressView_invalidColor, getResources().getColor( R.color.twitter_character_count_invalid ) );
		// hide_counter is VISIBLE when showCounter is true or absent, and GONE when it is false.
		int hide_counter = arr.getBoolean( R.styleable.TwitterCharProgressView_showCounter, true ) ? View.VISIBLE : View.GONE;
		// A false showCounter gives INVISIBLE, so the counter keeps its layout space while it is
		// hidden.
		hiddenCounterVisibility = ( hide_counter == View.GONE )? View.INVISIBLE : View.VISIBLE;
		// With the limit of 280, 92.8 percent is 259.84, so a weighted length of 260 (92.86
		// percent) is the first to warn.
		warnPercentage = 92.8f;
		charLimit = 280;
		counterText = new SpannableStringBuilder();
	}

	private void updateCounter()
	{
		// Kept so the new value can be checked for threshold crossings against it.
		float lastCharPercentage = charPercentage;

		parseResult = TwitterTextParser.parseTweet( editText.getText().toString() );
		// The weighted length, not the raw length, drives everything. For example, 140 weighted
		// over 280 gives 50.
		charPercentage = (float) parseResult.weightedLength / (float) charLimit * 100f;
		// Below the warning the counter is always INVISIBLE. At or above it the counter follows
		// the showCounter attribute, and from 100 the bar turns the invalid color.
		if ( charPercentage < warnPercentage )
		{
			progressColor = validColor;
			counterVisibility = View.INVISIBLE;
		}
		else if ( charPercentage < 100f )
		{
			progressColor = nearInvalidColor;
			counterVisibility = hiddenCounterVisibility;
		}
		else
		{
			progressColor = invalidColor;
			counterVisibility = hiddenCounterVisibility;
		}
		if ( charPercentageListener != null )
		{
			charPercentageListener.onPercentageChanged( charPercentage );
		}
		if ( textValidityListener != null )
		{
			// Fires on any step that crosses 0 or 100 in either direction, such as 100 to 100.36
			// (281 of 280) or 0.36 to 0 after clearing. Exactly 100 still counts as valid.
			if ( ( lastCharPercentage <= 0 && 0 < charPercentage ) ||
					 ( charPercentage <= 0 && 0 < lastCharPercentage ) ||
					 ( lastCharPercentage <= 100f && 100f < charPercentage ) ||
					 ( charPercentage <= 100f && 100f < lastCharPercentage ) )
			{
				textValidityListener.onValidityChanged( charPercentage );
			}
		}

		// highlight the characters beyond the limit
		editText.getText().removeSpan( overLimitSpan );
		// The previous highlight was removed just above, so only the current excess is marked.
		int chars_remaining = charLimit - parseResult.weightedLength;
		if ( 0 > chars_remaining )
		{
			// Weighted length can exceed the raw length, so this start is checked to be non-negative
			// before setting the span.
			int chars_over_limit = editText.length() + chars_remaining;
			// Example: 290 raw characters weighing 290 give -10 remaining, so the highlight covers
			// positions 280 to 290, the tail beyond the limit.
			if ( chars_over_limit >= 0 )
			{
				overLimitSpan = new BackgroundColorSpan( getResources().getColor( R.color.bg_twitter_over_limit_characters ) );
				editText.getText().setSpan( overLimitSpan, chars_over_limit, editText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
			}
		}

		counterView.setText( buildCounterText() );
		counterView.setVisibility( counterVisibility );
		// The cast truncates, so 99.9 percent shows as 99.
		progressBar.setProgress( (int) charPercentage );
		// SRC_IN recolors the progress drawable with the computed color.
		progressBar.getProgressDrawable().setColorFilter( progressColor, PorterDuff.Mode.SRC_IN );
	}

	public void bindEditText( @NonNull EditText editText )
	{
		this.editText = editText;
		// Later edits reach onTextChanged, and this immediate update covers text that is already
		// present.
		this.editText.addTextChangedListener( this );
		updateCounter();
	}

	public CharSequence buildCounterText()
	{
		final int chars;
		chars = charLimit - parseResult.weightedLength;
		// Zero remaining uses the negative color, because only a count above zero gets the
		// positive one.
		int textColor = chars > 0 ? R.color.positive_chars_remaining : R.color.negative_chars_remaining;
		final ForegroundColorSpan span = new ForegroundColorSpan( ContextCompat.getColor( getContext(), textColor ) );
		counterText.clear();
		counterText.append( Integer.toString( chars ) );
		counterText.setSpan( span, 0, counterText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		return counterText;
	}

	public float getTwitterCharPercentage()
	{
		return charPercentage;
	}

	public float getTwitterCharWarnPercentage()
	{
		return warnPercentage;
	}

	@Override
	public void invalidate()
	{
		super.invalidate();
		// Any redraw request also recomputes the counter from the current text.
		updateCounter();
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after )
	{
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count )
	{
		// Runs on every change, so each keystroke reparses the full text.
		if ( getContext() != null )
		{
			updateCounter();
		}
	}

	@Override
	public void afterTextChanged( Editable s )
	{
	}

	public void setOnCharPercentageChangedListener( OnCharPercentageChangedListener listener )
	{
		charPercentageListener = listener;
	}

	public void setOnTextValidityChangedListener( OnTextValidityChangedListener listener )
	{
		textValidityListener = listener;
	}

	public void setTwitterCharLimit( int charLimit )
	{
		// Takes effect on the next update, because nothing is recomputed here.
		this.charLimit = charLimit;
	}

	public void setTwitterCharWarnPercentage( float twitterCharWarnPercentage )
	{
		// Like the limit, this is applied only at the next update.
		warnPercentage = twitterCharWarnPercentage;
	}

	public interface OnCharPercentageChangedListener
	{
		/**
		 * Callback when character percentage changed
		 *
		 * @param newCharPercentage New character percentage
		 */
		void onPercentageChanged( float newCharPercentage );
	}

	public interface OnTextValidityChangedListener
	{
		/**
		 * Callback when text valid state has been changed.
		 * That is when charPercentage crosses 0 or 100.
		 *
		 * @param newCharPercentage New character percentage
		 */
		void onValidityChanged( float newCharPercentage );
	}
}
