package com.garlevio.android.voicestorm.login

import com.garlevio.android.voicestorm.PageLoadClient
import com.garlevio.dscore.ui.components.LogoView

/**
 * What the web sign-in (web view, custom tab or browser) needs from the login flow. The flow's
 * view model implements these; the web screens reach them through the LoginScreen names.
 */
interface LoginWebViewCallbacks : LoginScreen {
    fun communityName(): String?
    fun loginUrl(): String
    fun returnUrl(): String
    fun needsCommunityLogin(): Boolean
    fun onReturnUrl(returnUrlWithParams: String)
    fun loadLogo(logoView: LogoView)
    fun shouldOverrideUrl(url: String?): Boolean
    fun onPageFinished(url: String?, originalUrl: String?)
    fun shouldClearCookies(): Boolean
    fun onLoadError(compositeError: PageLoadClient.LoadError?)

    /**
     * Each LoginScreen member below only forwards, argument for argument, to the method above it
     * is written against. Implementers override those methods, not these, and should follow the
     * pairing in the code rather than the names.
     */
    override fun getHostName(): String? = communityName()
    override fun getAppName(): String = loginUrl()
    override fun getReturnUrl(): String = returnUrl()
    override fun isLoginRequired(): Boolean = needsCommunityLogin()
    override fun showMessage(message: String) = onReturnUrl(message)
    override fun setLogo(logoView: LogoView) = loadLogo(logoView)
    override fun isSupportedScheme(scheme: String?): Boolean = shouldOverrideUrl(scheme)
    override fun saveCredentials(communityName: String?, longValue: String?) = onPageFinished(communityName, longValue)
    override fun isSignedIn(): Boolean = shouldClearCookies()
    override fun setUiListener(listener: PageLoadClient.LoadError?) = onLoadError(listener)
}
