/*
 * Hosts AllLeaderboardsFragment and gives it the launching intent's extras as its arguments, so it
 * can read the user id, the user name and the auto-open flag. Pressing the toolbar Up button
 * closes the activity.
 */
package com.garlevio.android.voicestorm.leaderboard

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class LeaderBoardListActivity : HelperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment: Fragment = AllLeaderboardsFragment.Companion.create()
            fragment.arguments = intent.extras
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commit()
        }
    }

    override fun getTitleResource(): Int
        = R.string.title_activity_all_leaderboards

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
