/*
 * Shows a post's sharing bar: the prompt text, optional share points and one button per available
 * channel. bindPost decides from the post and the global settings whether the bar shows at all and
 * which channel containers are visible. onFinishInflate wires the buttons to handlers that forward
 * each click to the listener given through setCallback. Clicks made before a listener is set, or
 * after it is cleared, are ignored.
 */
package com.garlevio.android.voicestorm.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.AppFeatures;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiOtherSharingOptionConfig;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiProvider;

import java.util.List;

public class ShareView extends LinearLayout {
    /**
     * Null until setCallback is called; each click handler checks it before forwarding.
     */
    private ShareListener listener;

    public ShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {

    }

    /**
     * The provider is looked up by the channel type's enum name. A missing entry counts as not
     * shareable, as does one whose canShare is false.
     */
    private boolean isProviderShareable(@NonNull String channelType) {
        DsApiProvider provider = DsApiSettings.getInstance().getProviders().get(channelType);
        return provider != null && provider.canShare;
    }

    /**
     * Facebook is checked differently from Twitter and LinkedIn: it is offered when any entry in
     * the other-sharing options has the FacebookNative channel type, whatever any provider's
     * canShare says. The loop returns on the first match.
     */
    private boolean isFacebookNativeAvailable() {
        List<DsApiOtherSharingOptionConfig> list = DsApiSettings.getInstance().getOtherSharingOptions();
        for(DsApiOtherSharingOptionConfig config : list) {
            if(config.getChannelType() == DsApiEnums.ChannelTypeEnum.FacebookNative) {
                return true;
            }
        }

        return false;
    }

    private boolean isLinkedInAvailable() {
        return isProviderShareable(DsApiEnums.ChannelTypeEnum.LinkedIn.name());
    }

    private boolean isTwitterAvailable() {
        return isProviderShareable(DsApiEnums.ChannelTypeEnum.Twitter.name());
    }

    private void onTwitterClicked(View view) {
        if(listener != null) {
            listener.onTwitterClick(this);
        }
    }

    private void onLinkedInClicked(View view) {
        if(listener != null) {
            listener.onLinkedInClick(this);
        }
    }

    private void onFacebookClicked(View view) {
        if(listener != null) {
            listener.onFacebookClick(this);
        }
    }

    private void onShareAllClicked(View view) {
        if(listener != null) {
            listener.onShareAllClick(this);
        }
    }

    public void bindPost(@NonNull DsApiPost post) {
        // Both the post's own shareability and the community's enhancedSharingFlow flag must hold;
        // otherwise the whole bar is hidden and no child views are touched.
        if(PostUtils.canShare(post) && DsApiSettings.getInstance().getCommunitySettings().enhancedSharingFlow) {
            setVisibility(VISIBLE);

            DsTextView shareText = findViewById(R.id.share_text);
            DsTextView sharePoints = findViewById(R.id.share_points);
            // A post worth zero points gets the plain prompt with the points label hidden. With,
            // for example, 5 points, the with-points prompt is shown and 5 is formatted into
            // post_share_pts.
            if(post.sharePoints == 0) {
                shareText.setText(R.string.post_share_without_points);
                sharePoints.setVisibility(GONE);
            } else {
                shareText.setText(R.string.post_share_with_points);
                sharePoints.setVisibility(VISIBLE);
                sharePoints.setText(getContext().getString(R.string.post_share_pts, post.sharePoints));
            }

            LinearLayout twitter = findViewById(R.id.share_twitter_container);
            twitter.setVisibility(isTwitterAvailable() ? VISIBLE : GONE);

            // LinkedIn is hidden for posts where it is disabled, even if the provider can share
            LinearLayout linkedIn = findViewById(R.id.share_linkedin_container);
            linkedIn.setVisibility(!AppFeatures.isLinkedInShareDisabled(post) && isLinkedInAvailable() ? VISIBLE : GONE);

            LinearLayout facebook = findViewById(R.id.share_facebook_container);
            facebook.setVisibility(isFacebookNativeAvailable() ? VISIBLE : GONE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Buttons are wired here rather than in the constructor, because the child views exist
        // only once inflation of this layout has finished.
        super.onFinishInflate();

        ((ImageButton)findViewById(R.id.share_twitter_button)).setOnClickListener(this::onTwitterClicked);

        ((ImageButton)findViewById(R.id.share_linkedin_button)).setOnClickListener(this::onLinkedInClicked);

        ((ImageButton)findViewById(R.id.share_facebook_button)).setOnClickListener(this::onFacebookClicked);

        ((ImageButton)findViewById(R.id.share_all_button)).setOnClickListener(this::onShareAllClicked);
    }

    /**
     * Passing null detaches the listener, so later clicks do nothing.
     */
    public void setCallback(@Nullable ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the view that was clicked, so one listener can serve several share
     * bars.
     */
    public interface ShareListener {
        void onLinkedInClick(@NonNull ShareView sender);

        void onTwitterClick(@NonNull ShareView sender);

        void onFacebookClick(@NonNull ShareView sender);

        void onShareAllClick(@NonNull ShareView sender);
    }
}
