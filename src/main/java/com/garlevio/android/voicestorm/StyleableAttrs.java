package com.garlevio.android.voicestorm;

import com.bain.elevate.R;

/**
 * The attribute arrays that the app's views pass to obtainStyledAttributes. Each view reads the
 * values by index, in the order the attributes are declared in values/attrs_views.xml.
 */
public final class StyleableAttrs {
    /** DsButton: 0 icon drawable, 1 accent-coloured text. */
    public static final int[] DS_BUTTON = R.styleable.DsButton;
    /** ForegroundImageView: 0 foreground drawable. */
    public static final int[] ForegroundImageView = R.styleable.ForegroundImageView;
    /** MediaView: 0 maximum height, 1 auto play, 2 videos enabled. */
    public static final int[] MEDIA_VIEW = R.styleable.MediaView;
    /** SubscriptionButton: 0 stroke colour, 1 assigned, 2 subscribed, 3 state icons shown. */
    public static final int[] subscriptionButtonAttrs = R.styleable.SubscriptionButton;
    /** TwitterCharProgressView: 0 near-limit colour, 1 counter shown, 2 valid colour, 3 over-limit colour. */
    public static final int[] twitterCharProgressViewAttrs = R.styleable.TwitterCharProgressView;
    /** AvatarTextView: 0 text. */
    public static final int[] AvatarTextView = R.styleable.AvatarTextView;
    /** NoSwipingViewPager: 0 swiping enabled. */
    public static final int[] NoSwipingViewPager = R.styleable.NoSwipingViewPager;

    private StyleableAttrs() {
    }
}
