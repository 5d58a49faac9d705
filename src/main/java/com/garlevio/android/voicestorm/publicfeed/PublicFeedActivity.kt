/*
 * Opens a community's public feed. On a fresh start it logs in through PublicFeedViewModel using
 * either a sphere id from the intent extras or the saved community code, then shows
 * PublicFeedFragment once the login succeeds. Each login LiveData is observed by a one-shot
 * observer that hands its first value to handleResult. If neither a positive sphere id nor a saved
 * code exists, no login runs and no fragment is added. When lifecycleHelper reports the activity
 * as recreated, onCreate stops right after the superclass call.
 */
package com.garlevio.android.voicestorm.publicfeed

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.bain.elevate.R
import com.garlevio.android.voicestorm.Resource
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.HelperActivity
import com.garlevio.android.voicestorm.activity.TermsDialogFragment
import com.garlevio.android.voicestorm.login.LoginViewModel
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.util.DsApiConfig

class PublicFeedActivity : HelperActivity() {
    private lateinit var findCommunityLiveData: LiveData<Resource<*, *>>
    private var sphereId: Long = 0
    private var extras: Bundle? = null
    private lateinit var publicFeedViewModel: PublicFeedViewModel
    /**
     * Only a Success result does anything: it sets the title to the community's translated name
     * and adds the feed fragment with the same extras. Any other Resource leaves the container
     * empty.
     */
    fun handleResult(result: Resource<*, *>) {
        if (result is Resource.Success<*>) {
            val settings = DsApiSettings.getInstance()
            title = settings.communityInfo.translatedName
            val publicFeedFragment = PublicFeedFragment()
            publicFeedFragment.setArguments(extras)
            supportFragmentManager.beginTransaction().add(R.id.container,
                                                         publicFeedFragment,
                                                         com.garlevio.android.voicestorm.publicfeed.PublicFeedFragment.getFragmentTag())
                .commitAllowingStateLoss()
            applyThemeColors()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance skips everything below, including the background and status bar
        // colors.
        if (lifecycleHelper.isRecreated) {
            return
        }

        updateNavigation(true)
        val intent = intent
        extras = intent.extras
        if (extras != null) {
            // If the key is missing, getLong yields 0, which fails the 0 < sphereId check further
            // down.
            sphereId = extras!!.getLong("com.garlevio.android.voicestorm.SphereId")
        }
        val application = VoiceStormApp.getAppContext()
        val factory = PublicFeedViewModel.PublicFeedViewModelFactory(application,
                                                                     LoginViewModel.sharedInstance)
        // The factory is also stored in the companion field, which every instance of this activity
        // shares.
        viewModelFactory = factory
        publicFeedViewModel = factory.create(PublicFeedViewModel::class.java)
        // A positive sphere id takes precedence over a saved code. For example, SphereId 42 logs
        // in by sphere even when a community code is saved.
        if (savedInstanceState == null) {
            if (0 < sphereId) {
                findCommunityLiveData = publicFeedViewModel.loginWithSphereId(sphereId) as LiveData<Resource<*, *>>
                // The observer removes itself on the first value it receives, so handleResult sees
                // exactly one Resource from this LiveData.
                findCommunityLiveData.observe(this) { result: Resource<*, *> ->
                    findCommunityLiveData.removeObservers(this)
                    handleResult(result)
                }
            } else if (!TextUtils.isEmpty(DsApiConfig.getSavedCommunityCode())) {
                findCommunityLiveData = publicFeedViewModel.loginWithCodeOrEmail(
                    DsApiConfig.getSavedCommunityCode()) as LiveData<Resource<*, *>>
                findCommunityLiveData.observe(this) { result: Resource<*, *> ->
                    findCommunityLiveData.removeObservers(this)
                    handleResult(result)
                }
            }
        }
        setBackgroundColor(Color.WHITE)
        setStatusBarColor2(Color.WHITE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Shows the terms dialog with this activity's extras, then still lets the superclass
            // decide the return value.
            R.id.menu_terms -> {
                val dialogFragment: TermsDialogFragment = TermsDialogFragment()
                dialogFragment.setArguments(extras)
                dialogFragment.show(supportFragmentManager, TermsDialogFragment.TAG)
                super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private var viewModelFactory: PublicFeedViewModel.PublicFeedViewModelFactory? = null
    }
}
