/*
 * Drives the app's messaging features end to end under Robolectric against a stub backend started
 * afresh for every test: composing and acknowledging broadcasts, reading recipient stats, writing
 * and reading conversation messages, conversation unread and archive state, notification
 * preferences, and push messages turned into system notifications. Each test signs in through
 * TestApp, drives real activities through ActivityControllers, polls with TestApp.waitFor until
 * asynchronous work lands, and then checks both the views and the backend through direct ApiCalls.
 * Controllers recorded in started are destroyed by the after step before the backend stops. The
 * helpers pick, notificationRows, recipientNames and conversationWithBob hold the navigation steps
 * that several tests share.
 */
package com.garlevio.android.voicestorm.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.broadcast.BroadcastComposeActivity;
import com.garlevio.android.voicestorm.fcm.DsApiFcmListenerService;
import com.garlevio.android.voicestorm.feed.HomeActivity;
import com.garlevio.android.voicestorm.notification.NotificationListFragment;
import com.garlevio.android.voicestorm.notification.NotificationSettingsFragment;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfo;
import com.garlevio.dsapi.v1.type.DsApiConversationSummary;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationPreference;
import com.garlevio.dsapi.v1.type.DsApiUserOrgReportCounts;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import backend.stub.StubBackend;

/** Broadcasts sent and received, notification settings, a push notification, messages; against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Started in start and stopped in stop; tests also query it directly, as count("broadcasts")
     * does.
     */
    private StubBackend backend;
    private Application app;

    @Before
    public void start() {
        // Used to build intents, to find the launcher intent of the package and to reach system
        // services.
        app = RuntimeEnvironment.getApplication();
        backend = TestApp.startBackend();
        // The cache is a singleton reached through getInstance, so without this reset a
        // conversation loaded by an earlier test in the same run would still be held.
        ConversationCache.getInstance().reset();
    }

    @After
    public void stop() {
        // Activities are destroyed in the order they were started, and before the backend goes
        // away.
        started.forEach(ActivityController::destroy);
        backend.stop();
    }

    /**
     * Holds the controllers created by launch, plus those a test adds by hand; stop destroys each
     * one, and pushTappedWhileHomeIsOpenOpensItsBroadcast reads the last one.
     */
    private final List<ActivityController<?>> started = new java.util.ArrayList<>();

    /**
     * Needs an explicit intent: getComponent must be set, or this throws NullPointerException; an
     * unknown class gives ClassNotFoundException and a non-activity class gives ClassCastException
     * from asSubclass.
     */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        // setup drives the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return controller.setup().get();
    }

    /**
     * Picks the first audience option, fills in headline and body, moves on, turns on the
     * acknowledgement channel and sends; the backend must then hold one more broadcast with two
     * recipients and read confirmation requested.
     */
    @Test
    public void composeAndSendABroadcastToDirectReports() throws ClassNotFoundException {
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        // Taken before sending, so the later check does not depend on how many broadcasts the stub
        // starts with.
        int before = backend.count("broadcasts");
        Activity screen = launch(ActivityNavigator.createIntent(app, ActivityNavigator.Destination.BroadcastCompose, null, null));
        // alice manages the organisation: the first step offers direct reports (bob and carol), ...
        ListView options = screen.findViewById(R.id.options_list);
        // The options adapter is filled asynchronously, so the click waits until it has at least
        // one row.
        TestApp.waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() > 0);
        // A null view is enough for performItemClick; the position and its adapter id pick the
        // first option.
        options.performItemClick(null, 0, options.getAdapter().getItemId(0));
        // The headline field only exists once the second step is shown.
        TestApp.waitFor(() -> screen.findViewById(R.id.headline_input) != null);
        ((TextView) screen.findViewById(R.id.headline_input)).setText("Kick-off at nine");
        ((TextView) screen.findViewById(R.id.body_input)).setText("Room 4, bring slides");
        // Steps forward through the activity's options menu, as a user tapping the toolbar action
        // would.
        shadowOf(screen).clickMenuItem(R.string.broadcast_compose_next);
        TestApp.waitFor(() -> screen.findViewById(R.id.channel_ack) != null);
        ((CompoundButton) screen.findViewById(R.id.channel_ack)).setChecked(true);
        shadowOf(screen).clickMenuItem(R.string.broadcast_compose_send);
        // The screen finishes itself once the send succeeds, which is the signal that the request
        // is done.
        TestApp.waitFor(screen::isFinishing);
        assertEquals(before + 1, backend.count("broadcasts"));
        // A page of size one from offset zero gives the broadcast just sent.
        DsApiBroadcastInfo sent = ApiCalls.getBroadcasts(0, 1).result.broadcasts.get(0);
        assertEquals("Kick-off at nine", sent.headline);
        assertEquals("Room 4, bring slides", sent.customMessage);
        assertTrue(sent.readConfirmationRequested);
        // The total comes from the backend's recipient list, not from the compose screen.
        assertEquals(2L, ApiCalls.getBroadcast(sent.id).result.recipients.total);
    }

    /** A manager is picked for a broadcast, and the user leaves before that manager's report counts come back. */
    @Test
    public void leaveTheBroadcastScreenBeforeAManagersCountsArrive() {
        // Nothing is asserted beyond the final wait: the test checks that the counts job still
        // finishes and delivers once the screen has been destroyed.
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        // The test tears this controller down itself, so it is not added to started.
        ActivityController<BroadcastComposeActivity> controller = Robolectric.buildActivity(BroadcastComposeActivity.class,
                ActivityNavigator.createIntent(app, ActivityNavigator.Destination.BroadcastCompose, null, null)).setup();
        BroadcastComposeActivity screen = controller.get();
        ListView options = screen.findViewById(R.id.options_list);
        TestApp.waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() > 0);
        // The last option is the organisational hierarchy; the id argument is the one the test
        // passes for that choice.
        options.performItemClick(null, options.getAdapter().getCount() - 1, R.string.broadcast_select_organizational_hierarchy);
        TestApp.waitFor(() -> screen.findViewById(R.id.search_reporting_manager) != null);
        ((TextView) screen.findViewById(R.id.search_reporting_manager)).setText("Bob");
        RecyclerView managers = screen.findViewById(R.id.select_searched_reporting_managers);
        ArrayList<View> found = new ArrayList<>();
        TestApp.waitFor(() -> {
            // findViewsWithText adds to found on every poll; only whether the list is empty and
            // its first element matter.
            managers.findViewsWithText(found, "Bob Okafor", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View row = found.get(0);
        // Climbs from the matching text view to the row that is a direct child of the
        // RecyclerView, the view that takes the click.
        while (row.getParent() != managers) {
            row = (View) row.getParent();
        }
        // Selects bob as the manager whose part of the organisation the broadcast will address.
        row.performClick();
        AtomicReference<DsApiUserOrgReportCounts> counts = new AtomicReference<>();
        // Registered before Next, so the counts job that Next starts cannot finish unseen; the
        // filter keeps only API tasks whose result is a report-counts value.
        VoiceStormApp.getInstance().getMessagingManager().addCallback(new JobManagerCallbackAdapter() {
            @Override public void onDone(@NonNull Job job) {
                if (job instanceof ApiTask && ((ApiTask<?>) job).getResult() instanceof DsApiUserOrgReportCounts) counts.set((DsApiUserOrgReportCounts) ((ApiTask<?>) job).getResult());
            }
        });
        // Next opens the organisation step for bob, which asks for his counts; the user goes back out of the screen at once
        shadowOf(screen).clickMenuItem(R.string.broadcast_compose_next);
        // Runs the fragment transaction from Next at once, so the organisation step has started
        // and sent its request before the activity is torn down.
        screen.getSupportFragmentManager().executePendingTransactions();
        // Lifecycle steps in the order Android uses when the user leaves the screen.
        controller.pause().stop().destroy();
        // the counts reach the main thread after the screen is gone
        TestApp.waitFor(() -> counts.get() != null);
    }

    @Test
    public void acknowledgeABroadcastThenItsRecipientLists() throws ClassNotFoundException {
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        // One empty list serves every list argument that should carry nothing.
        List<Long> none = new java.util.ArrayList<>();
        // Created through the API as alice rather than through the screen; the two ids in the list
        // are the recipients, and the call's id is the new broadcast's id.
        long id = ApiCalls.manageBroadcast(null, null, "Agenda inside", null, "Read the agenda", null, java.util.Arrays.asList(1002L, 1003L),
                none, none, false, true, false, true, null, false, "Normal", false, none, 1001L, null, false, null, null, null).result.id;
        // Later ApiCalls run as bob, the recipient.
        TestApp.signIn("bob@northwind.example", "bob-pass2");
        // Finds bob's notification for this broadcast; get throws if none matches, and the first
        // notification id is the one the row uses as its adapter item id.
        long notificationId = ApiCalls.getUserNotifications(null, 15).result.notifications.stream()
                .filter(n -> n.broadcast != null && n.broadcast.broadcastId == id).findFirst().get().notificationIds.get(0);
        // bob taps its row in his notification list: that marks it seen, but leaves the acknowledgement to the button
        Activity home = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        RecyclerView rows = notificationRows(home);
        // Waits until exactly three rows are laid out.
        TestApp.waitFor(() -> rows.getChildCount() == 3);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are matched by their adapter item id, not by position, so a change in sort
            // order does not break the tap.
            if (rows.getAdapter().getItemId(rows.getChildAdapterPosition(rows.getChildAt(i))) == notificationId) {
                rows.getChildAt(i).findViewById(R.id.action_area).performClick();
            }
        }
        // Waits for the backend to record the seen date before going on to the detail screen.
        TestApp.waitFor(() -> ApiCalls.getUserNotification(notificationId, null).result.groupedReadDate != null);
        // The row tap only queued the detail intent; taking it from the shadow and launching it
        // actually creates that screen.
        Activity screen = launch(shadowOf(home).getNextStartedActivity());
        TextView cta = screen.findViewById(R.id.broadcast_cta);
        TestApp.waitFor(() -> cta.getVisibility() == android.view.View.VISIBLE);
        // acknowledgement pending: the headline shows and the CTA asks for it
        assertTrue(((ViewGroup) screen.findViewById(R.id.container)).getChildCount() > 0);
        // The CTA asks for confirmation in an AlertDialog; its positive button sends the
        // acknowledgement.
        cta.performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The acknowledgement counts only once the backend holds a read confirmation date.
        TestApp.waitFor(() -> ApiCalls.getBroadcastInfo(id).result.readConfirmationDate != null);
        screen.finish();

        // The sender views the report for the broadcast she sent.
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        Bundle extras = new Bundle();
        // The stats screen reads the broadcast id from this extra.
        extras.putLong("com.garlevio.android.voicestorm.BroadcastId", id);
        Activity stats = launch(ActivityNavigator.createIntent(app, ActivityNavigator.Destination.ManagerBroadcastReportStats, extras, null));
        // The first tab lists both recipients.
        TestApp.waitFor(() -> recipientNames(stats).size() == 2);
        TabLayout tabs = ((com.garlevio.android.voicestorm.activity.HelperActivity) stats).getTabLayout();
        // The third tab is expected to list only bob, the one recipient who acknowledged.
        tabs.getTabAt(2).select();
        TestApp.waitFor(() -> recipientNames(stats).equals(java.util.Collections.singletonList("Bob Okafor")));
    }

    /** A body of two lines (the compose screen sends its line breaks as "<br />") shows as two lines in the row and the detail. */
    @Test
    public void twoLineBodyInTheRowAndTheDetail() throws ClassNotFoundException {
        // Sends a broadcast whose body text holds "<br />", which the row and detail must show as
        // a line break.
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        List<Long> none = new java.util.ArrayList<>();
        // The third argument carries the two-line body and the fifth the title text the row is
        // found by, as the assertions below show.
        ApiCalls.manageBroadcast(null, null, "Room 4<br />bring slides", null, "Kick-off at nine", null, java.util.Arrays.asList(1002L),
                none, none, false, true, false, false, null, false, "Normal", false, none, 1001L, null, false, null, null, null);
        TestApp.signIn("bob@northwind.example", "bob-pass2");
        Activity home = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        RecyclerView rows = notificationRows(home);
        // Waits until exactly three rows are laid out.
        TestApp.waitFor(() -> rows.getChildCount() == 3);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // row stays null if no title matches, and the assertion below would then throw
            // NullPointerException.
            if (((TextView) rows.getChildAt(i).findViewById(R.id.title_view)).getText().toString().contains("Kick-off at nine")) row = rows.getChildAt(i);
        }
        // "Room 4<br />bring slides" must come out as "Room 4\nbring slides" in the row's
        // subtitle.
        assertEquals("Room 4\nbring slides", ((TextView) row.findViewById(R.id.subtitle_view)).getText().toString());
        row.findViewById(R.id.action_area).performClick();
        // The detail screen must show the same two lines as the row.
        Activity screen = launch(shadowOf(home).getNextStartedActivity());
        TextView body = screen.findViewById(R.id.broadcast_body);
        TestApp.waitFor(() -> body.getVisibility() == View.VISIBLE);
        assertEquals("Room 4\nbring slides", body.getText().toString());
    }

    /** A new message from the messages tab, to two recipients each found by typing in the recipient field. */
    @Test
    public void newMessageToTwoRecipients() throws ClassNotFoundException {
        // Opens the messages tab, taps the new-message button, picks two recipients, writes and
        // sends; the conversation opened afterwards must name both and hold three participants.
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        Activity home = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ((HomeActivity) home).getTabLayout().getTabAt(2).select();
        ArrayList<View> fab = new ArrayList<>();
        TestApp.waitFor(() -> {
            // The button shows no text, so it is found by its content description.
            home.getWindow().getDecorView().findViewsWithText(fab, home.getString(R.string.new_message_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !fab.isEmpty();
        });
        fab.get(0).performClick();
        Activity compose = launch(shadowOf(home).getNextStartedActivity());
        pick(compose, "Bob", "Bob Okafor");
        pick(compose, "Car", "Carol Jensen");
        ((TextView) compose.findViewById(R.id.message_edit_text)).setText("Lunch on Friday?");
        compose.findViewById(R.id.send_button).performClick();
        // The compose screen finishes and starts the conversation screen once the message is sent.
        TestApp.waitFor(compose::isFinishing);
        Intent conversation = shadowOf(compose).getNextStartedActivity();
        // The title joins the recipients' names with ", " in the order they were picked.
        assertEquals("Bob Okafor, Carol Jensen", conversation.getCharSequenceExtra("com.garlevio.android.voicestorm.Title").toString());
        // Three participants: the two recipients plus the sender.
        assertEquals(3, ApiCalls.getConversation(conversation.getStringExtra("com.garlevio.android.voicestorm.ConversationId")).result.participants.size());
    }

    /** Types in the recipient field and taps the person found. */
    private static void pick(Activity compose, String typed, String name) {
        ((TextView) compose.findViewById(R.id.editor)).append(typed);
        // Search results for the typed text appear in this list.
        RecyclerView results = compose.findViewById(R.id.recycler_view);
        ArrayList<View> found = new ArrayList<>();
        TestApp.waitFor(() -> {
            // Keeps polling until a row with the full name appears; the typed prefix alone is not
            // enough.
            results.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // Checks the matched view itself before climbing, so a match that is already a row is
        // clicked directly; a view outside results would run past the root and fail on a null
        // parent.
        for (View row = found.get(0); ; row = (View) row.getParent()) {
            if (row.getParent() == results) {
                row.performClick();
                return;
            }
        }
    }

    /** Selects home's notifications tab: its list. */
    private static RecyclerView notificationRows(Activity home) {
        ((HomeActivity) home).getTabLayout().getTabAt(1).select();
        // The tab must be selected first so the fragment is added; get throws if no such fragment
        // exists and requireView throws if its view is not yet created.
        return ((HomeActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NotificationListFragment).findFirst().get().requireView().findViewById(R.id.recycler_view);
    }

    /**
     * Reads only the rows laid out on screen, not the whole adapter; a missing list gives an empty
     * result, so waitFor keeps polling until the screen exists.
     */
    private static List<String> recipientNames(Activity screen) {
        List<String> names = new java.util.ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_text)).getText().toString());
        }
        return names;
    }

    /** The intent that opens alice's conversation with bob (c1). */
    private Intent conversationWithBob() {
        // Extras the conversation screen reads: title, recipients, type and id; the recipient
        // array is empty because an existing conversation id is given.
        Bundle extras = new Bundle();
        extras.putCharSequence("com.garlevio.android.voicestorm.Title", "Bob Okafor");
        extras.putSerializable("com.garlevio.android.voicestorm.RecipientsUserId", new Long[0]);
        extras.putString("com.garlevio.android.voicestorm.ConversationType", "MemberToMember");
        extras.putString("com.garlevio.android.voicestorm.ConversationId", "c1");
        return ActivityNavigator.createIntent(app, ActivityNavigator.Destination.ConversationMessageList, extras, null);
    }

    @Test
    public void openAConversationAndReply() throws ClassNotFoundException {
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        // Opens conversation c1 as alice.
        Activity screen = launch(conversationWithBob());
        RecyclerView list = screen.findViewById(R.id.message_list);
        // both messages, newest at index 0, then the "start of the conversation" row
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
        // Index 0 holds the newest message.
        assertEquals("Thanks Bob, I'll add them to the post.", adapter.getMessage(0).messageText);
        assertEquals("Bob Okafor", ((TextView) screen.findViewById(R.id.participants_view)).getText().toString());

        ((TextView) screen.findViewById(R.id.message_edit_text)).setText("See you in Lyon");
        screen.findViewById(R.id.send_button).performClick();
        // waits for the sent message itself: the purge warning row, once the community settings hold it, also counts as a row
        TestApp.waitFor(() -> adapter.getMessage(0) != null && "See you in Lyon".equals(adapter.getMessage(0).messageText));
        // The backend's newest message must be the one just sent, read as a page of size one from
        // offset zero.
        assertEquals("See you in Lyon", ApiCalls.getConversation("c1", 0, 1).result.messages.get(0).messageText);
    }

    @Test
    public void replyAfterTheConversationScreenIsRecreated() {
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        ActivityController<ConversationMessageListActivity> controller = Robolectric.buildActivity(ConversationMessageListActivity.class,
                conversationWithBob());
        // Added by hand so that stop destroys it, since launch is not used here.
        started.add(controller);
        controller.setup();
        // the screen is rotated
        controller.recreate();
        // Taken after recreate so the views belong to the new instance, not the destroyed one.
        Activity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.message_list);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        ((TextView) screen.findViewById(R.id.message_edit_text)).setText("See you in Lyon");
        screen.findViewById(R.id.send_button).performClick();
        // Read from the list of the recreated screen, so the check sees that screen's adapter.
        MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
        TestApp.waitFor(() -> "See you in Lyon".equals(adapter.getMessage(0).messageText));
        assertEquals("See you in Lyon", ApiCalls.getConversation("c1", 0, 1).result.messages.get(0).messageText);
    }

    /** A message written elsewhere while home is behind another screen shows in the messages tab when the user is back. */
    @Test
    public void messagesTabIsFetchedAgainWhenHomeIsShownAgain() {
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        started.add(controller);
        HomeActivity home = controller.setup().get();
        home.getTabLayout().getTabAt(2).select();
        // Reads the fragment's adapter field directly, to watch row contents without going through
        // views.
        ConversationSummaryAdapter rows = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConversationSummaryFragment).map(f -> ((ConversationSummaryFragment) f).conversationAdapter).findFirst().get();
        // Waits until the first summary is loaded.
        TestApp.waitFor(() -> rows.getItemCount() > 0 && rows.getItem(0) != null);
        // Stopped but not destroyed, so the same instance comes back through restart.
        controller.pause().stop();
        // what home does on leaving is done before the message is written
        JobManager jobs = VoiceStormApp.getInstance().getMessagingManager();
        // count is a blocking JobManager call, so it runs on another thread and join waits for its
        // answer; the message is posted only once no job is left queued.
        TestApp.waitFor(() -> CompletableFuture.supplyAsync(jobs::count).join() == 0);
        // Written through the API, outside any screen, while home is in the background.
        ApiCalls.postConversationMessage("c1", "See you in Lyon", null, null);
        // restart, start and resume bring home back to the foreground, which must fetch the list
        // again.
        controller.restart().start().resume();
        TestApp.waitFor(() -> "See you in Lyon".equals(rows.getItem(0).lastMessage.messageTextPreview));
    }

    @Test
    public void conversationListsUnreadAndArchive() {
        // Uses the view model alone, with no screen; results arrive through the listener.
        TestApp.signIn("bob@northwind.example", "bob-pass2");
        ConversationListViewModel model = new ConversationListViewModel(app);
        AtomicReference<List<DsApiConversationSummary>> regular = new AtomicReference<>();
        AtomicReference<List<DsApiConversationSummary>> archived = new AtomicReference<>();
        model.setListener(new ListListener() {
            @Override public void onRegularListReceived(List<DsApiConversationSummary> list) { regular.set(list); }
            @Override public void onArchivedListReceived(List<DsApiConversationSummary> list) { archived.set(list); }
        });
        model.loadConversations();
        TestApp.waitFor(() -> regular.get() != null);
        // The first regular conversation is c1.
        DsApiConversationSummary c1 = regular.get().get(0);
        // alice's reply is the one bob has not read; it makes the badge
        assertEquals(1, c1.unreadMessageCount);
        assertEquals("Thanks Bob, I'll add them to the post.", c1.lastMessage.messageTextPreview);
        // Loading the list also sets the shared unread counter to the one unread message.
        assertEquals(1, MessageCounter.getInstance().getUnreadCount());

        // Marks c1, at list position 0, as read; the counter must drop to zero.
        model.markConversationRead("c1", 0);
        TestApp.waitFor(() -> MessageCounter.getInstance().getUnreadCount() == 0);
        model.archiveConversation("c1", 0);
        // Archiving is done once the archived list (third argument true) holds one conversation.
        TestApp.waitFor(() -> ApiCalls.getConversations(0, 20, true, null).result.conversations.size() == 1);
        // Cleared so the wait below sees the new delivery, not the list from the first load.
        regular.set(null);
        model.loadConversations();
        TestApp.waitFor(() -> regular.get() != null);
        assertTrue(regular.get().isEmpty());
        // The archived copy still shows no unread messages, so the read state survived archiving.
        assertEquals(0, ApiCalls.getConversations(0, 20, true, null).result.conversations.get(0).unreadMessageCount);
    }

    @Test
    public void changeANotificationSetting() throws ClassNotFoundException {
        TestApp.signIn("bob@northwind.example", "bob-pass2");
        Activity settings = launch(ActivityNavigator.createIntent(app, ActivityNavigator.Destination.Settings, null, null));
        // Opens the notification settings screen, which is then launched from the queued intent.
        settings.findViewById(R.id.notification_settings_row).performClick();
        Activity screen = launch(shadowOf(settings).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.notification_settings_recycler);
        // header "Mobile", Broadcasts, Comments, header "Email", Mentions
        TestApp.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 5);
        SwitchCompat broadcasts = list.getChildAt(1).findViewById(R.id.item_switchable_switch);
        assertTrue(broadcasts.isChecked());
        // performClick, not setChecked, so the switch's click handling runs as for a user tap.
        broadcasts.performClick();
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) ((androidx.fragment.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag(NotificationSettingsFragment.Companion.getFragmentTag());
        // Menu item id 0 is what makes the fragment save and close, as the wait for isFinishing
        // shows.
        fragment.onOptionsItemSelected(new RoboMenuItem(0));
        TestApp.waitFor(screen::isFinishing);
        for (DsApiUserNotificationPreference preference : ApiCalls.getUserNotificationPreferences(1002).result.preferences) {
            // Only Broadcasts must be off; every other preference keeps enabled true, and the
            // preference id is the failure message.
            assertEquals(preference.id, !"Broadcasts".equals(preference.id), preference.enabled);
        }
    }

    @Test
    public void pushBecomesANotificationThatOpensTheList() {
        TestApp.signIn("bob@northwind.example", "bob-pass2");
        // setupService creates the service and runs its onCreate before the message is delivered.
        DsApiFcmListenerService service = Robolectric.setupService(DsApiFcmListenerService.class);
        // A data-only message; "7001" in notificationId becomes both the system notification's id
        // and the NotificationId extra checked below.
        service.onMessageReceived(new RemoteMessage.Builder("push@fcm")
                .addData("notificationId", "7001").addData("notificationType", "Article")
                .addData("title", "Town hall on Friday").addData("body", "Please confirm").addData("priority", "Urgent").build());
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(manager).getNotification(7001);
        assertNotNull(shown);
        assertEquals("Town hall on Friday", shadowOf(shown).getContentTitle().toString());
        // The intent saved in the notification's PendingIntent, which a tap would send.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertTrue(DsApiFcmListenerService.isFromNotification(open));
        assertEquals(7001, open.getLongExtra("com.garlevio.android.voicestorm.NotificationId", 0));
        // A tap opens home, which then shows its notification list fragment named by this extra.
        assertEquals("com.garlevio.android.voicestorm.feed.HomeActivity", open.getComponent().getClassName());
        assertEquals("com.garlevio.android.voicestorm.notification.NotificationListFragment",
                open.getStringExtra(ActivityNavigator.EXTRA_NAVIGATE_TO_FRAG));
        // the push also refreshes the unread badge: both of bob's notifications
        TestApp.waitFor(() -> PostRepository.getUnreadNotificationCount() == 2);
        // An intent without the notification extras is not taken for one.
        assertFalse(DsApiFcmListenerService.isNotificationIntent(new Intent()));
    }

    @Test
    public void pushTappedWhileHomeIsOpenOpensItsBroadcast() throws ClassNotFoundException {
        TestApp.signIn("bob@northwind.example", "bob-pass2");
        Robolectric.setupService(DsApiFcmListenerService.class).onMessageReceived(new RemoteMessage.Builder("push@fcm")
                .addData("notificationId", "7001").addData("notificationType", "Article").addData("title", "Town hall on Friday").build());
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The intent that tapping the push would send.
        Intent tapped = shadowOf(shadowOf(manager).getNotification(7001).contentIntent).getSavedIntent();
        // home is open, its list loaded, when the push is tapped
        Activity home = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        RecyclerView rows = notificationRows(home);
        // Home's list must be loaded before the tap arrives.
        TestApp.waitFor(() -> rows.getChildCount() == 2);
        // as Android delivers it to a resumed activity
        started.get(started.size() - 1).pause().newIntent(tapped).resume();
        // peek waits without taking the intent, which getNextStartedActivity then removes.
        TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("com.garlevio.android.voicestorm.broadcast.ViewBroadcastDetailActivity", detail.getComponent().getClassName());
        // 6001 is the broadcast id this push's notification is expected to point to in the stub
        // data.
        assertEquals(6001L, detail.getLongExtra("com.garlevio.android.voicestorm.BroadcastId", 0));
    }

    /** The list callbacks the tests don't look at. */
    private abstract static class ListListener implements ConversationListViewModel.ConversationViewModelListener {
        /**
         * Empty bodies, so each test overrides only the list callbacks it reads.
         */
        @Override public void onRegularPageAppended(List<DsApiConversationSummary> list, int position) { }
        @Override public void onArchivedPageAppended(List<DsApiConversationSummary> list, int position) { }
        @Override public void onSearchResultsReceived(List<DsApiConversationSummary> list, String query) { }
        @Override public void onConversationStateChanged(boolean archived, int position, DsApiConversationSummary summary) { }
        @Override public void onConversationMoved(int position, DsApiConversationSummary summary) { }
        @Override public void onConversationUpdated(int position, DsApiConversationSummary summary) { }
        @Override public void onConversationChanged(int position, DsApiConversationSummary summary) { }
        /**
         * Turns any failed request into an AssertionError carrying the response's error.
         */
        @Override public void onRequestFailed(com.garlevio.dsapi.session.DsApiResponse response, Runnable retry) {
            throw new AssertionError(response.error);
        }
        /**
         * No-op, as for the other callbacks not under test.
         */
        @Override public void onRetryRequested() { }
        @Override public void onScreenRestored() { }
        @Override public void onPageLeft() { }
    }
}
