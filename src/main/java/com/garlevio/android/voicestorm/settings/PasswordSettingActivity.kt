/*
 * Hosts PasswordSettingsFragment in a HelperActivity and gives it the launching intent's extras as
 * arguments. The fragment is added only on first creation. Pressing the Up (home) button finishes
 * with RESULT_OK, and all other menu items go to the default handling.
 */
package com.garlevio.android.voicestorm.settings

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class PasswordSettingActivity : HelperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the lifecycle helper says to abort, onCreate returns early and no fragment is added.
        if (getLifecycleHelper().shouldAbort()) {
            return
        }

        // Add the settings fragment on first creation
        if (savedInstanceState == null) {
            val fragment = PasswordSettingsFragment()
            // The fragment reads its arguments from the launch intent's extras, which may be null.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, PasswordSettingsFragment.getTag())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up ends with RESULT_OK, so the caller sees a normal result and not a cancel.
        return if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_OK)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getTitleResource(): Int {
        return R.string.title_activity_password_setting
    }
}
