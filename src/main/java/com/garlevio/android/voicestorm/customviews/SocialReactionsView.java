/*
 * Shows up to three reaction entries for a post, each a text view inside its own parent layout,
 * with an icon and a layout rule chosen per channel. bindPost first resets every slot to hidden
 * and unclickable, then fills one slot for each reaction that PostUtils returns, and hides the
 * whole view when there are none. Each filled slot and its parent carry the reaction type as their
 * tag and both send clicks to onClick, which passes that tag to the registered
 * OnReactionClickListener. The icon comes from a flat table found by channel name, and the width
 * rule comes from the channel type.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiProviderReaction;

public class SocialReactionsView extends FrameLayout implements View.OnClickListener
{
	/**
	 * The position of a name here sets its row in reactionDrawableIds, so index 0 is row 0. A
	 * channel that matches none of these five names uses the sixth row.
	 */
	private static final String channelNames[] = {
			DsApiEnums.ChannelTypeEnum.Twitter.name(),
			DsApiEnums.ChannelTypeEnum.Facebook.name(),
			DsApiEnums.ChannelTypeEnum.LinkedIn.name(),
			DsApiEnums.ChannelTypeEnum.YouTube.name(),
			DsApiEnums.ChannelTypeEnum.Instagram.name() };
	// Three drawables per channel, indexed by reaction type ordinal.
	// The last row is used when the channel is not in channelNames.
	private static final int reactionDrawableIds[] = {
			/* Twitter */ R.drawable.reaction_reply, R.drawable.reaction_retweet, R.drawable.reaction_heart,
			/* Facebook */ 0, 0, 0,
			/* LinkedIn */ R.drawable.reaction_comment, 0, R.drawable.reaction_like,
			/* YouTube */ R.drawable.reaction_comment, 0, R.drawable.reaction_like,
			/* Instagram */ 0, 0, R.drawable.reaction_heart,
			/* Other */ R.drawable.reaction_comment, R.drawable.reaction_reply, R.drawable.reaction_heart };

	private ViewGroup reactionContainer;
	/**
	 * Holds the three slots in the order post_reaction_0 to 2, and bindPost indexes it by each
	 * reaction's position in the list.
	 */
	private TextView reactionViews[];

	/**
	 * Null until setOnClickReactionListener is called, and onClick skips the callback while it is
	 * null.
	 */
	private OnReactionClickListener reactionListener;

	public SocialReactionsView( Context context, @Nullable AttributeSet attrs )
	{
		super( context, attrs );
		initViews( context, attrs, 0 );
	}

	private void initViews( Context context, @Nullable AttributeSet attrs, int defaultStyle )
	{
		// Attaches the inflated layout to this view, so the lookups below must come after it.
		LayoutInflater.from( context ).inflate( R.layout.view_social_reactions, this, true );
		reactionContainer = findViewById( R.id.social_reactions_container );
		reactionViews = new TextView[ 3 ];
		reactionViews[ 0 ] = reactionContainer.findViewById( R.id.post_reaction_0 );
		reactionViews[ 1 ] = reactionContainer.findViewById( R.id.post_reaction_1 );
		reactionViews[ 2 ] = reactionContainer.findViewById( R.id.post_reaction_2 );
	}

	public void bindPost( DsApiPost post )
	{
		// blank the contents
		for ( TextView reactionView: reactionViews )
		{
			// Clearing the tag, listener and clickability on both the slot and its parent stops a
			// reused view from reporting an old reaction type after it is rebound to a post with
			// fewer reactions.
			reactionView.setVisibility( GONE );
			reactionView.setContentDescription( null );
			reactionView.setOnClickListener( null );
			reactionView.setClickable( false );
			reactionView.setTag( null );
			ViewGroup reactionParent = (ViewGroup) reactionView.getParent();
			reactionParent.setVisibility( GONE );
			reactionParent.setOnClickListener( null );
			reactionParent.setClickable( false );
			reactionParent.setTag( null );
		}
		// A null post, or one without reactions, goes straight to the hiding lines at the end.
		if ( post != null && PostUtils.hasReactions( post ) )
		{
			DsApiProviderReaction[] rx_list = PostUtils.getReactions( getContext(), post ).toArray( new DsApiProviderReaction[0] );
			// An empty list from getReactions also falls through to the hiding branch.
			if ( rx_list.length > 0 )
			{
				// show the contents individually
				for ( int i = 0; i < rx_list.length; ++i )
				{
					TextView reactionView = reactionViews[ i ];

					// set basic field values
					reactionView.setVisibility( View.VISIBLE );
					reactionView.setText( rx_list[ i ].displayText );
					reactionView.setContentDescription( rx_list[ i ].displayText );
					// The icon goes at the start edge, and it is looked up from the post's
					// provider string together with the reaction's type.
					reactionView.setCompoundDrawablesWithIntrinsicBounds( getReactionDrawable( post.provider, rx_list[ i ] ), null, null, null );
					// the tag holds the reaction type passed to the listener
					reactionView.setTag( rx_list[ i ].getReactionType() );
					reactionView.setOnClickListener( this );

					// Layout-related information
					ViewGroup reactionParent = (ViewGroup) reactionView.getParent();
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) reactionParent.getLayoutParams();
					configureReactionWeight( reactionView, params, post.provider );
					reactionParent.setLayoutParams( params );
					// Copies the slot's VISIBLE state to its parent, which the reset loop had set
					// to GONE.
					reactionParent.setVisibility( reactionView.getVisibility() );

					// The parent shares the tag, so a tap anywhere in the slot's layout reports
					// the same reaction type.
					reactionParent.setTag( reactionView.getTag() );
					reactionParent.setOnClickListener( this );
				}
				// set the container visible
				setVisibility( VISIBLE );
				reactionContainer.setVisibility( VISIBLE );
				// Returning here means the hiding lines below run only for the empty cases.
				return;
			}
		}
		// didn't find any active reactions; just hide everything
		setVisibility( GONE );
		reactionContainer.setVisibility( GONE );
	}

	/**
	 * Changes the given params and returns the same object. Channel types outside the compound
	 * list split the row equally through weight 1 and width 0. The listed types wrap their content
	 * and keep a 10 dp gap at the end, so their slots sit side by side from the start edge.
	 */
	public static LinearLayout.LayoutParams configureReactionWeight( TextView reactionView, LinearLayout.LayoutParams params, String channel_id )
	{
		switch ( ProviderUtils.getChannelType( channel_id ) )
		{
			// 1 weight for standard
			default:
				params.weight = 1;
				params.width = 0;
				params.setMarginEnd( 0 );
				break;
			// 0 weight for compound
			case Facebook:
			case FacebookPage:
			case LinkedIn:
			case LinkedInPage:
			case LinkedInGroup:
			case YouTube:
			case Instagram:
				params.weight = 0;
				params.width = LayoutParams.WRAP_CONTENT;
				int pad_end = DimensionUtils.dpToPx( reactionView.getContext(), 10 );
				params.setMarginEnd( pad_end );
				break;
		}
		return params;
	}

	public static int getReactionDrawableId( @NonNull String channel_id, @NonNull DsApiEnums.ProviderReactionTypeEnum reaction_type )
	{
		// Linear search over the five names. When nothing matches, the loop ends at 5, which
		// selects the Other row.
		int channel_index = 0;
		while ( channel_index < channelNames.length )
		{
			if ( channelNames[ channel_index ].equals( PostUtils.getChannelProvider( channel_id ) ) )
			{
				break;
			}
			++channel_index;
		}
		// Each row holds three entries. For example, LinkedIn at index 2 with a reaction of
		// ordinal 1 reads entry 2 * 3 + 1 = 7, which is a 0 entry.
		return reactionDrawableIds[ channel_index * 3 + reaction_type.ordinal() ];
	}

	public Drawable getReactionDrawable( @NonNull String channel_id, @NonNull DsApiProviderReaction reaction )
	{

		// The resource id is resolved from the table, and a 0 entry is passed on to
		// DimensionUtils.getDrawable unchanged.
		int reaction_resource = getReactionDrawableId( channel_id, reaction.getReactionType() );
		return DimensionUtils.getDrawable( getContext(), reaction_resource );
	}

	@Override
	public void onClick( View reaction_view )
	{
		// Every id takes the default branch, so taps on a slot and on its parent behave the same
		// way.
		switch ( reaction_view.getId() )
		{
			default:
				DimensionUtils.handleClick( reaction_view );
				if ( reactionListener != null )
				{
					// Reads the reaction type that bindPost stored as the tag. Reset views have
					// their listener removed, so onClick is not reached with a cleared tag.
					reactionListener.onReactionClick( this, (DsApiEnums.ProviderReactionTypeEnum) reaction_view.getTag() );
				}
				break;
		}
	}

	public void setOnClickReactionListener( OnReactionClickListener reactionListener )
	{
		this.reactionListener = reactionListener;
	}

	/**
	 * Receives this view and the reaction type of the slot that was tapped.
	 */
	public interface OnReactionClickListener
	{
		void onReactionClick( SocialReactionsView reactionsView, @NonNull DsApiEnums.ProviderReactionTypeEnum reaction );
	}
}
