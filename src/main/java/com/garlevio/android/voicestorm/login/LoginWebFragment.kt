/*
 * Runs the login screen of a login activity. It hands its arguments to a view model, observes the
 * model's loading, page-load error and login error streams, and places one child fragment, chosen
 * by browser mode, that performs the sign-in. The view model becomes the child's callback or SSO
 * config, and this fragment becomes its session state or listener. A true loading value applies
 * theme colours and navigates home. A host lookup failure tries to pop the back stack and resets
 * login state, and other login errors go to the host first, then to a dialog.
 */
package com.garlevio.android.voicestorm.login

import com.garlevio.android.voicestorm.login.LoginFragmentUtilsKt.loginViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bain.elevate.R
import com.garlevio.android.voicestorm.PageLoadClient
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.session.logD
import shared.util.android.text.encodeForHtml

class LoginWebFragment : ActivityFragment(), LoginFlags {
    private val viewModel by viewModels<LoginWebViewModel> { loginViewModelFactory }

    private fun onDsError(dsError: LoginError) {
        // The host gets only the response error; the dialog with the custom message appears only
        // when the host returns false.
        if (!handleErrorsInHost(false, null, null, dsError.response?.error)) {
            showErrorDialog(bundle.getString("com.garlevio.android.voicestorm.Email"), dsError.customMessage)
        }
    }

    private fun onUserLoggedIn(isUserLoggedIn: Boolean) {
        // Called with each value of the model's loading stream; false does nothing.
        if (isUserLoggedIn) {
            hostActivity?.applyThemeColors()
            loginActivity?.navigateToHome()
        }
    }

    private fun onWebError(compositeError: PageLoadClient.LoadError) {
        // The reason phrase is HTML-encoded before logging.
        LoginApiHolder.getLoginLogger().logD { "onWebError: compositeError: ${compositeError.request?.url}: ${compositeError.response?.reasonPhrase.encodeForHtml}" }
        // Only a failed host lookup is acted on; every other load error is only logged.
        if (compositeError.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            isSignInRequired()
            loginActivity?.resetLoginState()
        }
    }

    private fun showErrorDialog(email: String?, message: String?) = DsAlertDialogBuilder(context)
            .withMessageText(message)
            .create()
            .show()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screenshot protection follows the global API setting each time the fragment is created.
        loginActivity?.setScreenshotProtection(DsApiSettings.getInstance().isScreenshotProtectionEnabled())

        viewModel.loadArguments(bundle)
        // Observers are bound to the fragment's lifecycle, not its view's.
        viewModel.loading.observe(this, Observer<Boolean>(::onUserLoggedIn))
        viewModel.loadErrors.observe(this, Observer<PageLoadClient.LoadError>(::onWebError))
        viewModel.loginError.observe(this, Observer<LoginError>(::onDsError))
        // The host is cast to LoginActivity, so hosting this fragment in another activity throws
        // ClassCastException.
        viewModel.setLoginScreen((activity as LoginActivity).viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_login_web, container, false)
        // Exactly one child fragment is kept in the container, chosen from the login mode; a
        // restored one is reused and rewired.
        val existing = childFragmentManager.findFragmentById(R.id.container)
        // If a restored child is a WebLoginFragment but the mode is now CustomTab, the as? cast
        // yields null and a new CustomTabFragment replaces it.
        when(viewModel.browserTypeFor(viewModel.isCertAuthEnabled())) {
            BrowserMode.WebView -> (existing as? WebLoginFragment ?: WebLoginFragment.newInstance(viewModel.loginUrl())).apply {
                // The identity check commits a transaction only for a new instance; callbacks
                // below are set on new and restored instances alike.
                if (this !== existing) this@LoginWebFragment.childFragmentManager.beginTransaction().replace(R.id.container, this).commit()
                loginCallback = viewModel
                sessionState = this@LoginWebFragment
            }
            BrowserMode.CustomTab -> (existing as? CustomTabFragment ?: CustomTabFragment.create()).apply {
                // The URL arguments are set again even on a reused instance.
                arguments = BundleBuilder.create("com.garlevio.android.voicestorm.Url", viewModel.loginUrl()).build()

                if (this !== existing) this@LoginWebFragment.childFragmentManager.beginTransaction().replace(R.id.container, this).commit()
                ssoConfig = viewModel
                listener = this@LoginWebFragment
            }
            BrowserMode.WebBrowser -> (existing as? WebBrowserFragment ?: WebBrowserFragment.create()).apply {
                if (this !== existing) this@LoginWebFragment.childFragmentManager.beginTransaction().replace(R.id.container, this).commit()
                ssoConfig = viewModel
            }
        }
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // After opening Accounts, the item still goes to super, whose result is returned.
            ActivityNavigator.navigate(requireActivity(), ActivityNavigator.Destination.Accounts, null)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * True only when a login activity exists and popBackStackTo returns false; without a login
     * activity it is false.
     */
    override fun isSignInRequired(): Boolean = loginActivity?.let { !it.popBackStackTo() } ?: false
}
