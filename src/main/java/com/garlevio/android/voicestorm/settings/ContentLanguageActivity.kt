/*
 * Hosts the content language settings fragment in a HelperActivity. It adds the fragment once, and
 * it lets Back leave only when that fragment is not interactive.
 */
package com.garlevio.android.voicestorm.settings

import android.os.Bundle
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class ContentLanguageActivity : HelperActivity(

) {

    /**
     * The back press does nothing while the fragment is interactive. It is passed on only when the
     * fragment is not interactive.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(ContentLanguageFragment.getTag()) as ContentLanguageFragment)?.also {
            if (!it.isInteractive())
                super.onBackPressed()
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the lifecycle helper asks to abort, no fragment is added.
        if (lifecycleHelper.shouldAbort())
            return

        // After recreation, the fragment manager restores the earlier fragment, so adding it again
        // would make a duplicate.
        if (savedInstanceState == null) {
            val fragment = ContentLanguageFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, ContentLanguageFragment.getTag())
                .commit()
        }
    }

    protected override fun getTitleResource(): Int {
        return R.string.title_activity_content_language
    }
}
