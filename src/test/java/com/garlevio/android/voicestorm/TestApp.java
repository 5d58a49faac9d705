package com.garlevio.android.voicestorm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.garlevio.android.voicestorm.login.LoginRepository;
import com.garlevio.android.voicestorm.login.LoginViewModel;
import com.garlevio.android.voicestorm.login.LoginViewModel2;
import com.garlevio.android.voicestorm.login.LoginViewModelFactory;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.session.debug.SettingsCallback;
import com.garlevio.dsapi.v1.util.DsApiConfig;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.stub.StubBackend;
import kotlin.Unit;

/**
 * Test start for every area: the stub backend, the app pointed at it the way the debug screen
 * does, and a member signed in through the app's own login code.
 */
public final class TestApp {
    private TestApp() {
    }

    /** Starts the stub and sets the app's login URL (auth service) to it; no one is signed in. */
    public static StubBackend startBackend() {
        StubBackend backend;
        try {
            backend = new StubBackend().start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        DsApiHelper.clearSession(VoiceStormApp.getInstance());
        // What the app's google-services config and FirebaseInitProvider do on a device (analytics.ActivityTracker needs it).
        if (com.google.firebase.FirebaseApp.getApps(VoiceStormApp.getInstance()).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(VoiceStormApp.getInstance(), new com.google.firebase.FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build());
        }
        DsApiConfig.DebugSettings.apply(new SettingsCallback() {
            @Override public boolean isVerboseLogging() { return false; }
            @Override public String getLoginUrl() { return backend.getAuthServiceUrl(); }
            @Override public boolean isDebugEnabled() { return true; }
            @Override public String getDomain() { return "voicestorm.com"; }
        });
        return backend;
    }

    /** Finds the seed community by its code and signs the member in, as the sign-in screens do. */
    public static void signIn(String emailOrUserName, String password) {
        ViewModelStore store = new ViewModelStore();
        LoginViewModel2 login = new ViewModelProvider(store, new LoginViewModelFactory(VoiceStormApp.getInstance(), new Bundle(),
                LoginViewModel.sharedInstance, LoginRepository.getInstance())).get(LoginViewModel2.class);
        AtomicReference<Object> found = new AtomicReference<>();
        login.searchCommunityByCode("NORTHWIND").observeForever(found::set);
        waitFor(() -> found.get() != null);
        assertTrue("community found: " + found.get(), found.get() instanceof Resource.Success);
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        login.signIn(emailOrUserName, password, ok -> {
            signedIn.set(ok);
            return Unit.INSTANCE;
        });
        waitFor(() -> signedIn.get() != null && (!signedIn.get() || CurrentUser.getInstance().isSignedIn()));
        store.clear();
        assertTrue("signed in as " + emailOrUserName, CurrentUser.getInstance().isSignedIn());
    }

    /**
     * Runs the main looper (its clock in 10 ms steps, so frames and delayed posts run) until the condition holds
     * (network, job queue and LiveData settle), 10 s at most; then 50 ms more, so a new screen binds its views.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
