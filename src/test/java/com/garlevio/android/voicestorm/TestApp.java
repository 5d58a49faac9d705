package com.garlevio.android.voicestorm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;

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

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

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
        return startBackend(new StubBackend());
    }

    /** As {@link #startBackend()}, with a stub made from another seed. */
    public static StubBackend startBackend(StubBackend stub) {
        StubBackend backend;
        try {
            backend = stub.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Clearing the session means no earlier sign-in carries over into this start.
        DsApiHelper.clearSession(VoiceStormApp.getInstance());
        // What the device has and the test machine lacks: its key store ("AndroidKeyStore"), keys kept in memory.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Provider device = new Provider("AndroidKeyStore", 1.0, "test device") { };
            // The classes are named, not given, so the provider creates them by reflection; they
            // need to be public with public no-argument constructors.
            device.put("KeyStore.AndroidKeyStore", DeviceKeyStore.class.getName());
            device.put("KeyGenerator.AES", DeviceKeyGenerator.class.getName());
            Security.addProvider(device);
        }
        // What the app's google-services config and FirebaseInitProvider do on a device (analytics.ActivityTracker needs it).
        if (com.google.firebase.FirebaseApp.getApps(VoiceStormApp.getInstance()).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(VoiceStormApp.getInstance(), new com.google.firebase.FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build());
        }
        DsApiConfig.DebugSettings.apply(new SettingsCallback() {
            @Override public boolean isVerboseLogging() { return false; }
            // The stub's URL is read each time it is asked for, from the backend started above.
            @Override public String getLoginUrl() { return backend.getAuthServiceUrl(); }
            @Override public boolean isDebugEnabled() { return true; }
            @Override public String getDomain() { return "voicestorm.com"; }
        });
        return backend;
    }

    /** The device's key store. */
    public static final class DeviceKeyStore extends KeyStoreSpi {
        /**
         * The map is static, so every key store instance and every start in the same JVM see the
         * same keys.
         */
        public static final Map<String, Key> KEYS = new HashMap<>();
        public Key engineGetKey(String alias, char[] p) { return KEYS.get(alias); }
        public Certificate[] engineGetCertificateChain(String alias) { return null; }
        public Certificate engineGetCertificate(String alias) { return null; }
        public Date engineGetCreationDate(String alias) { return null; }
        public void engineSetKeyEntry(String alias, Key key, char[] p, Certificate[] c) { KEYS.put(alias, key); }
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] c) { }
        public void engineSetCertificateEntry(String alias, Certificate cert) { }
        public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        public int engineSize() { return KEYS.size(); }
        public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate cert) { return null; }
        public void engineStore(java.io.OutputStream s, char[] p) { }
        public void engineLoad(java.io.InputStream s, char[] p) { }
    }

    /** Its key generator: the key goes into the key store under the alias of its spec. */
    public static final class DeviceKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        protected void engineInit(SecureRandom random) { }
        /**
         * The spec must be a KeyGenParameterSpec or the cast throws. Without this init the alias
         * stays null, and the key is stored under null.
         */
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
        protected void engineInit(int keySize, SecureRandom random) { }
        protected SecretKey engineGenerateKey() {
            SecretKey key = new SecretKeySpec(new byte[16], "AES");
            // Storing the key means a later lookup by the alias returns this same key.
            DeviceKeyStore.KEYS.put(alias, key);
            return key;
        }
    }

    /** Finds the seed community by its code and signs the member in, as the sign-in screens do. */
    public static void signIn(String emailOrUserName, String password) {
        ViewModelStore store = new ViewModelStore();
        // A fresh store scopes the view model to this one sign-in; store.clear() below ends it.
        LoginViewModel2 login = new ViewModelProvider(store, new LoginViewModelFactory(VoiceStormApp.getInstance(), new Bundle(),
                LoginViewModel.sharedInstance, LoginRepository.getInstance())).get(LoginViewModel2.class);
        AtomicReference<Object> found = new AtomicReference<>();
        // There is no lifecycle owner here, hence observeForever.
        login.searchCommunityByCode("NORTHWIND").observeForever(found::set);
        waitFor(() -> found.get() != null);
        assertTrue("community found: " + found.get(), found.get() instanceof Resource.Success);
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        login.signIn(emailOrUserName, password, ok -> {
            signedIn.set(ok);
            return Unit.INSTANCE;
        });
        // The wait ends as soon as the callback reports failure. On success it also waits until
        // CurrentUser shows the member signed in.
        waitFor(() -> signedIn.get() != null && (!signedIn.get() || CurrentUser.getInstance().isSignedIn()));
        store.clear();
        assertTrue("signed in as " + emailOrUserName, CurrentUser.getInstance().isSignedIn());
    }

    /**
     * Runs the main looper (its clock in 10 ms steps, so frames and delayed posts run) until the condition holds
     * (network, job queue and LiveData settle), 10 s at most; then 50 ms more, so a new screen binds its views.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time. Each pass sleeps at least 5 ms, so there are at most 2000
        // passes of 10 ms looper time each, and the looper clock can run up to 20 s ahead.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep lets background threads, such as the stub's network calls, make
                // progress.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
