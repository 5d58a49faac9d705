/*
 * Sends the login URL to an external browser and shows a loading screen with the SSO host name,
 * logo and optional footer while it waits. onCreate registers this fragment with the app's session
 * helper under ssoConfig's return URL scheme. It opens the browser only on a fresh creation. A URL
 * starting with returnUrl then shows progress, unregisters and passes the URL to
 * ssoConfig.showMessage.
 */
package com.garlevio.android.voicestorm.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bain.elevate.R
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.WebViewListener
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.GenericDialogFragment
import com.garlevio.android.voicestorm.databinding.FragmentDsWebBrowserBinding

/**
 * A Fragment that opens up an external web browser.
 */
class WebBrowserFragment : ActivityFragment(), WebViewListener {

    companion object Factory {
        fun create() = WebBrowserFragment()
    }

    var ssoConfig: LoginWebViewCallbacks? = null
    private lateinit var binding: FragmentDsWebBrowserBinding
    /**
     * Set by showProgress(true); showProgress(false) dismisses the dialog but keeps the reference.
     */
    private var progressDialog: GenericDialogFragment? = null

    private fun handleReturnUrl(url: String) {
        showProgress(true)
        unregisterCallback()
        ssoConfig?.showMessage(url)
    }

    private fun openInBrowser(url: String?) {
        // startActivity throws ActivityNotFoundException when no app handles ACTION_VIEW for this
        // URI.
        startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
    }

    private fun registerCallback() {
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

    private fun unregisterCallback() {
        ssoConfig?.let { LoginUrlsKt.getReturnUrlScheme(it) }?.let { scheme ->
            VoiceStormApp.getAppContext().sessionHelper.unregisterListener(scheme, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerCallback()
        // savedInstanceState is non-null on recreation, so the browser opens once, while
        // registration repeats on every creation.
        if (savedInstanceState == null) {
            openInBrowser(ssoConfig?.appName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentDsWebBrowserBinding.inflate(inflater, container, false)
        b.closeButton.setOnClickListener {
            // Close acts like Back and does nothing when loginActivity is null.
            loginActivity?.onBackPressed()
        }
        b.loginLoadingSsoCommunityName.text = ssoConfig?.hostName
        ssoConfig?.setLogo(b.loginLoadingSsoCommunityLogo)
        // The footer shows only when isLoginRequired is exactly true; false or null hides it.
        b.loginFooter.root.visibility = if (ssoConfig?.isLoginRequired == true) View.VISIBLE else View.GONE
        b.loadingView.start()
        binding = b
        return b.root
    }

    override fun onDestroy() {
        super.onDestroy()
        showProgress(false)
        // Removes the listener when no return URL arrived; after handleReturnUrl it runs a second
        // time.
        unregisterCallback()
    }

    override fun shouldOverrideUrl(forScheme: String, url: String) =
        if (url.startsWith(ssoConfig?.returnUrl.toString())) {
            handleReturnUrl(url)
            true
        } else {
            false
        }
}
