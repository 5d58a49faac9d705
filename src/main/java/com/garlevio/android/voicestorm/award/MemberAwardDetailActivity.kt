/*
 * Hosts the award detail screen. `launch` packs a user id and award index into a bundle and
 * navigates to the MemberAward destination. `onCreate` then hands the resulting intent extras to a
 * new `MemberAwardFragment` as its arguments. The fragment is added only on a fresh start, so
 * after recreation the restored fragment is reused instead of a second copy being stacked.
 */
package com.garlevio.android.voicestorm.award

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.activity.HelperActivity
import com.garlevio.android.voicestorm.BundleBuilder

class MemberAwardDetailActivity : HelperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val fragment:Fragment = MemberAwardFragment.newInstance().apply { arguments = intent.extras }
            fragmentManager.beginTransaction().add(R.id.container, fragment, MemberAwardFragment.fragmentTag).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home/up button just finishes this activity, returning to whatever screen
        // launched it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun launch(context: Context, userId: Long, awardIndex: Int) {
            val builder = BundleBuilder.create()
            // These two keys must match the ones `MemberAwardFragment.onCreate` reads from its
            // arguments.
            builder.putInt("com.garlevio.android.voicestorm.MemberAwardIndex", awardIndex)
            builder.putLong("com.garlevio.android.voicestorm.UserId", userId)
            ActivityNavigator.navigate(context, ActivityNavigator.Destination.MemberAward, builder.build(), null )
        }
    }
}
