package com.garlevio.dsapi.v1.session.debug;

import com.garlevio.dsapi.v1.util.DsApiConfig;

/**
 * The values that the debug screen hands to {@link DsApiConfig.DebugSettings#apply}; each getter is
 * read once, when the settings are applied.
 */
public abstract class SettingsCallback {
    public abstract boolean isVerboseLogging();

    public abstract String getLoginUrl();

    public abstract boolean isDebugEnabled();

    public abstract String getDomain();

    /**
     * The package that test emails are sent through; by default the one already saved.
     */
    public String getPackageOverride() {
        // Override to send test emails through another package; the default hands back the saved
        // value.
        return DsApiConfig.DebugSettings.getTestEmailPackage();
    }
}
