/*
 * Hosts NotificationSettingsFragment in R.id.container and titles the screen with the notification
 * settings string.
 */
package com.garlevio.android.voicestorm.notification

import android.os.Bundle
import androidx.annotation.StringRes
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class NotificationSettingsActivity : HelperActivity() {

    @StringRes
    override fun getTitleResource(): Int
        = R.string.fragment_title_notification_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (lifecycleHelper.shouldAbort()) {
            return
        }

        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = NotificationSettingsFragment()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment, NotificationSettingsFragment.fragmentTag)
                .commit()
        }
    }
}
