/*
 * Checks the app's start paths through Robolectric against a StubBackend: the launcher without a
 * session, with a saved session and signed in, the home drawer's dialogs and actions, app session
 * timing, and the no-internet screen. Each test starts a fresh backend, opens screens through
 * open, which keeps their controllers for tearDown, and polls with TestApp.waitFor. launcher
 * resolves the launcher class from the manifest, home signs in and opens it, and clickDrawer opens
 * the drawer when needed and clicks a row by its string id. tearDown also resets
 * DsApiCustomization, which signOutInCustomizedBuild changes.
 */
package com.garlevio.android.voicestorm.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.AboutDialogFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.NoInternetConnectionActivity;
import com.garlevio.android.voicestorm.activity.TermsDialogFragment;
import com.garlevio.android.voicestorm.feed.HomeActivity;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.util.TooltipPreferences;
import com.garlevio.dsapi.v1.session.DsApiCustomization;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import backend.stub.StubBackend;

/** The start (login without a session, home with tabs and drawer with one); the drawer's about, terms,
 * licenses, feedback and sign-out; the no-internet screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubBackend backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        // Screens are torn down before the backend stops.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        // The customization singleton is reset to an empty bundle, so a custom community set by
        // one test does not carry into later ones.
        DsApiCustomization.INSTANCE.init(new Bundle());
        backend.stop();
    }

    /**
     * The caller names the class; setup runs the lifecycle through resume, and the controller is
     * kept for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        TestApp.waitFor(() -> true);
        return c.get();
    }

    /**
     * Queries the activities that answer MAIN with the LAUNCHER category in this package; exactly
     * one must exist, and its class is loaded by name, so tests follow the manifest.
     */
    private static Class<? extends Activity> launcher() throws Exception {
        VoiceStormApp app = VoiceStormApp.getInstance();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        return Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    private HomeActivity home() throws Exception {
        TestApp.signIn("alice", "alice-pass1");
        Activity home = open(launcher(), VoiceStormApp.getInstance().getPackageManager()
                .getLaunchIntentForPackage(VoiceStormApp.getInstance().getPackageName()));
        // With a signed-in session the launcher must not finish, and the result is cast to
        // HomeActivity.
        assertFalse("a saved session stays home", home.isFinishing());
        return (HomeActivity) home;
    }

    private static String texts(View view) {
        // Any view that is not VISIBLE cuts off its whole subtree; only each view's own visibility
        // is checked, so a root passed in is judged on its own.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String drawerRows(HomeActivity home) {
        ListView list = home.findViewById(R.id.profile_community_option_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so the dump covers
            // every row, including rows not laid out on screen.
            rows.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString();
    }

    /** Opens the drawer with the toolbar's menu button and clicks the row of the given label. */
    private static void clickDrawer(HomeActivity home, int label) {
        ListView drawer = home.findViewById(R.id.profile_community_option_list);
        // The drawer is opened only when its list has no adapter yet; later calls click directly.
        if (drawer.getAdapter() == null) {
            home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            DrawerLayout layout = home.findViewById(R.id.drawer_layout);
            // the drawer slides open frame by frame (Robolectric draws no frames: scroll as the draw would)
            TestApp.waitFor(() -> {
                layout.computeScroll();
                return layout.isDrawerOpen(GravityCompat.START) && drawer.getAdapter() != null;
            });
        }
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItemIdAtPosition(i) == label) {
                // Rows are matched by item id, which equals the label's string resource id.
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, label);
                TestApp.waitFor(() -> true);
                return;
            }
        }
        // The failure message names the label and lists the drawer's visible text.
        throw new AssertionError("no drawer row " + home.getString(label) + " in " + texts(drawer));
    }

    @Test
    public void launcherWithoutSessionOpensSignIn() throws Exception {
        VoiceStormApp app = (VoiceStormApp) RuntimeEnvironment.getApplication();
        // The messaging manager is set up in the application's onCreate, so its presence shows the
        // app has started.
        assertNotNull("job queue from onCreate", app.getMessagingManager());
        // Android stops the start of an activity that finished in onCreate, so only create() runs.
        Activity home = Robolectric.buildActivity(launcher(), new Intent(Intent.ACTION_MAIN)).create().get();

        // Without a session the launcher finishes itself and starts LoginActivity, whose
        // loginResult extra must be the no-session status rather than the default 0.
        assertTrue("home finishes without a session", home.isFinishing());
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.garlevio.android.voicestorm.login.LoginActivity", next.getComponent().getClassName());
        assertEquals(DsApiHelper.STATUS_NO_SESSION, next.getIntExtra("com.garlevio.android.voicestorm.loginResult", 0));
    }

    @Test
    public void coldStartWithSavedSessionOpensHomeWithCustomLinks() throws Exception {
        TestApp.signIn("alice", "alice-pass1");
        VoiceStormApp app = VoiceStormApp.getInstance();
        // sign-in saves it with LoginRepository's app, made once per JVM (the first test's): save it here as well
        TooltipPreferences.putSession(app, CurrentUser.getInstance());
        // a new process: the session is only in the saved preferences
        CurrentUser.getInstance().reset();
        // Only create runs; with the saved session the launcher starts the next screen, which is
        // then opened from its own intent and must be a HomeActivity.
        Robolectric.buildActivity(launcher(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create();
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        HomeActivity home = (HomeActivity) open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        assertFalse("the saved session is resumed", home.isFinishing());
        // Clicking the about row opens the drawer; the rows are then checked for the customized
        // "Benefits" link.
        clickDrawer(home, R.string.profile_community_drawer_item_about);
        assertTrue(drawerRows(home).contains("Benefits"));
    }

    @Test
    public void signedInLauncherShowsTabsAndDrawer() throws Exception {
        HomeActivity home = home();
        // the notifications tab shows the unread count the server reports for alice, once it arrives
        TestApp.waitFor(() -> texts(home.getTabLayout()).startsWith("Feed|2|"));
        // Tab text in order: Feed, the unread count 2, Notifications, Messages.
        assertEquals("Feed|2|Notifications|Messages|", texts(home.getTabLayout()));
        clickDrawer(home, R.string.profile_community_drawer_item_about);
        String rows = drawerRows(home);
        assertTrue(rows, rows.contains("Alice Moreau") && rows.contains("Directory|Leaderboards") && rows.contains("Switch community"));
    }

    /** Background, front, background sends two app sessions, each counted from its own start. */
    @Test
    public void eachReturnToTheFrontStartsASession() throws Exception {
        home();
        // The home controller is taken out of started, so the test drives its lifecycle itself and
        // tearDown does not repeat it.
        ActivityController<?> screen = started.remove(0);
        long front = System.currentTimeMillis();
        // Staying in front for over 1.5 s makes the first session count at least one second.
        TestApp.waitFor(() -> System.currentTimeMillis() > front + 1500);
        // Stopping sends the app to the background; restart and resume bring it back, and the
        // final stop ends a second, nearly instant session.
        screen.pause().stop();
        screen.restart().resume().pause().stop().destroy();
        // start time -> seconds counted (each app of the test JVM added its providers to the one event bus: a session may be sent twice)
        java.util.Map<String, Integer> sessions = new java.util.HashMap<>();
        // Keyed by startTime, so a second send of the same session overwrites its entry; the wait
        // ends once two distinct sessions exist.
        TestApp.waitFor(() -> {
            backend.records("activity").forEach(e -> {
                if (e.getAsJsonObject().get("_kind").getAsString().equals("userSessionTimed")) {
                    sessions.put(e.getAsJsonObject().get("startTime").toString(), e.getAsJsonObject().get("count").getAsInt());
                }
            });
            return sessions.size() == 2;
        });
        // The brief second session counts 0 and the first counts at least 1.
        assertTrue(sessions.toString(), sessions.containsValue(0) && java.util.Collections.max(sessions.values()) >= 1);
    }

    @Test
    public void drawerAboutTermsLicensesFeedback() throws Exception {
        HomeActivity home = home();
        clickDrawer(home, R.string.profile_community_drawer_item_about);
        DialogFragment about = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(AboutDialogFragment.TAG);
        // The about dialog's text fills in once loaded; its dump must start with the community
        // title, then a text beginning "Elevate ".
        TestApp.waitFor(() -> texts(about.getDialog().getWindow().getDecorView()).contains("Northwind Traders shares"));
        assertTrue(texts(about.getDialog().getWindow().getDecorView()).startsWith("Northwind Traders|Elevate "));
        about.dismiss();

        clickDrawer(home, R.string.profile_community_drawer_item_terms_and_conditions);
        DialogFragment terms = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(TermsDialogFragment.TAG);
        View webView = terms.requireView().findViewById(R.id.terms_web_view);
        // The terms are loaded into a WebView through loadDataWithBaseURL; the shadow keeps the
        // last call, polled until present.
        TestApp.waitFor(() -> shadowOf((android.webkit.WebView) webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((android.webkit.WebView) webView).getLastLoadDataWithBaseURL().data.contains("Use this app for Northwind"));
        // Accepting closes the terms dialog before the next drawer row is used.
        terms.requireView().findViewById(R.id.accept_button).performClick();

        clickDrawer(home, R.string.profile_community_drawer_item_licenses);
        Intent licenses = shadowOf(home).getNextStartedActivity();
        // The licenses row starts a screen whose PostUrl extra ends in licenses.html.
        assertTrue(licenses.getStringExtra("com.garlevio.android.voicestorm.PostUrl").endsWith("licenses.html"));

        // no row of the drawer offers it; its handler is reached by the row id
        ListView drawer = home.findViewById(R.id.profile_community_option_list);
        // The first position after the header views, with the feedback string id as row id; the
        // drawer list itself is passed as the clicked view.
        drawer.performItemClick(drawer, drawer.getHeaderViewsCount(), R.string.profile_community_drawer_item_send_feedback);
        // The started intent carries the mail intent in EXTRA_INTENT, whose subject names the
        // community.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feedback on Northwind Traders", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void signOutInCustomizedBuild() throws Exception {
        Bundle meta = new Bundle();
        meta.putString("com.garlevio.dsapi.CustomCommunity", "NORTHWIND");
        // A custom community is set before home opens, so the launched app runs as a customized
        // build.
        DsApiCustomization.INSTANCE.init(meta);
        HomeActivity home = home();
        clickDrawer(home, R.string.profile_community_drawer_item_sign_out);
        // The sign-out confirmation is the last fragment added to home's fragment manager.
        Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().getFragments().get(
                home.getSupportFragmentManager().getFragments().size() - 1)).getDialog();
        // The dialog may be an AndroidX or a platform AlertDialog; either gives its positive
        // button.
        Button yes = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        yes.performClick();
        TestApp.waitFor(home::isFinishing);
        // Confirming clears the signed-in session, finishes home and starts HomeActivity again.
        assertFalse(CurrentUser.getInstance().isSignedIn());
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeFeedWithoutConnectionOpensNoInternetScreen() throws Exception {
        TestApp.signIn("alice", "alice-pass1");
        // The backend is stopped after sign-in, so the home feed's request fails and home starts
        // NoInternetConnectionActivity for a result.
        backend.stop();
        VoiceStormApp app = VoiceStormApp.getInstance();
        HomeActivity home = (HomeActivity) open(launcher(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent offline = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(NoInternetConnectionActivity.class.getName(), offline.getComponent().getClassName());
    }

    @Test
    public void postWithoutConnectionOpensNoInternetScreenAndRetries() throws Exception {
        TestApp.signIn("alice", "alice-pass1");
        backend.stop();
        Bundle extras = new Bundle();
        extras.putString("com.garlevio.android.voicestorm.PostId", "p1");
        // createIntent builds the full-post intent for post p1, opened with the backend already
        // stopped.
        Intent post = ActivityNavigator.createIntent(VoiceStormApp.getInstance(), ActivityNavigator.Destination.ViewPostFull, extras, null);
        Activity screen = open(Class.forName(post.getComponent().getClassName()).asSubclass(Activity.class), post);
        TestApp.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult offline = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NoInternetConnectionActivity.class.getName(), offline.intent.getComponent().getClassName());

        // The no-internet screen is opened from the same intent; its action button through
        // binding2 finishes it with RESULT_OK.
        NoInternetConnectionActivity noInternet = open(NoInternetConnectionActivity.class, offline.intent);
        assertTrue(texts(noInternet.getWindow().getDecorView()).contains("No internet connection"));
        noInternet.binding2.actionButton.performClick();
        assertTrue(noInternet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(noInternet).getResultCode());
        // the screen's retry asks again: still offline, so the no-internet screen opens again
        shadowOf(screen).receiveResult(offline.intent, Activity.RESULT_OK, null);
        TestApp.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
    }
}
