/*
 * Shows the current user's scheduled shares as a list and lets the user share one now, move its
 * date or delete it. State is held in a ScheduledPostViewModel. onCreate binds it to the session
 * user and observes its share groups and errors, which redraw the screen through onSharesLoaded
 * and onLoadError. Tapping a group opens a three-branch sheet whose choice comes back through
 * onBottomSheetBuild. Editing opens a ScheduledDateFragment, whose positive button returns to
 * onDialogButtonPressed with the share ids and the new date. After a reschedule,
 * pendingConfirmation makes the next list update show a confirmation snackbar followed by a points
 * message.
 */
package com.garlevio.android.voicestorm.shares;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.activity.ScheduledDateFragment;
import com.garlevio.android.voicestorm.customviews.BranchDialogFragment;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiScheduledShare;
import com.garlevio.dsapi.v1.type.DsApiScheduledShares;
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;
import java.util.List;

/**
 * A scheduled post page listing the user's scheduled shares, which can be shared now, rescheduled or deleted.
 */

public class ScheduledPostFragment extends ProgressContentFragment implements SharesAdapter.SharesListener, GenericDialogFragment.DialogCallback {
    public static final String TAG = ScheduledPostFragment.class.getName() + ".TAG";
    private static final String REQUEST_CODE_KEY = TAG + ".BUNDLE_REQUEST_CODE";
    private final static String NO_CONFIRMATION_KEY = TAG + "NO_CONFIRMATION";
    private final static String ORIGINAL_SCHEDULED_DATE_KEY = TAG + ".ORIGINAL_SCHEDULED_DATE";
    private RecyclerView recyclerView;
    private SharesAdapter adapter;
    /**
     * Set when a reschedule is submitted and cleared by the next list update or error, so the
     * confirmation shows at most once for each submitted change.
     */
    private boolean pendingConfirmation;
    /**
     * Built in onActivityCreated because it needs the fragment's view; onSharesLoaded expects it
     * to exist before any confirmation is pending.
     */
    private Snackbar snackbar;
    private ScheduledPostViewModel viewModel;

    /**
     * Observer for share groups. It hides the progress message, replaces the adapter's data and
     * labels, and redraws the whole list.
     */
    private void onSharesLoaded(List<DsApiScheduledShares> shareGroups) {
        showMessage(null, false);
        adapter.setScheduledShares(shareGroups);
        // Labels are post titles matched to shareGroups by index, each taken from the first share
        // of its group.
        adapter.setLabels(viewModel.getPostTitles(shareGroups));
        adapter.notifyDataSetChanged();
        if (pendingConfirmation) {
            // Points come from the post of the most recent successful reschedule response, looked
            // up among the cached posts.
            int points = viewModel.getSharePoints(viewModel.getLastPostId());
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int i) {
                    super.onDismissed(snackbar, i);
                    // The snackbar can be dismissed after the fragment has been detached; isAdded
                    // prevents getView and getString from being called then.
                    if (isAdded()) {
                        Snackbar.make(getView(), getString(R.string.scheduled_post_points_earned_format, points), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            snackbar.show();
            pendingConfirmation = false;
        }
    }

    /**
     * Called back by the branch sheet. action is the branch number given in onScheduleView, and
     * itemArg is the sheet tag, which is the id of the group's first share written as a string.
     */
    @CallbackKeep
    private void onBottomSheetBuild(int action, String itemArg) {
        DsApiScheduledShare share = viewModel.getScheduledShare(Long.valueOf(itemArg));
        String postId = share.postId;
        viewModel.getPostTitle(postId);

        switch (action) {
            case 0:
                // share now
                showMessage(null, true);
                // Sharing now is a reschedule to the current time. That time is already past when
                // the response arrives, so the repository removes the share from its cache. Only
                // the tapped share's id is sent, not the rest of its group.
                viewModel.scheduleShares(new long[]{Long.valueOf(itemArg)}, DateFormatter.getCalendar().getTime());
                break;
            // Editing covers every share in the tapped share's group, and the picker starts at the
            // tapped share's current date.
            case 1:
                // edit date
                showRescheduleDialog(viewModel.getShareIds(Long.valueOf(itemArg)), viewModel.getScheduledShare(Long.valueOf(itemArg)).nextShareDate.getTime());
                break;
            // Deletion also covers the whole group; the view model does nothing for an id it
            // cannot find.
            case 2:
                // delete
                viewModel.deleteShare(Long.valueOf(itemArg));
        }
    }

    /**
     * Reports the error to the host with a default message and hides the progress message. It also
     * drops any pending confirmation, so a later successful load does not show it.
     */
    private void onLoadError(DsApiError error) {
        handleErrorsInHost(true, getString(R.string.shares_load_error_default), null, error);
        showMessage(null, false);
        pendingConfirmation = false;
    }


    public static ScheduledPostFragment newInstance() {
        ScheduledPostFragment fragment = new ScheduledPostFragment();
        return fragment;
    }


    /**
     * The picker's arguments carry the share ids and a request code, so onDialogButtonPressed can
     * recognise the result and knows which shares to move. The original date is passed both as the
     * picker's start date and under its own key.
     */
    private void showRescheduleDialog(long[] ids, long sharedDate) {
        BundleBuilder b = BundleBuilder.create();
        b.putLong(ScheduledDateFragment.SCHEDULED_DATE_ARG, sharedDate);
        b.putLong(ORIGINAL_SCHEDULED_DATE_KEY, sharedDate);
        b.putLongArray("SHARE_IDS", ids);
        b.putBoolean(NO_CONFIRMATION_KEY, true);
        Bundle extras = b.build();
        ScheduledDateFragment schedulerFragment = new ScheduledDateFragment();
        // The same request code is checked again in onDialogButtonPressed; if the two values
        // differ, the picker's result is ignored.
        extras.putInt(REQUEST_CODE_KEY, 2929);
        schedulerFragment.setArguments(extras);
        schedulerFragment.setCallback(this, this);
        schedulerFragment.show(getFragmentManager(), ScheduledDateFragment.FRAGMENT_TAG);
    }

    /**
     * Starts the share screen for a result; onActivityResult uses this request code to reload the
     * schedule afterwards.
     */
    @Override
    public void openReplyComposer(String postId, DsApiEnums.ProviderReactionTypeEnum type) {
        BundleBuilder b = BundleBuilder.create();
        String arg = "com.garlevio.android.voicestorm.PostId";
        b.putString(arg, postId);
        b.putEnum("com.garlevio.android.voicestorm.ReactionType", type);

        Bundle extras = b.build();
        startActivityForResult(ActivityNavigator.createShareIntent(getContext(), extras), 11446);
    }

    /**
     * Opens the full post view with the title PostRepository currently holds as selected; no
     * result is expected back.
     */
    @Override
    public void openPostFull(String postId, DsApiEnums.ProviderReactionTypeEnum type) {
        BundleBuilder b = BundleBuilder.create();
        String arg = "com.garlevio.android.voicestorm.PostId";
        b.putString(arg, postId);
        b.putString("com.garlevio.android.voicestorm.Title", PostRepository.getSelectedTitle());
        b.putBoolean("BUNDLE_NATIVE_VIDEO_PLAYING", false);
        b.putEnum("com.garlevio.android.voicestorm.ReactionType", type);
        Bundle extras = b.build();
        ActivityNavigator.navigate(getActivity(), ActivityNavigator.Destination.ViewPostFull, extras);
    }


    @Override
    public void onScheduleEdit(DsApiScheduledShares groupToEdit) {
        // The picker starts at the first share's date, so the group must hold at least one share.
        showRescheduleDialog(viewModel.toShareIds(groupToEdit), groupToEdit.shares.get(0).nextShareDate.getTime());
    }

    @Override
    public void onScheduleView(DsApiScheduledShares groupToEdit) {
        BranchDialogFragment.Builder builder = BranchDialogFragment.builder();
        builder.addBranch(R.string.schedule_share_now, 0);
        builder.addBranch(R.string.shares_scheduled_edit, 1);
        builder.addBranch(R.string.shares_scheduled_delete, 2);
        builder.setCallback(this.callback("onBottomSheetBuild"));
        // This tag, the first share's id as a string, is what onBottomSheetBuild receives as
        // itemArg.
        builder.setTag(String.valueOf(groupToEdit.shares.get(0).id));
        builder.show(getFragmentManager());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        snackbar = Snackbar.make(getView(), getString(R.string.share_scheduled), Snackbar.LENGTH_LONG);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11446) {
            // SharePostFragment handles the share outcome first. The loading message then stays
            // until the refetched groups reach onSharesLoaded.
            SharePostFragment.handleShareResult(resultCode, data, getFragmentManager());
            // display load message
            showMessage(getString(R.string.progress_bar_loading), true);
            viewModel.refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders scopes the view model to this fragment, while the repositories behind
        // it are process-wide singletons.
        viewModel = ViewModelProviders.of(this).get(ScheduledPostViewModel.class);
        long userId = DsApiHelper.getInstance(getActivity()).getSession().getUserId();
        // same user as before: mark the cached schedule for refresh
        if (!viewModel.init(userId)) {
            viewModel.reset();
        }
        // Observed in onCreate with the fragment as owner. getScheduledShares either republishes
        // the cached groups or queues a fetch, depending on the cache's hasShares.
        viewModel.getScheduledShares().observe(this, this::onSharesLoaded);
        viewModel.getErrors().observe(this, this::onLoadError);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(R.layout.scheduled_post_fragment);
        View rootLayout = getRootLayout();
        recyclerView = (RecyclerView) findViewInRoot(R.id.scheduled_post_recycler);
        // Vertical list (orientation 1), not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        adapter = new SharesAdapter(getContext(), ShareListType.SCHEDULED);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The loading message stays until the first groups or error arrive.
        showMessage(getString(R.string.progress_bar_loading), true);

        // Pull-to-refresh is turned off; this screen reloads on creation and after returning from
        // the share screen instead.
        swipeRefreshLayout.setEnabled(false);

        return rootLayout;
    }

    @Override
    public void onDialogButtonPressed(Bundle resultArguments) {
        // Only the reschedule picker's positive result is handled; other dialogs and other buttons
        // are ignored.
        if (resultArguments.getInt(REQUEST_CODE_KEY) == 2929) {
            if (resultArguments.getInt(GenericDialogFragment.BUTTON_KEY) == DialogInterface.BUTTON_POSITIVE) {
                Date newTime = ScheduledDateFragment.readScheduledDate(resultArguments);
                // whether delaying or pushing
                long[] scheduledIds = resultArguments.getLongArray("SHARE_IDS");
                viewModel.scheduleShares(scheduledIds, newTime);
                // Set after the update is queued, so the confirmation appears with the list update
                // the repository posts when the batch finishes.
                pendingConfirmation = true;
            }
        }
    }
}
