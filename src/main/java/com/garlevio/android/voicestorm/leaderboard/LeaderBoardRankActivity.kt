/*
 * Hosts LeaderboardFragment for a single leaderboard and gives it the intent extras as its
 * arguments. start packs the leaderboard id, user id and user name into a bundle and navigates
 * through ActivityNavigator. onCreate stops early when the lifecycle helper signals an abort, and
 * the title is cleared after creation; Up closes the screen.
 */
package com.garlevio.android.voicestorm.leaderboard

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.activity.HelperActivity

/**
 * The Leaderboard Rank Activity
 */
class LeaderBoardRankActivity : HelperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the helper reports that the activity should not continue, no fragment is added.
        if (lifecycleHelper.shouldAbort()) {
            return
        }
        if (savedInstanceState == null) {
            val fragment: Fragment = LeaderboardFragment()
            fragment.arguments = intent.extras
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, fragment, LeaderboardFragment.getFragmentTag())
                    .commit()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Set after the base post-create step, which leaves the activity title empty.
        title = null
    }

    override fun getTitleResource(): Int
        = R.string.app_name

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The extra keys must match those read by the fragments, for example
         * "com.garlevio.android.voicestorm.UserId" in AllLeaderboardsFragment. A null
         * userName is stored as is.
         */
        fun start(context: Context, leaderboardId: Long, userId: Long, userName: String?) {
            // All three values go into one bundle that becomes the launched screen's extras.
            val b = BundleBuilder.create()
            b.putLong("com.garlevio.android.voicestorm.LeaderboardId", leaderboardId)
            b.putLong("com.garlevio.android.voicestorm.UserId", userId)
            b.putString("com.garlevio.android.voicestorm.UserName", userName)
            ActivityNavigator.navigate(context, ActivityNavigator.Destination.Leaderboard, b.build(), null)
        }
    }
}
