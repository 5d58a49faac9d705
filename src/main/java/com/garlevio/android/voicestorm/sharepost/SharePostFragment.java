/*
 * Drives the screen where a user shares, schedules or reacts to one post on their connected social
 * channels. onCreate loads the post and decides whether Twitter and LinkedIn may be offered.
 * onCreateView builds up to three editable channel rows, keyed 0 for Twitter, 1 for other channels
 * with the first LinkedIn channel in front, and 2 for Facebook pages, plus buttons to connect or
 * pick accounts. The channel picker activity returns new selections through onActivityResult,
 * which rebuilds the rows while each row keeps its text. The share menu item is enabled only while
 * canShare holds; sharing hands each valid row's channels and text to SharePostTaskFragment, and
 * onShareComplete or onReactionComplete turns the outcome into an activity result or a dialog.
 */
package com.garlevio.android.voicestorm.sharepost;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garlevio.android.voicestorm.AlertDialogFragment;
import com.garlevio.android.voicestorm.ChannelImageLoader;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.ScheduledDateFragment;
import com.garlevio.android.voicestorm.channel.AddChannelActivity;
import com.garlevio.android.voicestorm.channel.AddChannelRequest;
import com.garlevio.android.voicestorm.channel.ChannelFilter;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.customviews.BranchDialogFragment;
import com.garlevio.android.voicestorm.databinding.ChannelButtonBinding;
import com.garlevio.android.voicestorm.databinding.ChannelRowBinding;
import com.garlevio.android.voicestorm.databinding.SharePostBinding;
import com.garlevio.android.voicestorm.profile.ProfileFragment;
import com.garlevio.android.voicestorm.util.CustomTabHelper;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiOtherSharingOptionConfig;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostShareCommentRules;
import com.garlevio.dsapi.v1.type.DsApiProvider;
import com.garlevio.dsapi.v1.type.DsApiProviderReaction;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Implements GenericDialogFragment.DialogCallback so that the ScheduledDateFragment opened for a
 * custom schedule can report its button press back through onDialogButtonPressed.
 */
public class SharePostFragment extends ActivityFragment implements GenericDialogFragment.DialogCallback {
    /**
     * Built from the class name, so the tag differs from the tags of other fragment classes that
     * use the same pattern.
     */
    public static final String FRAGMENT_TAG = SharePostFragment.class.getName() + ".FRAGMENT_TAG";
    private SharePostBinding binding;
    /**
     * Assigned in onCreateOptionsMenu; setShareMenuEnabled dereferences it, so that method is only
     * safe to call once the menu has been inflated.
     */
    private MenuItem shareMenuItem;
    /**
     * Replaced in every onStart and unbound in onStop; the current instance is also passed to
     * AddChannelRequest when the add-channel flow starts.
     */
    private CustomTabHelper shareSessionHelper;
    private DsApiPost post; // set in onCreate
    /**
     * Holds the bundle's long activity id as text; Bundle.getLong returns 0 when the key is
     * absent, which gives "0".
     */
    private String activityId;
    private DsApiEnums.UserActivityReasonEnum userActivityReason;
    private DsApiEnums.ProviderReactionTypeEnum reactionType;
    /**
     * Display name of the requested reaction, taken from the post's reactions and used in the
     * reaction success and error messages.
     */
    private String reactionDisplayText;
    /**
     * True only when the community has the provider configured and the post's channel
     * restrictions, if any, allow that channel type.
     */
    private boolean twitterAvailable;
    private boolean linkedInAvailable;
    /**
     * Starts from ChannelFilter in onCreateView and is replaced by the id arrays the channel
     * picker returns.
     */
    private List<DsApiUserChannel> connectedChannels;
    private List<DsApiUserChannel> selectedChannels;
    /**
     * Row state keyed by row id 0, 1 or 2; items outlive view rebuilds so their text and chosen
     * suggestion carry over.
     */
    private SparseArray<ChannelItem> channelItems;
    /**
     * The share icon's own filter, captured before the first tint so tintIcon can restore it when
     * sharing is disabled.
     */
    private ColorFilter menuIconColorFilter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The post id, activity id and reason all come from the fragment's argument bundle.
        Bundle b = getBundle();
        activityId = String.valueOf(b.getLong("com.garlevio.android.voicestorm.ActivityId"));
        userActivityReason = getEnumFromBundle(DsApiEnums.UserActivityReasonEnum.class, b, "com.garlevio.android.voicestorm.Reason");

        // A channel type counts as available when the community settings hold a provider under
        // that type's name.
        twitterAvailable = DsApiSettings.getInstance().getProviders().get(DsApiEnums.ChannelTypeEnum.Twitter.name()) != null;
        linkedInAvailable = DsApiSettings.getInstance().getProviders().get(DsApiEnums.ChannelTypeEnum.LinkedIn.name()) != null;

        String postId = b.getString("com.garlevio.android.voicestorm.PostId");
        if (postId != null) {
            post = PostRepository.getPost(postId);
            // Channel restrictions can only narrow the flags; a type missing from the settings
            // stays unavailable whatever the post allows.
            if (post != null && ChannelFilter.hasChannelRestrictions(post)) {
                if (twitterAvailable) {
                    twitterAvailable = ChannelFilter.isChannelTypeAllowed(post, DsApiEnums.ChannelTypeEnum.Twitter.name());
                }
                if (linkedInAvailable) {
                    linkedInAvailable = ChannelFilter.isChannelTypeAllowed(post, DsApiEnums.ChannelTypeEnum.LinkedIn.name());
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share, menu);
        shareMenuItem = menu.findItem(R.id.menu_share);
        Drawable shareIcon = shareMenuItem.getIcon();
        // The filter is read before setShareMenuEnabled(true) tints the icon, so it holds the
        // untinted look.
        menuIconColorFilter = shareIcon.getColorFilter();
        setShareMenuEnabled(true);
        // The host can be absent when the menu is built, so the toolbar refresh is skipped in that
        // case.
        if (getHostActivity() != null) {
            getHostActivity().refreshToolbar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = SharePostBinding.inflate(inflater, container, false);
        binding.contentRoot.setOnClickListener(this::onContainerClicked);
        binding.channelContainer.setOnClickListener(this::onFocusAreaClicked);

        // A non-null reaction type switches the screen into reaction mode, which limits channels
        // and skips the schedule dialog.
        reactionType = getEnumFromBundle(DsApiEnums.ProviderReactionTypeEnum.class, getBundle(), "com.garlevio.android.voicestorm.ReactionType");
        // The loop does not break, so when several reactions share the type the last one's display
        // text wins.
        for (DsApiProviderReaction reaction : PostUtils.getReactions(getContext(), post)) {
            if (reaction.getReactionType() == reactionType) {
                reactionDisplayText = reaction.displayText;
            }
        }

        // Registration is paired with the removal in onDestroyView so the app does not keep this
        // fragment after its view is gone.
        VoiceStormApp.getInstance().getListeners().add(this);

        // Without a post no channel lists or rows are built, so connectedChannels and
        // selectedChannels stay null.
        if (post != null) {
            // The boolean tells ChannelFilter whether channels are being chosen for a reaction
            // rather than a share.
            connectedChannels = ChannelFilter.getAvailableChannels(post, (null != reactionType), null);
            selectedChannels = ChannelFilter.getDefaultChannels(connectedChannels);
            PostMediaBinder.bind(binding.postPreview, post);
            refreshChannelViews(post, connectedChannels, selectedChannels);
            setupShareMoreOption(post);
        }
        return binding.getRoot();
    }

    /**
     * Hides the keyboard and moves focus to the content root when the background is tapped.
     */
    private void onContainerClicked(View view) {
        getHostActivity().hideKeyboard(null);
        focusMessageField();
    }

    private void onFocusAreaClicked(View view) {
        focusMessageField();
    }

    private void onHeaderClicked(DsApiPost post, View view) {
        editAccounts(post);
    }

    /**
     * Like the header, row, count and select handlers, this one opens the channel picker for the
     * current post; only the two add handlers start the connect flow instead.
     */
    private void onDisabledChannelClicked(View view) {
        editAccounts(post);
    }

    private void onSelectedChannelsClicked(View view) {
        editAccounts(post);
    }

    private void onConnectedCountClicked(View view) {
        editAccounts(post);
    }

    private void onAddTwitterClicked(View view) {
        openAddChannel(DsApiEnums.ChannelTypeEnum.Twitter.name());
    }

    private void onTwitterSelectClicked(@NonNull DsApiPost post, View view) {
        editAccounts(post);
    }

    private void onAddLinkedInClicked(View view) {
        openAddChannel(DsApiEnums.ChannelTypeEnum.LinkedIn.name());
    }

    private void onLinkedInSelectClicked(@NonNull DsApiPost post, View view) {
        editAccounts(post);
    }

    private void onPostContainerClicked(View view) {
        editAccounts(post);
    }

    /**
     * The percentage itself is ignored; invalidating the menu re-runs onPrepareOptionsMenu, which
     * re-checks canShare against the new Twitter character count.
     */
    private void onTextValidityChanged(float p) {
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The callback carries the row id, and the sheet adds the picked text and its index, giving
     * the three arguments of onTextSuggestion.
     */
    private void onTextSuggestionClicked(@Nullable List<String> channelShareText, @IdRes int viewId, View view) {
        TextSuggestionsBottomSheet.showSuggestions(getFragmentManager(), channelShareText, true, false,
                callback("onTextSuggestion").withArgs(viewId));
    }

    /**
     * Called by name through the callback passed to TextSuggestionsBottomSheet; the string given
     * to callback must match this method's name.
     */
    @CallbackKeep
    private void onTextSuggestion(@IdRes int viewId, @NonNull String clickedText, int index) {
        ChannelItem c = channelItems.get(viewId);
        if (c != null) {
            String currentText = c.view.messageInput.getText().toString();
            // Picking the text already in the field does nothing.
            if (!currentText.equals(clickedText)) {
                String currentSuggestion = c.textSuggestions.get(c.textSuggestionIndex);
                // If the field still holds the suggestion shown at textSuggestionIndex, the user
                // has not edited it and it is replaced at once; e.g. a field holding suggestion 2
                // swaps to suggestion 0 directly, while an edited field asks first.
                if (currentText.equals(currentSuggestion)) {
                    replaceChannelText(viewId, clickedText, index);
                } else {
                    showReplaceConfirm(callback("onReplaceConfirmed").withArgs(viewId, clickedText, index));
                }
            }
        }
    }

    /**
     * The button ids match those registered in showShareTypeDialog: 101 shares now, 102 schedules
     * automatically, 103 asks for a date.
     */
    @CallbackKeep
    private void onBottomSheetBuild(int buttonId, String tag) {
        switch (buttonId) {
            case 101:
                share(DsApiEnums.ScheduleTypeEnum.Now, null);
                break;
            case 102:
                share(DsApiEnums.ScheduleTypeEnum.Auto, null);
                break;
            case 103:
                // The date picker reports its result through onDialogButtonPressed, which shares
                // with ScheduleTypeEnum.Manual.
                ScheduledDateFragment scheduledDateFragment = new ScheduledDateFragment();
                scheduledDateFragment.setCallback(this, this);
                scheduledDateFragment.show(getFragmentManager(), ScheduledDateFragment.FRAGMENT_TAG);
                break;
        }
    }

    /**
     * Receives the schedule type and dates bound in share, followed by the task's result.
     */
    @CallbackKeep
    private void onShareComplete(@NonNull DsApiEnums.ScheduleTypeEnum scheduleType, List<Date> scheduledDateList,
                                 @NonNull SharePostTaskFragment.SharePostResult result) {
        showProgress(false);
        // When the host takes over the first response's error it may later retry through
        // doShareAfterMucIsResolved, so the type is passed as its name string and nothing else
        // here runs.
        if (handleErrorsInHost(false, null, callback("doShareAfterMucIsResolved").withArgs(scheduleType.toString(), scheduledDateList), result.responses[0].error)) {
            return;
        }
        boolean s = false; // show leaderboard prompt
        String message; // may be prompted to open leaderboard if success
        // The leaderboard prompt is offered only when leaderboards are enabled and the post awards
        // points, e.g. sharePoints 5 gives true and 0 gives false.
        if (DsApiSettings.getInstance().getCommunitySettings().enableLeaderboards && post.sharePoints > 0) {
            s = true;
        }
        boolean isSuccess;
        // Immediate shares mark the post as shared; the two scheduled branches instead flag the
        // scheduled list as changed.
        if (scheduleType == DsApiEnums.ScheduleTypeEnum.Now) {
            PostRepository.markShared(post.postId);
            // For an immediate share success means every channel succeeded.
            isSuccess = result.allChannelsSucceeded();
            if (isSuccess) {
                message = s ? getString(R.string.share_success_with_points) : getString(R.string.share_success);
            } else {
                // A partial result reports counts, e.g. 2 of 3 channels succeeded gives a message
                // built from successChannels 2 and totalChannels 3; with no success the first
                // response's error is turned into text.
                if (result.anyChannelSucceeded()) {
                    message = getString(R.string.share_partial_success_channel,
                            result.successChannels, result.totalChannels);
                } else {
                    message = ErrorMessages.getErrorMessage(getContext(),
                            R.string.share_failure_error_default, result.responses[0].error);
                }
            }
        } else if (scheduleType == DsApiEnums.ScheduleTypeEnum.Auto) {
            // Auto and Manual build the same messages, each including the share date text from the
            // result.
            PostRepository.setScheduledChanged(true);
            isSuccess = result.isFullySuccessful();
            if (isSuccess) {
                message = getString(R.string.scheduled_confirmation_message,
                        result.getShareDateText());
            } else {
                if (result.hasAnySuccess()) {
                    message = getString(R.string.schedule_partial_success_channel,
                            result.successChannels, result.totalChannels, result.getShareDateText());
                } else {
                    message = ErrorMessages.getErrorMessage(getContext(),
                            R.string.schedule_failure_error_default, result.responses[0].error);
                }
            }
        } else {
            // ScheduleType.Manual
            PostRepository.setScheduledChanged(true);
            isSuccess = result.isFullySuccessful();
            if (isSuccess) {
                message = getString(R.string.scheduled_confirmation_message,
                        result.getShareDateText());
            } else {
                if (result.hasAnySuccess()) {
                    message = getString(R.string.schedule_partial_success_channel,
                            result.successChannels, result.totalChannels, result.getShareDateText());
                } else {
                    message = ErrorMessages.getErrorMessage(getContext(),
                            R.string.schedule_failure_error_default, result.responses[0].error);
                }
            }
        }
        // Set on every outcome, including failures, so the share lists are flagged as changed.
        PostRepository.setSharesChanged(true);
        // Success closes the screen with the message as the activity result; failure keeps the
        // screen open and shows the message in a dialog.
        if (isSuccess) {
            finishWithResult(message, s);
        } else {
            showShareMessage(message);
        }
        // An optional caller callback from the arguments is told the schedule type and whether all
        // channels succeeded, whatever the schedule type was.
        Callback shareComplete = getBundle().getParcelable("com.garlevio.android.voicestorm.Callback");
        if (shareComplete != null) {
            shareComplete.onResult(getActivity(), scheduleType, result.allChannelsSucceeded());
        }
    }

    /**
     * Retry entry point handed to handleErrorsInHost; it turns the stored name back into the enum
     * and runs share again with the same dates.
     */
    @CallbackKeep
    private void doShareAfterMucIsResolved(String scheduleType, List<Date> scheduledDateList) {
        share(DsApiEnums.ScheduleTypeEnum.valueOf(scheduleType), scheduledDateList);
    }

    /**
     * Receives the bound channel id followed by the refreshed user response from
     * ProfileFragmentCompanion.
     */
    @CallbackKeep
    private void onChannelAdded(long selectChannelId, DsApiResponse<DsApiUser> userResponse) {
        if (ApiResponses.isSuccess(userResponse)) {
            Log.d("SharePostV8Fragment", "onChannelAdded successful: channelId: " + selectChannelId + ", userResponse: " + userResponse);
        } else {
            Log.d("SharePostV8Fragment", "onChannelAdded error: channelId: " + selectChannelId + ", userResponse: " + userResponse);
            // Only the failure is shown to the user; a success just logs.
            handleErrorsInHost(true, getString(R.string.add_channel_error_default), null, userResponse.error);
        }
    }

    /**
     * Reaction mode posts the reaction right away; otherwise the user first chooses when to share.
     */
    private void onShareRequested() {
        if (null == reactionType) {
            showShareTypeDialog();
        } else {
            submitReaction();
        }
    }

    /**
     * Result of the empty-Twitter-text warning built in onOptionsItemSelected.
     */
    @CallbackKeep
    private void onEmptyTwitterWarning(int which) {
        Log.d("SharePostV8Fragment", "onEmptyTwitterWarning: which: " + which);
        switch (which) {
            // The positive button shares anyway; the neutral and negative buttons return the user
            // to the Twitter row's text field with the keyboard open.
            case DialogInterface.BUTTON_POSITIVE:
                onShareRequested();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
            case DialogInterface.BUTTON_NEGATIVE:
            case 0:
                channelItems.get(0).view.messageInput.requestFocus();
                getHostActivity().showKeyboard(null);
                break;
            default:
                break;
        }
    }

    /**
     * The three bound arguments come from onTextSuggestion and the dialog adds the pressed button;
     * only the positive button replaces the text.
     */
    @CallbackKeep
    private void onReplaceConfirmed(@IdRes int viewId, @NonNull String clickedText, int index, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            replaceChannelText(viewId, clickedText, index);
        }
    }


    /**
     * Each branch id is handed back to onBottomSheetBuild through the named callback.
     */
    protected void showShareTypeDialog() {
        BranchDialogFragment.Builder builder = BranchDialogFragment.builder();
        builder.setTitleResId(R.string.share_post_dialog_title);
        builder.addBranch(R.string.schedule_share_now, 101);
        builder.addBranch(R.string.schedule_share_auto, 102);
        builder.addBranch(R.string.schedule_share_custom, 103);
        builder.setCallback(callback("onBottomSheetBuild"));
        builder.show(getFragmentManager());
    }

    /**
     * Row ids that no longer have an item are ignored.
     */
    private void replaceChannelText(@IdRes int viewId, @NonNull String clickedText, int index) {
        ChannelItem channelItem = channelItems.get(viewId);
        if (channelItem != null) {
            channelItem.view.messageInput.setText(clickedText);
            // Places the cursor after the new text.
            channelItem.view.messageInput.setSelection(clickedText.length());
            channelItem.view.messageInput.requestFocus();
            // Records which suggestion is now shown so a later pick can tell whether the user has
            // edited it.
            channelItem.textSuggestionIndex = index;
            Toast.makeText(getContext(),
                    getString(R.string.share_replace_message_toast), Toast.LENGTH_LONG).show();
        }
    }

    private void showReplaceConfirm(Callback callback) {
        AlertDialogFragment.AlertDialogBuilder builder = new AlertDialogFragment.AlertDialogBuilder();
        builder.setTitleRes(R.string.share_replace_message);
        builder.setMessageRes(R.string.share_replace_message_confirm);
        builder.setPositiveButtonRes(R.string.share_replace_message_button_label);
        builder.setNegativeButtonRes(R.string.cancel);
        builder.setCallback(callback);
        builder.show(getFragmentManager());
    }

    /**
     * Besides enabling the item, the icon is tinted to show the state and the toolbar is refreshed
     * so the change is drawn.
     */
    private void setShareMenuEnabled(boolean enabled) {
        shareMenuItem.setEnabled(enabled);
        tintIcon(shareMenuItem.getIcon(), enabled);
        getHostActivity().refreshToolbar();
    }

    /**
     * Enabled icons use the app accent colour drawn over the icon; disabled icons get back the
     * filter saved in onCreateOptionsMenu.
     */
    private void tintIcon(@NonNull Drawable icon, boolean enabled) {
        if (enabled) {
            icon.setColorFilter(VoiceStormApp.getAccentColor(), PorterDuff.Mode.SRC_ATOP);
        } else {
            icon.setColorFilter(menuIconColorFilter);
        }
    }

    /**
     * Handles only the share item; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            ChannelItem c = channelItems.get(0);
            // A valid Twitter row with no text triggers a warning first, e.g. one selected Twitter
            // channel and an empty field; without a Twitter row or with text present the share
            // proceeds.
            if (c != null && c.hasValidSelection() && c.view.messageInput.length() == 0) {
                AlertDialogFragment.AlertDialogBuilder builder = new AlertDialogFragment.AlertDialogBuilder();
                builder.setTitleRes(R.string.share_no_twitter_title);
                builder.setMessageRes(R.string.share_no_twitter_message);
                builder.setPositiveButtonRes(R.string.share_no_twitter_positive);
                builder.setNegativeButtonRes(R.string.share_no_twitter_negative);
                builder.setCallback(callback("onEmptyTwitterWarning"));
                builder.show(getFragmentManager());
            } else {
                onShareRequested();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the positive button of the date picker shares, scheduling a single manual share at the
     * chosen date.
     */
    @Override
    public void onDialogButtonPressed(Bundle bundle) {
        int buttonId = bundle.getInt(GenericDialogFragment.BUTTON_KEY);
        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
            Date date = ScheduledDateFragment.readScheduledDate(bundle);
            share(DsApiEnums.ScheduleTypeEnum.Manual, Arrays.asList(date));
        }
    }

    /**
     * The more-sharing button is hidden when the post has no other sharing options.
     */
    private void setupShareMoreOption(DsApiPost post) {
        List<DsApiOtherSharingOptionConfig> otherSharingOptions = ProviderUtils.getOtherSharingOptions(post);
        if (otherSharingOptions.isEmpty()) {
            binding.shareMoreButton.setVisibility(View.GONE);
        } else {
            binding.shareMoreButton.setVisibility(View.VISIBLE);
            setOtherSharingIcons(post, otherSharingOptions);
            // The start uses the application context rather than an Activity, which Android only
            // allows with FLAG_ACTIVITY_NEW_TASK.
            binding.shareMoreButton.setOnClickListener(v -> {
                BundleBuilder bb = BundleBuilder.create();
                bb.putString("com.garlevio.android.voicestorm.PostId", post.postId);
                Bundle extras = bb.build();
                ActivityNavigator.navigate(VoiceStormApp.getInstance(), ActivityNavigator.Destination.ShareMore, extras, Intent.FLAG_ACTIVITY_NEW_TASK);
            });
        }
    }

    /**
     * Adds at most three provider icons to the more-sharing button.
     */
    private void setOtherSharingIcons(DsApiPost post, List<DsApiOtherSharingOptionConfig> otherSharingOptions) {
        int count = 0;
        int iconCountLimit = 3;
        for (DsApiOtherSharingOptionConfig config : otherSharingOptions) {
            ImageView iv = ProviderUtils.addProviderIcon(getContext(), binding.shareMoreIcons, config.channelType, true, 8);
            if (null != iv) {
                iv.setContentDescription(config.displayName);
                // The count only grows when an icon was really added, e.g. with five options where
                // the second returns null, icons come from options 1, 3 and 4.
                if (iconCountLimit <= ++count) {
                    break;
                }
            }
        }
    }

    /**
     * Recomputes the share item's state every time the menu is invalidated.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        setShareMenuEnabled(canShare());
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new helper is created on every start, since onStop unbinds the previous one.
        shareSessionHelper = new CustomTabHelper(null);
        // When bind returns false and the launching intent forces exactly one channel type, the
        // add-channel flow for that provider opens at once.
        if (!shareSessionHelper.bind(getContext())) {
            DsApiProvider provider = getDefaultProvider();
            if (provider != null) {
                openAddChannel(provider.canonicalName);
            }
        }
    }

    /**
     * Reads the launching activity's extras, not the fragment arguments.
     */
    @Nullable
    private DsApiProvider getDefaultProvider() {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle == null) return null;
        List<String> providerTypes = bundle.getStringArrayList("BUNDLE_CHANNEL_TYPES");
        // A provider is returned only when exactly one channel type is listed; none or several
        // give null.
        if (providerTypes != null && providerTypes.size() == 1) {
            // there's only one to force.
            return DsApiSettings.getInstance().getProviders().get(providerTypes.get(0));
        }
        return null;
    }

    @Override
    public void onStop() {
        if (shareSessionHelper != null) {
            shareSessionHelper.unbind(getContext());
        }
        super.onStop();
        // Saving the texts here lets the rows rebuilt after the channel picker returns show what
        // the user had typed.
        saveChannelTexts();
    }

    @Override
    public void onDestroyView() {
        VoiceStormApp.getInstance().getListeners().remove(this);
        super.onDestroyView();
    }

    /**
     * Rebuilds the channel area from scratch while keeping each row's ChannelItem state.
     */
    private void refreshChannelViews(@NonNull DsApiPost post,
                                     @NonNull List<DsApiUserChannel> connectedChannels,
                                     @NonNull List<DsApiUserChannel> selectedChannels) {
        Log.d("SharePostV8Fragment", "connectedChannels: " + ProviderUtils.describe(connectedChannels));
        Log.d("SharePostV8Fragment", " selectedChannels: " + ProviderUtils.describe(selectedChannels));

        // The first build creates the map; later builds clear every item's selected channels so a
        // row that is not rebuilt fails hasValidSelection and drops out of sharing.
        if (channelItems == null) {
            channelItems = new SparseArray<>(3);
        } else {
            clearChannelTextSuggestions();
        }
        // Old views are removed before rows and buttons are added again.
        binding.channelContainer.removeAllViews();
        updatePostHeader(post);
        // The order sets the on-screen order: Twitter, the LinkedIn buttons, other channels, then
        // Facebook pages.
        addTwitterView(post, connectedChannels, selectedChannels);
        addLinkedInView(post, connectedChannels, selectedChannels);
        addOtherChannelsView(post, selectedChannels);
        addFacebookView(post, selectedChannels);

        // get rid of keyboard because we are in a different view.
        getHostActivity().hideKeyboard(null);
        // make share menu enabled/disabled correctly
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Switches between the empty state and the channel list, and wires the edit button to the
     * channel picker either way.
     */
    private void updatePostHeader(DsApiPost post) {
        // The empty state centres the header with 16dp padding; otherwise the header aligns to the
        // end without padding.
        if (hasNoChannels()) {
            // center the header and show the empty state
            binding.channelHeader.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewUtils.setPadding(DimensionUtils.dpToPx(getContext(), 16), binding.channelHeader);
            binding.noChannelsView.setVisibility(View.VISIBLE);
            binding.channelContainer.setVisibility(View.GONE);
        } else {
            // slide to the right
            binding.channelHeader.setGravity(Gravity.END);
            ViewUtils.setPadding(0, binding.channelHeader);
            binding.noChannelsView.setVisibility(View.GONE);
            binding.channelContainer.setVisibility(View.VISIBLE);
        }
        // set click listeners
        binding.editChannelsButton.setVisibility(View.VISIBLE);
        binding.editChannelsButton.setOnClickListener(v -> onHeaderClicked(post, v));
    }

    /**
     * The inflated button is attached to the channel container at once and calls the given
     * listener when tapped.
     */
    private void addServiceButton(@DrawableRes int iconId, @StringRes int label, @NonNull View.OnClickListener l) {
        ChannelButtonBinding channelButtonBinding = ChannelButtonBinding.inflate(LayoutInflater.from(getContext()), binding.channelContainer, true);
        channelButtonBinding.label.setText(label);
        channelButtonBinding.getRoot().setOnClickListener(l);
        Glide.with(this).asBitmap().load(iconId).apply(RequestOptions.fitCenterTransform()).into(channelButtonBinding.icon);
    }

    /**
     * True when neither Twitter nor LinkedIn can be offered and no channel is connected.
     */
    private boolean hasNoChannels() {
        return (!twitterAvailable && !linkedInAvailable && connectedChannels.isEmpty());
    }

    private void addTwitterView(@NonNull DsApiPost post, @NonNull List<DsApiUserChannel> connectedChannels, @NonNull List<DsApiUserChannel> selectedChannels) {
        if (twitterAvailable) {
            // In reaction mode the Twitter section appears only when the post itself came from
            // Twitter.
            if (reactionType == null || ProviderUtils.isTwitter(post.provider)) {
                List<DsApiUserChannel> connectedTwitterChannels = ChannelFilter.filterByType(connectedChannels, DsApiEnums.ChannelTypeEnum.Twitter);
                List<DsApiUserChannel> selectedTwitterChannels = ChannelFilter.filterByType(selectedChannels, DsApiEnums.ChannelTypeEnum.Twitter);
                // No connected Twitter account shows a connect button; connected but unselected
                // shows a button that opens the picker; otherwise an editable row with key 0 is
                // added.
                if (connectedTwitterChannels.isEmpty()) {
                    addServiceButton(R.drawable.channel_twitter, R.string.share_label_twitter_unconnected_state, v -> onAddTwitterClicked(v));
                } else if (selectedTwitterChannels.isEmpty()) {
                    addServiceButton(R.drawable.channel_twitter, R.string.share_label_twitter_unselected_state, v -> onTwitterSelectClicked(post, v));
                } else {
                    addTwitterSuggestionsView(post, selectedTwitterChannels);
                }
            }
        }
    }

    /**
     * Row 0 uses the post's short suggestions, shows the character counter and passes 0 as max, so
     * the other channels are summarised by no icon and no count.
     */
    private void addTwitterSuggestionsView(@NonNull DsApiPost post, @NonNull List<DsApiUserChannel> selectedTwitterChannels) {
        if (!selectedTwitterChannels.isEmpty()) {
            addChannelView(0, selectedTwitterChannels, post.shortSuggestedShareTextList, true, 0);
        }
    }

    /**
     * Only buttons are added here; selected LinkedIn channels are shown in the other-channels row.
     */
    private void addLinkedInView(@NonNull DsApiPost post, @NonNull List<DsApiUserChannel> connectedChannels, @NonNull List<DsApiUserChannel> selectedChannels) {
        if (linkedInAvailable) {
            if (reactionType == null || ProviderUtils.isLinkedIn(post.provider)) {
                List<DsApiUserChannel> connectedLinkedInChannels = ChannelFilter.filterByType(connectedChannels, DsApiEnums.ChannelTypeEnum.LinkedIn);
                List<DsApiUserChannel> selectedLinkedInChannels = ChannelFilter.filterByType(selectedChannels, DsApiEnums.ChannelTypeEnum.LinkedIn);
                // As for Twitter, no connected account shows a connect button and connected but
                // unselected shows a button that opens the picker.
                if (connectedLinkedInChannels.isEmpty()) {
                    addServiceButton(R.drawable.channel_linkedin, R.string.share_label_linkedin_unconnected_state, v -> onAddLinkedInClicked(v));
                } else if (selectedLinkedInChannels.isEmpty()) {
                    addServiceButton(R.drawable.channel_linkedin, R.string.share_label_linkedin_unselected_state, v -> onLinkedInSelectClicked(post, v));
                }
            }
        }
    }

    /**
     * Row 1 covers everything except Twitter and Facebook, shows the general suggestions and
     * summarises up to three providers.
     */
    private void addOtherChannelsView(@NonNull DsApiPost post, @NonNull List<DsApiUserChannel> selectedChannels) {
        List<DsApiUserChannel> otherChannels = filterOtherChannels(selectedChannels);
        if (!otherChannels.isEmpty()) {
            addChannelView(1, otherChannels, PostUtils.getSuggestedShareTexts(post), false, 3);
        }
    }

    private void addFacebookView(@NonNull DsApiPost post, @NonNull List<DsApiUserChannel> selectedChannels) {
        // Row 2 holds selected Facebook page channels, gets no text suggestions and shows at most
        // one provider icon.
        List<DsApiUserChannel> facebookChannels = ChannelFilter.filterByType(selectedChannels, DsApiEnums.ChannelTypeEnum.FacebookPage);
        if (!facebookChannels.isEmpty()) {
            // not prompt to add facebook channel
            addChannelView(2, facebookChannels, null, false, 1);
        }
    }

    /**
     * Drops Twitter and Facebook channels and moves the first LinkedIn channel to the front while
     * keeping the others in order.
     */
    @NonNull
    private List<DsApiUserChannel> filterOtherChannels(@NonNull List<DsApiUserChannel> selectedChannels) {
        List<DsApiUserChannel> otherChannelsWithReaction = new ArrayList<>();
        DsApiUserChannel reactionChannel = null;
        for (DsApiUserChannel ch : selectedChannels) {
            if (ProviderUtils.isTwitter(ch.provider) || ProviderUtils.isFacebook(ch.provider)) {
                continue;
            }
            // Only the first LinkedIn channel is pulled out; any further LinkedIn channel stays in
            // its place among the rest.
            if (reactionChannel == null && ProviderUtils.isLinkedIn(ch.provider)) {
                reactionChannel = ch;
            } else {
                otherChannelsWithReaction.add(ch);
            }
        }
        // Example: selected [P, L1, L2] where L1 and L2 are LinkedIn gives [L1, P, L2], so L1
        // becomes the row's featured channel.
        if (null != reactionChannel) { // show the first LinkedIn channel first
            otherChannelsWithReaction.add(0, reactionChannel);
        }
        return otherChannelsWithReaction;
    }

    /**
     * Inflates one editable row, attaches it to the channel container and binds it to the
     * ChannelItem stored under viewId, creating that item if absent.
     */
    private void addChannelView(@IdRes int viewId, @NonNull List<DsApiUserChannel> channels, @Nullable List<String> textSuggestions, boolean bindTwitter, int max) {
        ChannelRowBinding view = ChannelRowBinding.inflate(LayoutInflater.from(getContext()), binding.channelContainer, true);
        ChannelItem channelItem = channelItems.get(viewId);
        if (channelItem != null) {
            // Rebinding keeps the item's suggestion index and puts back the text saved in onStop.
            channelItem.rebindView(view, channels);
        } else {
            channelItem = new ChannelItem(view, channels, textSuggestions);
            channelItems.put(viewId, channelItem);
        }
        // Every caller passes a non-empty list, so removing the first element always yields the
        // featured channel shown as the row icon.
        List<DsApiUserChannel> remaining = new ArrayList<>(channels); // mutable
        DsApiUserChannel featured = remaining.remove(0);
        // If any of the row's channels needs re-authorisation, the whole row is disabled.
        boolean authRequired = channelItem.hasAuthRequired();
        ChannelImageLoader.load(view.channelIcon, featured, !authRequired);
        // A disabled row's field cannot take focus, so its text cannot be edited.
        view.messageInput.setFocusable(!authRequired);
        view.authRequiredNotice.setVisibility(authRequired ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the counter's layout space on rows without a counter, unlike GONE.
        view.charCounter.setVisibility(bindTwitter ? View.VISIBLE : View.INVISIBLE);
        if (bindTwitter) {
            // The limit comes from the first Twitter entry in the post's comment rules; without
            // one the counter keeps its own limit.
            for (DsApiPostShareCommentRules postShareCommentRules : post.shareCommentRules) {
                if (ProviderUtils.isTwitter(postShareCommentRules.provider)) {
                    view.charCounter.setTwitterCharLimit(postShareCommentRules.shareMaxCharacterLimit);
                    break;
                }
            }
            // The counter tracks the field's text and reports validity changes, which refresh the
            // share menu.
            view.charCounter.bindEditText(view.messageInput);
            view.charCounter.setOnTextValidityChangedListener(validity -> onTextValidityChanged(validity));
        }
        // A disabled row is drawn at half opacity and any tap on it opens the channel picker.
        if (authRequired) {
            view.getRoot().setAlpha(0.5f);
            view.getRoot().setOnClickListener(v -> onDisabledChannelClicked(v));
        } else {
            view.channelIcon.setOnClickListener(v -> onPostContainerClicked(v));
            view.messageInput.setOnFocusChangeListener((v, p) -> updateMaxLines(v, p));
        }
        // Rows with suggestions get a random starting suggestion once; the index is kept for later
        // rebuilds.
        if (textSuggestions != null && !textSuggestions.isEmpty()) {
            if (channelItem.textSuggestionIndex == -1) {
                // it's a new random index initially
                channelItem.textSuggestionIndex = randomIndex(textSuggestions.size());
            }
            // Suggested text only fills an empty field, so restored or typed text is never
            // overwritten.
            if (view.messageInput.length() == 0) {
                // set suggested text into view if empty
                String suggestedText = textSuggestions.get(channelItem.textSuggestionIndex);
                view.messageInput.setText(suggestedText);
            }
            view.suggestionsButton.setVisibility(View.VISIBLE);
            // The suggestions button is shown on disabled rows too but only reacts on enabled
            // ones.
            if (!authRequired) {
                view.suggestionsButton.setOnClickListener(v -> onTextSuggestionClicked(textSuggestions, viewId, v));
            }
        } else {
            view.messageInput.setSelection(0);
            view.suggestionsButton.setVisibility(View.GONE);
        }

        // The channels after the featured one are summarised by provider icons and an overflow
        // count.
        if (!remaining.isEmpty()) {
            Log.d("SharePostV8Fragment", "addSelectedChannelView: " + ProviderUtils.describe(remaining));
            view.providerIcons.setOnClickListener(v -> onSelectedChannelsClicked(v));
            List<String> providers = distinctProviders(remaining);
            // Icons are per distinct provider in first-seen order, capped at max.
            for (int i = 0; i < providers.size(); i++) {
                if (i >= max) {
                    break;
                }
                ProviderUtils.addProviderIcon(getContext(), view.providerIcons, providers.get(i), true, 3);
            }
            // The overflow count is channels minus max, e.g. 5 remaining with max 3 shows an extra
            // count of 2; max 0 never shows a count.
            int count = 0;
            if (max > 0) {
                count = remaining.size() - max;
            }
            if (count > 0) {
                view.extraChannelsCount.setText(getString(R.string.share_connected_extra, count));
                view.extraChannelsCount.setOnClickListener(v -> onConnectedCountClicked(v));
            }
        }
    }

    /**
     * Bound only to enabled rows' text fields through their focus listener.
     */
    private void updateMaxLines(View view, boolean hasFocus) {
        Log.d("SharePostV8Fragment", "updateMaxLines: view: " + view + ", hasFocus: " + hasFocus);
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // expand while editing, collapse otherwise
            editText.setMaxLines(hasFocus ? Integer.MAX_VALUE : 5);
            if (hasFocus) {
                getHostActivity().showKeyboard(editText);
            } else {
                editText.setSelection(0);
                getHostActivity().hideKeyboard(editText);
            }
        }
    }

    /**
     * Sharing needs at least one of rows 0 to 2 with channels selected and none needing
     * re-authorisation.
     */
    private boolean canShare() {
        SparseArray<ChannelItem> items = this.channelItems;
        if (items != null && items.size() != 0) {
            boolean anyValid = false;
            for (int i = 0; i < 3; i++) {
                ChannelItem c = channelItems.get(i);
                if (c != null && c.hasValidSelection()) {
                    anyValid = true;
                    break;
                }
            }
            if (!anyValid) {
                return false;
            }
            // a selected Twitter channel must not exceed its character limit
            ChannelItem twitterItem = channelItems.get(0);
            // A valid Twitter row also has to be within its limit, e.g. 104 percent of the
            // character limit disables sharing while exactly 100 still allows it.
            return twitterItem == null || !twitterItem.hasValidSelection()
                    || !(100.0F < twitterItem.view.charCounter.getTwitterCharPercentage());
        }
        return false;
    }

    /**
     * Shows the progress dialog before collecting rows; onShareComplete hides it.
     */
    private void share(@NonNull DsApiEnums.ScheduleTypeEnum scheduleType, List<Date> scheduledDateList) {
        showProgress(true);
        List<SharePostTaskFragment.CommentItem> commentItems = new ArrayList<>(3);
        // Each valid row contributes its selected channels paired with the text currently in its
        // field.
        for (int i = 0; i < 3; i++) {
            ChannelItem c = channelItems.get(i);
            if (c != null && c.hasValidSelection()) {
                String comment = c.view.messageInput.getText().toString();
                commentItems.add(new SharePostTaskFragment.CommentItem(c.selectedChannels, comment));
            }
        }

        // The task fragment is fetched or added through the fragment manager and reports back
        // through onShareComplete with the bound type and dates.
        if (!commentItems.isEmpty()) {
            getHostActivity().hideKeyboard(null);
            SharePostTaskFragment taskFragment = SharePostTaskFragment.getOrAddTaskFragment(getFragmentManager());
            if (taskFragment != null) {
                taskFragment.startShare(post.postId, scheduleType, userActivityReason, activityId,
                        callback("onShareComplete").withArgs(scheduleType, scheduledDateList),
                        scheduledDateList, commentItems);
            }
        } else {
            Log.w("SharePostV8Fragment", "doShare: no share");
        }
    }

    /**
     * Reacts on every selected channel with no comment text, using the signed-in user's id and the
     * reason and activity id from the arguments.
     */
    private void submitReaction() {
        if (!selectedChannels.isEmpty()) {
            SharePostTaskFragment taskFragment = SharePostTaskFragment.getOrAddTaskFragment(getFragmentManager());
            // The user id comes from the current API session.
            long member = DsApiHelper.getInstance(getActivity()).getSession().getUserId();
            taskFragment.postReaction(post.postId, reactionType, member,
                    toLongList(ProviderUtils.toIds(selectedChannels)), null, userActivityReason, activityId,
                    callback("onReactionComplete"));
        }
    }

    /**
     * Boxes each value into a new list in the original order.
     */
    private static List<Long> toLongList(long[] data) {
        List<Long> values = new ArrayList<>();
        for (long v : data) {
            values.add(v);
        }
        return values;
    }

    /**
     * Success returns the message and reaction type as the activity result, flags shares as
     * changed and closes the screen; failure is shown by the host with a message naming the
     * reaction and post.
     */
    @CallbackKeep
    public void onReactionComplete(DsApiEnums.ProviderReactionTypeEnum reactionType, DsApiResponse<DsApiSuccess> result) {
        if (ApiResponses.isSuccess(result)) {
            Intent i = new Intent();
            String message = getString(R.string.share_reaction_success, reactionDisplayText, PostUtils.getTitle(post));
            i.putExtra("BUNDLE_SHARE_SUCCESS_MESSAGE", message);
            i.putExtra("BUNDLE_SHARE_REACTION_TYPE", reactionType);
            getActivity().setResult(Activity.RESULT_OK, i);
            PostRepository.setSharesChanged(true);
            getActivity().finish();
        } else {
            String message = getString(R.string.share_reaction_error_default, reactionDisplayText, PostUtils.getTitle(post));
            handleErrorsInHost(true, message, null, result.error);
        }
    }

    /**
     * Copies each existing row's field text into its item so a rebuild can restore it.
     */
    private void saveChannelTexts() {
        if (channelItems != null) {
            for (int i = 0; i < 3; i++) {
                ChannelItem c = channelItems.get(i);
                if (c != null) {
                    c.shareText = c.view.messageInput.getText().toString();
                }
            }
        }
    }

    /**
     * The extras written here are read back by handleShareResult on the calling side.
     */
    private void finishWithResult(@NonNull @Size(min = 1) String message, boolean openLeaderboard) {
        Intent i = new Intent();
        i.putExtra("BUNDLE_SHARE_MESSAGE", message);
        i.putExtra("BUNDLE_SHARE_SHOW_VIEW_LEADERBOARD", openLeaderboard);
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    /**
     * Shows the message returned by the share screen, if any.
     */
    public static void handleShareResult(int resultCode, Intent data, @NonNull FragmentManager fragmentManager) {
        // Cancelled results and missing data show nothing.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The leaderboard button needs both the extra and leaderboards still being
                // enabled.
                boolean openLeaderboard = extras.getBoolean("BUNDLE_SHARE_SHOW_VIEW_LEADERBOARD", false)
                        && DsApiSettings.getInstance().getCommunitySettings().enableLeaderboards;
                String message = extras.getString("BUNDLE_SHARE_MESSAGE");
                // The first non-empty of BUNDLE_SHARE_MESSAGE, BUNDLE_SHARE_SUCCESS_MESSAGE and
                // BUNDLE_SHARE_ERROR_MESSAGE is shown; an error message never offers the
                // leaderboard.
                if (!TextUtils.isEmpty(message)) {
                    showShareResultDialog(message, openLeaderboard, fragmentManager);
                } else {
                    String successMessage = extras.getString("BUNDLE_SHARE_SUCCESS_MESSAGE");
                    if (!TextUtils.isEmpty(successMessage)) {
                        showShareResultDialog(successMessage, openLeaderboard, fragmentManager);
                    } else {
                        String errorMessage = extras.getString("BUNDLE_SHARE_ERROR_MESSAGE");
                        if (!TextUtils.isEmpty(errorMessage)) {
                            showShareResultDialog(errorMessage, false, fragmentManager);
                        }
                    }
                }
            }
        }
    }

    private static void showShareResultDialog(@NonNull @Size(min = 1) String message, boolean openLeaderboard,
                                              @NonNull FragmentManager fragmentManager) {
        // Overriding createFragment makes the builder produce a LeaderboardPromptDialog, whose
        // positive button opens the leaderboard.
        AlertDialogFragment.AlertDialogBuilder builder = new AlertDialogFragment.AlertDialogBuilder() {
            @Override
            protected AlertDialogFragment createFragment() {
                return new LeaderboardPromptDialog();
            }
        };
        builder.setMessage(message);
        builder.setNegativeButtonRes(R.string.ok);
        // The positive button only exists when the leaderboard should be offered, so OK alone
        // simply closes the dialog.
        if (openLeaderboard) {
            builder.setPositiveButtonRes(R.string.share_success_button);
        }
        builder.show(fragmentManager);
    }

    /**
     * Used for failed or partial shares, so the leaderboard is never offered here.
     */
    private void showShareMessage(@NonNull @Size(min = 1) String message) {
        showShareResultDialog(message, false, getFragmentManager());
    }

    /**
     * Callback from channel picker to select channels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one editAccounts uses to start the channel picker.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            connectedChannels = ProviderUtils.fromIds(data.getLongArrayExtra("BUNDLE_CONNECTED_CHANNEL_IDS"));
            selectedChannels = ProviderUtils.fromIds(data.getLongArrayExtra("BUNDLE_SELECTED_CHANNEL_IDS"));
            refreshChannelViews(post, connectedChannels, selectedChannels);
        }
    }

    /**
     * Focus goes to the content root view rather than to a row's text field.
     */
    private void focusMessageField() {
        binding.contentRoot.requestFocus();
    }

    /**
     * Declared public and static so Android can recreate the dialog fragment through its
     * no-argument constructor.
     */
    public static class LeaderboardPromptDialog extends AlertDialogFragment {
        @Override
        protected void onButtonClicked(int buttonId) {
            if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                openLeaderboard(getActivity());
            }
        }
    }

    /**
     * Open the leaderboard with first one visible.
     */
    private static void openLeaderboard(FragmentActivity activity) {
        // The leaderboard opens for the current user with its first entry opened automatically.
        long userId = CurrentUser.getInstance().getUserId();
        BundleBuilder bb = BundleBuilder.create();
        bb.putLong("com.garlevio.android.voicestorm.UserId", userId);
        bb.putBoolean("BUNDLE_AUTO_OPEN_FIRST", true);
        Bundle extras = bb.build();
        ActivityNavigator.navigate(activity, ActivityNavigator.Destination.AllLeaderboards, extras);
    }

    /**
     * Keeps first-seen order, e.g. providers [A, B, A, C] give [A, B, C].
     */
    @NonNull
    private static List<String> distinctProviders(@NonNull List<DsApiUserChannel> channels) {
        List<String> providers = new ArrayList<>();
        for (DsApiUserChannel channel : channels) {
            if (!providers.contains(channel.provider)) {
                providers.add(channel.provider);
            }
        }
        return providers;
    }

    /**
     * The size must be positive; addChannelView only calls it for a non-empty suggestion list.
     */
    private static int randomIndex(int size) {
        return new Random().nextInt(size);
    }

    /**
     * Per-row state that outlives the row's views: the current binding, its channels, its
     * suggestions and the last saved text.
     */
    private static class ChannelItem {
        @NonNull
        ChannelRowBinding view;
        @Nullable
        List<DsApiUserChannel> selectedChannels;
        @Nullable
        List<String> textSuggestions;
        /**
         * -1 means no suggestion has been chosen yet.
         */
        int textSuggestionIndex = -1;
        String shareText; // persisted state between connectivity ui changes.

        public ChannelItem(@NonNull ChannelRowBinding v, @Nullable List<DsApiUserChannel> s,
                           @Nullable List<String> t) {
            view = v;
            selectedChannels = s;
            textSuggestions = t;
        }

        /**
         * Null, empty, or any channel needing re-authorisation makes the selection invalid.
         */
        public boolean hasValidSelection() {
            return selectedChannels != null && !selectedChannels.isEmpty() && filterAuthRequired(selectedChannels).isEmpty();
        }

        /**
         * A null channel list counts as needing no authorisation.
         */
        public boolean hasAuthRequired() {
            return !filterAuthRequired(selectedChannels).isEmpty();
        }

        /**
         * Points the item at a newly inflated row and its new channel list.
         */
        public void rebindView(@NonNull ChannelRowBinding v, @Nullable List<DsApiUserChannel> sc) {
            view = v;
            selectedChannels = sc;

            // put text back if we had state.
            if (!TextUtils.isEmpty(shareText)) {
                view.messageInput.setText(shareText);
            }
        }

        @Override
        public String toString() {
            return "ChannelItem{" +
                    "selectedChannels=" + ProviderUtils.describe(selectedChannels) +
                    ", textSuggestionIndex=" + textSuggestionIndex +
                    ", shareText='" + shareText + '\'' +
                    '}';
        }
    }

    /**
     * Never returns null; a null input gives an empty list.
     */
    @NonNull
    private static List<DsApiUserChannel> filterAuthRequired(@Nullable List<DsApiUserChannel> channels) {
        List<DsApiUserChannel> authRequired = new ArrayList<>();
        if (channels != null) {
            for (DsApiUserChannel ch : channels) {
                if (ch.getStatus() == DsApiEnums.UserChannelStatusEnum.AuthRequired) {
                    authRequired.add(ch);
                }
            }
        }
        return authRequired;
    }

    /**
     * Only the channel lists are cleared; text, suggestions and suggestion index are kept for the
     * rebuild.
     */
    private void clearChannelTextSuggestions() {
        if (channelItems != null) {
            for (int i = 0; i < 3; i++) {
                ChannelItem c = channelItems.get(i);
                if (c != null) {
                    c.selectedChannels = null;
                }
            }
        }
    }

    /**
     * Showing uses the activity, hiding uses the fragment manager to find and dismiss the dialog.
     */
    private void showProgress(boolean show) {
        if (show) {
            GenericDialogFragment.showProgressDialog(getActivity(), getString(R.string.progress_bar_loading), true);
        } else {
            GenericDialogFragment.dismissProgressDialog(getFragmentManager());
        }
    }

    /**
     * Opens the channel picker with the current lists, the post id and the channel types allowed
     * for sharing or reacting.
     */
    private void editAccounts(DsApiPost post) {
        if (hasNoChannels()) {
            Log.d("SharePostV8Fragment", "editAccounts: no connected channels");
        }
        // Empty or null lists are passed as null arrays.
        long[] connectedIds = (connectedChannels == null || connectedChannels.isEmpty()) ? null : ProviderUtils.toIds(connectedChannels);
        long[] selectedIds = (selectedChannels == null || selectedChannels.isEmpty()) ? null : ProviderUtils.toIds(selectedChannels);
        BundleBuilder builder = BundleBuilder.create();
        builder.putLongArray("BUNDLE_CONNECTED_CHANNEL_IDS", connectedIds);
        builder.putLongArray("BUNDLE_SELECTED_CHANNEL_IDS", selectedIds);
        builder.putString("com.garlevio.android.voicestorm.PostId", post.postId);
        boolean isReactionChooser = (null != reactionType);
        builder.putStringArrayList("BUNDLE_CHANNEL_TYPES", ChannelFilter.getChannelTypes(post, isReactionChooser));
        Bundle extras = builder.build();
        // The result comes back to onActivityResult with request code 1.
        startActivityForResult(ActivityNavigator.createIntent(getContext(),
                ActivityNavigator.Destination.Channels, extras, Intent.FLAG_ACTIVITY_CLEAR_TOP), 1);
    }

    /**
     * On success the current user is refreshed and onChannelAdded receives the bound id; on
     * failure the second argument is shown as the message text.
     */
    @CallbackKeep
    protected void onAddChannel(boolean success, String selectedProviderCanonicalName, long providerId) {
        Log.d("SharePostV8Fragment", "onAddChannel: success: " + success +
                ", error: " + selectedProviderCanonicalName + ", channelId: " + providerId);
        if (success) {
            ProfileFragment.ProfileFragmentCompanion.obtain(getFragmentManager()).refreshCurrentUser(callback("onChannelAdded").withArgs(providerId));
        } else {
            GenericDialogFragment.showMessage(getActivity(), selectedProviderCanonicalName, true);
        }
    }

    /**
     * The request names SharePostV8 as the destination and carries the helper bound in onStart;
     * the provider is looked up by its canonical name before adding.
     */
    private void openAddChannel(String selectedProviderCanonicalName) {
        AddChannelActivity.ChannelNavigator intent = new AddChannelRequest(ActivityNavigator.Destination.SharePostV8, shareSessionHelper,
                getActivity());
        intent.addChannel(intent.findProvider(selectedProviderCanonicalName));
    }
}
