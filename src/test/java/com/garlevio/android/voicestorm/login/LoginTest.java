/*
 * Drives the app's sign-in flow and the screens around it under Robolectric, against a stub
 * backend that setUp starts before every test. Activities are built through start, which records
 * their controllers so that end can pause, stop and destroy them, both at teardown and before each
 * new login screen. Navigation is checked by clicking a view and then waiting until the login
 * activity's nav host reports the expected destination with its fragment's view in place.
 * Robolectric does not pass results between activities that are built separately, so tests take
 * the started intent, build the target themselves and hand its result back. The helpers build on
 * each other: startLogin, then findByCode, then signIn or resumeWithBiometricKey.
 */
package com.garlevio.android.voicestorm.login;

import static com.garlevio.android.voicestorm.TestApp.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.biometric.BiometricActivity;
import com.garlevio.android.voicestorm.channel.VoiceStormCallbackActivity;
import com.garlevio.android.voicestorm.debug.DebugActivity;
import com.garlevio.android.voicestorm.feed.FeedAdapter;
import com.garlevio.android.voicestorm.feed.HomeActivity;
import com.garlevio.android.voicestorm.settings.*;
import com.garlevio.android.voicestorm.util.LanguageUtils;
import com.garlevio.dscore.ui.components.TextInput;
import com.garlevio.dsapi.session.*;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.util.DsApiConfig;
import com.garlevio.dsapi.v1.util.TooltipPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import backend.stub.StubBackend;

/** Sign-in and the screens around it, from the app's own navigation against the stub. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Replaced in the certificate test by a backend seeded with changed settings, so tearDown
     * stops whichever one is current.
     */
    private StubBackend backend;
    /**
     * Controllers of every activity built through start, kept so end can tear them down in order;
     * activities built directly with Robolectric.buildActivity are not in this list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Each test gets a newly started stub backend, so counters such as the recovery code requests
     * begin from its seed.
     */
    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        // Activities are destroyed before the backend stops, so nothing they started is still
        // talking to a stopped server.
        end();
        // Runs after every test, including the one that switches the display language.
        LanguageUtils.initialize();
        backend.stop();
    }

    /** Their view models stop listening to the shared repositories. */
    private void end() {
        // Walks the lifecycle back down from resumed; clearing the list afterwards keeps a later
        // end from destroying the same controllers twice.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        // Rebuilds the activity class from the intent's component name, so an intent the app
        // started can be launched as the real activity; an intent without an explicit component
        // throws here.
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and view
        // models exist by the time it is returned.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Returns the current destination id only once the primary navigation fragment has a view;
     * otherwise it returns 0, so a caller waiting for a destination does not see it before its
     * layout is inflated.
     */
    private static int at(LoginActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        NavDestination d = host.getNavController().getCurrentDestination();
        return d == null || shown == null || shown.getView() == null ? 0 : d.getId();
    }

    /**
     * Clicks first and then waits, so the assertion is on the destination the click leads to, not
     * the one shown before it.
     */
    private static void go(LoginActivity a, int click, int expected) {
        a.findViewById(click).performClick();
        waitFor(() -> at(a) == expected);
    }

    /**
     * Fills either a plain text view or the design-system TextInput; any other view type fails the
     * cast in the else branch.
     */
    private static <V extends View> V set(Activity a, int id, String text) {
        V v = a.findViewById(id);
        // Returns the view typed by the caller, so a test can keep the input and read its error
        // later.
        if (v instanceof TextView) ((TextView) v).setText(text); else ((TextInput) v).setText(text);
        return v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Any earlier activities are torn down first, so only the new login screen is alive while the
     * test runs.
     */
    private LoginActivity startLogin() {
        end();
        LoginActivity a = start(LoginActivity.class, ActivityNavigator.createIntent(VoiceStormApp.getInstance(),
                ActivityNavigator.Destination.Login, null, null));
        // The login intent opens on the welcome destination; the helper then moves on to
        // find-by-code, where every caller begins.
        waitFor(() -> at(a) == R.id.loginWelcome);
        go(a, R.id.login_welcome_find_by_code, R.id.loginFindByCode);
        return a;
    }

    /** Welcome, a wrong code, then the right one: the community is saved and choose-method shows. */
    private LoginActivity findByCode() {
        LoginActivity a = startLogin();
        TextInput code = set(a, R.id.login_find_community_code_or_email, "NOWHERE");
        a.findViewById(R.id.login_find_community_button).performClick();
        // Waits for both an error and the field being enabled, so the check reads the error of the
        // finished lookup.
        waitFor(() -> !TextUtils.isEmpty(code.getError()) && code.isEnabled());
        // The first, unknown code has to produce the not-found message before the known code is
        // tried.
        assertEquals(a.getString(R.string.em_login_community_not_found_by_code), code.getError().toString());
        set(a, R.id.login_find_community_code_or_email, "NORTHWIND");
        go(a, R.id.login_find_community_button, R.id.loginChooseMethod);
        // The found community is stored in the session settings, not only shown on screen.
        assertEquals("Northwind", DsApiSettings.getInstance().getCommunityInfo().name);
        return a;
    }

    @Test
    public void findCommunityByCodeOrEmail() {
        // Runs the code path once, then starts a new login screen to try the email path from the
        // start.
        findByCode();
        LoginActivity a = startLogin();
        go(a, R.id.login_find_by_email, R.id.loginFindByEmail);
        set(a, R.id.login_find_community_code_or_email, "alice@");
        // An address with nothing after the @ keeps the search button disabled.
        assertFalse(a.findViewById(R.id.login_find_community_button).isEnabled());
        set(a, R.id.login_find_community_code_or_email, "alice@northwind.example");
        go(a, R.id.login_find_community_button, R.id.loginChooseMethod);
        // The choose-method title is built from the found community's name.
        assertEquals("Welcome to Northwind", text(a, R.id.login_choose_method_title));
    }

    /** Choose method, then sign in; waits for the given destination, or for home / an error (0). */
    private static void signIn(LoginActivity a, String login, String password, int expected) {
        // Begins on choose-method: the primary button leads to the sign-in form.
        go(a, R.id.login_primary_button, R.id.loginSignIn);
        set(a, R.id.login_sign_in_email_or_username, login);
        TextInput secret = set(a, R.id.login_sign_in_password, password);
        a.findViewById(R.id.login_sign_in_button).performClick();
        // With an expected destination it waits for that; with 0 it waits until the activity
        // finishes (signed in and sent home) or the password field shows an error.
        waitFor(() -> expected != 0 ? at(a) == expected : a.isFinishing() || !TextUtils.isEmpty(secret.getError()));
    }

    @Test
    public void signInCompleteRegistrationAndChooseMethod() {
        LoginActivity bob = findByCode();
        signIn(bob, "bob@northwind.example", "wrong", 0);
        // After a wrong password the screen stays open and no one is signed in.
        assertFalse(bob.isFinishing() || CurrentUser.getInstance().isSignedIn());
        // A member whose registration is unfinished stops at the complete-registration destination
        // instead of going home.
        signIn(findByCode(), "carol", "carol-pass3", R.id.loginCompleteRegistration);
        LoginActivity alice = findByCode();
        signIn(alice, "alice", "alice-pass1", 0);
        assertEquals(1001, CurrentUser.getInstance().getUserId());
        // A successful sign-in starts the home activity; only its class name is compared.
        assertTrue(shadowOf(alice).getNextStartedActivity().getComponent().getClassName().endsWith("feed.HomeActivity"));
    }

    @Test
    public void recoverPassword() {
        LoginActivity a = findByCode();
        go(a, R.id.login_primary_button, R.id.loginSignIn);
        // the community signs in by email and by user name: recover either
        go(a, R.id.login_sign_in_forgot_password, R.id.loginSelectRecover);
        // The select-recover destination offers recovery; the password branch is the one taken
        // here.
        go(a, R.id.login_select_recover_password, R.id.loginPasswordRecover);
        set(a, R.id.login_recover_email, "bob@northwind");
        // An address without a full domain keeps continue disabled.
        assertFalse(a.findViewById(R.id.login_recover_continue).isEnabled());
        set(a, R.id.login_recover_email, "bob@northwind.example");
        go(a, R.id.login_recover_continue, R.id.loginRecoverSent);
        // Exactly one code request reaches the backend for the one submitted address.
        assertEquals(1, backend.count("codeRequests"));
        // The confirmation screen's return button leads back to the sign-in form.
        go(a, R.id.login_recover_sent_return, R.id.loginSignIn);
    }

    @Test
    public void webSignIn() throws Exception {
        LoginActivity a = findByCode();
        go(a, R.id.login_primary_button, R.id.loginSignIn);
        // The create-account link opens the web sign-in destination, which loads the backend's
        // sign-in page.
        go(a, R.id.login_sign_in_create_account, R.id.loginWeb);
        waitFor(() -> a.findViewById(R.id.login_web_view) != null);
        WebView web = a.findViewById(R.id.login_web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page is the backend's login endpoint opened with the mobile flag; the URL is
        // included in the message if the check fails.
        assertTrue(page, page.startsWith(backend.getUrl() + "/api/Auth/LogIn?fromMobile=true"));
        // Hands the return URL to the page's WebViewClient, as the WebView would on the redirect;
        // true means the app takes that URL itself.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, fillIn(page, "alice", "alice-pass1")));
        waitFor(a::isFinishing);
        assertEquals(1001, CurrentUser.getInstance().getUserId());
    }

    /** The user fills in the sign-in page's form; returns where it sends the browser back to (the return URL). */
    private static String fillIn(String page, String login, String password) throws Exception {
        // Takes everything after the parameter name; 11 is the length of "&returnUrl=", so for
        // "...&returnUrl=xyz" the result is "xyz". If the parameter is missing, indexOf gives -1
        // and the substring starts at index 10.
        String returnUrl = page.substring(page.indexOf("&returnUrl=") + 11);
        HttpURLConnection form = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read back.
        form.setInstanceFollowRedirects(false);
        // Writing a body makes the connection send a POST to the same page.
        form.setDoOutput(true);
        // Only the return URL is encoded; login and password go in raw, so they must not contain &
        // or =.
        form.getOutputStream().write(("login=" + login + "&password=" + password + "&returnUrl=" + URLEncoder.encode(returnUrl, "UTF-8")).getBytes());
        // A 302 means the backend accepted the credentials and is sending the browser to the
        // return URL.
        assertEquals(302, form.getResponseCode());
        return form.getHeaderField("Location");
    }

    /** A community that signs in by certificate does it in a custom tab, whose return URL comes back to the app. */
    @Test
    public void certificateSignInInCustomTab() throws Exception {
        // The default backend is stopped so that a new one can start from an edited copy of the
        // same seed.
        backend.stop();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(StubBackend.class.getResourceAsStream("seed.json"))).getAsJsonObject();
        // Turns on certificate sign-in in the seeded community settings, which makes the web
        // destination use a custom tab.
        seed.getAsJsonObject("community").getAsJsonObject("settings").addProperty("enableSsoCertificateAuthentication", true);
        // The edited seed is handed to the stub as a UTF-8 stream and replaces the field, so
        // tearDown stops this backend.
        backend = TestApp.startBackend(new StubBackend(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8))));
        LoginActivity a = findByCode();
        go(a, R.id.login_primary_button, R.id.loginSignIn);
        go(a, R.id.login_sign_in_create_account, R.id.loginWeb);
        // Three levels down: the activity's nav host, its primary navigation fragment (the web
        // destination), then that fragment's own child manager.
        FragmentManager web = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager()
                .getPrimaryNavigationFragment().getChildFragmentManager();
        // Waits until the web destination's container holds a CustomTabFragment rather than a
        // WebView.
        waitFor(() -> web.findFragmentById(R.id.container) instanceof CustomTabFragment);
        // The page the tab would open is read from the fragment's arguments under the app's Url
        // key.
        String page = web.findFragmentById(R.id.container).requireArguments().getString("com.garlevio.android.voicestorm.Url");
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(fillIn(page, "alice", "alice-pass1")));
        // The return URL arrives as a VIEW intent at the callback activity, as it would when the
        // browser comes back to the app.
        Robolectric.buildActivity(VoiceStormCallbackActivity.class, back).create();
        waitFor(a::isFinishing);
        assertEquals(1001, CurrentUser.getInstance().getUserId());
    }

    /** A password sign-in on a secure device makes the key; a later start that resumes the session asks for the finger first. */
    private LoginActivity resumeWithBiometricKey() throws Exception {
        VoiceStormApp app = VoiceStormApp.getInstance();
        // A secure device is a precondition for password sign-in to create the biometric key.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        signIn(findByCode(), "alice", "alice-pass1", 0);
        // The key is looked up by its alias in the test's device key store.
        assertTrue(TestApp.DeviceKeyStore.KEYS.containsKey("voicestorm_biometric_key"));
        // a new process: the session is only in the saved preferences (sign-in saves it with LoginRepository's
        // app, made once per JVM: save it here as well, as StartTest does)
        TooltipPreferences.putSession(app, CurrentUser.getInstance());
        // Clearing the in-memory user leaves the saved preferences as the only source of the
        // session, as after a restart.
        CurrentUser.getInstance().reset();
        // Earlier started activities are dropped, so the next one seen comes from the launch
        // below.
        shadowOf(app).clearNextStartedActivities();
        // Launches home through the package's launcher intent, as the system does; home then
        // starts the login screen to resume the session.
        Robolectric.buildActivity(HomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The activity home starts is expected to be the login screen; the cast fails if it is
        // anything else.
        return (LoginActivity) start(shadowOf(app).getNextStartedActivity());
    }

    /** The sensor's answers to the biometric screen's prompt. */
    private static BiometricPrompt.AuthenticationCallback sensor(BiometricActivity screen) throws Exception {
        // getClientCallback is not public, so reflection reaches the callback the biometric screen
        // registered.
        Method callback = BiometricViewModel.class.getDeclaredMethod("getClientCallback");
        callback.setAccessible(true);
        // ViewModelProvider scoped to the screen returns the screen's own BiometricViewModel
        // instance, not a new one.
        return (BiometricPrompt.AuthenticationCallback) callback.invoke(new ViewModelProvider(screen).get(BiometricViewModel.class));
    }

    @Test
    public void biometricSignIn() throws Exception {
        LoginActivity login = resumeWithBiometricKey();
        // The resuming login screen starts the biometric screen for a result before anything else.
        Intent prompt = shadowOf(login).getNextStartedActivityForResult().intent;
        BiometricActivity screen = (BiometricActivity) start(prompt);
        // The biometric screen shows the community name saved with the session.
        assertEquals("Welcome to Northwind", text(screen, R.id.login_biometric_community_title));
        // the sensor accepts the finger
        Constructor<BiometricPrompt.AuthenticationResult> result = BiometricPrompt.AuthenticationResult.class
                .getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
        result.setAccessible(true);
        sensor(screen).onAuthenticationSucceeded(result.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        waitFor(screen::isFinishing);
        // The biometric screen's result code is forwarded by hand; after a success the login
        // screen finishes and starts home.
        shadowOf(login).receiveResult(prompt, shadowOf(screen).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** "Use password" on the biometric screen leaves the member at the community's sign-in, signed out. */
    @Test
    public void biometricUsePasswordOpensTheCommunitysSignIn() throws Exception {
        LoginActivity login = resumeWithBiometricKey();
        Intent prompt = shadowOf(login).getNextStartedActivityForResult().intent;
        BiometricActivity screen = (BiometricActivity) start(prompt);
        // The negative-button error is what the prompt reports when its password button is
        // pressed.
        sensor(screen).onAuthenticationError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Use password");
        waitFor(screen::isFinishing);
        shadowOf(login).receiveResult(prompt, shadowOf(screen).getResultCode(), null);
        // After the negative button, the login screen goes to choose-method for the saved
        // community.
        waitFor(() -> at(login) == R.id.loginChooseMethod);
        assertEquals("Welcome to Northwind", text(login, R.id.login_choose_method_title));
        // The resumed session is not restored when the password route is chosen.
        assertFalse(CurrentUser.getInstance().isSignedIn());
    }

    @Test
    public void settingsLanguagesAndPassword() {
        // Signs in outside the UI so the settings screens start with a session.
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        LanguageSettingActivity settings = start(LanguageSettingActivity.class, null);
        assertEquals("English", text(settings, R.id.display_language_value));
        assertEquals("English, Français", text(settings, R.id.content_language_value));

        settings.findViewById(R.id.display_language_row).performClick();
        // Each row opens its chooser for a result, whose intent is launched here as the real
        // activity.
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        DisplayLanguageActivity display = start(DisplayLanguageActivity.class, chooser);
        ((RecyclerView) display.findViewById(R.id.languages)).getChildAt(1).performClick();
        shadowOf(display).clickMenuItem(R.id.menu_done);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(display::isFinishing);
        // Both the result code and the result intent are passed back, so the settings screen gets
        // the chosen language.
        shadowOf(settings).receiveResult(chooser, shadowOf(display).getResultCode(), shadowOf(display).getResultIntent());
        waitFor(() -> "Français".equals(text(settings, R.id.display_language_value)));
        // The backend now holds the new primary language, not only the screen.
        assertEquals("fr", ApiCalls.getCurrentUser(3).result.primaryLanguage);

        settings.findViewById(R.id.content_language_row).performClick();
        ContentLanguageActivity content = start(ContentLanguageActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent);
        ((RecyclerView) content.findViewById(R.id.languages)).getChildAt(2).performClick();
        shadowOf(content).clickMenuItem(R.id.menu_done);
        waitFor(content::isFinishing);
        // The saved list keeps its earlier languages in order and appends the new one.
        assertEquals(Arrays.asList("en", "fr", "de"), ApiCalls.getCurrentUser(3).result.languages);

        settings.findViewById(R.id.password_row).performClick();
        // The password row uses a plain start, not one for a result.
        PasswordSettingActivity password = start(PasswordSettingActivity.class, shadowOf(settings).getNextStartedActivity());
        set(password, R.id.current_password, "alice-pass1");
        set(password, R.id.new_password, "short");
        set(password, R.id.confirm_password, "short");
        password.findViewById(R.id.save_password_button).performClick();
        // A short new password shows the inline error and the screen stays open.
        assertEquals(View.VISIBLE, password.findViewById(R.id.password_error).getVisibility());
        set(password, R.id.new_password, "alice-pass-42");
        set(password, R.id.confirm_password, "alice-pass-42");
        password.findViewById(R.id.save_password_button).performClick();
        waitFor(password::isFinishing);
        // Clearing the session and signing in with the new password shows the backend stored it.
        DsApiHelper.clearSession(password);
        TestApp.signIn("alice", "alice-pass-42");
    }

    @Test
    public void debugScreenPointsTheAppAtAServer() {
        LoginActivity login = startLogin();
        // Three taps on the environment button open the debug screen for a result.
        for (int i = 0; i < 3; i++) login.findViewById(R.id.login_switch_environment_button).performClick();
        DebugActivity debug = start(DebugActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
        String url = backend.getUrl() + "/auth";
        set(debug, R.id.debug_login_url, url);
        // The save item only exists once the toolbar menu has been built, so the test waits for
        // it.
        waitFor(() -> debug.getToolbar().getMenu().findItem(R.id.menu_profile_edit_save) != null);
        // Save is an action view, so its view is clicked instead of the menu item.
        debug.getToolbar().getMenu().findItem(R.id.menu_profile_edit_save).getActionView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(debug).getResultCode());
        assertEquals(url, DsApiConfig.DebugSettings.getLoginUrl());
        // The saved URL is in both the debug settings and the session's auth service URL.
        assertEquals(url, DsApiSettings.getInstance().getAuthServiceUrl());
    }

    /** The verbose logging and Boxer email boxes, ticked and saved, are still ticked when the debug screen opens again, so a later save keeps them. */
    @Test
    public void debugScreenKeepsItsTickedBoxes() {
        // The first round ticks the boxes and saves; the second only opens and saves, so the
        // assertions there pass only if the ticks were restored.
        for (int round = 0; round < 2; round++) {
            LoginActivity login = startLogin();
            for (int i = 0; i < 3; i++) login.findViewById(R.id.login_switch_environment_button).performClick();
            DebugActivity debug = start(DebugActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
            View url = debug.findViewById(R.id.debug_login_url);
            ViewGroup form = (ViewGroup) url.getParent();
            // The boxes have no ids here, so they are found by position after the URL field: one
            // and three places later.
            TextView verbose = (TextView) form.getChildAt(form.indexOfChild(url) + 1);
            TextView boxer = (TextView) form.getChildAt(form.indexOfChild(url) + 3);
            // Checking both labels makes sure the positions really point at the two boxes.
            assertEquals(debug.getString(R.string.debug_verbose_logging), verbose.getText().toString());
            assertEquals(debug.getString(R.string.debug_boxer_email), boxer.getText().toString());
            if (round == 0) {
                verbose.performClick();
                boxer.performClick();
            }
            waitFor(() -> debug.getToolbar().getMenu().findItem(R.id.menu_profile_edit_save) != null);
            debug.getToolbar().getMenu().findItem(R.id.menu_profile_edit_save).getActionView().performClick();
            assertTrue(DsApiConfig.DebugSettings.isVerboseLogging());
            // The Boxer box saves its email package name.
            assertEquals("com.boxer.email", DsApiConfig.DebugSettings.getTestEmailPackage());
        }
    }

    /** With no enabled input methods saved, the keyboard check logs what there is and takes the keyboard for a custom one. */
    @Test
    public void keyboardCheckWithoutEnabledInputMethods() {
        VoiceStormApp app = VoiceStormApp.getInstance();
        // Only the default input method is set, so the list of enabled ones stays empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.keys/.Ime");
        // Logging has to cope with the empty enabled list without failing.
        KeyboardUtils.logInputMethods(app);
        assertTrue(KeyboardUtils.isDefaultInputMethodCustom(app));
    }

    /** Only Google's own input method packages are trusted; one that merely has that name inside its own is a custom keyboard. */
    @Test
    public void keyboardCheckTrustsOnlyGooglesInputMethods() {
        VoiceStormApp app = VoiceStormApp.getInstance();
        // The enabled list is colon-separated: the trusted keyboard first, then a package whose
        // name merely contains the trusted one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS,
                "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME:com.example.com.google.android.inputmethod/.Ime");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.com.google.android.inputmethod/.Ime");
        // Containing the trusted package name inside a longer one is not enough; this keyboard
        // counts as custom.
        assertTrue(KeyboardUtils.isDefaultInputMethodCustom(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME");
        // The trusted package as the default is not custom.
        assertFalse(KeyboardUtils.isDefaultInputMethodCustom(app));
    }

    /** With no one signed in, the found community offers its public feed, which lists its public posts; one opens in full. */
    @Test
    public void publicFeedAndPost() throws Exception {
        LoginActivity login = findByCode();
        // The public feed link is available before any sign-in.
        login.findViewById(R.id.login_public_feed).performClick();
        Activity feed = start(shadowOf(login).getNextStartedActivity());
        waitFor(() -> feed.findViewById(R.id.post_view) != null);
        assertFalse(CurrentUser.getInstance().isSignedIn());
        // The feed is titled with the community's full name.
        assertEquals("Northwind Traders", feed.getTitle().toString());
        FeedAdapter rows = (FeedAdapter) ((RecyclerView) feed.findViewById(R.id.public_feed_list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (com.garlevio.dsapi.v1.type.DsApiPost p : rows.getPosts()) shown.add(p.postId);
        // Only these three posts are listed, in this order.
        assertEquals(Arrays.asList("p1", "p3", "p4"), shown);

        feed.findViewById(R.id.post_view).findViewById(R.id.post_title).performClick();
        // Clicking the first post's title opens the post in its own activity.
        Activity post = start(shadowOf(feed).getNextStartedActivity());
        waitFor(() -> post.findViewById(R.id.post_title) != null);
        assertEquals("Northwind opens its Lyon warehouse", text(post, R.id.post_title));
        // Signed out, the post hides its discussion header.
        assertEquals(View.GONE, post.findViewById(R.id.post_discussion_header_view).getVisibility());
    }

    @Test
    public void memberUsageCompliance() throws Exception {
        // This member signs in but has not yet accepted the usage terms.
        TestApp.signIn("dave@northwind.example", "dave-pass4");
        VoiceStormApp app = VoiceStormApp.getInstance();
        Activity home = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // each request of home fails until dave accepts the terms: one gate for all of them
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        Intent terms = shadowOf(home).getNextStartedActivityForResult().intent;
        // After the first for-result start there is no second one: the failing requests share one
        // terms screen.
        assertNull(shadowOf(home).peekNextStartedActivityForResult());
        Activity gate = start(terms);
        assertEquals("Member usage terms", text(gate, R.id.page_title));
        gate.findViewById(R.id.decline_button).performClick();
        // Declining replaces the form with a decline page.
        waitFor(() -> gate.findViewById(R.id.muc_decline_title) != null);
        assertEquals("You declined the terms", text(gate, R.id.muc_decline_title));
        // While declined, the member's requests still fail.
        assertFalse(ApiCalls.getUserCategories(1004).success);
        gate.findViewById(R.id.muc_decline_button).performClick();
        // The decline page's button brings back the terms with the agree button.
        waitFor(() -> gate.findViewById(R.id.agree_button) != null);
        gate.findViewById(R.id.agree_button).performClick();
        waitFor(gate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
        // Once agreed, the same request succeeds.
        assertTrue(ApiCalls.getUserCategories(1004).success);
        // every request that waited runs again: the feed shows its posts
        shadowOf(home).receiveResult(terms, Activity.RESULT_OK, null);
        // Sending the OK result back to home lets the waiting requests run again, so posts appear.
        waitFor(() -> home.findViewById(R.id.post_view) != null);
    }
}
