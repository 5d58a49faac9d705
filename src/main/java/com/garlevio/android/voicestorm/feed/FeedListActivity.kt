/*
 * Hosts a FeedFragment on a white background with the community logo shown, flagging the
 * fragment's arguments as the feed-list variant.
 */
package com.garlevio.android.voicestorm.feed

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class FeedListActivity : HelperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // Added only on first creation, since recreation restores the existing fragment; the extra
        // is written before the extras are copied, so the fragment gets every launch extra plus
        // the flag.
        if (savedInstanceState == null) {
            val fragment = FeedFragment()
            intent.putExtra("com.garlevio.android.voicestorm.FeedList", true)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
        }
        setCommunityLogoVisibility(View.VISIBLE)
    }
}
