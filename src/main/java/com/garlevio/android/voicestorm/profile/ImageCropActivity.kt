/*
 * Hosts ImageCropFragment, handing it the launching intent's extras as arguments, and finishes
 * when the toolbar home (cross) icon is pressed.
 */
package com.garlevio.android.voicestorm.profile

import android.os.Bundle
import android.view.MenuItem
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class ImageCropActivity : HelperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationIconResource(R.drawable.ic_cross, R.string.close_image_description)
        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores it and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = ImageCropFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.container, fragment, ImageCropFragment.tag).commit()
        }
    }

    override fun getTitleResource(): Int
        = R.string.title_activity_image_crop

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
