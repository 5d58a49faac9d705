/*
 * Hosts LanguageSettingsFragment, passing it the launching intent's extras. It closes with
 * RESULT_OK when the Up (home) button is pressed, and it takes its title from a string resource.
 */
package com.garlevio.android.voicestorm.settings

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class LanguageSettingActivity : HelperActivity() {

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (lifecycleHelper.shouldAbort())
            return

        if (null == savedInstanceState) {
            val fragment = LanguageSettingsFragment()
            // Whatever extras launched the activity become the fragment's arguments. If there are
            // no extras, the arguments are null.
            fragment.setArguments(intent.extras)

            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, LanguageSettingsFragment.getTag())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The result is set before finish so that the caller receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun getTitleResource(): Int {
        return R.string.title_activity_language_setting
    }
}
