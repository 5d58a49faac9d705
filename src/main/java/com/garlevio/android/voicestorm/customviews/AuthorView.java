/*
 * Fills a header row that shows who wrote a social post: a handle line, a profile image, a display
 * name and a provider icon, each shown or hidden based on the author data and the provider string.
 * updateAuthor runs the four show methods in a fixed order and ORs their results. It hides the
 * whole row, and a linked container if one is set, when none of them showed anything. The name and
 * image views carry the author's profile URL as a tag, so a click opens it in WebActivity.
 * bindPostHeader is a separate path that fills the same views from plain strings.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.WebActivity;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostAuthor;

import java.util.List;

public class AuthorView extends LinearLayout implements View.OnClickListener {

	private TextView authorNameView;
	private TextView twitterDisplayView;
	private ImageView providerImageView;

	/**
	 * This view shows the author handle in showTwitterHandle, but bindPostHeader puts the last
	 * message in it instead.
	 */
	private TextView twitterHandlerView;
	private ImageView providerIconView;
	private LinearLayout providerIconContainer;
	/**
	 * When set, this view is shown and hidden together with this one by the setVisibility
	 * override.
	 */
	private ViewGroup container;

	public AuthorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static boolean setAuthorName(DsApiPostAuthor author, String provider, TextView view) {

		if(view != null) {

			String authorName = null;

			if (author != null && !PostUtils.isEmpty(provider)) {

				switch (ProviderUtils.getProviderType(provider)) {

					case Twitter:
						authorName = "@" + DimensionUtils.nonNullText(author.providerUserName);
						break;

					case Facebook:
					case FacebookPage:
					case LinkedIn:
					case LinkedInGroup:
					case LinkedInPage:
						authorName = DimensionUtils.pickName(author.providerUserName, author.author);
						break;

					case YouTube:
						authorName = DimensionUtils.nonNullText(author.author);
						break;

					default:
						authorName = author.author;
				}
			}

			// When the provider string is empty, authorName stays null, yet the view is still
			// shown and true is returned.
			if (author != null) {

				view.setText(authorName);
				view.setVisibility(View.VISIBLE);
				return true;

			} else {

				view.setVisibility(View.GONE);
			}
		}

		return false;
	}

	private void setContainer(ViewGroup container) {
		this.container = container;
	}

	public void bindPostHeader(long timestampMS, @NonNull String provider, String twitterHandler, String lastMessage, String providerImageUrl,
							   List<String> prevProviders) {

		// set provider/username
		authorNameView.setText(provider);
		authorNameView.setTextAppearance(getContext(), R.style.AuthorName);

		// INVISIBLE keeps the slot's layout space; a handle of "jdoe" is shown as "(@jdoe)".
		if (twitterHandler == null) {

			twitterDisplayView.setVisibility(View.INVISIBLE);

		} else {

			twitterHandler = "(@" + twitterHandler + ")";
			twitterDisplayView.setVisibility(View.VISIBLE);
			twitterDisplayView.setText(twitterHandler);
		}

		// A message made only of whitespace counts as empty and hides the view.
		if (lastMessage == null || lastMessage.trim().length() == 0) {

			twitterHandlerView.setVisibility(View.GONE);

		} else {

			twitterHandlerView.setVisibility(View.VISIBLE);
			twitterHandlerView.setText(lastMessage);
			twitterHandlerView.setTextAppearance(getContext(), R.style.UserComment);
		}

		// set post image
		if (providerImageUrl == null) {

			providerImageView.setVisibility(View.GONE);

		} else {

			providerImageView.setVisibility(View.VISIBLE);
			ImageLoadHelper.loadImage(providerImageView, providerImageUrl, timestampMS);
		}

		// set previous post icons
		if (prevProviders != null && prevProviders.size() != 0) {

			// The old icons are removed first, so binding again does not stack icons; the single
			// provider icon stays hidden in both branches.
			providerIconContainer.removeAllViews();
			ProviderUtils.addProviderIcons(getContext(), providerIconContainer, prevProviders, true );
			providerIconContainer.setVisibility(View.VISIBLE);
			providerIconView.setVisibility(View.GONE);

		} else {

			providerIconContainer.setVisibility(View.GONE);
			providerIconView.setVisibility(View.GONE);
		}
	}

	public boolean bindPost(DsApiPost post) {
		return updateAuthor(post.author, post.provider);
	}

	/**
	 * Generic and syndicated URL posts hide the row but still return true. The |= operator does
	 * not short-circuit, so all four show methods run and update their views even after an earlier
	 * one has returned true.
	 */
	public boolean updateAuthor(DsApiPostAuthor postAuthor, String provider) {
		if (postAuthor == null) {
			setVisibility(View.GONE);
			return false;
		}

		boolean update = false;
		switch (ProviderUtils.getProviderType(provider)) {
			case GenericUrl:
			case SyndicatedUrl:
				setVisibility(View.GONE);
				return true;

			default:
				update = showTwitterHandle(postAuthor, provider);
				update |= showProfileImage(postAuthor, provider);
				update |= showAuthorName(postAuthor, provider);
				update |= showProviderIcon(postAuthor, provider);
				setVisibility(update ? VISIBLE : View.GONE);
				break;
		}
		return update;
	}

	public boolean showProfileImage(DsApiPostAuthor author, String provider) {
		// Each show method returns false while its view is missing, for example before
		// onFinishInflate has assigned the fields.
		if (providerImageView == null) return false;

		if (author != null && !PostUtils.isEmpty(provider) && ProviderUtils.showsProfileImage(provider)) {
			int iconId = ProviderUtils.getIconRes(getContext(), provider, true);
			ImageLoadHelper.loadAuthorImage(providerImageView, author.profileImageUrl, iconId);
			// The profile URL stored as the tag is what onClick opens.
			providerImageView.setTag(author.profileUrl);
			providerImageView.setOnClickListener(this);
			providerImageView.setVisibility(View.VISIBLE);
			return true;
		} else {
			providerImageView.setVisibility(View.GONE);
			return false;
		}
	}

	public boolean showAuthorName(DsApiPostAuthor author, String provider) {
		if (authorNameView == null) return false;

		// The name needs at least one of providerUserName or postSourceName. providerUserName wins
		// when both are present.
		if (author == null || PostUtils.isEmpty(provider) ||
				(TextUtils.isEmpty(author.providerUserName) && TextUtils.isEmpty(author.postSourceName))) {
			authorNameView.setVisibility(View.GONE);
			return false;
		}

		String name = !TextUtils.isEmpty(author.providerUserName) ? author.providerUserName : author.postSourceName;
		authorNameView.setText(name);
		authorNameView.setVisibility(View.VISIBLE);
		authorNameView.setTag(author.profileUrl);
		authorNameView.setOnClickListener(this);

		return true;
	}

	public boolean showProviderIcon(DsApiPostAuthor author, String provider) {
		if (providerIconView == null) return false;

		// The provider icon appears only when the author has a profile image URL, and it does not
		// depend on the profile image view.
		if (author == null || PostUtils.isEmpty(provider) || TextUtils.isEmpty(author.profileImageUrl)) {
			providerIconView.setVisibility(View.GONE);
			return false;
		} else {
			int resId = ProviderUtils.getIconRes(getContext(), provider, true);
			providerIconView.setImageResource(resId);
			providerIconView.setVisibility(View.VISIBLE);
			return true;
		}
	}

	public boolean showTwitterHandle(DsApiPostAuthor postAuthor, String provider) {
		if (ProviderUtils.showsAuthorHandle(provider)) {
			// The tag and listener are set before setAuthorName decides the view's visibility and
			// text.
			twitterHandlerView.setTag(postAuthor.profileUrl);
			twitterHandlerView.setOnClickListener(this);
			return setAuthorName(postAuthor, provider, twitterHandlerView);
		} else {
			twitterHandlerView.setVisibility(View.GONE);
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the name view and the profile image view react to clicks. Their tag is cast to
		// String and sent to WebActivity as the URL extra.
		if((v.getId() == R.id.post_author_name|| v.getId() == R.id.post_provider_author_image)
				&& v.getTag() != null) {

			Intent webIntent = new Intent(getContext(), WebActivity.class);
			webIntent.putExtra("com.garlevio.android.voicestorm.PostUrl", (String)v.getTag());
			getContext().startActivity(webIntent);

		}
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();

		authorNameView = (TextView) findViewById(R.id.post_author_name);
		twitterDisplayView = (TextView) findViewById(R.id.post_author_twitter_display);
		providerImageView = (ImageView) findViewById(R.id.post_provider_author_image);
		twitterHandlerView = (TextView)findViewById(R.id.post_twitter_handler);
		providerIconView = (ImageView) findViewById(R.id.channel_provider_icon);
		providerIconContainer = (LinearLayout) findViewById(R.id.channel_provider_icon_container);
	}

	/**
	 * The new visibility is mirrored onto the container, so updateAuthor's GONE also collapses the
	 * container around this view.
	 */
	@Override
	public void setVisibility(int visibility){
		super.setVisibility(visibility);
		if (container != null) {
			container.setVisibility(visibility);
		}
	}

}
