/*
 * Drives the app's sharing screens in Robolectric against a stub backend, which each test starts
 * and signs alice into, then checks both the screen and what the backend stores through ApiCalls.
 * Activities are built from the intents the app's navigator creates and are recorded in a shared
 * list, so the teardown can destroy them before it clears PostRepository and stops the backend.
 * Helpers find a view by its exact text, either in a view tree or in the newest dialog that is
 * showing. Most checks poll with TestApp.waitFor, because loads and dialogs appear asynchronously.
 * openShare goes through the post screen, which itself starts the share screen, and then launches
 * the intent it started.
 */
package com.garlevio.android.voicestorm.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.bookmark.BookmarkFragment;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostComment;
import com.garlevio.dsapi.v1.type.DsApiScheduledShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.stub.StubBackend;

/** Share a post, my (scheduled) shares, submitted posts, saved posts; against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    /**
     * A fresh stub server for each test, started in signIn and stopped last in stop.
     */
    private StubBackend backend;
    private Application app;
    /**
     * Each activity launched through launch is added here, so the tests never destroy their own
     * screens.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void signIn() {
        // The Robolectric application, used as the context for every navigation intent built by
        // open.
        app = RuntimeEnvironment.getApplication();
        backend = TestApp.startBackend();
        TestApp.signIn("alice@northwind.example", "alice-pass1");
    }

    @After
    public void stop() {
        // Screens are destroyed before the cache is cleared and the backend is stopped, so no
        // screen is still running against a stopped server.
        for (ActivityController<? extends Activity> c : started) {
            c.destroy();
        }
        // The next test is a new start of the app: what this one cached goes, as at sign-out.
        PostRepository.clear();
        backend.stop();
    }

    /** The view showing exactly this text, searched in the tree. */
    private static View find(View root, String text) {
        // The search is depth-first and the root is tested before its children, so the first match
        // in child order wins. contentEquals compares characters only, so styled text matches as
        // plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No TextView in this subtree shows exactly this text.
        return null;
    }

    /**
     * Polls until the newest dialog Robolectric recorded is showing and contains the text. Only
     * that dialog is searched, so an older dialog underneath is never matched.
     */
    private static View inDialog(String text) {
        // A one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        TestApp.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            found[0] = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the activity the app's navigation names in the intent. */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, because its class name picks the activity type.
        // asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the screen through create, start and resume, so it is in front before the
        // test touches it.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private Activity open(ActivityNavigator.Destination destination, Bundle extras) throws ClassNotFoundException {
        return launch(ActivityNavigator.createIntent(app, destination, extras, null));
    }

    /** Opens the post as a request to share it does (a broadcast's post): the post screen loads it and opens its share screen. */
    private Activity openShare(String postId) throws ClassNotFoundException {
        Bundle extras = new Bundle();
        extras.putString("com.garlevio.android.voicestorm.PostId", postId);
        extras.putBoolean("com.garlevio.android.voicestorm.OpenShareDialog", true);
        Activity post = open(ActivityNavigator.Destination.ViewPostFull, extras);
        Intent[] share = new Intent[1];
        // Robolectric records the started share intent instead of launching it. The test therefore
        // polls for that intent and then launches it itself. The assignment inside the condition
        // captures the intent.
        TestApp.waitFor(() -> (share[0] = shadowOf(post).getNextStartedActivity()) != null);
        return launch(share[0]);
    }

    private List<DsApiPostComment> aliceShares() {
        // Alice's shares as the backend lists them. The tests treat index 0 as the newest share.
        return ApiCalls.getUserComments(1001, 0, 50, 2).result.comments;
    }

    /** The member's channels and the community's networks are there from sign-in: no channel to reconnect, Share on. */
    @Test
    public void channelsFromTheStart() throws ClassNotFoundException {
        Activity share = openShare("p4");
        assertEquals(View.GONE, share.findViewById(R.id.channel_warning).getVisibility());
        assertTrue(share.findViewById(R.id.share_button).isEnabled());
    }

    @Test
    public void shareNowToTheDefaultChannel() throws ClassNotFoundException {
        // The count is taken before sharing, so the test can check that exactly one share was
        // added.
        int before = aliceShares().size();
        Activity share = openShare("p4");
        // LinkedIn 5001 is alice's default channel: the other-networks editor shows, with nothing suggested for p4.
        assertEquals(View.VISIBLE, share.findViewById(R.id.other_editor_layout).getVisibility());
        ((TextView) share.findViewById(R.id.other_edit_text)).setText("See you in Hamburg");
        // Share opens a dialog of timing choices, and the share-now entry sends at once.
        share.findViewById(R.id.share_button).performClick();
        inDialog(share.getString(R.string.schedule_share_now)).performClick();
        // The screen finishes itself once the share succeeds, so isFinishing marks the end of the
        // send.
        TestApp.waitFor(share::isFinishing);

        // The result code and the success message are handed back to whichever screen started the
        // share.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals("Your post was shared.", shadowOf(share).getResultIntent().getStringExtra("BUNDLE_SHARE_SUCCESS_MESSAGE"));
        List<DsApiPostComment> after = aliceShares();
        assertEquals(before + 1, after.size());
        // The newest share is first, so index 0 is the one just made.
        assertEquals("p4", after.get(0).postId);
        assertEquals("See you in Hamburg", after.get(0).comment);
        assertEquals(5001, after.get(0).channels.get(0).userChannelId);
    }

    @Test
    public void scheduledShareGoesToTheSchedule() throws ClassNotFoundException {
        Activity share = openShare("p1");
        // p1 suggests a text, which fills the empty editor.
        assertEquals("Our new Lyon warehouse is open!", ((TextView) share.findViewById(R.id.other_edit_text)).getText().toString());
        share.findViewById(R.id.share_button).performClick();
        // The custom-time entry opens a date dialog, and its OK confirms the time already filled
        // in.
        inDialog(share.getString(R.string.schedule_share_custom)).performClick();
        inDialog(share.getString(R.string.ok)).performClick();
        TestApp.waitFor(share::isFinishing);

        String message = shadowOf(share).getResultIntent().getStringExtra("BUNDLE_SHARE_SUCCESS_MESSAGE");
        // The message must match a form such as "Your share is scheduled for May 20, 2031 09:30
        // AM.": a three-letter month, a two-digit day, a four-digit year and a 12-hour time.
        assertTrue(message, message.matches("Your share is scheduled for \\w{3} \\d\\d, \\d{4} \\d\\d:\\d\\d [AP]M\\."));
        boolean scheduled = false;
        // Every scheduled share is scanned, because the test does not rely on their order. Once a
        // share matches, |= keeps the flag true.
        for (DsApiScheduledShare s : ApiCalls.shareGetAllScheduled(null, null).result.shares) {
            scheduled |= "p1".equals(s.postId) && "Our new Lyon warehouse is open!".equals(s.comment);
        }
        assertTrue(scheduled);
    }

    @Test
    public void shareByEmailSendsTheShortLink() throws ClassNotFoundException {
        Activity share = openShare("p3");
        View email = share.findViewById(R.id.share_other_options_email);
        assertEquals(View.VISIBLE, email.getVisibility());
        email.performClick();
        Intent[] sent = new Intent[1];
        // The email option starts another app through an intent, and the test reads that recorded
        // intent.
        TestApp.waitFor(() -> (sent[0] = shadowOf(share).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SENDTO, sent[0].getAction());
        assertEquals("Freight prices ease in Q1", sent[0].getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is checked: the short link built from the backend URL, the post
        // id and via=Email.
        assertTrue(sent[0].getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(backend.getUrl() + "/s/p3?via=Email"));
    }

    @Test
    public void mySharesAndDeletingAScheduledShare() throws ClassNotFoundException {
        Bundle extras = new Bundle();
        // SHARED selects the list of sent shares. The same bundle is reused below with the key set
        // to SCHEDULED.
        extras.putString("com.garlevio.android.voicestorm.ShareScheduleType", "SHARED");
        Activity shared = open(ActivityNavigator.Destination.MyShares, extras);
        TestApp.waitFor(() -> find(shared.getWindow().getDecorView(), "Northwind opens its Lyon warehouse") != null);

        extras.putString("com.garlevio.android.voicestorm.ShareScheduleType", "SCHEDULED");
        Activity scheduled = open(ActivityNavigator.Destination.MyShares, extras);
        TestApp.waitFor(() -> find(scheduled.getWindow().getDecorView(), "Meet us at the Logistics Fair") != null);
        // This button opens a dialog whose delete entry removes the scheduled share.
        scheduled.findViewById(R.id.view_schedule_button).performClick();
        inDialog(scheduled.getString(R.string.shares_scheduled_delete)).performClick();
        // A single delete empties the list, so the stub backend begins with only this scheduled
        // share.
        TestApp.waitFor(() -> find(scheduled.getWindow().getDecorView(), scheduled.getString(R.string.shares_scheduled_empty)) != null);
        assertTrue(ApiCalls.shareGetAllScheduled(null, null).result.shares.isEmpty());
    }

    @Test
    public void editingAScheduledShareDate() throws ClassNotFoundException {
        // The first scheduled share is read before editing. Its date finds the day button below,
        // and it is also the base of the expected new date.
        DsApiScheduledShare before = ApiCalls.shareGetAllScheduled(null, null).result.shares.get(0);
        Bundle extras = new Bundle();
        extras.putString("com.garlevio.android.voicestorm.ShareScheduleType", "SCHEDULED");
        Activity scheduled = open(ActivityNavigator.Destination.MyShares, extras);
        TestApp.waitFor(() -> find(scheduled.getWindow().getDecorView(), "Meet us at the Logistics Fair") != null);
        scheduled.findViewById(R.id.edit_schedule_button).performClick();
        // The edit dialog shows the date as DateFormatter formats it, and that text finds the
        // button that opens the date picker.
        View dayButton = inDialog(DateFormatter.formatDate(scheduled, before.nextShareDate));
        // The edit dialog is kept before the click for two reasons: the wait below can tell when a
        // newer dialog, the picker, appears, and the edit dialog's OK can be found after the
        // picker closes.
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        dayButton.performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != dateDialog);
        DatePicker day = ShadowDialog.getLatestDialog().findViewById(1);
        // Calendar months start at zero, so the month is given as Calendar.MAY and not as 5.
        day.updateDate(2031, Calendar.MAY, 20);
        // This OK closes the picker, which is the newest dialog.
        inDialog(scheduled.getString(R.string.ok)).performClick();
        // inDialog searches only the newest dialog, which is still the picker, so the edit
        // dialog's OK is searched in its own window.
        find(dateDialog.getWindow().getDecorView(), scheduled.getString(R.string.ok)).performClick();

        Calendar picked = Calendar.getInstance();
        picked.setTime(before.nextShareDate);
        // set(year, month, day) leaves the hour, minutes, seconds and milliseconds alone, so only
        // the day changes. For example, a share at 09:30 becomes May 20, 2031 at 09:30.
        picked.set(2031, Calendar.MAY, 20);
        // Polls the backend until the first scheduled share carries exactly this date.
        TestApp.waitFor(() -> picked.getTime().equals(ApiCalls.shareGetAllScheduled(null, null).result.shares.get(0).nextShareDate));
        TestApp.waitFor(() -> find(scheduled.getWindow().getDecorView(), scheduled.getString(R.string.share_scheduled)) != null);
        // The row shows the new date in the same format the edit dialog used.
        assertEquals(DateFormatter.formatDate(scheduled, picked.getTime()), ((TextView) scheduled.findViewById(R.id.date_text)).getText().toString());

        // The confirmation is shown once: the list's next load (after a delete) shows none.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
        // The looper was run 20 seconds ahead so that delayed main-thread work can run before the
        // test checks that the confirmation is gone.
        TestApp.waitFor(() -> find(scheduled.getWindow().getDecorView(), scheduled.getString(R.string.share_scheduled)) == null);
        scheduled.findViewById(R.id.view_schedule_button).performClick();
        inDialog(scheduled.getString(R.string.shares_scheduled_delete)).performClick();
        TestApp.waitFor(() -> find(scheduled.getWindow().getDecorView(), scheduled.getString(R.string.shares_scheduled_empty)) != null);
        // After the list reloads following the delete, the confirmation must still be absent.
        assertNull(find(scheduled.getWindow().getDecorView(), scheduled.getString(R.string.share_scheduled)));
    }

    @Test
    public void submittedPostsOfTheUser() throws ClassNotFoundException {
        Activity approved = open(ActivityNavigator.Destination.SubmittedPost, null);
        // The backend's list of her approved posts gives the expected content. Its first title
        // must appear on screen, and its size must equal the adapter's item count.
        List<DsApiPost> hers = ApiCalls.getUserPostsApproved(1001, 465, 0, 20).result.posts;
        TestApp.waitFor(() -> find(approved.getWindow().getDecorView(), hers.get(0).title) != null);
        assertEquals(hers.size(), ((RecyclerView) approved.findViewById(R.id.approved_post_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void savedPostsListAndSwipeToRemove() throws ClassNotFoundException {
        Activity saved = open(ActivityNavigator.Destination.Bookmark, null);
        TestApp.waitFor(() -> find(saved.getWindow().getDecorView(), "Freight prices ease in Q1") != null);

        // The saved-posts fragment is looked up in the activity's container to reach its swipe
        // handler.
        BookmarkFragment fragment = (BookmarkFragment) ((androidx.fragment.app.FragmentActivity) saved)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        // The handler is called directly, with no view holder and position 0, as a left swipe on
        // the first row would call it.
        fragment.onBookmarkSwiped(null, ItemTouchHelper.LEFT, 0);
        // The empty view appears, so the swiped post was the only saved post.
        TestApp.waitFor(() -> saved.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The removal must also reach the server: the user's post bookmarks are now empty there.
        assertTrue(ApiCalls.fetchBookmarks(1001, Arrays.asList(DsApiEnums.BookmarkTypeEnum.Post)).result.bookmarks.isEmpty());
    }
}
