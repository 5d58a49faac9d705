/*
 * Joins the scheduled-share and approved-post repositories for the scheduled posts screen. Share
 * groups come from the scheduled repository, and titles and points come from posts that the
 * approved repository can look up. Errors from both repositories are merged into one LiveData that
 * exists only once init has run, so init must come before getErrors. Actions on a single share id
 * expand it to the ids of every share in that share's group before asking the repository to
 * reschedule or delete.
 */
package com.garlevio.android.voicestorm.shares;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.v1.type.DsApiScheduledShare;
import com.garlevio.dsapi.v1.type.DsApiScheduledShares;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduledPostViewModel extends ViewModel {
    /**
     * A MediatorLiveData forwards values from its sources only while it has an active observer.
     */
    private MediatorLiveData<DsApiError> errorLiveData;
    private ScheduledShareRepository scheduledRepository;
    private ApprovedPostRepository approvedRepository;

    public ScheduledPostViewModel() {
        // Both repositories are process-wide singletons, so this view model shares their state
        // with every other user of them.
        scheduledRepository = ScheduledShareRepository.getInstance();
        approvedRepository = ApprovedPostRepository.getInstance();
    }

    private void onPostError(DsApiError error) {
        errorLiveData.setValue(error);
    }

    private void onScheduleError(DsApiError error) {
        errorLiveData.setValue(error);
    }

    private List<String> collectPostIds(List<DsApiScheduledShares> shareGroups) {
        List<String> ids = new ArrayList<>();
        for (DsApiScheduledShares group : shareGroups) {
            // A group's post is taken from its first share, which gives one id per group in group
            // order; the fragment's labels rely on that order.
            ids.add(group.shares.get(0).postId);
        }
        return ids;
    }

    /**
     * Scans the currently published groups for the one that contains the share id and returns null
     * if none does. The published list must already be set.
     */
    private DsApiScheduledShares findSharesById(long scheduledShareId) {
        boolean foundTarget = false;
        DsApiScheduledShares target = null;
        for (DsApiScheduledShares scheduledShares : scheduledRepository.getScheduledShares().getValue()) {
            for (DsApiScheduledShare scheduledShare : scheduledShares.shares) {
                if (scheduledShare.id == scheduledShareId) {
                    target = scheduledShares;
                    foundTarget = true;
                    break;
                }
            }
            if (foundTarget) {
                break;
            }
        }
        return target;
    }

    public void refresh() {
        scheduledRepository.refreshScheduledShares();
    }

    public boolean init(long userId) {
        // Each call builds a new mediator, so anything observing errors must fetch it through
        // getErrors after init.
        errorLiveData = new MediatorLiveData<>();
        errorLiveData.addSource(approvedRepository.getErrors(), this::onPostError);
        errorLiveData.addSource(scheduledRepository.getErrors(), this::onScheduleError);
        // True when the repository saw a new user id or -1 and queued clearing its caches.
        return scheduledRepository.switchUser(userId);
    }

    public void scheduleShares(long[] shareIds, Date newDate) {
        scheduledRepository.updateSchedule(shareIds, newDate);
    }

    public void deleteShare(long shareTimeId) {
        // Deletes every share in the group holding this id; an unknown id deletes nothing.
        long[] shareIds = toShareIds(findSharesById(shareTimeId));
        if (shareIds == null) {
            return;
        }
        // A null date is how updateSchedule selects deletion over rescheduling.
        scheduledRepository.updateSchedule(shareIds, null);
    }

    public long[] getShareIds(long shareTimeId) {
        return toShareIds(findSharesById(shareTimeId));
    }

    /**
     * Returns the ids in the group's share order, or null for a null group. For example, a group
     * holding shares 7 and 9 gives {7, 9}.
     */
    public long[] toShareIds(DsApiScheduledShares group) {
        if (group == null) {
            return null;
        }
        int size = group.shares.size();
        long[] shareIds = new long[size];
        for (int i = 0; i < size; i++) {
            shareIds[i] = group.shares.get(i).id;
        }
        return shareIds;
    }

    public void reset() {
        // Only sets the cache's refreshing flag; no fetch is started here.
        scheduledRepository.resetScheduledCache();
    }

    public LiveData<DsApiError> getErrors() {
        return errorLiveData;
    }

    public String getPostTitle(String postId) {
        return approvedRepository.getPost(postId).title;
    }

    public String getLastPostId() {
        // Post id from the most recent successful reschedule response, or null before there has
        // been one.
        return scheduledRepository.getLastPostId();
    }

    public DsApiScheduledShare getScheduledShare(long shareTimeId) {
        return scheduledRepository.getScheduledShare(shareTimeId);
    }

    public LiveData<List<DsApiScheduledShares>> getScheduledShares() {
        return scheduledRepository.getScheduledShares();
    }

    public int getSharePoints(String postId) {
        return approvedRepository.getPost(postId).sharePoints;
    }

    public List<String> getPostTitles(List<DsApiScheduledShares> sharedGroups) {
        return approvedRepository.getPostTitles(collectPostIds(sharedGroups));
    }

}
