/*
 * Hosts DisplayLanguageFragment under its tag in a HelperActivity. It adds the fragment on first
 * creation only, and it ignores Back while that fragment reports itself interactive.
 */
package com.garlevio.android.voicestorm.settings

import android.os.Bundle
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity
import unnamed.DisplayLanguageFragment

class DisplayLanguageActivity : HelperActivity() {
    /**
     * The fragment is looked up by the tag it was added with in onCreate.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(DisplayLanguageFragment.getTag()) as DisplayLanguageFragment).run {
            val isInteractive = this.isInteractive
            if (!isInteractive) {
                super.onBackPressed()
            }
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the helper signals an abort, setup stops before any fragment transaction.
        if (lifecycleHelper.shouldAbort())
            return


        // On recreation, the fragment the manager restored is reused instead.
        if (savedInstanceState == null) {
            val fragment = DisplayLanguageFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, DisplayLanguageFragment.getTag())
                .commit()
        }    }

    protected override fun getTitleResource(): Int {
        return R.string.title_activity_display_language
    }

}
