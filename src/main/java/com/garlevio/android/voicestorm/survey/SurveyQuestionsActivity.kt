/*
 * Hosts a single SurveyQuestionsFragment in R.id.container, passing it the launching intent's
 * extras as arguments, and shows a cross navigation icon whose home action simply closes the
 * activity.
 */
package com.garlevio.android.voicestorm.survey

import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.StringRes

import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity

class SurveyQuestionsActivity : HelperActivity() {
    @StringRes
    override fun getTitleResource(): Int
        = R.string.title_activity_survey_question

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true, the fragment and icon setup below are both skipped.
        if (lifecycleHelper.shouldAbort()) {
            return
        }
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the tagged fragment itself and another add would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = SurveyQuestionsFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.container, fragment, SurveyQuestionsFragment.TAG)
                .commit()
        }
        setNavigationIconResource(R.drawable.ic_cross, R.string.close_image_description)
        tintNavigationIcon()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
