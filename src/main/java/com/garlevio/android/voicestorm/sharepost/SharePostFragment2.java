/*
 * Lets a user share a post to their connected channels or send a reaction to it, and reports the
 * outcome to the host activity. onCreateView reads the post, reaction type and share type from the
 * arguments and picks the starting channel ids. loadChannels fills userChannelsById, and
 * setSelectedChannels turns those ids into ChannelHolder rows; it has to run after loadChannels
 * because every id is looked up in that map. In share mode the share button opens a
 * now/auto/custom sheet, and shareToChannels groups channels by ShareChannelHelper target and
 * hands them to SharePostTaskFragment, which answers through onShareComplete. The channel picker
 * and add-channel screens come back through onActivityResult, which rebuilds the selection.
 */
package com.garlevio.android.voicestorm.sharepost;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.ScheduledDateFragment;
import com.garlevio.android.voicestorm.channel.BaseChannelFragment;
import com.garlevio.android.voicestorm.channel.ChannelFilter;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.customviews.BranchDialogFragment;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.databinding.ShareFooterBinding;
import com.garlevio.android.voicestorm.databinding.ShareFormBinding;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.android.voicestorm.AppFeatures;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums.ChannelTypeEnum;
import com.garlevio.dsapi.v1.type.DsApiEnums.EnableSuggestedShareTextEnum;
import com.garlevio.dsapi.v1.type.DsApiEnums.ProviderReactionTypeEnum;
import com.garlevio.dsapi.v1.type.DsApiEnums.ScheduleTypeEnum;
import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;
import com.garlevio.dsapi.v1.type.DsApiEnums.UserChannelStatusEnum;
import com.garlevio.dsapi.v1.type.DsApiOtherSharingOptionConfig;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostShareCommentRules;
import com.garlevio.dsapi.v1.type.DsApiProviderReaction;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.util.TooltipPreferences;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fragment is its own dialog callback, which is how the custom-date picker's result arrives in
 * onDialogButtonPressed. It is also an event interceptor on the host activity, so the first touch
 * on the active editor can collapse the media preview.
 */
public class SharePostFragment2 extends
        BaseChannelFragment implements
        GenericDialogFragment.DialogCallback,
        HelperActivity.EventInterceptor {
    /**
     * Assigned in the static block below from the fully qualified class name plus a fixed suffix,
     * so the tag is unique to this class.
     */
    public static final String FRAGMENT_TAG;
    /**
     * These three flags are reset and recomputed in every updateSelectionUi call.
     * setupShareTargets reads them to decide which targets get suggestions, and getTooltipAnchor
     * reads them to place the add tooltip.
     */
    public boolean hasFacebook = false;
    public boolean hasOther = false;
    public boolean hasTwitter = false;
    private Button shareButton;
    private ShareFormBinding binding;
    private DsApiPost post;
    private ProviderReactionTypeEnum reactionType;
    private String shareType;
    private UserActivityReasonEnum activityReason;
    private Long activityId;
    private String reactionText;
    /**
     * Counts provider groups in the selection. Each Twitter channel adds one, at most one is added
     * for Facebook, and at most one for all other providers together. updateTooltips shows the add
     * tooltip only when this is above 1.
     */
    private int channelCount;
    /**
     * Taken from the post reaction that matches reactionType. In updateReactionUi a value of 0
     * lets the button be enabled even when the reaction text is empty.
     */
    private int reactionMaxChars;
    /**
     * Holders for the ids in selectedChannelIds, in the same order. Ids missing from
     * userChannelsById are skipped, so this list can be shorter than the id array.
     */
    private List<ChannelHolder> selectedChannels;
    /**
     * Holds the raw ids exactly as they were last applied, including any the map did not know. It
     * is saved in onSaveInstanceState and passed to the channel picker.
     */
    private long[] selectedChannelIds;
    private ShareChannelHelper facebookTarget;
    private ShareChannelHelper twitterTarget;
    /**
     * Rebuilt from scratch on each loadChannels call. It is empty, never null, once loadChannels
     * has run.
     */
    private Map<Long, DsApiUserChannel> userChannelsById;
    /**
     * Set by onAddChannel. loadInitialState selects this channel on its own, and request code 3
     * finishes the activity while it is still 0.
     */
    private long pendingChannelId;

    private SimpleTooltip firstTooltip;
    private SimpleTooltip addTooltip;

    /**
     * Filled in updateOptionVisibility before the canShare* checks read it. Those checks therefore
     * depend on that method running first.
     */
    private Map<ChannelTypeEnum, DsApiOtherSharingOptionConfig> otherSharingOptions;

    /**
     * Holds the Twitter, Facebook and other helpers, in that order. It stays null until
     * setupShareTargets runs, which happens only in share mode, so getActiveEditText checks for
     * null.
     */
    private List<ShareChannelHelper> shareTargets;
    private ShareChannelHelper otherTarget;
    /**
     * One Runnable instance that updateTooltips posts to the share button, so both tooltips close
     * 3000 ms after they are set up.
     */
    Runnable dismissTooltipsTask = this::dismissTooltips;

    static {
        FRAGMENT_TAG = SharePostFragment2.class.getName() + ".FRAGMENT_TAG";
    }

    public SharePostFragment2() {
        new ArrayList<>();
        channelCount = 0;
    }

    /**
     * Returns true when at least one of the three suggestion switch buttons is visible. The switch
     * tooltip needs an anchor among them.
     */
    private boolean hasVisibleIcon() {
        return binding.twitterSwitchButton.getVisibility() == View.VISIBLE ||
                binding.facebookSwitchButton.getVisibility() == View.VISIBLE ||
                binding.otherSwitchButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Each tooltip is only built when its preference allows it, so either field may still be null
     * here.
     */
    private void dismissTooltips() {
        if (firstTooltip != null) {
            firstTooltip.dismiss();
        }

        if (addTooltip != null) {
            addTooltip.dismiss();
        }
    }

    /**
     * Runs on each animation frame and copies the animated value into the preview height. Example:
     * an animation from 300 to 0 shrinks the preview step by step. Once it reaches 0 the container
     * is removed from the layout and the keyboard is shown for the focused editor.
     */
    private void updateEditorHeight(ValueAnimator animation) {
        binding.previewContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        binding.previewContainer.requestLayout();

        if (binding.previewContainer.getLayoutParams().height == 0) {
            binding.previewContainer.setVisibility(View.GONE);
            getHostActivity().showKeyboard(null);
        }
    }

    /**
     * updateTooltips can run several times on the same tooltip, so a tooltip that is already
     * showing is not shown again.
     */
    private void showFirstTooltip() {
        if (!firstTooltip.isShowing()) {
            firstTooltip.show();
        }
    }

    private void showAddTooltip() {
        if (!addTooltip.isShowing()) {
            addTooltip.show();
        }
    }

    /**
     * Rebuilds the selected-channel rows from the given ids and then switches the form into
     * reaction or share mode. Null or empty ids give an empty selection that still has the footer
     * and the warning.
     */
    private void setSelectedChannels(long[] channelIds) {
        // Removes the old rows and the old footer together, because the footer is added again
        // below as the last child.
        binding.channelsContainer.removeAllViews();
        selectedChannels = new ArrayList<>();

        if ((channelIds != null) && (channelIds.length > 0)) {
            for (long channelId : channelIds) {
                DsApiUserChannel channel = userChannelsById.get(channelId);

                if (channel != null) {
                    ChannelHolder holder = new ChannelHolder(this, binding.channelsContainer, channel);
                    selectedChannels.add(holder);
                    binding.channelsContainer.addView(holder.view);
                } else {
                    // An id that is not among the loaded channels is skipped. It gets no row and
                    // does not count toward the selection.
                    Log.d("ShareViewFragment", "updateSelectedChannels: no channel");
                }
            }
        }

        // The footer is inflated without being attached and then added after the channel rows, so
        // it always sits at the end of the container.
        ShareFooterBinding footer = ShareFooterBinding
                .inflate(LayoutInflater.from(getContext()), binding.channelsContainer, false);
        footer.setHandler(this);
        binding.channelsContainer.addView(footer.getRoot());

        // The warning shows when nothing is selected, or when this is a reaction and no selected
        // channel has the post's provider. It is shown both above the list and in the footer.
        if ((selectedChannels != null) && !selectedChannels.isEmpty() && hasSelectedProvider()) {
            binding.channelWarning.setVisibility(View.GONE);
            footer.channelWarning.setVisibility(View.GONE);
        } else {
            binding.channelWarning.setVisibility(View.VISIBLE);
            footer.channelWarning.setVisibility(View.VISIBLE);
        }

        // The ids are stored as given, including unknown ones. isShareDisabled and the picker use
        // this array, not the holder list.
        this.selectedChannelIds = channelIds;

        // A reaction type switches to the reaction layout and tags each row with the post's
        // provider. Otherwise the share layout is shown and the three share targets are recreated.
        if (reactionType != null) {
            binding.reactionLayout.setVisibility(View.VISIBLE);
            binding.shareLayout.setVisibility(View.GONE);
            updateReactionUi();
            applyProviderToSelected();
        } else {
            binding.shareLayout.setVisibility(View.VISIBLE);
            binding.reactionLayout.setVisibility(View.GONE);
            updateSelectionUi();
            setupShareTargets();
        }

        // The button is disabled when there are no ids, or when the only selected channel needs
        // re-authentication.
        if (isShareDisabled()) {
            shareButton.setEnabled(false);
        } else {
            shareButton.setEnabled(true);
        }
    }

    // Shrinks the share button text until it fits into the button's minimum width.
    private void fitShareButtonText() {
        // Measures the label with a Paint that uses the button's typeface and current size in
        // pixels, so the measured width matches what the button would draw.
        Paint testPaint = new Paint();
        Rect bounds = new Rect();
        testPaint.setTypeface(shareButton.getTypeface());
        float testTextSize = shareButton.getTextSize();
        testPaint.setTextSize(testTextSize);
        String text = getString(R.string.post_share);

        testPaint.getTextBounds(text, 0, text.length(), bounds);

        float maxWidth;
        Drawable[] drawables = shareButton.getCompoundDrawables();

        // The text must fit in the minimum width minus the drawable padding. When there is a left
        // drawable, its intrinsic and minimum widths are also taken off. Example: a minimum width
        // of 200 px, padding of 8 px and a 24 px drawable reporting 24 px for both gives 200 - 8 -
        // 24 - 24 = 144 px.
        if (drawables[0] != null) {
            maxWidth = shareButton.getMinWidth() -
                    shareButton.getCompoundDrawablePadding() -
                    drawables[0].getIntrinsicWidth() -
                    drawables[0].getMinimumWidth();
        } else {
            maxWidth = shareButton.getMinWidth() -
                    shareButton.getCompoundDrawablePadding();
        }

        // Lowers the size one pixel at a time and measures again until the text bounds are no
        // wider than maxWidth.
        while (bounds.width() > maxWidth) {
            testTextSize--;
            testPaint.setTextSize(testTextSize);
            testPaint.getTextBounds(text, 0, text.length(), bounds);
        }

        // getTextSize returns pixels, so the result is applied in pixel units. Scaled units would
        // change the size again.
        shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, testTextSize);
    }

    /**
     * Used in reaction mode. The first selected channel whose provider matches the reaction puts
     * its icon in the "other" slot and hides the Twitter and Facebook slots. With no match, the
     * slots keep their current state.
     */
    private void updateFooterIcon() {
        for (ChannelHolder channel : selectedChannels) {
            if (channel.matchesProvider()) {
                binding.twitterIconLayout.setVisibility(View.GONE);
                binding.facebookIconLayout.setVisibility(View.GONE);
                binding.otherIconLayout.setVisibility(View.VISIBLE);
                binding.otherIconButton.setImageResource(ProviderUtils
                        .getIconRes(getContext(), channel.channel.provider, true));
                binding.otherCountText.setVisibility(View.GONE);

                break;
            }
        }

        // A provider count of 0 gives the other slot no divider and 8/24 dp padding. The Twitter
        // id as selected gives the Facebook slot its divider.
        updateDividers(0, R.id.other_icon_button);
    }

    private void showShareOptionsSheet() {
        BranchDialogFragment.Builder builder = BranchDialogFragment.builder();
        builder.setTitleResId(R.string.share_post_dialog_title);
        builder.addBranch(R.string.schedule_share_now, 1);
        builder.addBranch(R.string.schedule_share_auto, 2);
        builder.addBranch(R.string.schedule_share_custom, 3);
        builder.setCallback(callback("onBottomSheetBuild"));
        builder.show(getFragmentManager());
    }

    private void setProviderIcons(boolean isSelected, ImageButton button) {
        // Collects the distinct providers that are neither Twitter nor Facebook, in selection
        // order. If there are none, the button keeps its current image.
        List<String> providers = new ArrayList<>();

        for (ChannelHolder channel : selectedChannels) {
            if (!ProviderUtils.isTwitter(channel.channel.provider) &&
                    !ProviderUtils.isFacebook(channel.channel.provider) &&
                    !providers.contains(channel.channel.provider)) {
                providers.add(channel.channel.provider);
            }
        }

        if (!providers.isEmpty()) {
            if (providers.size() > 1) {
                // Two or more providers produce a stacked icon. When this slot is not selected,
                // the icon is mutated and tinted 60 % white with SRC_ATOP, the same gray look that
                // tintIconGray gives single icons.
                LayerDrawable icon = createStackedIcon(providers);

                if (!isSelected) {
                    icon.getDrawable(0);
                    icon.mutate();
                    icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_60_percent),
                            PorterDuff.Mode.SRC_ATOP);
                }

                button.setImageDrawable(icon);
            } else {
                setIconDrawable(isSelected, button, ProviderUtils.getIconRes(getContext(), providers.get(0), true));
            }
        }
    }

    // Target types: 0 all, 1 Twitter, 2 other providers, 3 Facebook, 4 all but Twitter, 5 all but Facebook.
    @NonNull
    private List<DsApiUserChannel> getChannelsForTarget(int targetId) {
        // Only channels whose holder is marked available are considered. Example: with Twitter,
        // Facebook and one other provider selected and available, target 4 returns Facebook and
        // the other, target 2 returns only the other, and target 0 returns all three.
        List<DsApiUserChannel> channels = new ArrayList<>(selectedChannels.size());
        boolean found = false;

        for (ChannelHolder channel : selectedChannels) {
            if (channel.available.get()) {
                boolean isTwitter = ProviderUtils.isTwitter(channel.channel.provider);
                boolean isFacebook = ProviderUtils.isFacebook(channel.channel.provider);

                // found is assigned in every case, so the result for one channel never carries
                // over to the next.
                switch (targetId) {
                    case 0:
                        found = true;
                        break;
                    case 1:
                        found = isTwitter;
                        break;
                    case 2:
                        found = !isTwitter && !isFacebook;
                        break;
                    case 3:
                        found = isFacebook;
                        break;
                    case 4:
                        found = !isTwitter;
                        break;
                    case 5:
                        found = !isFacebook;
                        break;
                    default:
                        found = false;
                }

                if (found) {
                    channels.add(channel.channel);
                }
            }
        }

        return channels;
    }

    private boolean isShareDisabled() {
        // Reads the id array rather than the holder list, so ids the map did not know still count
        // as selected.
        return (isSingleChannelAuthRequired() || (selectedChannelIds.length < 1));
    }

    private boolean isSingleChannelAuthRequired() {
        // Only a selection of exactly one channel is checked. A selection that mixes an
        // auth-required channel with others stays shareable.
        return ((selectedChannels.size() == 1) &&
                (selectedChannels.get(0).channel.getStatus() == UserChannelStatusEnum.AuthRequired));
    }

    /**
     * Controls the copy-link option. Images-only posts, restricted posts and communities with link
     * sharing turned off all hide it.
     */
    public static boolean canShareLink(DsApiPost post) {
        return !post.shareImagesOnly && !AppFeatures.isRestricted(post) &&
                DsApiSettings.getInstance().getCommunitySettings().showPostShareLinks;
    }

    public static boolean canShareByEmail(DsApiPost post) {
        // An always-shareable post allows email regardless of the other rules. Otherwise the post
        // must be unrestricted, have a link, not be images-only, and the community must allow
        // sharing by email.
        return AppFeatures.isAlwaysShareable(post) ||
                (!AppFeatures.isRestricted(post) && PostUtils.hasLink(post)
                        && !post.shareImagesOnly
                        && DsApiSettings.getInstance().getCommunitySettings().enableShareByEmail);
    }

    /**
     * Keys each config by its channel type. When two configs share a type, the one later in the
     * list replaces the earlier one.
     */
    private static Map<ChannelTypeEnum, DsApiOtherSharingOptionConfig> toChannelConfigMap(@NonNull List<DsApiOtherSharingOptionConfig> arrayList) {
        Map<ChannelTypeEnum, DsApiOtherSharingOptionConfig> map = new HashMap<>(arrayList.size());

        for (DsApiOtherSharingOptionConfig config : arrayList) {
            map.put(config.getChannelType(), config);
        }

        return map;
    }

    /**
     * The id is one of the three icon button ids, or 0. Exactly the matching editor is shown, and
     * 0 hides every editor and grays every icon. The Twitter character counter appears only with
     * the Twitter editor.
     */
    private void updateIconSelection(int id) {
        boolean isTwitterActive = (id == R.id.twitter_icon_button);
        boolean isFacebookActive = (id == R.id.facebook_icon_button);
        boolean isCustomActive = (id == R.id.other_icon_button);

        binding.twitterEditorLayout.setVisibility(isTwitterActive ? View.VISIBLE : View.GONE);
        binding.twitterCharCounter.setVisibility(isTwitterActive ? View.VISIBLE : View.GONE);
        binding.facebookEditorLayout.setVisibility(isFacebookActive ? View.VISIBLE : View.GONE);
        binding.otherEditorLayout.setVisibility(isCustomActive ? View.VISIBLE : View.GONE);
        setIconDrawable(isTwitterActive, binding.twitterIconButton, R.drawable.channel_twitter);
        setIconDrawable(isFacebookActive, binding.facebookIconButton, R.drawable.channel_facebook);
        setProviderIcons(isCustomActive, binding.otherIconButton);
        binding.setTwitterSelected(isTwitterActive);
        // This only disables the button. Enabling happens in setSelectedChannels.
        if (isShareDisabled()) {
            shareButton.setEnabled(false);
        }
    }

    /**
     * Loads the icon fresh and grays it when it is not selected, so selected and unselected icons
     * differ only by the tint.
     */
    public void setIconDrawable(boolean isSelected, ImageButton button, int resourceId) {
        Drawable icon = ContextCompat.getDrawable(getContext(), resourceId);

        if (!isSelected) {
            icon = tintIconGray(icon);
        }

        button.setImageDrawable(icon);
    }

    /**
     * With more than one provider group, the other slot gets a left divider and 24 dp on both
     * sides; otherwise it has no background and 8/24 dp padding. The Facebook slot gets its
     * divider only when the Twitter icon is the selected one.
     */
    private void updateDividers(int providerCount, int selectedID) {
        if (providerCount > 1) {
            binding.otherIconLayout.setBackgroundResource(R.drawable.bg_left_vertical_divider);
            binding.otherIconLayout.setPadding(DimensionUtils.dpToPx(getContext(), 24.0F), 0,
                    DimensionUtils.dpToPx(getContext(), 24.0F), 0);
        } else {
            binding.otherIconLayout.setBackground(null);
            binding.otherIconLayout.setPadding(DimensionUtils.dpToPx(getContext(), 8.0F), 0,
                    DimensionUtils.dpToPx(getContext(), 24.0F), 0);
        }

        if (selectedID == R.id.twitter_icon_button) {
            binding.facebookIconLayout.setBackgroundResource(R.drawable.bg_left_vertical_divider);
            binding.facebookIconLayout.setPadding(DimensionUtils.dpToPx(getContext(), 24.0F), 0,
                    DimensionUtils.dpToPx(getContext(), 24.0F), 0);
        } else {
            binding.facebookIconLayout.setBackground(null);
            binding.facebookIconLayout.setPadding(DimensionUtils.dpToPx(getContext(), 8.0F), 0,
                    DimensionUtils.dpToPx(getContext(), 24.0F), 0);
        }
    }

    /**
     * Controls the "more" option that shares through other apps. Always-shareable posts pass;
     * otherwise the post needs to be unrestricted, have a link, and the community must allow
     * native mobile sharing.
     */
    public static boolean canShareNatively(DsApiPost post) {
        return AppFeatures.isAlwaysShareable(post) || (!AppFeatures.isRestricted(post) && PostUtils.hasLink(post)
                && DsApiSettings.getInstance().getCommunitySettings().enableNativeMobileSharing);
    }

    private void updateTooltips() {
        // The switch tooltip needs a visible switch to anchor to, a suggestion switch that is
        // usable, and a preference saying it has not been dismissed for good.
        if (hasVisibleIcon() && shouldShowSwitchTooltip()) {
            if (TooltipPreferences.shouldShow(getContext(), "tooltip_id_first_switch")) {
                SimpleTooltip.Builder builder = new SimpleTooltip.Builder(getContext());
                builder.anchorView(getTooltipAnchor(1));
                builder.contentView(R.layout.tooltip_layout, R.id.tooltip_text);
                builder.text(R.string.tool_tip_switch_text);
                builder.gravity(80);
                builder.dismissOnInsideTouch(true);
                builder.dismissOnOutsideTouch(true);
                builder.transparentOverlay(true);
                builder.modal(false);
                firstTooltip = builder.build();
                // Posting with no delay shows the tooltip after the current message finishes, once
                // the anchor is in the view tree.
                binding.contentLayout.postDelayed(this::showFirstTooltip, 0L);
            }
        }

        binding.shareButton.postDelayed(dismissTooltipsTask, 3000L);

        // The add tooltip is offered only when there is more than one provider group. It appears
        // 750 ms later, anchored by getTooltipAnchor(2).
        if (channelCount > 1 && (TooltipPreferences
                .shouldShow(getContext(), "tooltip_id_first_add"))) {
            SimpleTooltip.Builder builder = new SimpleTooltip.Builder(getContext());
            builder.anchorView(getTooltipAnchor(2));
            builder.contentView(R.layout.tooltip_layout, R.id.tooltip_text);
            builder.text(R.string.tool_tip_add_sharing_text);
            builder.gravity(48);
            builder.dismissOnInsideTouch(true);
            builder.modal(false);
            builder.dismissOnOutsideTouch(true);
            builder.transparentOverlay(true);
            addTooltip = builder.build();
            binding.contentLayout.postDelayed(this::showAddTooltip, 750L);
        }

        // The same dismiss runnable is posted again, so both tooltips are closed 3000 ms after
        // this call.
        binding.shareButton.postDelayed(dismissTooltipsTask, 3000L);
    }

    /**
     * Returns RESULT_OK to the caller and closes the activity. The leaderboard flag follows the
     * community setting only for immediate shares; Auto and Manual schedules always send false.
     */
    private void finishWithShareSuccess(ScheduleTypeEnum type, String message) {
        Intent intent = new Intent();

        switch (type) {
            case Now:
                intent.putExtra("BUNDLE_SHARE_SHOW_VIEW_LEADERBOARD",
                        DsApiSettings.getInstance().getCommunitySettings().enableLeaderboards);

                break;
            case Auto:
            case Manual:
                intent.putExtra("BUNDLE_SHARE_SHOW_VIEW_LEADERBOARD", false);

                break;
            default:
                break;
        }

        intent.putExtra("BUNDLE_SHARE_SUCCESS_MESSAGE", message);
        intent.putExtra("BUNDLE_SHARE_TYPE", type);
        // This is the number of selected channel rows, not the number that succeeded.
        intent.putExtra("BUNDLE_SHARE_CHANNEL_COUNT", selectedChannels.size());
        intent.putExtra("BUNDLE_SHARE_TOTAL_SUCCESS", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Hides the share button's container and shows both an inline progress bar and a progress
     * dialog. hideProgress reverses all three.
     */
    private void showProgress() {
        ((View) shareButton.getParent()).setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        GenericDialogFragment
                .showProgressDialog(getActivity(), getString(R.string.progress_bar_loading), true);
    }

    private void hideProgress() {
        ((View) shareButton.getParent()).setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        GenericDialogFragment.dismissProgressDialog(getFragmentManager());
    }

    @CallbackKeep
    private void doShareAfterMucIsResolved(String shareType, List<Date> list) {
        shareToChannels(ScheduleTypeEnum.valueOf(shareType), list);
    }

    private void openChannelPicker() {
        Bundle args;

        // With loaded channels, the picker opens with the current ids under request code 1. With
        // none, the add-channel screen opens under request code 2. Both results arrive in
        // onActivityResult.
        if ((userChannelsById != null) && !userChannelsById.isEmpty()) {
            BundleBuilder builder = BundleBuilder.create();
            builder.putLongArray("BUNDLE_SELECTED_CHANNEL_IDS", selectedChannelIds);
            builder.putString("com.garlevio.android.voicestorm.PostId", post.postId);
            builder.putSerializable("com.garlevio.android.voicestorm.ReactionType", reactionType);
            builder.putStringArrayList("BUNDLE_CHANNEL_TYPES", ChannelFilter.getChannelTypes(post, reactionType != null));
            args = builder.build();

            // CLEAR_TOP brings an existing instance of the target activity to the front instead of
            // stacking another copy on top.
            startActivityForResult(ActivityNavigator
                            .createIntent(getContext(), ActivityNavigator.Destination.Channels, args,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    1);
        } else {
            getBundle().getStringArrayList("BUNDLE_CHANNEL_TYPES");
            BundleBuilder builder = BundleBuilder.create();
            builder.putString("com.garlevio.android.voicestorm.PostId", post.postId);
            builder.putStringArrayList("BUNDLE_CHANNEL_TYPES", ChannelFilter.getChannelTypes(post, reactionType != null));
            args = builder.build();

            startActivityForResult(ActivityNavigator
                            .createIntent(getContext(), ActivityNavigator.Destination.AddChannel, args,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    2);
        }

        // Registers this fragment with the app listeners so onAddChannel can reach it.
        // onAddChannel and onDestroy both remove it again.
        VoiceStormApp.getInstance().getListeners().remove(this);
        VoiceStormApp.getInstance().getListeners().add(this);
    }

    /**
     * Reports failure to the caller with result code 2 and the error message, then closes the
     * activity.
     */
    private void finishWithError(String message) {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_SHARE_ERROR_MESSAGE", message);
        getActivity().setResult(2, intent);
        getActivity().finish();
    }

    private LayerDrawable createStackedIcon(List<String> providerList) {
        // Only the first two providers are drawn. The loop fills the layers in reverse, so layer 0
        // holds the second provider and layer 1, which is drawn on top, holds the first.
        Drawable[] layers = new Drawable[2];

        for (int i = 1, l = 0; i >= 0; i--, l++) {
            layers[l] = ContextCompat
                    .getDrawable(getContext(), ProviderUtils.getIconRes(getContext(), providerList.get(i), true));
        }

        LayerDrawable icon = new LayerDrawable(layers);

        // The loop runs once with i = 1 and gives the top layer a 20 px right inset, so the layer
        // underneath shows beside it.
        for (int i = 1; i > 0; i--) {
            icon.setLayerInset(i, 0, 0, i * 20, 0);
        }

        // Providers beyond the first two are shown as a count. Example: four providers give the
        // label "+2".
        if (providerList.size() - 2 > 0) {
            binding.otherCountText.setVisibility(View.VISIBLE);
            binding.otherCountText.setText("+" + (providerList.size() - 2));
        } else {
            binding.otherCountText.setVisibility(View.GONE);
        }

        return icon;
    }

    private void submitReaction() {
        // The reaction goes to every available selected channel. toSet removes duplicates; an
        // empty set sends nothing and shows no progress.
        Set<DsApiUserChannel> channels = ChannelFilter.toSet(getChannelsForTarget(0));

        if (!channels.isEmpty()) {
            String reactionComment = null;

            // Only Comment and Share reactions send text, trimmed. Other types, such as Like, send
            // a null comment.
            if ((reactionType == ProviderReactionTypeEnum.Comment) ||
                    (reactionType == ProviderReactionTypeEnum.Share)) {
                reactionComment = binding.reactionEditText.getText().toString().trim();
            }

            long userId = DsApiHelper.getInstance(getActivity()).getSession().getUserId();
            showProgress();
            SharePostTaskFragment shareFragment = SharePostTaskFragment.getOrAddTaskFragment(getFragmentManager());
            // The callback targets this fragment and calls onReactionComplete by name when the
            // task fragment finishes.
            FragmentCallback reactionCallback = FragmentCallback.forMethod("onReactionComplete");
            reactionCallback.setTarget(this);
            shareFragment
                    .postReaction(post.postId, reactionType, userId,
                            ChannelFilter.getChannelIds(new ArrayList<>(channels)), reactionComment,
                            activityReason, (activityId != null) ? Long.toString(activityId) : null,
                            reactionCallback);
        }
    }

    private void shareToChannels(ScheduleTypeEnum type, List<Date> dates) {
        // Progress is shown before the targets are checked, so every path must end in
        // hideProgress, either here or in onShareComplete.
        showProgress();

        List<SharePostTaskFragment.CommentItem> outList = new ArrayList<>(3);

        // Each enabled target with at least one matching channel becomes one CommentItem that
        // carries that target's own share text.
        for (ShareChannelHelper target : shareTargets) {
            if (target.isEnabled()) {
                List<DsApiUserChannel> channels = getChannelsForTarget(target.getTargetType());

                if (!channels.isEmpty()) {
                    outList.add(new SharePostTaskFragment.CommentItem(channels, target.getShareText()));
                }
            }
        }

        // If no target produced channels, nothing is sent and the progress views shown above are
        // hidden again.
        if (outList.size() > 0) {
            hostActivity.hideKeyboard(null);
            SharePostTaskFragment shareFragment = SharePostTaskFragment.getOrAddTaskFragment(getFragmentManager());

            if (shareFragment != null) {
                shareFragment
                        .startShare(post.postId, type, activityReason,
                                (activityId != null) ?
                                        Long.toString(activityId) : null,
                                callback("onShareComplete").withArgs(type, dates), dates, outList);
            }
        } else {
            hideProgress();
        }
    }

    private void applyProviderToSelected() {
        // Each selected row is tagged with the channel provider derived from the post.
        // updateFooterIcon then shows the first matching provider's icon.
        String postProvider = PostUtils.getChannelProvider(post.provider);

        if (selectedChannels != null) {
            for (ChannelHolder holder : selectedChannels) {
                holder.setReactionProvider(postProvider);
            }
        }

        updateFooterIcon();
    }

    private void loadChannels() {
        // The map is replaced rather than cleared. Channels come from the post's available
        // channels for a share or a reaction, with no share-type filter, unlike the default
        // selection in onCreateView.
        userChannelsById = new HashMap<>();
        List<DsApiUserChannel> channels = ChannelFilter
                .getAvailableChannels(post,
                        reactionType != null, null);

        if (channels != null) {
            for (DsApiUserChannel channel : channels) {
                userChannelsById.put(channel.userChannelId, channel);
            }
        }
    }

    @CallbackKeep
    private void onBottomSheetBuild(int itemType, String tag) {
        switch (itemType) {
            case 1:
                shareToChannels(ScheduleTypeEnum.Now, null);
                break;
            case 2:
                shareToChannels(ScheduleTypeEnum.Auto, null);
                break;
            case 3:
                Bundle args = new Bundle();
                ScheduledDateFragment datePicker = new ScheduledDateFragment();
                args.putInt(SharePostTaskFragment.REQUEST_CODE_KEY, 2563);
                datePicker.setArguments(args);
                // The fragment is passed as both callback targets, so the picker's button press
                // comes back through onDialogButtonPressed.
                datePicker.setCallback(this, this);
                datePicker.show(getFragmentManager(), ScheduledDateFragment.FRAGMENT_TAG);
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 anchors to the first visible switch, checking Twitter, then Facebook, then the other
     * switch, and returns null if none is visible. Type 2 picks an icon for the add tooltip.
     * Example: channelCount 2 from Twitter plus one other provider returns the other icon, while
     * Twitter plus Facebook returns the Facebook icon.
     */
    private View getTooltipAnchor(int type) {
        switch (type) {
            case 1:
                if (binding.twitterSwitchButton.getVisibility() == View.VISIBLE) {
                    return binding.twitterSwitchButton;
                } else if (binding.facebookSwitchButton.getVisibility() == View.VISIBLE) {
                    return binding.facebookSwitchButton;
                } else if (binding.otherSwitchButton.getVisibility() == View.VISIBLE) {
                    return binding.otherSwitchButton;
                }

                break;
            case 2:
                if (channelCount <= 2) {
                    if (hasTwitter) {
                        if (hasFacebook) {
                            return binding.facebookIconButton;
                        } else {
                            return binding.otherIconButton;
                        }
                    } else {
                        return binding.otherIconButton;
                    }
                } else {
                    return binding.facebookIconButton;
                }
            default:
                return null;
        }

        return null;
    }

    private void updateOptionVisibility() {
        // The config map must be rebuilt before the canShare* checks below, because those checks
        // read it.
        otherSharingOptions = SharePostFragment2.toChannelConfigMap(DsApiSettings.getInstance().getOtherSharingOptions());
        binding.twitterOption.setVisibility(canShareTwitterNative(post) ? View.VISIBLE : View.GONE);
        binding.linkedInOption.setVisibility(canShareLinkedIn(post) ? View.VISIBLE : View.GONE);
        binding.facebookOption.setVisibility(canShareFacebookNative(post) ? View.VISIBLE : View.GONE);
        binding.xingOption.setVisibility(canShareXing(post) ? View.VISIBLE : View.GONE);
        binding.emailOption.setVisibility(canShareByEmail(post) ? View.VISIBLE : View.GONE);
        binding.copyLinkOption.setVisibility(canShareLink(post) ? View.VISIBLE : View.GONE);
        binding.moreOption.setVisibility(canShareNatively(post) ? View.VISIBLE : View.GONE);

        // The preview area shows only when the post preview has content. In that case the window
        // is set to resize for the keyboard so the editor stays visible.
        boolean hasPostMedia = ViewUtils.hasContent(binding.postPreview);
        binding.previewContainer.setVisibility(hasPostMedia ? View.VISIBLE : View.GONE);

        if (hasPostMedia) {
            hostActivity.setSoftInputModeResize();
        }
    }

    private void updateReactionUi() {
        // A Like shows the post title as fixed, read-only text. Other reactions get an editable
        // field with help text.
        if (reactionType == ProviderReactionTypeEnum.Like) {
            binding.reactionEditText.setText((post != null) ? post.title : null);
            binding.reactionEditText.setEnabled(false);
            binding.reactionEditText.setHint(null);
            binding.reactionEditText.setCursorVisible(false);
            binding.reactionEditText.setFocusable(false);
        } else {
            binding.reactionEditText.setHint(getString(R.string.help_text_reaction));
            binding.reactionEditText.setCursorVisible(true);
            binding.reactionEditText.setFocusable(true);
        }

        shareButton.setText(reactionText);
        shareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        binding.setTwitterSelected(ProviderUtils.isTwitter(post.provider));

        // For a Share reaction on a Twitter post, the enabled state is left as it was. Otherwise
        // the button requires text whenever the reaction has a non-zero character limit.
        if ((reactionType != ProviderReactionTypeEnum.Share) ||
                !ProviderUtils.isTwitter(post.provider)) {
            shareButton.setEnabled((reactionMaxChars == 0) || (binding.reactionEditText.getText().length() != 0));
        }

        // The character counter is bound to the reaction field only for Twitter posts whose
        // reaction is not a Like.
        if (!ProviderUtils.isTwitter(post.provider) ||
                ((reactionType != null) && (reactionType == ProviderReactionTypeEnum.Like))) {
            binding.twitterCharCounter.setVisibility(View.GONE);
        } else {
            binding.twitterCharCounter.bindEditText(binding.reactionEditText);
            binding.twitterCharCounter.setVisibility(View.VISIBLE);
        }
    }

    private void setupShareTargets() {
        // Creates all three helpers again on each call and replaces the earlier list and fields.
        shareTargets = new ArrayList<>();
        twitterTarget = ShareChannelHelper.create(binding, "TWITTER");
        shareTargets.add(twitterTarget);
        facebookTarget = ShareChannelHelper.create(binding, "FACEBOOK");
        shareTargets.add(facebookTarget);
        otherTarget = ShareChannelHelper.create(binding, "OTHER");
        shareTargets.add(otherTarget);
        EnableSuggestedShareTextEnum mode = DsApiSettings
                .getInstance()
                .getCommunitySettings()
                .getEnableSuggestedShareText();
        List<String> suggestions = PostUtils.getSuggestedShareTexts(post);
        String suggestedText = PostUtils.getSuggestedShareText(post);

        // Suggestions apply only when the mode is set and not Disabled. Twitter uses the post's
        // short suggestion list. The Facebook target is cleared under EnabledAllExceptFacebook and
        // otherwise gets the regular suggestions when Facebook is selected.
        if ((mode != null) && (mode != EnableSuggestedShareTextEnum.Disabled)) {
            if (hasTwitter) {
                twitterTarget.setSuggestions(post.shortSuggestedShareTextList, post.shortSuggestedShareText);
            }

            if (hasOther) {
                otherTarget.setSuggestions(suggestions, suggestedText);
            }

            if (mode == EnableSuggestedShareTextEnum.EnabledAllExceptFacebook) {
                facebookTarget.setSuggestions(null, null);
            } else if (hasFacebook) {
                facebookTarget.setSuggestions(suggestions, suggestedText);
            }
        } else {
            for (ShareChannelHelper helper : shareTargets) {
                helper.setSuggestions(null, null);
            }
        }

        binding.twitterCharCounter.bindEditText(binding.twitterEditText);
        // A suggestion switch is offered only when there is more than one suggestion to switch
        // between.
        twitterTarget.showSuggestionSwitch(post.shortSuggestedShareTextList.size() > 1, this::updateTooltips);
        binding.facebookEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Inside the anonymous watcher, this::updateTooltips refers to the watcher, so this
            // method forwards to the fragment's updateTooltips.
            private void updateTooltips() {
                SharePostFragment2.this.updateTooltips();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The switch is also offered when there is a single suggestion but the typed text
                // no longer equals it. The user can then switch back to the suggestion.
                if ((SharePostFragment2.this.post.suggestedShareText != null) &&
                        (SharePostFragment2.this.post.suggestedShareTextList != null)) {
                    if (!SharePostFragment2.this.post.suggestedShareTextList.isEmpty()) {
                        boolean customPost = (SharePostFragment2.this.post.suggestedShareTextList.size() > 1)
                                || (!SharePostFragment2.this.post.suggestedShareText
                                .equals(SharePostFragment2.this.binding.facebookEditText.getText().toString()));
                        facebookTarget.showSuggestionSwitch(customPost, this::updateTooltips);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips background-color spans on every edit, so pasted or earlier highlighted
                // text keeps no background colour.
                DimensionUtils.removeSpans(s, BackgroundColorSpan.class);
            }
        });
        facebookTarget.showSuggestionSwitch(post.suggestedShareTextList.size() > 1, this::updateTooltips);
        binding.otherEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            private void updateTooltips() {
                SharePostFragment2.this.updateTooltips();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Applies the same rule as the Facebook watcher, but to the other-provider editor
                // and target.
                if ((SharePostFragment2.this.post.suggestedShareText != null) &&
                        (SharePostFragment2.this.post.suggestedShareTextList != null)) {

                    if (!SharePostFragment2.this.post.suggestedShareTextList.isEmpty()) {
                        boolean customPost = (SharePostFragment2.this.post.suggestedShareTextList.size() > 1)
                                || (!SharePostFragment2.this.post.suggestedShareText
                                .equals(SharePostFragment2.this.binding.otherEditText.getText().toString()));
                        otherTarget.showSuggestionSwitch(customPost, this::updateTooltips);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                DimensionUtils.removeSpans(s, BackgroundColorSpan.class);
            }
        });
        otherTarget.showSuggestionSwitch(post.suggestedShareTextList.size() > 1, this::updateTooltips);
    }

    private void updateSelectionUi() {
        // Every slot starts hidden and every flag starts false, so the pass below reflects only
        // the current selection.
        binding.twitterIconLayout.setVisibility(View.GONE);
        binding.facebookIconLayout.setVisibility(View.GONE);
        binding.otherIconLayout.setVisibility(View.GONE);

        List<String> others = new ArrayList<>();
        int selectedID = 0;
        channelCount = 0;
        hasTwitter = false;
        hasFacebook = false;
        hasOther = false;

        for (ChannelHolder channel : selectedChannels) {
            // Twitter always takes the selection, and every Twitter channel adds one to
            // channelCount.
            if (ProviderUtils.isTwitter(channel.channel.provider)) {
                binding.twitterIconButton.setImageResource(ProviderUtils
                        .getIconRes(getContext(), channel.channel.provider, true));
                binding.twitterIconLayout.setVisibility(View.VISIBLE);
                channelCount++;
                hasTwitter = true;
                selectedID = R.id.twitter_icon_button;
            } else if (ProviderUtils.isFacebook(channel.channel.provider)) {
                // Only the first Facebook channel is handled, because its layout is then visible.
                // It takes the selection unless Twitter already has it.
                if (binding.facebookIconLayout.getVisibility() == View.GONE) {
                    if (selectedID != R.id.twitter_icon_button) {
                        selectedID = R.id.facebook_icon_button;
                    }

                    binding.facebookIconButton.setImageResource(ProviderUtils
                            .getIconRes(getContext(), channel.channel.provider, true));
                    binding.facebookIconLayout.setVisibility(View.VISIBLE);
                    channelCount++;
                    hasFacebook = true;
                }
            } else {
                if (!others.contains(channel.channel.provider)) {
                    others.add(channel.channel.provider);
                }

                // Other providers take the selection only if nothing has it yet, and they add one
                // to channelCount together. Example: the order other, Facebook, Twitter moves the
                // selection from other to Facebook to Twitter, ending on Twitter with channelCount
                // 3.
                if (selectedID == 0) {
                    selectedID = R.id.other_icon_button;
                }

                if (!hasOther) {
                    channelCount++;
                }

                hasOther = true;
            }
        }

        updateDividers(channelCount, selectedID);

        // One distinct other provider shows its own icon. Two or more use the stacked icon, which
        // also sets the "+N" label.
        if (!others.isEmpty()) {
            if (others.size() > 1) {
                binding.otherIconButton.setImageDrawable(createStackedIcon(others));
            } else {
                binding.otherIconButton.setImageResource(ProviderUtils
                        .getIconRes(getContext(), others.get(0), true));
                binding.otherCountText.setVisibility(View.GONE);
            }

            binding.otherIconLayout.setVisibility(View.VISIBLE);
        } else {
            binding.otherIconLayout.setVisibility(View.GONE);
            binding.otherCountText.setVisibility(View.GONE);
        }

        // Applies the selection. If no channel was recognised, the id is 0 and every editor stays
        // hidden.
        updateIconSelection(selectedID);
    }

    /**
     * Checks the loaded channels, not the selected ones. For a reaction it looks for the post's
     * channel provider, for a share type it looks for that type, and with neither it returns true.
     * Provider names are compared case-insensitively.
     */
    private boolean hasMatchingChannel() {
        if (reactionType != null) {
            for (DsApiUserChannel channel : userChannelsById.values()) {
                if (channel.provider.equalsIgnoreCase(
                        PostUtils.getChannelProvider(post.provider))) {
                    return true;
                }
            }
        } else if (shareType != null) {
            for (DsApiUserChannel channel : userChannelsById.values()) {
                if (channel.provider.equalsIgnoreCase(shareType)) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * @return true if this is not a reaction or a selected channel has the provider related to the reaction
     */
    private boolean hasSelectedProvider() {
        // An empty selection in reaction mode returns false, which keeps the channel warning
        // visible.
        if (reactionType != null) {
            for (ChannelHolder channel : selectedChannels) {
                if (channel.channel.provider.equalsIgnoreCase(
                        PostUtils.getChannelProvider(post.provider))) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    private boolean shouldShowSwitchTooltip() {
        // While the Facebook editor is showing, the tooltip needs suggestions enabled for all
        // channels and an enabled Facebook switch. Otherwise either the Twitter or the other
        // switch being enabled is enough.
        if (binding.facebookEditorLayout.getVisibility() == View.VISIBLE) {
            return (DsApiSettings.getInstance().getCommunitySettings().getEnableSuggestedShareText()
                    == EnableSuggestedShareTextEnum.EnabledAllChannels) &&
                    binding.facebookSwitchButton.isEnabled();
        } else {
            return binding.twitterSwitchButton.isEnabled() || binding.otherSwitchButton.isEnabled();
        }
    }

    public void resetSuggestions() {
        // Only selected targets are reset. This reads shareTargets, which exists only once
        // setupShareTargets has run in share mode.
        for (ShareChannelHelper target : shareTargets) {
            if (target.isSelected()) {
                target.resetSuggestion();
            }
        }
    }

    public boolean canShareFacebookNative(DsApiPost post) {
        // Needs a FacebookNative config and either a configured Facebook app id or an installed
        // Facebook app. Channel-type restrictions on the post can only narrow this, and
        // images-only posts are excluded.
        boolean configured = (otherSharingOptions.get(ChannelTypeEnum.FacebookNative) != null) &&
                (SharePostTaskFragment.isFacebookAppIdConfigured() || SharePostTaskFragment.isFacebookInstalled());

        if (ChannelFilter.hasChannelRestrictions(post)) {
            configured &= ChannelFilter.isChannelTypeAllowed(post, ChannelTypeEnum.FacebookNative.name());
        }

        return configured & !post.shareImagesOnly;
    }

    public boolean canShareLinkedIn(DsApiPost post) {
        // Needs a LinkedInNative config. Channel-type restrictions on the post can remove it.
        boolean configured = otherSharingOptions.get(ChannelTypeEnum.LinkedInNative) != null;

        if (ChannelFilter.hasChannelRestrictions(post)) {
            configured &= ChannelFilter.isChannelTypeAllowed(post, ChannelTypeEnum.LinkedInNative.name());
        }

        return configured;
    }

    public boolean canShareTwitterNative(DsApiPost post) {
        try {
            DsApiOtherSharingOptionConfig config = otherSharingOptions.get(ChannelTypeEnum.TwitterNative);

            if (config != null) {
                // Besides returning the answer, this also sets the option label to the configured
                // display name.
                binding.twitterOptionLabel.setText(config.displayName);
            }

            boolean configured = config != null;

            if (ChannelFilter.hasChannelRestrictions(post)) {
                configured &= ChannelFilter.isChannelTypeAllowed(post, ChannelTypeEnum.TwitterNative.name());
            }

            return configured;
        } catch (Exception exception) {
            Log.d("SharePostTaskFragment", "TwitterNative not enabled.");

            return false;
        }
    }

    @Override
    protected void loadInitialState() {
        loadChannels();
        setSelectedChannels(new long[]{pendingChannelId});
        updateTooltips();
    }

    public boolean canShareXing(DsApiPost post) {
        // Needs a XingNative config, an unrestricted post and a post that is not images-only.
        return otherSharingOptions.get(ChannelTypeEnum.XingNative) != null &&
                !AppFeatures.isRestricted(post) && !post.shareImagesOnly;
    }

    @Override
    public boolean interceptTouch(HelperActivity helperActivity, MotionEvent event) {
        // Acts only for this fragment's own host activity. A touch outside the active editor's
        // visible rectangle is not consumed.
        if (getHostActivity() == helperActivity) {
            Rect rect = new Rect();
            EditText editText = getActiveEditText();
            editText.getGlobalVisibleRect(rect);

            if (rect.contains((int) event.getX(), (int) event.getY())) {
                // A touch inside the editor focuses it and shrinks the preview to 0 over 150 ms.
                // The interceptor is then removed, so this happens only once, and returning true
                // consumes the touch.
                editText.requestFocus();
                ValueAnimator animator = new ValueAnimator();
                animator.setDuration(150);
                animator.setIntValues(binding.previewContainer.getHeight(), 0);
                animator.addUpdateListener(animation -> updateEditorHeight(animation));
                animator.start();
                getHostActivity().setEventInterceptor(null);

                return true;
            }
        }

        return false;
    }

    public Drawable tintIconGray(Drawable icon) {
        if (icon == null) {
            return null;
        } else {
            // mutate gives this drawable its own state, so the gray filter does not change other
            // drawables loaded from the same resource.
            Drawable mutated = icon.mutate();
            mutated.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_60_percent), PorterDuff.Mode.SRC_ATOP);

            return mutated;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        long[] removed;
        long[] added;

        switch (requestCode) {
            // Result from the channel picker. On OK, the channels are reloaded, the activity
            // finishes when none are left or none match, and the returned ids are applied. A
            // cancel with no prior selection disables the share button.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    loadChannels();

                    if ((userChannelsById == null) || userChannelsById.isEmpty() ||
                            !hasMatchingChannel()) {
                        getActivity().finish();
                    }

                    setSelectedChannels(intent
                            .getLongArrayExtra("BUNDLE_SELECTED_CHANNEL_IDS"));
                    updateTooltips();
                } else if ((selectedChannelIds == null) || (selectedChannelIds.length == 0)) {
                    shareButton.setEnabled(false);
                }

                break;
            // Result from the add-channel screen. Added ids are appended unless already present,
            // and removed ids are dropped. Example: selected [5, 7], added [7, 9] and removed [5]
            // give [7, 9].
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    loadChannels();

                    if ((userChannelsById != null) && !userChannelsById.isEmpty() &&
                            hasMatchingChannel()) {
                        added = intent.getExtras().getLongArray("BUNDLE_CHANNELS_ADDED");
                        removed = intent.getExtras().getLongArray("BUNDLE_CHANNELS_REMOVED");
                        List<Long> selected = DimensionUtils.toList(selectedChannelIds);

                        if (added != null) {
                            for (long channelId : added) {
                                if (!selected.contains(channelId)) {
                                    selected.add(channelId);
                                }
                            }
                        }

                        if ((removed != null) && (removed.length != 0)) {
                            selected.removeAll(DimensionUtils.toList(removed));
                        }

                        setSelectedChannels(DimensionUtils.toArray(selected));
                    } else {
                        getActivity().finish();
                    }
                } else if ((selectedChannelIds == null) || (selectedChannelIds.length == 0)) {
                    shareButton.setEnabled(false);
                }

                break;
            // Result from the add-channel screen opened in onCreateView. If no channel id has been
            // recorded by onAddChannel, the activity finishes.
            case 3:
                if (pendingChannelId == 0) {
                    getActivity().finish();
                }

                break;
            default:
                break;
        }
    }

    @CallbackKeep
    protected void onAddChannel(boolean success, String message, long channelId) {
        if (isAdded()) {
            handleAddChannelResult(success, message, channelId);
        }

        pendingChannelId = channelId;
        VoiceStormApp.getInstance().getListeners().remove(this);
    }

    @CallbackKeep
    public void onChannelIconClick(View v) {
        updateIconSelection(v.getId());
    }

    public void onClick(View view) {
        // Each option button hands the post to the task fragment, which is created if needed. The
        // share button opens the schedule sheet for shares and sends the reaction directly
        // otherwise.
        switch (view.getId()) {
            case R.id.share_other_options_copy_link:
                SharePostTaskFragment
                        .getOrAddTaskFragment(getFragmentManager()).launchCutAndPasteShare(post);
                break;
            case R.id.share_other_options_email:
                SharePostTaskFragment
                        .getOrAddTaskFragment(getFragmentManager()).shareByEmail(post);
                break;
            case R.id.share_other_options_facebook:
                SharePostTaskFragment
                        .getOrAddTaskFragment(getFragmentManager())
                        .launchFacebookShare(post, callback("onShareOnFacebookResult"));
                break;
            case R.id.share_other_options_linked_in:
                SharePostTaskFragment
                        .getOrAddTaskFragment(getFragmentManager()).launchLinkedInShare(post);
                break;
            case R.id.share_other_options_more:
                SharePostTaskFragment
                        .getOrAddTaskFragment(getFragmentManager()).shareWithOtherApps(post);
                break;
            case R.id.share_other_options_twitter:
                SharePostTaskFragment
                        .getOrAddTaskFragment(getFragmentManager()).launchTwitterShare(post);
                break;
            case R.id.share_other_options_xing:
                SharePostTaskFragment
                        .getOrAddTaskFragment(getFragmentManager()).launchXingShare(post);
                break;
            case R.id.share_button:
                hostActivity.hideKeyboard(null);

                if (reactionType == null) {
                    showShareOptionsSheet();
                } else {
                    submitReaction();
                }
        }
    }

    @CallbackKeep
    public void onClickChannelList() {
        openChannelPicker();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ShareFormBinding.inflate(inflater, container, false);
        binding.setHandler(this);
        // The reaction type, activity reason, activity id, post and share type all come from the
        // fragment arguments. A missing activity id reads as 0.
        reactionType = ActivityFragment.getEnumFromBundle(ProviderReactionTypeEnum.class, getBundle(), "com.garlevio.android.voicestorm.ReactionType");
        activityReason = ActivityFragment.getEnumFromBundle(UserActivityReasonEnum.class, getBundle(), "com.garlevio.android.voicestorm.Reason");
        activityId = getBundle().getLong("com.garlevio.android.voicestorm.ActivityId", 0);
        post = PostRepository.getPost(getBundle().getString("com.garlevio.android.voicestorm.PostId"));
        shareType = getBundle().getString("BUNDLE_SHARE_TYPE");
        shareButton = binding.shareButton;
        shareButton.setText(R.string.post_share);
        // Fitting is posted so that it runs once the view is set up and the button's typeface,
        // size and drawables are in place.
        shareButton.post(this::fitShareButtonText);

        if (post != null) {
            // The first Twitter rule found sets the counter limit. Later rules are ignored.
            for (DsApiPostShareCommentRules rules : post.shareCommentRules) {
                if (ProviderUtils.isTwitter(rules.provider)) {
                    binding.twitterCharCounter.setTwitterCharLimit(rules.shareMaxCharacterLimit);

                    break;
                }
            }
        }

        List<DsApiProviderReaction> reactions = PostUtils.getReactions(getContext(), post);

        // Looks for the post reaction whose type equals reactionType. If several match, the last
        // one sets the label and the limit.
        for (DsApiProviderReaction reaction : reactions) {
            ProviderReactionTypeEnum type = reaction.getReactionType();

            if (reactionType == type) {
                reactionText = reaction.displayText;
                reactionMaxChars = reaction.maxCharacterLimit;
            }
        }

        // Saved ids win over the defaults, so a recreated fragment keeps the user's selection.
        if ((savedInstanceState != null) && savedInstanceState.containsKey("BUNDLE_SELECTED_CHANNEL_IDS")) {
            selectedChannelIds = savedInstanceState.getLongArray("BUNDLE_SELECTED_CHANNEL_IDS");
        } else {
            // The default selection comes from the available channels filtered by the share type.
            // Ids are copied in list order.
            List<DsApiUserChannel> channels = ChannelFilter
                    .getDefaultChannels(ChannelFilter.getAvailableChannels(post, reactionType != null, shareType));
            selectedChannelIds = new long[channels.size()];
            int i = 0;

            for (DsApiUserChannel channel : channels) {
                selectedChannelIds[i] = channel.userChannelId;
                i++;
            }
        }

        loadChannels();

        // With a share type but no matching channel, a Facebook share type goes straight to the
        // native Facebook share. Any other type opens the add-channel screen under request code 3
        // and registers for onAddChannel.
        if (shareType != null) {
            if ((userChannelsById == null) || userChannelsById.isEmpty() ||
                    !hasMatchingChannel()) {
                if (shareType.equals(ChannelTypeEnum.Facebook.name())) {
                    SharePostTaskFragment
                            .getOrAddTaskFragment(getFragmentManager()).launchFacebookShare(post,
                                    callback("onShareOnFacebookResult"));
                } else {
                    BundleBuilder builder = BundleBuilder.create();
                    builder.putStringArrayList("BUNDLE_CHANNEL_TYPES",
                            ChannelFilter.getChannelTypes(post, reactionType != null));
                    builder.putString("BUNDLE_SHARE_TYPE", shareType);
                    Bundle args = builder.build();
                    VoiceStormApp.getInstance().getListeners().add(this);
                    startActivityForResult(ActivityNavigator
                                    .createIntent(getContext(), ActivityNavigator.Destination.AddChannel, args,
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP),
                            3);
                }
            } else {
                setSelectedChannels(selectedChannelIds);
                updateTooltips();
                updateOptionVisibility();
            }
        } else {
            setSelectedChannels(selectedChannelIds);
            updateTooltips();
            updateOptionVisibility();
        }

        // Registered on every path, so interceptTouch receives touches even while the add-channel
        // screen is open.
        getHostActivity().setEventInterceptor(this);

        return binding.getRoot();
    }

    @Override
    public void onDialogButtonPressed(Bundle resultData) {
        // 2563 ties this dialog result to the custom-date picker opened from the share options
        // sheet. A positive button schedules a manual share for the chosen date.
        if (resultData.getInt(SharePostTaskFragment.REQUEST_CODE_KEY) == 2563) {
            int response = resultData.getInt(GenericDialogFragment.BUTTON_KEY);

            if (response == DialogInterface.BUTTON_POSITIVE) {
                // The chosen date becomes a one-element list that is passed on to onShareComplete
                // through the callback arguments.
                Date selectedDate = ScheduledDateFragment.readScheduledDate(resultData);
                shareToChannels(ScheduleTypeEnum.Manual,
                        Arrays.asList(selectedDate));
            }
        }
    }

    @CallbackKeep
    public void onReactionComplete(ProviderReactionTypeEnum type, DsApiResponse<DsApiSuccess> response) {
        // Hides the progress views before the result is checked.
        hideProgress();

        // On success, the reaction and a message built from the reaction label and provider name
        // go back with result code -1. Posts are marked changed and the activity finishes.
        // Failures go to the host's error handling with no retry callback.
        if (ApiResponses.isSuccess(response)) {
            String message = getString(R.string.share_reaction_success, reactionText,
                    SharePostTaskFragment.getProviderName(post));
            Intent intent = new Intent();
            intent.putExtra("BUNDLE_SHARE_SUCCESS_MESSAGE", message);
            intent.putExtra("BUNDLE_SHARE_REACTION_TYPE", type);
            getActivity().setResult(-1, intent);
            PostRepository.setPostsChanged(true);
            getActivity().finish();
        } else {
            String message = getString(R.string.share_reaction_error_default,
                    reactionText, SharePostTaskFragment.getProviderName(post));
            handleErrorsInHost(true, message, null, response.error);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
        // Saved so onCreateView restores this selection instead of recomputing the defaults.
        saveState.putLongArray("BUNDLE_SELECTED_CHANNEL_IDS", selectedChannelIds);

        if (reactionType != null) {
            saveState.putString("com.garlevio.android.voicestorm.ReactionType", reactionText);
        }
    }

    @CallbackKeep
    public void onShareComplete(ScheduleTypeEnum type, List<Date> dates, SharePostTaskFragment.SharePostResult shareResult) {
        String message;
        hideProgress();

        // When the host handles the error, it can retry through doShareAfterMucIsResolved with the
        // same type and dates. This method then stops.
        if (handleErrorsInHost(false, null,
                callback("doShareAfterMucIsResolved")
                        .withArgs(type.toString(), dates),
                shareResult.responses[0].error)) {

            return;
        }

        if (!shareResult.hasAnySuccess()) {
            finishWithError(ErrorMessages.getErrorMessage(getContext(), R.string.share_failure_error_default,
                    shareResult.responses[0].error));
        } else {
            // An immediate share marks the post shared and reports full or partial success.
            // Example: 2 of 3 channels succeeding formats the partial message with 2 and 3.
            if (type == ScheduleTypeEnum.Now) {
                PostRepository.markShared(post.postId);

                if (shareResult.allChannelsSucceeded()) {
                    message = getString(R.string.share_success);
                } else if (shareResult.hasAnySuccess()) {
                    message = getString(R.string.share_partial_success_channel,
                            shareResult.successChannels, shareResult.totalChannels);
                } else {
                    message = "";
                }
            } else if (type == ScheduleTypeEnum.Auto) {
                PostRepository.setScheduledChanged(true);

                if (shareResult.allChannelsSucceeded()) {
                    message = getString(R.string.scheduled_confirmation_message,
                            shareResult.getShareDateText());
                } else if (shareResult.anyChannelSucceeded()) {
                    message = getString(R.string.schedule_partial_success_channel,
                            shareResult.successChannels, shareResult.totalChannels,
                            shareResult.getShareDateText());
                } else {
                    if (!shareResult.anyChannelSucceeded()) {
                        finishWithError(ErrorMessages.getErrorMessage(getContext(), R.string.schedule_failure_error_default,
                                shareResult.responses[0].error));
                    }

                    message = "";
                }
            } else {
                PostRepository.setScheduledChanged(true);

                if (shareResult.allChannelsSucceeded()) {
                    message = getString(R.string.scheduled_confirmation_message,
                            shareResult.getShareDateText());
                } else if (shareResult.anyChannelSucceeded()) {
                    message = getString(R.string.schedule_partial_success_channel,
                            shareResult.successChannels, shareResult.totalChannels,
                            shareResult.getShareDateText());
                } else {
                    if (!shareResult.anyChannelSucceeded()) {
                        finishWithError(ErrorMessages.getErrorMessage(getContext(), R.string.schedule_failure_error_default,
                                shareResult.responses[0].error));
                    }

                    message = "";
                }
            }

            // Every path that reaches here marks posts changed and finishes with RESULT_OK.
            PostRepository.setPostsChanged(true);
            finishWithShareSuccess(type, message);
        }

        // A callback passed in the arguments is told the type and whether every channel succeeded,
        // after the result has been set.
        Callback callback = getBundle().getParcelable("com.garlevio.android.voicestorm.Callback");

        if (callback != null) {
            callback.onResult(getActivity(), type, shareResult.allChannelsSucceeded());
        }
    }

    @NonNull
    public EditText getActiveEditText() {
        // Returns the first selected target's editor, then the reaction editor if its layout is
        // visible, and falls back to the other-provider editor.
        if (shareTargets != null) {
            for (ShareChannelHelper helper : shareTargets) {
                if (helper.isSelected()) {
                    return helper.getEditText();
                }
            }
        }

        if (binding.reactionLayout.getVisibility() == View.VISIBLE) {
            return binding.reactionEditText;
        }

        return binding.otherEditText;
    }

    public boolean hasReactionType() {
        // Returns true when no reaction type was passed in.
        return reactionType == null;
    }

    @CallbackKeep
    public void onShareOnFacebookResult(boolean success, String message) {
    }

    @Override
    public boolean interceptKeyUp(HelperActivity helperActivity, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregisters from the app listeners so onAddChannel is not delivered after the fragment
        // is destroyed.
        VoiceStormApp.getInstance().getListeners().remove(this);
        super.onDestroy();
    }
}
