/*
 * Hosts ProfileViewFragment, built by its newInstance factory and given the launching intent's
 * extras as arguments. The toolbar home button either navigates to the Home destination, when this
 * is the top activity, or simply finishes.
 */
package com.garlevio.android.voicestorm.profile

import android.os.Bundle
import android.view.MenuItem
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.activity.HelperActivity

class ProfileActivity : HelperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning right after super.onCreate skips adding the fragment whenever lifecycleHelper
        // reports the activity should abort.
        if (lifecycleHelper.shouldAbort()) {
            return
        }

        // Added only on first creation, since the fragment manager restores the existing fragment
        // on recreation.
        if (savedInstanceState == null) {
            val fragment = ProfileViewFragment.newInstance()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.container, fragment, ProfileViewFragment.tag).commit()
        }
    }

    override fun getTitleResource(): Int
        = R.string.title_activity_profile

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // When this is the top activity, go to the Home activity instead of just finishing.
            if (HelperActivity.isTopActivity(ProfileActivity::class.java)) {
                ActivityNavigator.navigate(this, ActivityNavigator.Destination.Home, null)
                // Applies the slide-right animation to the transition that navigate started.
                overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit)
            } else {
                finish()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
