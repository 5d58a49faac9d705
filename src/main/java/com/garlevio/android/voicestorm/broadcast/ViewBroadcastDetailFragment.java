/*
 * Shows one broadcast and lets the user acknowledge it, answer its survey, open or share its post,
 * or open its documents. The work centres on refreshBroadcastView. It reads the cached broadcast
 * info from PostRepository, fetches it in the background when needed, waits for any survey through
 * the activity-scoped survey view model, then binds the result into the detail view and marks the
 * broadcast read. User actions come back through the listener interfaces and start dialogs or
 * other activities. Network responses and activity results come back through named callbacks and
 * request codes, and these again end in refreshBroadcastView.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.AlertDialogFragment;
import com.garlevio.android.voicestorm.AppFeatures;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.BottomSheetLauncher;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.analytics.DocumentDownloadTrack;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.customviews.BroadcastDetailView;
import com.garlevio.android.voicestorm.customviews.DocumentsView;
import com.garlevio.android.voicestorm.databinding.ViewBroadcastDetailBinding;
import com.garlevio.android.voicestorm.livestream.LiveStreamController;
import com.garlevio.android.voicestorm.notification.NotificationFragment;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;
import com.garlevio.android.voicestorm.sharepost.SharePostTaskFragment;
import com.garlevio.android.voicestorm.survey.SurveyHelper;
import com.garlevio.android.voicestorm.survey.SurveyViewModelActions;
import com.garlevio.android.voicestorm.viewpost.MediaInfo;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfo;
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;

import java.util.Date;

/**
 * Shows the details of a broadcast
 */
public class ViewBroadcastDetailFragment extends ProgressContentFragment implements GenericDialogFragment.DialogCallback, BroadcastDetailView.BroadcastActionListener, DocumentsView.DocumentEventListener, PostRepository.BroadcastListener {

    /**
     * Used in the IllegalArgumentException message thrown by newInstance.
     */
    public static final String FRAGMENT_NAME = ViewBroadcastDetailFragment.class.getName();

    ViewBroadcastDetailBinding binding;
    BroadcastDetailView detailView;
    /**
     * Built lazily from the cached broadcast info on the first successful refresh, then updated in
     * place on later refreshes. It stays null until the info has arrived.
     */
    ArticleBroadcast broadcast;
    /**
     * Both ids are read from the fragment arguments in onCreateView, before the first refresh.
     * Every repository lookup here depends on broadcastId.
     */
    Long notificationId;
    Long broadcastId;
    private SurveyViewModelActions surveyViewModel;
    /**
     * Set by refreshSurvey and cleared by onSurveyLoaded, so the thank-you snackbar shows only for
     * the survey load that follows an answered survey, not for every emission.
     */
    private boolean awaitingSurveyResult;
    /**
     * Only created when a live-stream post is opened. It is kept so onActivityResult can offer it
     * the results that come back from that flow.
     */
    private LiveStreamController liveStreamPlayer;

    @CallbackKeep
    public void onAcknowledgeBroadcast(DsApiResponse response) {
        if (ApiResponses.isSuccess(response)) {
            DsApiBroadcastInfo updatedInfo = PostRepository.getBroadcastInfo(broadcastId);
            // Writes the confirmation date into the cached info object before redrawing, so the
            // redraw sees the broadcast as confirmed without another fetch.
            updatedInfo.readConfirmationDate = new Date();
            refreshBroadcastView();
        } else {
            // Turns the CTA back on after onDialogButtonPressed disabled it, so the user can try
            // the acknowledgement again.
            detailView.setCtaEnabled(true);
        }
    }

    @Override
    public void onPostError(DsApiResponse response, int requestFlags, Object requestToken) {
        handleErrorsInHost(false, null, null, response.error);
    }

    @CallbackKeep
    private void markBroadcastAsRead() {
        // Runs on every successful bind, but the check on the read confirmation date means a
        // broadcast that is already confirmed makes no request.
        if (!broadcast.hasReadConfirmationDate()) {
            NotificationFragment.dismissBroadcast(getHostActivity(), broadcast.getBroadcastInfo().id,
                    callback("onMarkBroadcastAsRead"));
            if (notificationId != null) {
                NotificationFragment.acknowledgeNotification(getContext(), PostRepository.getNotification(notificationId),
                        DsApiEnums.NotificationActionSource.Default, 0);
            }
        }
    }

    @CallbackKeep
    public void onMarkBroadcastAsRead(DsApiResponse<DsApiSuccess> response) {
        if (!ApiResponses.isSuccess(response)) {
            // Passes a callback to markBroadcastAsRead so the host's error handling can retry the
            // same request.
            handleErrorsInHost(false, null, callback("markBroadcastAsRead"), response.error);
        }
    }

    @CallbackKeep
    private void fetchBroadcastInfo() {
        // The API call runs as a background job. onFinished does not hand the response over
        // directly: it posts deliverResult through mainHandler, so onBroadcastInfo and the view
        // work after it run on that handler's thread.
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiBroadcastInfo>(getContext()) {

            @Override
            protected void onPreExecute() {

            }

            @Override
            public DsApiResponse<DsApiBroadcastInfo> execute() {
                return ApiCalls.getBroadcastInfo(broadcastId);
            }

            @Override
            protected void onCancelled() {

            }

            @Override
            protected void onFinished(boolean ok) {
                super.onFinished(ok);
                mainHandler.post(this::deliverResult);
            }

            private void deliverResult() {
                onBroadcastInfo(getResponse());
            }
        });
    }

    @CallbackKeep
    private void onBroadcastInfo(DsApiResponse<DsApiBroadcastInfo> response) {
        if (ApiResponses.isSuccess(response)) {
            // Storing the result first means the refreshBroadcastView call below finds the info in
            // the repository and binds it.
            PostRepository.setBroadcastInfo(response.result);
            refreshBroadcastView();
        } else {
            // If the host does not handle the error, a generic broadcast error is shown. When the
            // host does handle it, it gets fetchBroadcastInfo as the retry.
            if (!handleErrorsInHost(false, null,
                    callback("fetchBroadcastInfo"), response.error)) {
                showMessage(getResources().getString(R.string.broadcast_error_default), false);
            }
        }
    }

    private void setPlaybackVisibility(int visibility) {
        FrameLayout videoFrame = binding.broadcastDetail.media.videoFrame;
        if (videoFrame != null) {
            // resume and pause playback when showing/hiding
            videoFrame.dispatchDisplayHint(visibility);
        }
    }

    /**
     * Observer of the survey view model's data. Each emission redraws the view. Only the emission
     * expected after a survey answer also flags the survey as changed, redraws again and shows the
     * thank-you snackbar.
     */
    private void onSurveyLoaded(DsApiSurveyWithAnswers surveyWithAnswers) {
        refreshBroadcastView();
        if (awaitingSurveyResult) {
            // we were waiting for this survey after returning from a survey question
            PostRepository.setSurveyChanged(true);
            refreshBroadcastView();
            SurveyHelper.INSTANCE.showThankYouSnackbar(surveyWithAnswers, getView());
            awaitingSurveyResult = false;
        }
    }

    @CallbackKeep
    private void refreshSurvey(long surveyId) {
        // Ids of zero or below are ignored. For example, surveyId 0 leaves awaitingSurveyResult
        // false, and no fetch starts.
        if (0 < surveyId) {
            awaitingSurveyResult = true;
            surveyViewModel.fetchSurvey(surveyId);
        }
    }

    public static ViewBroadcastDetailFragment newInstance(Bundle extras) {
        // The broadcast id is required up front, because onCreateView reads it from these
        // arguments and every lookup uses it.
        if (!extras.containsKey("com.garlevio.android.voicestorm.BroadcastId")) {
            throw new IllegalArgumentException(FRAGMENT_NAME + " needs broadcast id");
        }
        ViewBroadcastDetailFragment fragment = new ViewBroadcastDetailFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private void observeSurvey() {
        // Observed with the fragment itself as lifecycle owner. Called once from onCreateView,
        // before the first refresh, so survey data loaded by that refresh is delivered here.
        surveyViewModel.getSurveyData().observe(this, this::onSurveyLoaded);
    }

    private void showExcludedPostDialog(DsApiPost post) {
        // Tells the user that the post cannot be opened. The dialog has a fixed title and message
        // and only an OK button.
        AlertDialogFragment.AlertDialogBuilder builder = new AlertDialogFragment.AlertDialogBuilder();
        builder.setTitleRes(R.string.broadcast_excluded_post_dialog_title);
        builder.setMessageRes(R.string.broadcast_excluded_post_dialog_message);
        builder.setPositiveButtonRes(android.R.string.ok);
        builder.show(getFragmentManager());
    }

    @Override
    public void onDocumentClicked(DocumentsView view, DsApiDocumentInfo file) {
        // Documents the device can open are tracked as an organic download. Documents it cannot
        // open are shown in the bottom sheet, and no tracking event is sent for them.
        boolean openable = DocumentsView.tryOpenDocument(getContext(), file);
        if (openable) {
            DsApiEnums.UserActivityReasonEnum reason = DsApiEnums.UserActivityReasonEnum.Organic;
            EventBus.INSTANCE.dispatchEvent(new DocumentDownloadTrack(file.id, reason, null));
        } else {
            BottomSheetLauncher.getOrCreate(getFragmentManager()).openDocument(file);
        }
    }

    @Override
    public void onAttachmentClick(View view) {
        // The tag is the ArticleBroadcast set on detailView in refreshBroadcastView, so clicks
        // that come before the first bind do nothing.
        if (view.getTag() instanceof ArticleBroadcast) {
            final ArticleBroadcast broadcast = (ArticleBroadcast)view.getTag();
            if (broadcast instanceof ArticleBroadcast.SurveyArticleBroadcast) {
                // nothing to do here -- the CTA button click event handles this
            } else if (broadcast instanceof ArticleBroadcast.PostArticleBroadcast) {
                // Only the first post of the broadcast is used. An excluded post shows a dialog, a
                // live-stream post starts the controller, and any other post opens in full view
                // without the share dialog.
                final DsApiPost post = broadcast.getBroadcastInfo().posts.get(0);
                if (post != null && !TextUtils.isEmpty(post.postId)) {
                    if (post.getApprovalState() == DsApiEnums.ApprovalStateEnum.Excluded) {
                        showExcludedPostDialog(post);
                    } else if (post.isLiveStream) {
                        liveStreamPlayer = new LiveStreamController(getActivity());
                        liveStreamPlayer.openLiveStream(post);
                    } else {
                        openPost(post.postId, false);
                    }
                }
            }
        }
    }

    public void refreshBroadcastView() {
        // Guards against asynchronous callbacks, such as fetch results or survey emissions, that
        // arrive after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        DsApiBroadcastInfo broadcastInfo = PostRepository.getBroadcastInfo(broadcastId);
        // A fetch starts when nothing is cached or when PostRepository.isLoaded() is true. In both
        // cases this call binds nothing, and onBroadcastInfo calls back in once the response is
        // stored.
        if (broadcastInfo == null || PostRepository.isLoaded()) {
            fetchBroadcastInfo();
        } else {
            // can handle either outdated or new broadcast info
            if (broadcast == null) {
                broadcast = ArticleBroadcast.create(getContext(), broadcastInfo);
            } else {
                broadcast.setBroadcastInfo(broadcastInfo);
            }

            if (broadcast instanceof ArticleBroadcast.SurveyArticleBroadcast) {
                ArticleBroadcast.SurveyArticleBroadcast broadcast = (ArticleBroadcast.SurveyArticleBroadcast) this.broadcast;
                long surveyId = broadcast.getSurveyId();
                // If the survey is not available yet, the method returns before binding anything,
                // and the view keeps showing its loading state until a later refresh, such as the
                // one from onSurveyLoaded.
                DsApiSurveyWithAnswers surveyWithAnswers = surveyViewModel.loadSurvey(surveyId);
                if (surveyWithAnswers == null)
                    return;
                broadcast.setSurvey(surveyWithAnswers);
            }

            // don't allow back navigation until accepted (required)
            ((ViewBroadcastDetailActivity)getActivity()).setBackPressEnabled(
                    !broadcast.isAcknowledgementPending() ||
                            broadcastInfo.getPriority() != DsApiEnums.UserNotificationPriorityEnum.Urgent);

            // The estimated width of the detail view decides which image size is chosen, here and
            // for the post media below.
            int width = getHostActivity().estimateViewWidth(detailView, binding.getRoot());
            MediaInfo media = new MediaInfo();
            media.imageInfo = ApiResponses.getImageInfo(broadcast.getImages(), width);
            media.width = width;

            if (broadcast instanceof ArticleBroadcast.PostArticleBroadcast) {
                DsApiPost post = ((ArticleBroadcast.PostArticleBroadcast)broadcast).getPost();
                AppFeatures.resolveMedia(post, width, media);

                if (PostUtils.hasGallery(post)) {
                    // Gallery images are sized to the screen width and half the screen height. The
                    // single image is cleared so that only the gallery is shown, and the video
                    // frame is set to media.galleryHeight.
                    media.galleryImages = ApiResponses.getGalleryImages(post.imageGallery,
                            getResources().getDisplayMetrics().widthPixels,
                            getResources().getDisplayMetrics().heightPixels / 2);
                    media.imageInfo = null;
                    binding.broadcastDetail.media.videoFrame.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, media.galleryHeight));
                } else if (media.imageInfo == null) {
                    // Falls back to the post's own image when neither the broadcast images nor
                    // resolveMedia gave one.
                    media.imageInfo = ApiResponses.getImageInfo(post, width);
                }

                // Caches the post so the repository can hand out an observable for its id below.
                if (PostRepository.getPost(post.postId) == null) {
                    PostRepository.savePost(post);
                }

                // register the observer only once
                PostRepository.PostObservable observable =
                        PostRepository.getPostObservable(post.postId);
                // A refresh can run many times per view, so registering without this check would
                // add the same observer again each time. onDestroyView undoes the registration.
                if (!observable.isRegistered(this)) {
                    observable.registerObserver(this);
                }
            }

            detailView.bindBroadcast(broadcast, media);
            detailView.setDocumentEventListener(this);
            detailView.setEventListener(this);
            // The tag is how onAttachmentClick and onCtaClick find the bound broadcast and its
            // subtype.
            detailView.setTag(broadcast);
            markBroadcastAsRead();

            // Clears the loading message that onCreateView put up.
            showMessage(null, false);

            // disable pull-to-refresh on this page
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Pull-to-refresh is disabled after every bind, so there is nothing to do here.
     */
    @Override
    public void onRefresh() {
        // no-op
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 107 is the request code onCtaClick uses for the survey question screen. A successful
            // answer reloads the survey, and onSurveyLoaded then shows the thank-you snackbar.
            case 107:
                if (resultCode == Activity.RESULT_OK) {
                    refreshSurvey(((ArticleBroadcast.SurveyArticleBroadcast) broadcast).getSurveyId());
                }
                break;
            // 11446 is the request code onReactionSelected uses for the share screen.
            case 11446:
                SharePostFragment.handleShareResult(resultCode, data, getFragmentManager());
                break;
        }
        if (liveStreamPlayer == null ||
                !liveStreamPlayer.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model comes from the activity, so its scope is the activity and not this
        // fragment. It has to exist before onCreateView, which observes it and refreshes through
        // it.
        surveyViewModel = ViewModelProviders.of(getActivity()).get(SurveyViewModelActions.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The binding is placed into the progress-content container with replaceContent, and the
        // loading message stays until a bind succeeds. The method returns the container's root
        // layout, not the binding root.
        binding = ViewBroadcastDetailBinding.inflate(inflater, container, false);
        detailView = binding.broadcastDetail.getRoot();
        replaceContent(binding.getRoot());
        showMessage(getString(R.string.progress_bar_loading), true);

        notificationId = getBundle().getLong("com.garlevio.android.voicestorm.NotificationId");
        broadcastId = getBundle().getLong("com.garlevio.android.voicestorm.BroadcastId");

        // Observation starts before the first refresh, so a survey load started by that refresh is
        // not missed.
        observeSurvey();
        refreshBroadcastView();

        return getRootLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clean up post repository observers
        if (broadcast instanceof ArticleBroadcast.PostArticleBroadcast) {
            final ArticleBroadcast.PostArticleBroadcast postBroadcast = (ArticleBroadcast.PostArticleBroadcast) broadcast;
            PostRepository.PostObservable observable = PostRepository.getPostObservable(postBroadcast.getPost().postId);
            // Matches the registration made in refreshBroadcastView. Without it the repository
            // would keep calling this fragment after its view is gone.
            if (observable != null && observable.isRegistered(this)) {
                observable.unregisterObserver(this);
            }
        }
    }

    @Override
    public void onDialogButtonPressed(Bundle resultBundle) {
        if (resultBundle.getInt(GenericDialogFragment.RESULT_CODE_KEY) == Activity.RESULT_OK) {
            // The acknowledgement is sent only when the user confirmed the dialog. The CTA is
            // disabled until onAcknowledgeBroadcast either redraws the view or re-enables it on
            // failure.
            NotificationFragment.acknowledgeBroadcast(
                    getHostActivity(),
                    broadcast.getBroadcastInfo(),
                    callback("onAcknowledgeBroadcast"));
            if (notificationId != null) {
                NotificationFragment.markNotificationRead(getContext(),
                        PostRepository.getNotification(notificationId), 0);
            }
            detailView.setCtaEnabled(false);
        }
        // The dialog is found by the same tag onCtaClick used to show it, and it is dismissed on
        // any button.
        GenericDialogFragment dialog = (GenericDialogFragment) getFragmentManager()
                .findFragmentByTag(GenericDialogFragment.FRAGMENT_TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Playback is hinted invisible here and visible again in onResume, so video does not keep
        // playing while the fragment is paused.
        super.onPause();
        // make sure video does not play while hidden
        setPlaybackVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        setPlaybackVisibility(View.VISIBLE);
    }

    @Override
    public void onCtaClick(View view) {
        // Survey broadcasts open the survey question screen for result 107. Any other broadcast
        // with pending acknowledgement asks for confirmation first. Shareable posts open with the
        // share dialog. Everything else behaves like an attachment click.
        if (view.getTag() instanceof ArticleBroadcast.SurveyArticleBroadcast) {
            BundleBuilder args = BundleBuilder.create();
            args.putLong("com.garlevio.android.voicestorm.SurveyId", ((ArticleBroadcast.SurveyArticleBroadcast) broadcast).getSurveyId());
            startActivityForResult(ActivityNavigator.createIntent(getContext(), ActivityNavigator.Destination.SurveyQuestion,
                    args.build(), Intent.FLAG_ACTIVITY_CLEAR_TOP), 107);
        } else if (view.getTag() instanceof ArticleBroadcast) {
            if (((ArticleBroadcast)view.getTag()).isAcknowledgementPending()) {
                GenericDialogFragment dialog = GenericDialogFragment.newInstance(
                        getString(R.string.broadcast_dialog_confirm_title_ack),
                        getString(R.string.broadcast_dialog_confirm_message_ack),
                        null);
                dialog.setPositiveText(getString(R.string.broadcast_dialog_confirm_positive_button_text));
                dialog.setNegativeText(getString(R.string.cancel));
                // This fragment receives the button result in onDialogButtonPressed.
                dialog.setCallback(this, this);
                dialog.show(getFragmentManager(), GenericDialogFragment.FRAGMENT_TAG);
            } else if (view.getTag() instanceof ArticleBroadcast.PostArticleBroadcast
                    && ((ArticleBroadcast.PostArticleBroadcast)view.getTag()).canSharePost()) {
                openPostWithShare(((ArticleBroadcast.PostArticleBroadcast)view.getTag()).getPost().postId);
            } else {
                onAttachmentClick(view);
            }
        }
    }

    @Override
    public void onReactionSelected(View view, DsApiEnums.ProviderReactionTypeEnum reaction) {
        if (broadcast instanceof ArticleBroadcast.PostArticleBroadcast) {
            final ArticleBroadcast.PostArticleBroadcast postBroadcast = (ArticleBroadcast.PostArticleBroadcast)broadcast;
            // If the share can go straight to the Twitter app, no share screen is started.
            // Otherwise the post id and reaction are sent to the share screen, whose result comes
            // back as 11446.
            if (SharePostTaskFragment.shareOnTwitterApp(getHostActivity(), postBroadcast.getPost(), reaction)) {
                return;
            }

            BundleBuilder args = BundleBuilder.create();
            args.putString("com.garlevio.android.voicestorm.PostId", postBroadcast.getPost().postId);
            args.putSerializable("com.garlevio.android.voicestorm.ReactionType", reaction);
            args.putString("com.garlevio.android.voicestorm.PostId", postBroadcast.getPost().postId);
            Bundle extras = args.build();
            Intent postIntent = ActivityNavigator.createShareIntent(getContext(), extras);
            startActivityForResult(postIntent, 11446);
        }
    }

    /**
     * The full post view is opened with the Reason and ActivityId from this fragment's own
     * arguments. Up navigation is set to return to Notifications.
     */
    public void openPost(String postId, boolean showShareDialog) {
        BundleBuilder args = BundleBuilder.create();
        args.putString("com.garlevio.android.voicestorm.PostId", postId);
        args.putString("com.garlevio.android.voicestorm.Reason",
                getBundle().getString("com.garlevio.android.voicestorm.Reason"));
        args.putLong("com.garlevio.android.voicestorm.ActivityId",
                getBundle().getLong("com.garlevio.android.voicestorm.ActivityId"));
        args.putString("com.garlevio.android.voicestorm.HomeUpActivity",
                ActivityNavigator.Destination.Notifications.toString());
        args.putBoolean("com.garlevio.android.voicestorm.OpenShareDialog", showShareDialog);
        ActivityNavigator.navigate(getContext(), ActivityNavigator.Destination.ViewPostFull, args.build(), null);
    }

    public void openPostWithShare(String postId) {
        openPost(postId, true);
    }

    @Override
    public void onLiveStreamStateChanged(@NonNull DsApiPost post, @NonNull DsApiEnums.LiveStreamStateEnum liveStreamState) {
        // Puts the updated live-stream post in place of the cached broadcast's first post, then
        // redraws so the view shows the new stream state.
        DsApiBroadcastInfo cachedInfo = PostRepository.getBroadcastInfo(broadcastId);
        cachedInfo.posts.set(0, post);
        refreshBroadcastView();
    }

    /**
     * Of the repository's post events, only live-stream state changes affect this screen, so these
     * other callbacks are left empty.
     */
    @Override
    public void onPostLiked(@NonNull DsApiPost result) {
        // no-op
    }

    @Override
    public void onPostDeleted(@NonNull DsApiPost post) {
        // no-op
    }

    @Override
    public void onPostChanged(@NonNull DsApiPost post, int errorFlags, Object... error) {
        // no-op
    }

    @Override
    public void onDocumentsViewClicked(DocumentsView view) {
        // no-op
    }

    @Override
    public void onSurveyResults(@NonNull DsApiPost post, @NonNull DsApiSurveyResults surveyResults) {
        // no-op
    }

    public void onClick(View view) {
        //no-op
    }
}
