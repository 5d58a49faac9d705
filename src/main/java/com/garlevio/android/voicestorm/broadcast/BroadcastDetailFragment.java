/*
 * Shows one manager broadcast: the broadcast id comes from the fragment arguments, and the details
 * are either rendered from the PostRepository cache or fetched through
 * BroadcastComposeTaskFragment, whose reply in onBroadcastDetails caches them and then renders.
 * renderBroadcast fills the binding with the sender, the first post (title, media, author,
 * live-stream actions, event date), any broadcast images, the documents and the report rows. It
 * also registers this fragment on the post's observable, so live-stream state changes rebind the
 * post actions. The hasRecipients flag set while rendering gates both the report rows and the
 * stats navigation. Pull-to-refresh is throttled by lastRefreshTime, and onDestroyView undoes the
 * observer registration.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.content.Context;
import android.content.Intent;
import android.database.Observable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.AppFeatures;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.DocumentEventListeners;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.BottomSheetLauncher;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.PinchToZoomActivity;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.analytics.DocumentDownloadTrack;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.customviews.AuthorView;
import com.garlevio.android.voicestorm.customviews.BroadcastDetailView;
import com.garlevio.android.voicestorm.customviews.DocumentsView;
import com.garlevio.android.voicestorm.customviews.MediaView;
import com.garlevio.android.voicestorm.databinding.BroadcastDetailBinding;
import com.garlevio.android.voicestorm.databinding.ReportRowBinding;
import com.garlevio.android.voicestorm.livestream.LiveStreamController;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.android.voicestorm.viewpost.FullscreenWebViewActivity;
import com.garlevio.android.voicestorm.viewpost.MediaInfo;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiBroadcastDetails;
import com.garlevio.dsapi.v1.type.DsApiDivision;
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Date;
import java.util.List;

public class BroadcastDetailFragment extends ProgressContentFragment implements SwipeRefreshLayout.OnRefreshListener, DocumentsView.DocumentEventListener, PostRepository.BroadcastListener {
    public static final String FRAGMENT_TAG = BroadcastDetailFragment.class.getName() + ".FRAGMENT_TAG";
    /**
     * Stays null until onCreateView, and stays null for good when no broadcast id was supplied.
     */
    private BroadcastDetailBinding binding;
    /**
     * 0 means no id was passed in the arguments, and then the fragment builds no view.
     */
    private long broadcastId;
    /**
     * Kept after a live stream is opened so that onActivityResult can hand the result back to it.
     */
    private LiveStreamController liveStreamLauncher;
    /**
     * Set by renderBroadcast; read by openReportStats to decide whether the stats screen may open.
     */
    private boolean hasRecipients;
    /**
     * Time in milliseconds of the last fetch request, used by onRefresh to drop refreshes that
     * come within a minute.
     */
    private long lastRefreshTime;
    /**
     * Observable this fragment registered on in renderBroadcast, kept so onDestroyView can
     * unregister from the same instance.
     */
    private PostRepository.PostObservable postObservable;

    @BindingAdapter("broadcastPriorityIcon")
    public static void bindPriorityIcon(@NonNull ImageView iv, @Nullable DsApiEnums.UserNotificationPriorityEnum priority) {
        // The icon shows for any non-null priority other than Normal. The drawable is looked up by
        // name, so a constant X resolves to "ic_priority_x". priority.name() is only evaluated
        // when isPriority is true, so a null priority is never dereferenced, and resource 0 clears
        // the image when the icon is hidden.
        boolean isPriority = priority != null && priority != DsApiEnums.UserNotificationPriorityEnum.Normal;
        iv.setVisibility(isPriority ? View.VISIBLE : View.GONE);
        iv.setImageResource(isPriority ? DimensionUtils.getResourceId(VoiceStormApp.getInstance(), "ic_priority_" + priority.name().toLowerCase(), "drawable") : 0);
    }

    private static boolean isInvalidOverview(DsApiUserOverview userOverview) {
        // A missing overview or a non-positive user id both count as no sender, so no profile link
        // is wired.
        return userOverview == null || userOverview.userId <= 0;
    }

    public static String translateKey(String key) {
        return DimensionUtils.translate(key);
    }

    private void dispatchDisplayHint(int hint) {
        // onPause and onResume still run when onCreateView returned null for a missing id, so the
        // binding can be absent here.
        if (binding == null) return;
        binding.broadcastView.mediaView.dispatchDisplayHint(hint);
    }

    @CallbackKeep
    private void onBroadcastDetails(DsApiResponse<DsApiBroadcastDetails> broadcastDetails) {
        // On success the details are written to the repository and rendered back out of it,
        // because renderBroadcast reads only the cache. On failure the host gets a retry callback
        // that names refreshBroadcastDetails.
        if (ApiResponses.isSuccess(broadcastDetails)) {
            PostRepository.putBroadcastDetails(broadcastDetails.result);
            renderBroadcast();
        } else {
            handleErrorsInHost(true, null, callback("refreshBroadcastDetails"), broadcastDetails.error);
        }
        // The spinner is stopped on both the success path and the error path.
        binding.swipeContainer.setRefreshing(false);
    }

    public void onClick(View view) {
    }


    private void bindEventDate(DsApiPost response) {
        // Returns early when the bound layout has no day view or no time view.
        if (binding.broadcastView.eventDay == null || binding.broadcastView.eventTime == null) return;

        boolean shouldShow = response != null && response.eventStartDate != null;

        if (shouldShow) {
            // Token 0 of the formatted date goes to the day view and token 1 goes to the time
            // view.
            String[] date = DateFormatter.EVENT_DATE.format(response.eventStartDate).split(" ");

            // Day Number
            ViewUtils.setTextOrHide(binding.broadcastView.eventDay, date[0]);
            binding.broadcastView.eventDay.setTextColor(VoiceStormApp.getAccentColor());

            // Day and Time
            ViewUtils.setTextOrHide(binding.broadcastView.eventTime, date[1]);
            binding.broadcastView.eventDate.setVisibility(View.VISIBLE);
        } else {
            binding.broadcastView.eventDate.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every render and again from onLiveStreamStateChanged, so it must reflect the post's
     * current live-stream state each time. The badge and the button are null-checked because the
     * layout may not contain them.
     */
    public void bindPostActions(DsApiPost response) {
        ViewUtils.setTextOrHide(binding.broadcastView.postSubtitle, PostUtils.getStreamBannerText(getContext(), response));
        ViewUtils.setTextOrHide(binding.broadcastView.postBadge, PostUtils.getLiveStreamBadgeText(getContext(), response));
        if (binding.broadcastView.postBadge != null)
            binding.broadcastView.postBadge.setBackgroundColor(PostUtils.getLiveStreamBadgeColor(getContext(), response));
        ViewUtils.setTextOrHide(binding.broadcastView.watchLiveButton, getString(R.string.watch_live_button));
        if (binding.broadcastView.watchLiveButton != null)
            binding.broadcastView.watchLiveButton.setVisibility(response.getLiveStreamState() == DsApiEnums.LiveStreamStateEnum.Running ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads only the repository; when no details are cached for broadcastId, nothing on screen
     * changes.
     */
    private void renderBroadcast() {
        // Get broadcast data from the PostRepository
        DsApiBroadcastDetails broadcast = PostRepository.getBroadcastDetails(broadcastId);
        if (broadcast != null) {
            binding.setBroadcast(broadcast);
            binding.setUser(broadcast.senderInfo);
            binding.setDate(broadcast.sentDate);
            bindSender(broadcast.senderInfo);
            int[] recipientCounts = BroadcastFlags.buildBroadcastFlags(broadcast);
            // Recipients count only when the total is positive and BroadcastFlags returns at least
            // one entry.
            hasRecipients = (0L < broadcast.recipients.total && recipientCounts.length > 0);

            // This is the post inside the broadcast
            if (broadcast.posts != null && !broadcast.posts.isEmpty()) {
                // Only the first post of the broadcast is shown.
                DsApiPost broadcastPost = broadcast.posts.get(0);

                // title
                binding.broadcastView.titleText.setText(broadcastPost.title);

                // media
                MediaInfo mediaInfo = new MediaInfo();
                // The image info and the resolved media are both sized to the host screen width.
                mediaInfo.width = getHostActivity().getScreenWidth();
                mediaInfo.imageInfo = ApiResponses.getImageInfo(broadcastPost, getHostActivity().getScreenWidth());
                AppFeatures.resolveMedia(broadcastPost, getHostActivity().getScreenWidth(), mediaInfo);
                // A gallery replaces the single image: imageInfo is cleared, the images are sized
                // to the full display width and half the display height, and the media view is
                // resized to galleryHeight.
                if (PostUtils.hasGallery(broadcastPost)) {
                    mediaInfo.galleryImages = ApiResponses.getGalleryImages(broadcastPost.imageGallery, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels / 2);
                    mediaInfo.imageInfo = null;
                    binding.broadcastView.mediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mediaInfo.galleryHeight));
                }
                binding.broadcastView.mediaView.setMediaInfo(mediaInfo);

                // provider
                final boolean providerPost = PostUtils.isSocialProvider(broadcastPost.provider);
                BroadcastDetailView.setTextVisibility(binding.broadcastView, providerPost);
                BroadcastDetailView.setTextVisibilityNoFallback(binding.broadcastView, providerPost);

                // author
                AuthorView authorView = binding.broadcastView.getRoot().findViewById(R.id.author_view);
                authorView.updateAuthor(broadcastPost.author, broadcastPost.provider);

                // media fullscreen
                binding.broadcastView.mediaView.setFullScreenListener(new DocumentEventListeners.FullScreenListener() {
                    @Override
                    public boolean onFullscreenClick(View v) {
                        MediaView.openFullscreen(getContext(), binding.broadcastView.mediaView, v, broadcastPost.postId);
                        return true;
                    }

                    @Override
                    public void onExitFullScreen(View v) {
                        FullscreenWebViewActivity.closeFullscreen();
                    }
                });

                bindPostActions(broadcastPost);

                bindEventDate(broadcastPost);

                // Registering lets the repository call onLiveStreamStateChanged for this post. The
                // observable is stored so onDestroyView can unregister it.
                PostRepository.PostObservable postObserver = PostRepository.getPostObservable(broadcastPost.postId);
                if (postObserver != null) {
                    postObserver.registerObserver(this);
                    postObservable = postObserver;
                }

                // The container and the media view share one listener, so both kinds of tap go
                // through onMediaClicked.
                View.OnClickListener mediaOnClickListener = view -> onMediaClicked(mediaInfo, broadcastPost, view);
                binding.broadcastView.mediaContainer.setOnClickListener(mediaOnClickListener);
                binding.broadcastView.mediaView.setOnClickListener(mediaOnClickListener);
            }
            // Set images
            if (broadcast.images != null && !broadcast.images.isEmpty()) {
                binding.broadcastView.mediaView.setMediaInfo(new MediaInfo(ApiResponses.getImageInfo(broadcast.images, getHostActivity().getScreenWidth()), null, null));
                PinchToZoomActivity.createTouchListener(binding.broadcastView.mediaView, binding.broadcastView.mediaView.getMediaInfo().imageInfo.url);
            }


            // The media area is hidden only when there are neither posts nor images.
            if ((broadcast.posts == null || broadcast.posts.size() < 1) && (broadcast.images == null || broadcast.images.isEmpty())) {
                binding.broadcastView.mediaContainer.setVisibility(View.GONE);
            }
            // Set documents
            if (broadcast.documents != null && broadcast.documents.size() != 0) {
                binding.documentsView.setVisibility(View.VISIBLE);
                binding.documentsView.setDocuments(broadcast.documents);
                binding.documentsView.setEventListener(this);
            } else {
                binding.documentsView.setVisibility(View.GONE);
            }

            // Rows are cleared first, so a re-render after a refresh does not append a second set.
            binding.reportRows.removeAllViews();
            // Set recipient list
            if (hasRecipients) {
                ReportRowBinding row = ReportRowBinding.inflate(LayoutInflater.from(getContext()), binding.reportRows, true);
                row.text.setText(DimensionUtils.fromHtml(getString(R.string.broadcast_report_recipients_format, DimensionUtils.formatNumber(broadcast.recipients.total))));

                row = ReportRowBinding.inflate(LayoutInflater.from(getContext()), binding.reportRows, true);
                row.text.setText(DimensionUtils.fromHtml(getString(R.string.broadcast_report_viewed_format, DimensionUtils.formatPercent(broadcast.stats.views, broadcast.recipients.total))));

                if (broadcast.readConfirmationRequested) {
                    row = ReportRowBinding.inflate(LayoutInflater.from(getContext()), binding.reportRows, true);
                    row.text.setText(DimensionUtils.fromHtml(getString(R.string.broadcast_report_acknowledged_format, DimensionUtils.formatPercent(broadcast.stats.readConfirmations, broadcast.recipients.total))));
                }

                if (broadcast.posts != null && !broadcast.posts.isEmpty()) {
                    row = ReportRowBinding.inflate(LayoutInflater.from(getContext()), binding.reportRows, true);
                    if (broadcast.posts.get(0).sharable) {
                        row.text.setText(DimensionUtils.fromHtml(getString(R.string.broadcast_report_shared_post_format, DimensionUtils.formatPercent(broadcast.stats.uniquePostShares, broadcast.recipients.total))));
                    } else {
                        row.text.setText(DimensionUtils.fromHtml(getString(R.string.broadcast_report_viewed_post_format, DimensionUtils.formatPercent(broadcast.stats.uniquePostViews, broadcast.recipients.total))));
                    }
                }
            } else {
                // Without recipients, a single non-clickable message is shown and the stats link
                // is hidden.
                ReportRowBinding row = ReportRowBinding.inflate(LayoutInflater.from(getContext()), binding.reportRows, true);
                row.text.setText(getString(R.string.error_case_zero_recipients));
                row.text.setClickable(false);
                binding.reportStatsLink.setVisibility(View.GONE);
            }
        }
    }

    public static CharSequence formatDate(Date date) {
        // A null date gives an empty string, so the binding shows blank text rather than failing.
        if (date != null)
            return DateFormatter.formatDateTime(VoiceStormApp.getInstance(), date.getTime());
        return "";
    }

    @CallbackKeep
    private void refreshBroadcastDetails() {
        // The time is stamped when the request starts, so the one-minute throttle counts from the
        // request and not from the reply.
        lastRefreshTime = System.currentTimeMillis();
        BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).getManagerBroadcast(broadcastId,
                callback("onBroadcastDetails"));
    }

    private void onMediaClicked(MediaInfo mediaInfo, DsApiPost post, View view) {
        // Taps on the native video view, or on the web video view when its MediaInfo handles
        // clicks itself, are left to the player. Other taps open either the live stream or the
        // full post.
        if (view.getId() != R.id.view_media_native_video && !(view.getId() == R.id.view_media_web_video && mediaInfo.handlesClicks()))
            if (post.isLiveStream) {
                // A new controller is made per click and stored for onActivityResult.
                liveStreamLauncher = new LiveStreamController(getActivity());
                liveStreamLauncher.openLiveStream(post);
            } else {
                openPostView(post.postId);
            }
    }

    private void bindSender(DsApiUserOverview userOverview) {
        // An invalid sender gets the placeholder avatar and a cleared click listener, so a stale
        // profile link from an earlier render does not remain.
        if (isInvalidOverview(userOverview)) {
            ImageLoadHelper.loadAvatar(binding.senderAvatar, null, 0);
            binding.senderContainer.setOnClickListener(null);
        } else {
            ImageLoadHelper.setUserAvatar(binding.senderAvatar, userOverview);
            binding.senderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openUserProfile(getContext(),
                            userOverview.userId);
                }
            });
        }
    }

    @BindingAdapter(value = "html")
    public static void bindHtml(TextView tv, String html) {
        // A null value leaves the view's existing text in place.
        if (html != null) {
            tv.setText(DimensionUtils.fromHtml(html));
        }
    }

    @Override
    public void onPostLiked(@NonNull DsApiPost postDetails) {

    }

    @Override
    public void onPostDeleted(@NonNull DsApiPost postDetails) {

    }

    @Override
    public void onDocumentClicked(DocumentsView v, DsApiDocumentInfo response) {
        // When the document cannot be opened directly it goes to the bottom sheet; analytics are
        // sent only when it opened directly, with the Organic reason.
        if (!DocumentsView.tryOpenDocument(getContext(), response))
            BottomSheetLauncher.getOrCreate(getFragmentManager()).openDocument(response);
        else {
            // Dispatch Analytics
            EventBus.INSTANCE.dispatchEvent(new DocumentDownloadTrack(response.id, DsApiEnums.UserActivityReasonEnum.Organic, null));
        }
    }

    @Override
    public void onDocumentsViewClicked(DocumentsView v) {

    }

    @Override
    public void onSurveyResults(@NonNull DsApiPost postDetails, @NonNull DsApiSurveyResults surveyResults) {

    }

    @Override
    public void onLiveStreamStateChanged(@NonNull DsApiPost post, @NonNull DsApiEnums.LiveStreamStateEnum state) {
        // Only the post actions are rebound, not the whole broadcast.
        bindPostActions(post);
    }

    @Override
    public void onPostChanged(@NonNull DsApiPost post, int postAction, Object... args) {

    }

    @Override
    public void onPostsReset() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The live-stream controller gets the first chance at the result, and the superclass gets
        // it only when no controller exists or the controller declines it.
        if (liveStreamLauncher == null || !liveStreamLauncher.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the argument is absent, which onCreateView treats as nothing to
        // show.
        broadcastId = getBundle().getLong("com.garlevio.android.voicestorm.BroadcastId", 0L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // hold your horses... -- if we don't have a broadcast id, then we'll never have anything to do
        if (broadcastId == 0) {
            return null;
        }
        // attachToParent is false because the fragment manager attaches the returned root.
        binding = BroadcastDetailBinding.inflate(inflater, container, false);
        binding.setListener(this);
        // A stale cache shows the spinner and fetches; otherwise cached details render at once
        // without a request.
        if (PostRepository.needsRefresh(broadcastId)) {
            binding.swipeContainer.setRefreshing(true);
            refreshBroadcastDetails();
        } else {
            renderBroadcast();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both registrations are dropped with the view, so later repository callbacks do not reach
        // a binding whose views are gone.
        PostRepository.unregisterBroadcastListener(this);
        if (postObservable != null) {
            postObservable.unregisterObserver(this);
            postObservable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The media view is told it is hidden on pause, and visible again in onResume.
        dispatchDisplayHint(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        // Cheap way to prevent a lot of spam refreshes
        if ((System.currentTimeMillis() - lastRefreshTime) < 60 * 1000) {
            binding.swipeContainer.setRefreshing(false);
            return;
        }
        refreshBroadcastDetails();
    }


    @Override
    public void onResume() {
        super.onResume();
        dispatchDisplayHint(View.VISIBLE);
    }


    /**
     * The first division is wrapped in the division format and later ones are appended as ",
     * name"; for divisions A and B the text is format(A) + ", B". Divisions are skipped unless the
     * community enables them. The org-hierarchy line goes on a new line only when division text
     * precedes it, and its type label is taken from a string array by enum ordinal, so the array
     * order must match the enum.
     */
    public String buildRecipientText(List<DsApiDivision> divisions, String orgNode,
                                     DsApiEnums.OrganizationalSearchTypeEnum type) {
        StringBuilder sb = new StringBuilder();
        if (divisions != null && DsApiSettings.getInstance().getCommunitySettings().enableDivisions) {
            for (DsApiDivision division : divisions) {
                if (sb.length() > 0) {
                    sb.append(", ");
                    sb.append(division.name);
                } else {
                    sb.append(getResources().getString(
                            R.string.broadcast_recipient_division_format, division.name));
                }
            }
        }
        if (orgNode != null && type != null) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append("\n");
            }
            String searchType = getResources().getStringArray(R.array.org_hierarchy_type)[type.ordinal()];
            sb.append(getResources().getString(
                    R.string.broadcast_recipient_org_hierarchy, orgNode, searchType));
        }
        return sb.toString();
    }

    public void showDocuments(DsApiBroadcastDetails broadcastDetails) {
        // Hides the documents progress indicator and shows the given broadcast's documents.
        binding.documentsProgress.setVisibility(View.GONE);
        binding.documentsView.setDocuments(broadcastDetails.documents);
    }


    /**
     * Opens the full post view with the post id and this broadcast id, and names the broadcast
     * report screen as the up destination.
     */
    public void openPostView(String postId) {
        Context context = getContext();
        ActivityNavigator.Destination destination = ActivityNavigator.Destination.ViewPostFull;
        BundleBuilder builder = BundleBuilder.create();
        builder.putString("com.garlevio.android.voicestorm.PostId", postId);
        builder.putLong("com.garlevio.android.voicestorm.BroadcastId", broadcastId);
        builder.putString("com.garlevio.android.voicestorm.HomeUpActivity",
                ActivityNavigator.Destination.ManagerBroadcastReport.toString());
        ActivityNavigator.navigate(context, destination, builder.build());
    }

    public void openReportStats() {
        // Does nothing when the last render found no recipients.
        if (hasRecipients) {
            BundleBuilder builder = BundleBuilder.create();
            builder.putLong("com.garlevio.android.voicestorm.BroadcastId", broadcastId);
            Bundle recordingBundle = builder.build();
            ActivityNavigator.navigate(getContext(),
                    ActivityNavigator.Destination.ManagerBroadcastReportStats,
                    recordingBundle);
        }
    }

    @Override
    public void onPostError(DsApiResponse response, int apiId, Object requestArgument) {
    }
}
