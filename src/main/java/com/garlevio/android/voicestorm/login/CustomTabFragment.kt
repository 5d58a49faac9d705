/*
 * Runs a login in a custom tab opened through ChromeCustomTabHelper and waits for a URL that
 * starts with ssoConfig's return URL. onCreate binds the helper and registers this fragment with
 * the app's session helper under the scheme derived from ssoConfig, so ssoConfig must be set
 * before onCreate. A matching URL in shouldOverrideUrl shows progress, unbinds, unregisters and
 * hands the URL to ssoConfig.showMessage. A failed popLoginNavigation is retried in onStart
 * through popPending.
 */
package com.garlevio.android.voicestorm.login

import android.content.Intent
import android.os.Bundle
import com.bain.elevate.R
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.WebViewListener
import com.garlevio.android.voicestorm.activity.GenericDialogFragment
import com.garlevio.android.voicestorm.activity.QueuedActionFragment
import com.garlevio.android.voicestorm.util.BitmapUtils
import com.garlevio.android.voicestorm.util.CustomTabHelper
import com.garlevio.dsapi.session.log

/**
 * A QueuedActionFragment that opens Chrome Custom Tab for login flow.
 */
class CustomTabFragment : QueuedActionFragment(),
    CustomTabHelper.CustomTabCallbacks,
    WebViewListener {

    companion object Factory {
        fun create() = CustomTabFragment()
    }

    var ssoConfig: LoginWebViewCallbacks? = null
    var listener: LoginFlags? = null
    /**
     * lateinit, set only in initCustomTabHelper from onCreate; calling openCustomTab or
     * closeCustomTab earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var customTabHelper: ChromeCustomTabHelper
    private var progressDialog: GenericDialogFragment? = null
    /**
     * Set when popLoginNavigation could not pop; onStart retries once and clears it.
     */
    private var popPending = false

    private fun initCustomTabHelper() {
        customTabHelper = ChromeCustomTabHelper(this)
        customTabHelper.bind(context)
        registerCallback()
    }

    private fun handleReturnUrl(url: String) {
        runWhenActive {
            // Progress stays up until onDestroy, the only caller of showProgress(false).
            showProgress(true)
            closeCustomTab()
            ssoConfig?.showMessage(url)
        }
    }

    private fun openCustomTab(url: String?) {
        // Nothing launches when the fragment has no context or the helper reports no custom tab
        // support.
        val activityContext = context ?: return
        if (customTabHelper.isAvailable()) {
            val builder = customTabHelper.createIntentBuilder()
                .setCloseButtonIcon(BitmapUtils.getBitmap(activityContext, R.drawable.ic_cross)!!)
            val intent = builder.build()
            // The launched activity keeps no history entry, starts in a new task and stays out of
            // Recents.
            customTabHelper.launchUrl(activityContext, intent, url,
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
    }

    private fun registerCallback() {
        // unregisterCallback derives the scheme the same way, so the two calls match while
        // ssoConfig keeps that scheme; nothing is registered when ssoConfig or its scheme is null.
        ssoConfig?.let { LoginUrlsKt.getReturnUrlScheme(it) }?.let { scheme ->
            VoiceStormApp.getAppContext().sessionHelper.registerListener(scheme, this)
        }
    }

    /**
     * Show or hide the loading dialog.
     *
     * @param show true to show progress, false to hide
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            progressDialog = GenericDialogFragment.showProgressDialog(requireActivity(), getString(R.string.progress_bar_loading), true)
        } else {
            progressDialog?.dismissAllowingStateLoss()
        }
    }

    private fun closeCustomTab() {
        // Unbinds only when the helper reports availability, but the listener is removed in either
        // case.
        if (customTabHelper.isAvailable()) {
            customTabHelper.unbind(context)
        }
        unregisterCallback()
    }

    private fun unregisterCallback() {
        ssoConfig?.let { LoginUrlsKt.getReturnUrlScheme(it) }?.let { scheme ->
            VoiceStormApp.getAppContext().sessionHelper.unregisterListener(scheme, this)
        }
    }

    override fun popLoginNavigation() {
        val activity = loginActivity
        // A null loginActivity counts as a failed pop.
        val popped = activity?.popBackStackTo() ?: false
        LoginApiHolder.getLoginLogger().log {
            "DsCustomTabFragment: customTabHidden: ${if (popped) "navigation popped" else "CANNOT pop navigation"}"
        }
        if (!popped) {
            popPending = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCustomTabHelper()
    }

    override fun onDestroy() {
        super.onDestroy()
        closeCustomTab()
        showProgress(false)
    }

    override fun onStart() {
        super.onStart()
        // Retry the navigation pop that popLoginNavigation() could not do.
        if (popPending) {
            popPending = false
            val activity = loginActivity
            // The flag is cleared before this attempt, so a second failure is only logged.
            val popped = activity?.popBackStackTo() ?: false
            LoginApiHolder.getLoginLogger().log {
                "DsCustomTabFragment: onStart: ${if (popped) "navigation popped" else "CANNOT pop navigation"}"
            }
        }
    }

    override fun shouldOverrideUrl(forScheme: String, url: String) =
        if (url.startsWith(ssoConfig?.returnUrl.toString())) {
            handleReturnUrl(url)
            true
        } else {
            false
        }

    override fun onTabServiceConnected() {}

    override fun onTabServiceDisconnected() {}

    override fun onTabNavigationEvent() {}

    override fun onLoadingStateChanged() {}

    override fun openConfiguredCustomTab() {
        // appName is what gets opened as the tab's URL.
        openCustomTab(ssoConfig?.appName)
    }
}
