/*
 * Gathers static helpers for login fragments. They build a tag from the fragment's class name,
 * find the hosting LoginActivity if there is one, and test whether a NavController already has a
 * graph. They also hold one process-wide LoginViewModelFactory, which must be set before it is
 * read.
 */
package com.garlevio.android.voicestorm.login;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.dsapi.session.TaggedLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class LoginFragmentUtilsKt {
    // Tag derived from the fragment's Kotlin class name.
    @NotNull
    public static final String getFragmentTag(@NotNull ActivityFragment fragment) {
        // For a fragment class named SignInFragment this gives "SignInFragment.FRAGMENT_TAG".
        return Intrinsics.stringPlus(Reflection.getOrCreateKotlinClass(fragment.getClass()).getSimpleName(), ".FRAGMENT_TAG");
    }

    @Nullable
    public static final LoginActivity getLoginActivity(@NotNull ActivityFragment fragment) {
        // requireActivity throws if the fragment is not attached; only a host of another type
        // returns null below.
        FragmentActivity requireActivity = fragment.requireActivity();
        if (!(requireActivity instanceof LoginActivity)) {
            requireActivity = null;
        }
        return (LoginActivity) requireActivity;
    }

    @NotNull
    public static final LoginViewModelFactory getLoginViewModelFactory() {
        LoginViewModelFactory loginViewModelFactory2 = loginViewModelFactory;
        if (loginViewModelFactory2 != null) {
            return loginViewModelFactory2;
        }
        // Reading the factory before setLoginViewModelFactory has run throws
        // UninitializedPropertyAccessException; the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("loginViewModelFactory");
        throw null;
    }

    public static final boolean isGraphSet(@NotNull NavController navController) {
        try {
            // getGraph throws when no graph has been set yet, which is how this test tells the two
            // cases apart.
            navController.getGraph();
            return true;
        } catch (Exception th) {
            // The message is passed as a function, so the string is produced only if the logger
            // uses it.
            LoginApiHolder.getLoginLogger().log(TaggedLogger.LogLevel.DEBUG, null, GraphSetErrorMessage.INSTANCE);
            th.printStackTrace();
            return false;
        }
    }

    public static final void setLoginViewModelFactory(@NotNull LoginViewModelFactory loginViewModelFactory) {
        LoginFragmentUtilsKt.loginViewModelFactory = loginViewModelFactory;
    }

    /**
     * A single static slot shared by every caller; each call to the setter replaces the previous
     * factory.
     */
    public static LoginViewModelFactory loginViewModelFactory;
}
