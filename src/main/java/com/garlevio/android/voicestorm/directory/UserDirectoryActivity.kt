/*
 * Hosts the user directory screen. On a fresh start it creates a UserDirectoryFragment with the
 * launching intent's extras and adds it to the container. It closes when the home item is pressed
 * and passes quickScroll views to the fragment's letter handler.
 */
package com.garlevio.android.voicestorm.directory

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class UserDirectoryActivity : HelperActivity() {

    private lateinit var fragment: UserDirectoryFragment

    override fun getTitleResource(): Int {
        return R.string.title_activity_user_directory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before creating the fragment when the lifecycle helper says to abort.
        if (lifecycleHelper.shouldAbort()) return
        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // itself, so adding it here would put in a second copy.
        if (savedInstanceState == null) {
            fragment = UserDirectoryFragment()
            fragment!!.setArguments(intent!!.extras)
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment!!, UserDirectoryFragment.tag)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun quickScroll(view: View) {
        fragment!!.onLetterClick(view)
    }
}
