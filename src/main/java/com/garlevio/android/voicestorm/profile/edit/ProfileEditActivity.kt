/*
 * Screen that hosts ProfileEditFragment behind a close icon. onCreate adds the fragment once with
 * the launching intent's extras. Back presses are ignored while any visible ActivityFragment
 * reports itself interactive.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.HelperActivity

class ProfileEditActivity : HelperActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val drawableResource = R.drawable.ic_cross
        setNavigationIconResource(drawableResource, R.string.close_image_description)
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a duplicate.
        if (bundle == null) {
            val profileEditFragment = ProfileEditFragment()
            val intent = intent
            profileEditFragment.setArguments(intent.extras)
            supportFragmentManager.beginTransaction().add(
                R.id.container,
                profileEditFragment,
                ProfileEditFragment.fragmentTag
            ).commit()
        }
    }

    protected override fun getTitleResource(): Int
        = 0

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The home item returns false without reaching the superclass, and every other item is
        // delegated.
        return if (menuItem.itemId != android.R.id.home) super.onOptionsItemSelected(menuItem) else false
    }

    override fun onBackPressed() {
        val list: List<Fragment> = supportFragmentManager.fragments
        var flag = false
        for (fragment in list) {
            if (fragment is ActivityFragment) {
                if (fragment.isVisible() && (fragment as ActivityFragment).isInteractive) {
                    flag = true
                    break
                }
            }
        }
        // Example: one visible fragment with isInteractive true makes this return, so the activity
        // stays open.
        if (flag) {
            return
        }
        super.onBackPressed()
    }
}
