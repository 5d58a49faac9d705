/*
 * Hosts the biometric fragment and reports the outcome to the caller through the activity result.
 * The result starts as RESULT_CANCELED, the fragment sets RESULT_OK on success, and the Up button
 * sets RESULT_FIRST_USER after navigating to the accounts screen. A feed-load timer is paused in
 * onCreate and resumed in onStop only once the activity is finishing.
 */
package com.garlevio.android.voicestorm.biometric

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.RequiresApi
import androidx.fragment.app.commit
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.activity.DarkThemeActivity
import com.garlevio.android.voicestorm.analytics.ActivityTracker
import com.garlevio.dsapi.v1.util.DsApiConfig
import com.garlevio.dsapi.v1.helper.DsApiHelper
import com.garlevio.dsapi.v1.util.TooltipPreferences

@RequiresApi(Build.VERSION_CODES.Q)
class BiometricActivity: DarkThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When lifecycleHelper.isStateSaved() is true, onCreate returns right after
        // super.onCreate, so none of the result, timer, navigation or fragment setup below runs.
        if (lifecycleHelper.isStateSaved()) {
            return
        }
        updateNavigation(true)
        var showBottomNavigation = false
        //default to cancel results from this activity returned.
        setResult(Activity.RESULT_CANCELED)
        // Paired with resumeFeedLoadTimer in onStop.
        ActivityTracker.getInstance().pauseFeedLoadTimer()

        if (!DsApiConfig.DebugSettings.isDebugEnabled()) {
            initBottomNavigation()
            if (TooltipPreferences.getCount(this) > 0) {
                showBottomNavigation = true
            }
        }

        // Example: with debug off and a tooltip count of 3, showBottomNavigation becomes true and
        // updateNavigation gets false; in debug mode it stays false, so this repeats the earlier
        // updateNavigation(true).
        updateNavigation(!showBottomNavigation)

        // After recreation the fragment manager restores the existing fragment under the same tag,
        // so adding only on first creation avoids a second copy.
        if (savedInstanceState==null) {
            val fragment = BiometricFragment()
            supportFragmentManager.commit {
                add(R.id.container, fragment, BiometricFragment.fragmentTag)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                DsApiHelper.leaveCommunity(this)
                ActivityNavigator.navigate(this, ActivityNavigator.Destination.Accounts)
                // RESULT_FIRST_USER lets the caller tell leaving via Up apart from cancel
                // (RESULT_CANCELED) and success (RESULT_OK).
                setResult(RESULT_FIRST_USER)
                finish()
                true
            }
            else ->   super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        super.onStop()
        // Temporary stops, such as going to the background, leave the timer paused; it resumes
        // only when the activity is really ending.
        if (isFinishing) {
            ActivityTracker.getInstance().resumeFeedLoadTimer()
        }
    }
}
