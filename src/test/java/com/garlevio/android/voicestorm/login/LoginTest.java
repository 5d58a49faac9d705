package com.garlevio.android.voicestorm.login;

import static com.garlevio.android.voicestorm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.debug.DebugActivity;
import com.garlevio.android.voicestorm.settings.PasswordSettingActivity;
import com.garlevio.dscore.ui.components.TextInput;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.util.DsApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.stub.StubBackend;

/** Jobs 2, 3, 4, 27 (password) and 28: the sign-in screens and the screens around them, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubBackend backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        destroyStarted();
        backend.stop();
    }

    /** Ends the screens started so far (their view models stop listening to the shared repositories). */
    private void destroyStarted() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private LoginActivity startLogin() {
        Intent intent = ActivityNavigator.createIntent(VoiceStormApp.getInstance(), ActivityNavigator.Destination.Login, null, null);
        destroyStarted();
        LoginActivity activity = start(LoginActivity.class, intent);
        waitFor(() -> destination(activity) == R.id.loginWelcome);
        return activity;
    }

    /** The destination shown (0 while its fragment has no view yet). */
    private static int destination(LoginActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return host.getNavController().getCurrentDestination() == null || shown == null || shown.getView() == null
                ? 0 : host.getNavController().getCurrentDestination().getId();
    }

    private static void go(LoginActivity activity, int clickId, int expected) {
        activity.findViewById(clickId).performClick();
        waitFor(() -> destination(activity) == expected);
    }

    private static TextInput input(Activity activity, int id, String text) {
        TextInput input = activity.findViewById(id);
        input.setText(text);
        return input;
    }

    /** Welcome, code (a wrong one, then the right one), community saved, choose-method shown. */
    private LoginActivity findByCode() {
        LoginActivity activity = startLogin();
        go(activity, R.id.login_welcome_find_by_code, R.id.loginFindByCode);
        TextInput code = input(activity, R.id.login_find_community_code_or_email, "NOWHERE");
        activity.findViewById(R.id.login_find_community_button).performClick();
        waitFor(() -> !TextUtils.isEmpty(code.getError()) && code.isEnabled());
        assertEquals(activity.getString(R.string.em_login_community_not_found_by_code), code.getError().toString());
        input(activity, R.id.login_find_community_code_or_email, "NORTHWIND");
        go(activity, R.id.login_find_community_button, R.id.loginChooseMethod);
        assertEquals("Northwind", DsApiSettings.getInstance().getCommunityInfo().name);
        return activity;
    }

    @Test
    public void job2_findCommunityByCodeOrEmail() {
        findByCode();
        LoginActivity activity = startLogin();
        go(activity, R.id.login_welcome_find_by_code, R.id.loginFindByCode);
        go(activity, R.id.login_find_by_email, R.id.loginFindByEmail);
        View next = activity.findViewById(R.id.login_find_community_button);
        input(activity, R.id.login_find_community_code_or_email, "alice@");
        assertFalse(next.isEnabled());
        input(activity, R.id.login_find_community_code_or_email, "alice@northwind.example");
        go(activity, R.id.login_find_community_button, R.id.loginChooseMethod);
        assertEquals("Welcome to Northwind", ((TextView) activity.findViewById(R.id.login_choose_method_title)).getText().toString());
    }

    private static Intent signIn(LoginActivity activity, String login, String password, int expected) {
        go(activity, R.id.login_primary_button, R.id.loginSignIn);
        input(activity, R.id.login_sign_in_email_or_username, login);
        input(activity, R.id.login_sign_in_password, password);
        activity.findViewById(R.id.login_sign_in_button).performClick();
        if (expected != 0) {
            waitFor(() -> destination(activity) == expected);
            return null;
        }
        waitFor(() -> activity.isFinishing() || !TextUtils.isEmpty(((TextInput) activity.findViewById(R.id.login_sign_in_password)).getError()));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void job3_signInCompleteRegistrationAndChooseMethod() {
        LoginActivity activity = findByCode();
        assertNull(signIn(activity, "bob@northwind.example", "wrong", 0));
        assertFalse(CurrentUser.getInstance().isSignedIn());

        LoginActivity carol = findByCode();
        signIn(carol, "carol", "carol-pass3", R.id.loginCompleteRegistration);

        LoginActivity alice = findByCode();
        Intent home = signIn(alice, "alice", "alice-pass1", 0);
        assertEquals(1001, CurrentUser.getInstance().getUserId());
        assertTrue(home.getComponent().getClassName().endsWith("feed.HomeActivity"));
        assertTrue(alice.isFinishing());
    }

    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }

    @Test
    public void job4_recoverPassword() {
        LoginActivity activity = findByCode();
        activity.navigateTo(R.id.loginSelectRecover, null);
        waitFor(() -> destination(activity) == R.id.loginSelectRecover);
        go(activity, R.id.login_select_recover_password, R.id.loginPasswordRecover);
        View next = activity.findViewById(R.id.login_recover_continue);
        input(activity, R.id.login_recover_email, "bob@northwind");
        assertFalse(next.isEnabled());
        input(activity, R.id.login_recover_email, "bob@northwind.example");
        go(activity, R.id.login_recover_continue, R.id.loginRecoverSent);
        assertEquals(1, backend.count("codeRequests"));
        go(activity, R.id.login_recover_sent_return, R.id.loginSignIn);
    }

    @Test
    public void job28_debugScreenPointsTheAppAtAServer() {
        LoginActivity login = findByCode();
        login.navigateTo(R.id.loginFindByCode, null);
        waitFor(() -> destination(login) == R.id.loginFindByCode);
        View environment = login.findViewById(R.id.login_switch_environment_button);
        for (int i = 0; i < 3; i++) environment.performClick();
        Intent debugIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(DebugActivity.class.getName(), debugIntent.getComponent().getClassName());

        DebugActivity debug = start(DebugActivity.class, debugIntent);
        TextView loginUrl = debug.findViewById(R.id.debug_login_url);
        String url = backend.getUrl() + "/auth";
        loginUrl.setText(url);
        waitFor(() -> debug.getToolbar().getMenu().findItem(R.id.menu_profile_edit_save) != null);
        debug.getToolbar().getMenu().findItem(R.id.menu_profile_edit_save).getActionView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(debug).getResultCode());
        assertEquals(url, DsApiConfig.DebugSettings.getLoginUrl());
        assertEquals(url, DsApiSettings.getInstance().getAuthServiceUrl());
    }

    @Test
    public void job27_changePassword() {
        TestApp.signIn("bob@northwind.example", "bob-pass2");
        PasswordSettingActivity screen = start(PasswordSettingActivity.class, null);
        TextView error = screen.findViewById(R.id.password_error);
        ((TextView) screen.findViewById(R.id.current_password)).setText("bob-pass2");
        ((TextView) screen.findViewById(R.id.new_password)).setText("short");
        ((TextView) screen.findViewById(R.id.confirm_password)).setText("short");
        screen.findViewById(R.id.save_password_button).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        ((TextView) screen.findViewById(R.id.new_password)).setText("bob-pass-42");
        ((TextView) screen.findViewById(R.id.confirm_password)).setText("bob-pass-42");
        screen.findViewById(R.id.save_password_button).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        com.garlevio.dsapi.v1.helper.DsApiHelper.clearSession(screen);
        TestApp.signIn("bob@northwind.example", "bob-pass-42");
    }
}
