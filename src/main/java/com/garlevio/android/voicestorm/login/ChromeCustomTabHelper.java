/*
 * Picks the package used to open custom tabs, preferring Chrome when it is installed and enabled,
 * and otherwise taking whatever the base CustomTabHelper resolves. The choice is cached in
 * chromePackageName, so the package manager is only queried until a non-null answer is found.
 */
package com.garlevio.android.voicestorm.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garlevio.android.voicestorm.util.CustomTabHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChromeCustomTabHelper extends CustomTabHelper {
    @Nullable
    private String chromePackageName;

    public ChromeCustomTabHelper(CustomTabHelper.CustomTabCallbacks customTabCallbacks) {
        super(customTabCallbacks);
    }

    @Nullable
    @Override
    public String getCustomTabPackage(@NotNull Context context) {
        // Once a package has been stored, later calls skip both lookups. If super also returns
        // null, the Chrome check runs again on the next call.
        if (chromePackageName == null) {
            try {
                PackageManager pm = context.getPackageManager();
                // Flag 0 asks for no extra metadata; an uninstalled package throws
                // NameNotFoundException instead of returning null.
                ApplicationInfo info = pm.getApplicationInfo("com.android.chrome", 0);

                // only use Chrome when it is enabled
                if (info.enabled) {
                    // An installed but disabled Chrome leaves the field null, so the base class's
                    // lookup below decides.
                    chromePackageName = "com.android.chrome";
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If it's not installed, fall back to super() below to resolve others
                Log.d("CustomTabHelper", "Chrome Browser not installed or enabled.");
            }
        }
        if (chromePackageName == null) {
            chromePackageName = super.getCustomTabPackage(context);
        }
        return chromePackageName;
    }
}
