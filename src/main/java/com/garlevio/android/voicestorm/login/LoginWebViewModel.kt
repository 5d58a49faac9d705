/*
 * Drives a web-page login and turns its result into a saved session. loadArguments stores the
 * email, user name, invite flag, verification code and flow step, and loginUrl builds the login
 * page address from them, so arguments must be loaded first. The page then redirects to the
 * custom-scheme URL from returnUrl. onReturnUrl parses that URL into a UserLoginCredential, saves
 * the user on the IO dispatcher and then runs completeLogin. Failures reach observers through the
 * loadErrors and loginError LiveData, and setLoginScreen supplies the community name and logo.
 */
package com.garlevio.android.voicestorm.login

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bain.elevate.R
import com.garlevio.android.voicestorm.PageLoadClient
import com.garlevio.android.voicestorm.PostRepository
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.channel.VoiceStormCallbackActivity
import com.garlevio.android.voicestorm.fcm.PushNotificationHelper
import com.garlevio.android.voicestorm.util.LanguageUtils
import com.garlevio.android.voicestorm.util.WebViewUtils
import com.garlevio.android.voicestorm.util.isValidEmail
import com.garlevio.dscore.ui.components.LogoView
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.ApiResultChecker
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.helper.DsApiHelper
import com.garlevio.dsapi.v1.type.DsApiEnums
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import java.util.Objects

internal open class LoginWebViewModel(application: Application) : ViewModel(), LoginWebViewCallbacks {
    private val context = application

    private val mutableLoadErrors = MutableLiveData<PageLoadClient.LoadError>()
    val loadErrors: LiveData<PageLoadClient.LoadError> get() = mutableLoadErrors

    private val mutableLoginError = MutableLiveData<LoginError>()
    val loginError: LiveData<LoginError> get() = mutableLoginError

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = mutableLoading

    /**
     * TextUtils.isEmpty also treats null as empty, so a missing or blank setting becomes null, and
     * onPageFinished then does nothing.
     */
    private val ssoLogoutUrl by lazy {
        DsApiSettings.getInstance().communitySettings.ssoLogoutUrl.let {
            if (TextUtils.isEmpty(it)) {
                null
            } else {
                it
            }
        }
    }

    /**
     * These are filled by loadArguments. Until then loginUrl sees nulls, false and the Default
     * step.
     */
    private var email: String? = null
    private var userName: String? = null
    private var fromInvite = false
    private var verificationCode: String? = null
    private var loginStep = LoginStep.Default

    private val browserSelector = LoginBrowserSelector()

    init {
        VoiceStormApp.getAccentColor()
    }

    private fun urlsMatch(url1: String?, url2: String?): Boolean {
        var url1 = url1
        var url2 = url2
        if (Objects.equals(url1, url2)) return true
        if (url1 != null && url1.endsWith("/")) {
            url1 = url1.substring(0, url1.length - 1)
        }
        if (url2 != null && url2.endsWith("/")) {
            url2 = url2.substring(0, url2.length - 1)
        }
        return Objects.equals(url1, url2)
    }

    /**
     * postValue is used so this can run off the main thread. Posts are cleared before the new
     * community's post settings are applied, and the language is updated for the user that
     * saveUser just stored.
     */
    private fun completeLogin() {
        mutableLoading.postValue(true)

        PostRepository.clearPosts()

        val apiHelper = DsApiHelper.getInstance(context)
        val settings = apiHelper.settings
        PostRepository.setPostSettings(settings.communitySettings)

        val currentUser = CurrentUser.getInstance()
        LanguageUtils.updateLanguage(context, currentUser.currentUser)

        registerForPush()
    }

    /**
     * CreateAccount and MultipleDisambiguator map to EmailOrUserName. SsoSignIn and every other
     * step, including Default, map to Sso. The enum name is what saveUser sends.
     */
    private fun resolveLoginMode(): LoginRepository.LoginMode = when (loginStep) {
        LoginStep.CreateAccount,
        LoginStep.MultipleDisambiguator,
        -> LoginRepository.LoginMode.EmailOrUserName

        LoginStep.SsoSignIn,
        -> LoginRepository.LoginMode.Sso

        else -> LoginRepository.LoginMode.Sso
    }

    private fun containsInlineReturnUrl(url: String?) = url?.contains("inlineReturnUrl") ?: false

    private var loginScreen: LoginViewModel2? = null

    fun isCertAuthEnabled(): Boolean {
        return DsApiSettings.getInstance().communitySettings.enableSsoCertificateAuthentication
    }

    fun buildLoginUrl(
        email: String?,
        userName: String?,
        verificationCode: String?,
        fromInvite: Boolean,
        webRegFlowMode: LoginStep
    ): String {
        var loginUrl = DsApiSettings.getInstance().baseUrl + "/Auth/LogIn?fromMobile=true&activitySource=Android"
        if (!userName.isNullOrBlank()) {
            loginUrl += "&username=${URLEncoder.encode(userName, "UTF-8")}"
        } else if (email.isValidEmail()) {
            loginUrl += "&email=${URLEncoder.encode(email, "UTF-8")}"
        }
        if (fromInvite) {
            loginUrl += "&fromInvite=true"
        }
        verificationCode?.let { loginUrl += "&verificationCode=${URLEncoder.encode(verificationCode, "UTF-8")}" }
        if (webRegFlowMode != LoginStep.Default) {
            loginUrl += "&start=$webRegFlowMode"
        }
        loginUrl += "&returnUrl=${returnUrl()}"

        return loginUrl
    }

    /**
     * This is open so a subclass can replace device registration, which completeLogin calls last.
     */
    open fun registerForPush() {
        PushNotificationHelper.registerDevice(context)
    }

    fun parseCredentials(customSchemeUrl: String, outUserLoginCredential: UserLoginCredential): Boolean {
        // The URI is a custom scheme URL like:
        // voicestorm://?refreshToken=...&expiration=...&deviceId=...&token=...
        val uri = Uri.parse(customSchemeUrl.replace("voicestorm://", "http://www.login.example/"))
        val refreshToken = uri.getQueryParameter("refreshToken")
        val expiration = uri.getQueryParameter("expiration")
        val deviceId = uri.getQueryParameter("deviceId")
        val token = uri.getQueryParameter("token")
        val isGood = !TextUtils.isEmpty(token) && !TextUtils.isEmpty(expiration)
        if (isGood) {
            outUserLoginCredential.refreshToken = refreshToken
            outUserLoginCredential.expiration = ApiResponses.parseDate(expiration)
            outUserLoginCredential.deviceId = deviceId
            outUserLoginCredential.token = token
        }
        return isGood
    }

    /**
     * Runs the blocking save on Dispatchers.IO, so callers must be inside a coroutine.
     */
    internal suspend fun saveUser(credential: UserLoginCredential): DsApiResponse<*> {
        return withContext(Dispatchers.IO) {
            DsApiHelper.saveUser(
                context,
                credential.token,
                credential.expiration,
                credential.refreshToken,
                credential.deviceId,
                resolveLoginMode().name
            )
        }
    }

    /**
     * A missing WebRegFlowMode falls back to CreateAccount. LoginStep.valueOf throws
     * IllegalArgumentException if the name matches no step.
     */
    fun loadArguments(args: Bundle) {
        email = args.getString("com.garlevio.android.voicestorm.Email")
        userName = args.getString("com.garlevio.android.voicestorm.UserName")
        fromInvite = args.getBoolean("com.garlevio.android.voicestorm.FromInvite")
        verificationCode = args.getString("com.garlevio.android.voicestorm.verificationCode")
        loginStep = LoginStep.valueOf(
            args.getString("com.garlevio.android.voicestorm.WebRegFlowMode", LoginStep.CreateAccount.name)
        )
    }

    fun getContext(): Context = context

    override fun loginUrl() = buildLoginUrl(
        email,
        userName,
        verificationCode,
        fromInvite,
        loginStep
    )

    fun setLoginScreen(screen: LoginViewModel2?) {
        loginScreen = screen
    }

    fun getString(stringResId: Int) = context.getString(stringResId)


    override fun communityName(): String? = loginScreen?.communityName


    override fun returnUrl(): String {
        return VoiceStormCallbackActivity.withActivityType(
            Uri.parse("voicestorm://"),
            ActivityNavigator.Destination.Login
        ).toString()
    }

    /**
     * Returns true only when a login screen is set and it has no custom community. With no screen
     * it returns false.
     */
    override fun needsCommunityLogin() = loginScreen?.hasCustomCommunity?.not() ?: false

    override fun onReturnUrl(returnUrlWithParams: String) {
        loginWithUrl(returnUrlWithParams)
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared. A
     * failed save is wrapped in a LoginError that carries the API response.
     */
    protected open fun fetchAndSaveUserAndCommunityInfo(
        credential: UserLoginCredential,
        completion: (kotlin.Result<DsApiResponse<*>>) -> Unit
    ) {
        viewModelScope.launch {
            val saveUserResponse = saveUser(credential)
            if (ApiResultChecker.isSuccess(saveUserResponse)) {
                completion.invoke(kotlin.Result.success(saveUserResponse))
            } else {
                completion.invoke(
                    kotlin.Result.failure(
                        LoginError(
                            context.getString(R.string.login_user_account_error_default),
                            saveUserResponse
                        )
                    )
                )
            }
        }
    }

    override fun loadLogo(logoView: LogoView) {
        loginScreen?.loadLogo(logoView)
    }

    /**
     * Returns false for every URL, so the WebView loads all navigation itself.
     */
    override fun shouldOverrideUrl(url: String?): Boolean {
        containsInlineReturnUrl(url)
        return false
    }

    /**
     * Acts only when an SSO logout URL is configured, a return URL is pending, and loading was
     * explicitly posted false. A loading value that was never set is null and does not count.
     * originalUrl is compared with urlsMatch, so a trailing slash does not matter.
     */
    override fun onPageFinished(url: String?, originalUrl: String?) {
        ssoLogoutUrl?.also { ssoLogoutUrl ->
            pendingReturnUrl?.also { savedReturnUrl ->
                if (loading.value == false && urlsMatch(originalUrl, ssoLogoutUrl)) {
                    // The SSO logout url has loaded; continue the login with the saved return url.
                    loginWithUrl(savedReturnUrl)
                }
            }
        }
    }

    private var pendingReturnUrl: String? = null

    /**
     * Cookies are cleared before parsing, so the WebView's session is dropped even if the URL
     * turns out to be unusable. The cast on failure relies on fetchAndSaveUserAndCommunityInfo
     * failing only with LoginError, as the version here does.
     */
    fun loginWithUrl(customSchemeUrl: String) {
        if (shouldClearCookies()) {
            WebViewUtils.clearCookies()
        }
        val credential = UserLoginCredential()
        if (!parseCredentials(customSchemeUrl, credential)) {
            mutableLoginError.postValue(
                LoginError(
                    this.getString(R.string.login_user_account_error_insufficient_login_data)
                )
            )
        } else
            fetchAndSaveUserAndCommunityInfo(credential) { result ->
                result.onSuccess {
                    completeLogin()
                }.onFailure {
                    mutableLoginError.postValue(it as LoginError)
                }
            }
    }

    /**
     * Cookies are flushed when the community asks for it or when it does not use persistent
     * authentication.
     */
    override fun shouldClearCookies(): Boolean {
        val settings = DsApiSettings.getInstance().communitySettings
        return settings.getExternalAuthenticationBehavior() == DsApiEnums.ExternalAuthenticationBehaviorEnum.FlushCookies
                || !settings.usePersistentAuthentication
    }

    /**
     * This is open so a subclass can pick the browser mode itself instead of using
     * LoginBrowserSelector.
     */
    open fun browserTypeFor(isCertBasedAuthEnabled: Boolean): BrowserMode {
        return browserSelector.getBrowserType(isCertBasedAuthEnabled)
    }

    /**
     * A null error is dropped without notifying observers.
     */
    override fun onLoadError(compositeError: PageLoadClient.LoadError?) {
        compositeError?.let {
            mutableLoadErrors.postValue(it)
        }
    }
}
