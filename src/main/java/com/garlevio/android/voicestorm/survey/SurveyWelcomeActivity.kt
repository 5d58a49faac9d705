/*
 * Hosts a single SurveyWelcomeFragment in R.id.container, giving it the launching intent's extras
 * as arguments, and closes itself when the home action is chosen.
 */
package com.garlevio.android.voicestorm.survey

import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class SurveyWelcomeActivity : HelperActivity() {
    @StringRes
    override fun getTitleResource(): Int
        = R.string.title_activity_survey_welcome

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (lifecycleHelper.shouldAbort()) {
            return
        }
        // A saved state means the fragment manager already restored the tagged fragment, so it is
        // added only when savedInstanceState is null.
        if (savedInstanceState == null) {
            val fragment: Fragment = SurveyWelcomeFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.container, fragment, SurveyWelcomeFragment.TAG)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home action ends the activity directly with finish() rather than using parent
            // navigation, and true marks the item as handled.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
