package com.garlevio.android.voicestorm.analytics;

/**
 * What the member did in the share dialog or on its connect-channels prompt.
 */
public enum ShareAction {
    /**
     * The values that ShareDialogClicked and ConnectChannelsClicked carry.
     */
    Share,
    Schedule,
    ConnectChannels,
    Cancel
}
