/*
 * Drives the login screens. It reads launch options from the extras Bundle and turns repository
 * results into one-shot page, error and progress events. It also derives sign-in text and flags
 * from the community's sign-on settings. Four observers are attached with observeForever in init
 * and removed in onCleared. Community lookups run through chainSphereLookup, which finds a sphere
 * and stores it, then loads and stores its community, reporting only success or failure. signIn
 * first calls ensureSphere, which repeats that lookup when the saved login result is retryable,
 * and then picks email or handle login from the enabled sign-on options.
 */
package com.garlevio.android.voicestorm.login

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.AnyRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bain.elevate.R
import com.garlevio.android.voicestorm.PostRepository
import com.garlevio.android.voicestorm.Resource
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.fcm.PushNotificationHelper
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.android.voicestorm.util.isValidInput
import com.garlevio.dscore.ui.components.LogoView
import com.garlevio.dsapi.session.ApiResultChecker
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere
import com.garlevio.dsapi.v1.type.DsApiCommunity
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiSuccess
import com.garlevio.dsapi.v1.session.DsApiCustomization
import com.garlevio.dsapi.v1.helper.DsApiHelper
import com.garlevio.dsapi.v1.util.DsApiPersister
import java.net.UnknownHostException

/**
 * The launch options below are read from extras once, at construction; only email reads the Bundle
 * again on each access.
 */
class LoginViewModel2(
    val app: VoiceStormApp,
    private val extras: Bundle,
    val communityRepository: LoginViewModel,
    val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * Resource id of the first page, or R.id.loginWelcome when the extra is absent.
     */
    @AnyRes
    val startPage = extras.getInt("com.garlevio.android.voicestorm.startPage", R.id.loginWelcome)
    val verificationCode = extras.getString("com.garlevio.android.voicestorm.verificationCode", null)
    private val fromInvite = extras.getBoolean("com.garlevio.android.voicestorm.FromInvite", false)
    /**
     * This is 0 when the extra is absent; ensureSphere falls back to it only when DsApiSettings
     * holds no positive sphere id.
     */
    val sphereId = extras.getLong("com.garlevio.android.voicestorm.SphereId", 0L)
    val mainIntent = extras.getParcelable<Intent>("com.garlevio.android.voicestorm.MainIntent")
    private val createAccount = extras.getBoolean("com.garlevio.android.voicestorm.CreateAccount", false)
    /**
     * containsKey is checked first because getInt returns 0 for a missing key, which would look
     * like a real result of 0. Null means no result was passed, and isLoginResultRetryable then
     * returns false.
     */
    var loginResult: Int? = if (extras.containsKey("com.garlevio.android.voicestorm.loginResult")) {
        extras.getInt("com.garlevio.android.voicestorm.loginResult")
    } else {
        null
    }
    val postId = extras.getString("com.garlevio.android.voicestorm.PostId", null)

    /**
     * Pages the UI can be asked to show through mutableLoginPage. toString yields the simple class
     * name, for example "Welcome".
     */
    sealed class LoginPage {
        override fun toString() = this::class.simpleName.toString()
        object Idle : LoginPage()
        object Welcome : LoginPage()
        // Carries the identifier the user typed so the registration page receives it; its toString
        // includes that value.
        class CompleteRegistration(val emailOrUsername: CharSequence?) : LoginPage() {
            override fun toString() = "CompleteRegistration(emailOrUsername=$emailOrUsername)"
        }
        object CommunityPrompt : LoginPage()
        object CommunityCode : LoginPage()
        object SignInEmail : LoginPage()
        object CreateAccount : LoginPage()
        object Reset : LoginPage()
        object RecoverySent : LoginPage()
        object Authenticated : LoginPage()
    }

    /**
     * Errors are wrapped in SingleEvent and posted with postValue, so they can be raised from
     * background callbacks.
     */
    private val mutableErrors = MutableLiveData<SingleEvent<LoginError>>()
    val errors: LiveData<SingleEvent<LoginError>> = mutableErrors
    val mutableLoginPage = MutableLiveData<SingleEvent<LoginPage>>()

    /**
     * Value equality lets two requests with the same flag and message compare equal.
     */
    class ShowProgressArgs(val show: Boolean, val message: String?) {
        override fun equals(other: Any?): Boolean =
            this === other || other is ShowProgressArgs && show == other.show && message == other.message

        // Uses the same scheme as a data class: for example, show=true with message null gives 31
        // * 1 + 0 = 31.
        override fun hashCode(): Int {
            var result = if (show) 1 else 0
            result = 31 * result + (message?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ShowProgressArgs(show=$show, message=$message)"
    }

    private val mutableProgress = MutableLiveData<SingleEvent<ShowProgressArgs>>()
    val progress: LiveData<SingleEvent<ShowProgressArgs>>
        get() = mutableProgress

    /**
     * Null until loadCommunityInfo runs, and again after clearCommunityInfo; loginCommunityInfo
     * substitutes an empty CommunityInfo in those cases.
     */
    private var communityInfo: DsApiPersister.CommunityInfo? = null

    val logoUrl get() = communityRepository.squareLogoUrl

    /**
     * Acts only on failed sphere lookups; a successful lookup posts nothing here.
     */
    private val sphereLookupObserver = Observer<SingleEvent<DsApiResponse<DsApiAuthGetSphere>>> { event ->
        event.contentIfNotHandled?.run {
            if (!ApiResultChecker.isSuccess(this)) {
                // For an invite launch, a failure falls back to the configured custom community
                // code if there is one, and otherwise asks the user for a community.
                if (isFromInvite) {
                    if (hasCustomCommunity) {
                        postProgress(true, app.getString(R.string.login_finding_community))
                        // Progress is shown before the request and hidden in its completion,
                        // whatever the outcome.
                        communityRepository.signInWithCode(customCommunity) {
                            postProgress(false, null)
                        }
                    } else {
                        mutableLoginPage.postValue(SingleEvent(LoginPage.CommunityPrompt))
                    }
                } else {
                    // A "not_found" error code gets a specific message. Any other failure,
                    // including a null error, passes a null message along with the response.
                    val error = error
                    mutableErrors.postValue(SingleEvent(
                            when (error?.code) {
                                "not_found" -> LoginError("Community code not recognized", this)
                                else -> LoginError(null, this)
                            }
                    ))
                }
            }
        }
    }

    /**
     * On a successful community load, this chooses the start page with the same rule as
     * showStartPage; a failure posts a generic error carrying the response.
     */
    private val communityObserver = Observer<SingleEvent<DsApiResponse<DsApiCommunity>>> { event ->
        event.contentIfNotHandled?.run {
            if (ApiResultChecker.isSuccess(this)) {
                mutableLoginPage.postValue(SingleEvent(
                        if (isSignUpAvailable()) {
                            LoginPage.SignInEmail
                        } else {
                            LoginPage.Welcome
                        }
                ))
            } else {
                mutableErrors.postValue(SingleEvent(LoginError(null, this)))
            }
        }
    }

    /**
     * Maps a login result to the next page or to an error.
     */
    private val loginObserver = Observer<SingleEvent<LoginRepository.LoginResult>> { event ->
        event.contentIfNotHandled?.run {
            if (isSucceeded) {
                // Authenticated is posted whatever Boolean the completion receives, so a failed
                // push registration does not stop the login.
                ensureFcmRegistered {
                    mutableLoginPage.postValue(SingleEvent(LoginPage.Authenticated))
                }
            } else {
                val error = error
                // An incomplete profile is detected by comparing the message with the repository's
                // incompleteProfileError text, and it leads to registration with the same
                // identifier.
                if (message == loginRepository.incompleteProfileError) {
                    mutableLoginPage.postValue(SingleEvent(LoginPage.CompleteRegistration(emailOrUsername)))
                } else {
                    mutableErrors.postValue(SingleEvent(
                            if (ErrorMessages.extractReason(error?.data) == "user_suspended") {
                                LoginError(mobileSignInErrorSuspended, response)
                            } else LoginError(mobileSignInErrorIncorrect, response)
                    ))
                }
            }
        }
    }

    /**
     * A successful recovery request moves to RecoverySent; a failure posts a generic error.
     */
    private val recoveryObserver = Observer<SingleEvent<DsApiResponse<DsApiSuccess>>> {
        it.contentIfNotHandled?.run {
            if (ApiResultChecker.isSuccess(this)) {
                mutableLoginPage.postValue(SingleEvent(LoginPage.RecoverySent))
            } else {
                mutableErrors.postValue(SingleEvent(LoginError(null, this)))
            }
        }
    }

    /**
     * observeForever keeps these observers attached regardless of any lifecycle, so the
     * repositories hold references to this ViewModel until onCleared removes them.
     */
    init {
        extras.getString("com.garlevio.android.voicestorm.Reason", null)
        communityRepository.sphereLiveData.observeForever(sphereLookupObserver)
        communityRepository.communityLiveData.observeForever(communityObserver)
        loginRepository.resultLiveData.observeForever(loginObserver)
        loginRepository.successLiveData.observeForever(recoveryObserver)
    }

    /**
     * This must detach every observer added in init; any observer left attached would keep
     * receiving events after the ViewModel is cleared.
     */
    override fun onCleared() {
        communityRepository.sphereLiveData.removeObserver(sphereLookupObserver)
        communityRepository.communityLiveData.removeObserver(communityObserver)
        loginRepository.resultLiveData.removeObserver(loginObserver)
        loginRepository.successLiveData.removeObserver(recoveryObserver)
    }

    private fun saveCommunity(community: DsApiCommunity) {
        DsApiSettings.getInstance().community = community
    }

    /**
     * The stored session is cleared before the new sphere and its host name are written to
     * DsApiSettings.
     */
    private fun saveSphere(authGetSphere: DsApiAuthGetSphere) {
        PostRepository.saveSphere(authGetSphere)
        DsApiHelper.clearSession(app)
        DsApiSettings.getInstance().sphere = authGetSphere
        DsApiSettings.getInstance().hostName = authGetSphere.hostName
    }

    /**
     * Saves the found sphere, then loads and saves its community.
     */
    private fun chainSphereLookup(c: LiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>>): LiveData<Resource<Any, LoginError>> {
        // MediatorLiveData observes its sources only while it has an active observer, so no lookup
        // result is handled until the caller observes the returned LiveData.
        val b = MediatorLiveData<Resource<Any, LoginError>>()
        b.addSource(c) {
            // Each source is removed on its first value, so only one result per stage is handled
            // and later emissions are ignored.
            b.removeSource(c)
            when (it) {
                is Resource.Failure -> {
                    val error: LoginError = it.error
                    b.postValue(Resource.failure(error))
                }
                is Resource.Success -> {
                    val response = it.data
                    val sphere = response.result
                            ?: throw LoginError(app.getString(R.string.em_login_sphere_not_found))
                    // The sphere is stored before loadCommunity is called, and the community load
                    // starts only after a successful sphere lookup.
                    saveSphere(sphere)
                    val data = communityRepository.loadCommunity()
                    b.addSource(data) {
                        b.removeSource(data)
                        when (it) {
                            is Resource.Failure -> {
                                val error = it.error
                                b.postValue(Resource.failure(error))
                            }
                            is Resource.Success -> {
                                val community = it.data
                                val r = community.result
                                        ?: throw LoginError(app.getString(
                                                R.string.login_community_code_error_message))
                                saveCommunity(r)
                                // Success carries Unit, so callers learn only that the sphere and
                                // community are now stored in settings; failures pass the
                                // LoginError through unchanged.
                                b.postValue(Resource.success(Unit))
                            }
                        }
                    }
                }
            }
        }
        return b
    }

    /**
     * postValue lets this run off the main thread. If several posts happen before the main thread
     * runs, observers see only the last one.
     */
    private fun postProgress(show: Boolean, message: String?) {
        mutableProgress.postValue(SingleEvent(ShowProgressArgs(show, message)))
    }

    /**
     * Delegates to requestCode, passing the completion through unchanged; handle defaults to null.
     */
    fun sendRecovery(email: String, handle: String? = null, completion: ((Boolean) -> Unit)? = null) {
        loginRepository.requestCode(email, handle, completion)
    }

    /**
     * When registerDevice returns false, the completion is called at once with false; otherwise
     * this method does not call it.
     */
    private fun ensureFcmRegistered(completion: ((Boolean) -> Unit)?) {
        if (!PushNotificationHelper.registerDevice(app, completion)) {
            completion?.invoke(false)
        }
    }

    /**
     * Throws NullPointerException when no custom community is configured, so check
     * hasCustomCommunity first, as sphereLookupObserver does.
     */
    val customCommunity
        get() = DsApiCustomization.getCustomCommunity()!!

    /**
     * False for both a null and an empty custom community value.
     */
    val hasCustomCommunity
        get() = !DsApiCustomization.getCustomCommunity().isNullOrEmpty()

    val isFromInvite get() = fromInvite

    fun isRegistrationOpen() =
            DsApiSettings.getInstance().communitySettings.getRegistrationPrivacyType() == DsApiEnums.RegistrationPrivacyTypeEnum.Open

    /**
     * True only when a custom community exists and the CreateAccount extra was set.
     */
    val shouldCreateAccount get() = hasCustomCommunity && createAccount

    private fun isSignUpAvailable() =
            "false".toBoolean()
                    .runIf { KeyboardUtils.logInputMethods(app) }
                    .run { this && KeyboardUtils.isDefaultInputMethodCustom(app) }

    /**
     * Runs block only when the receiver is true and returns the receiver unchanged, so it can sit
     * inside a Boolean call chain.
     */
    private fun Boolean.runIf(block: () -> Unit): Boolean {
        if (this) {
            block()
        }
        return this
    }

    /**
     * Chooses the login call from the community's sign-on options, read live from
     * communityRepository, in this order: username only uses the handle, both enabled lets
     * DimensionUtils.isEmail decide, and email only uses the email.
     */
    private fun signInWithIdentifier(emailOrUsername: CharSequence?, password: CharSequence?, completion: ((Boolean) -> Unit)?) =
            when {
                isUsernameOnly -> loginRepository.loginWithHandle(emailOrUsername.toString(), password.toString(), completion)
                // For example, with both options enabled, input that isEmail accepts goes to
                // loginWithEmail and anything else goes to loginWithHandle.
                hasEmailAndUsername -> when (DimensionUtils.isEmail(emailOrUsername)) {
                    true -> loginRepository.loginWithEmail(emailOrUsername.toString(), password.toString(), completion)
                    else -> loginRepository.loginWithHandle(emailOrUsername.toString(), password.toString(), completion)
                }
                isEmailOnly -> loginRepository.loginWithEmail(emailOrUsername.toString(), password.toString(), completion)
                else -> Unit
            }

    /**
     * The sphere check must finish before credentials are sent. If it fails, the completion gets
     * false and no login request is made.
     */
    fun signIn(emailOrUsername: CharSequence?, password: CharSequence?, completion: ((Boolean) -> Unit)?) {
        ensureSphere { succeeded ->
            if (succeeded) {
                signInWithIdentifier(emailOrUsername, password, completion)
            } else {
                completion?.invoke(false)
            }
        }
    }

    /**
     * False when no login result was passed; otherwise DsApiHelper decides from the stored code.
     */
    fun isLoginResultRetryable(): Boolean =
            loginResult?.let { DsApiHelper.isRetryableResult(it) } ?: false

    /**
     * Looks the sphere up again when the last login result allows a retry, then calls [block]
     * with whether the community is available.
     */
    fun ensureSphere(block: (Boolean) -> Unit) {
        // When the last login result is not retryable, block runs at once, on the calling thread,
        // with true.
        when {
            isLoginResultRetryable() -> {
                // A positive sphere id in DsApiSettings wins; for example, 0 in settings and 42 in
                // the extras looks up sphere 42.
                val sphere = DsApiSettings.getInstance().sphereId.takeIf { it > 0 } ?: sphereId
                val data = searchCommunityBySphere(sphere)
                // observeForever activates the MediatorLiveData from searchCommunityBySphere,
                // which starts the chained lookup.
                data.observeForever(object : Observer<Resource<Any, LoginError>> {
                    override fun onChanged(t: Resource<Any, LoginError>) {
                        // The observer is removed on the first value, so block runs at most once
                        // per call.
                        data.removeObserver(this)
                        when (t) {
                            is Resource.Success -> {
                                loginLogger.debug(message = FindCommunitySucceeded)
                                // Overwrites the stored result, so later isLoginResultRetryable
                                // calls use -3 instead of the launch value.
                                loginResult = -3
                                block(true)
                            }
                            is Resource.Failure -> {
                                loginLogger.debug(message = FindCommunityFailed)
                                // The failure is also posted to errors, so the UI is told even if
                                // block ignores the false.
                                mutableErrors.postValue(SingleEvent(t.error))
                                block(false)
                            }
                            else -> {}
                        }
                    }
                })
            }
            else -> block(true)
        }
    }

    /**
     * Non-empty input goes through the full sphere and community chain; an empty term fails at
     * once without a request.
     */
    fun searchByCodeOrEmail(codeOrEmail: CharSequence?): LiveData<Resource<Any, LoginError>> {
        val data: MutableLiveData<Resource<Any, LoginError>> = MediatorLiveData()
        if (codeOrEmail?.isEmpty() != true) {
            val c = communityRepository.searchSpheres(codeOrEmail.toString())
            return chainSphereLookup(c)
        }
        else {
            // flag error message
            data.value = Resource.failure(LoginError(app.getString(R.string.login_email_or_code_invalid), null))
            // The failure is set with value rather than postValue, so it is already present when
            // the caller starts observing; this branch has to run on the main thread.
            return data
        }
    }

    /**
     * Validates the code with isValidInput before searching, then rewrites a
     * "search_term_not_found" failure into a code-specific message; other results pass through
     * unchanged.
     */
    fun searchCommunityByCode(code: CharSequence?): LiveData<Resource<Any, LoginError>> {
        val b = MediatorLiveData<Resource<Any, LoginError>>()
        if (!code.isValidInput())
            b.value = Resource.Failure(LoginError(app.getString(R.string.login_community_code_invalid)))
        else {
            // Only the first result of the inner search is forwarded, because the source is
            // removed as soon as it emits.
            val data = searchByCodeOrEmail(code)
            b.addSource(data) {
                b.removeSource(data)
                when(it) {
                    is Resource.Success -> {
                        b.postValue(it)
                    }
                    is Resource.Failure -> {
                        if (it.error.matchesReason("search_term_not_found"))
                            b.postValue(Resource.failure(LoginError(app.getString(R.string.em_login_community_not_found_by_code))))
                        else
                            b.postValue(it)
                    }
                }
            }
        }
        return b
    }

    /**
     * Follows the same flow as searchCommunityByCode, with email-specific messages for invalid
     * input and for a term that finds no community.
     */
    fun searchCommunityByEmail(email: CharSequence?): LiveData<Resource<Any, LoginError>> {
        val b = MediatorLiveData<Resource<Any, LoginError>>()
        if (!email.isValidInput())
            b.value = Resource.Failure(LoginError(app.getString(R.string.message_enter_valid_email_address)))
        else {
            val data = searchByCodeOrEmail(email)
            b.addSource(data) {
                b.removeSource(data)
                when(it) {
                    is Resource.Success -> {
                        b.postValue(it)
                    }
                    is Resource.Failure -> {
                        if (it.error.matchesReason("search_term_not_found"))
                            b.postValue(Resource.failure(LoginError(app.getString(R.string.em_login_community_not_found_by_email))))
                        else
                            b.postValue(it)
                    }
                }
            }
        }
        return b
    }

    /**
     * Looks a sphere up by id and runs the same save-and-load chain as the text searches.
     */
    fun searchCommunityBySphere(sphereId: Long) =
            chainSphereLookup(communityRepository.loadSphereById(sphereId))

    /**
     * No input check is made here; the term goes straight to searchSpheres.
     */
    fun searchCommunity(searchTerm: String): LiveData<Resource<Any, LoginError>> {
        val c = communityRepository.searchSpheres(searchTerm)
        return chainSphereLookup(c)
    }

    /**
     * First shows the cached square logo from disk, if the file exists and decodes to a bitmap;
     * the view may then be given a URL below.
     */
    fun loadLogo(logoView: LogoView) {
        val squareLogoUrl = DsApiPersister.getSquareLogoUrl(app)
        if (!squareLogoUrl.isNullOrEmpty()) {
            val file = DsApiPersister.getLogoFile(app, squareLogoUrl)
            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.path)
                if (bitmap != null) {
                    logoView.logoDrawable = BitmapDrawable(app.resources, bitmap)
                }
            }
        }
        // With a retryable login result, only the disk copy is used; otherwise a non-empty URL
        // from communityRepository is also assigned to the view.
        if (!isLoginResultRetryable()) {
            val url = logoUrl
            if (!url.isNullOrEmpty()) {
                logoView.logoUrl = url
            }
        }
    }

    /**
     * Uses the same page rule as communityObserver.
     */
    fun showStartPage() {
        if (isSignUpAvailable()) {
            showPage(LoginPage.SignInEmail)
        } else {
            showPage(LoginPage.Welcome)
        }
    }

    fun showPage(loginPage: LoginPage) {
        mutableLoginPage.postValue(SingleEvent(loginPage))
    }

    /**
     * Wraps an UnknownHostException in an otherwise empty response, so error handling treats it
     * like a failed host lookup.
     */
    fun postConnectionError() {
        mutableErrors.postValue(SingleEvent(LoginError(null, DsApiResponse<Any>(exception = UnknownHostException()))))
    }

    fun loadCommunityInfo() {
        communityInfo = DsApiPersister.loadCommunityInfo(app)
    }

    fun clearCommunityInfo() {
        communityInfo = null
    }

    /**
     * Never null. When nothing is loaded, each read returns a new default CommunityInfo, so values
     * set on it are not kept.
     */
    val loginCommunityInfo: DsApiPersister.CommunityInfo
        get() = communityInfo ?: DsApiPersister.CommunityInfo()

    val savedIdentifier get() = loginCommunityInfo.identifier

    /**
     * The saved login method, or null when none is saved or it is not a known value.
     */
    val loginMethod: LoginRepository.LoginMode?
        get() {
            // valueOf matches constant names exactly, case included. A non-matching saved string
            // throws, the exception is swallowed, and null is returned.
            var method: LoginRepository.LoginMode? = null
            if (!loginCommunityInfo.loginMethod.isNullOrEmpty()) {
                try {
                    method = LoginRepository.LoginMode.valueOf(loginCommunityInfo.loginMethod!!)
                } catch (e: Exception) {
                }
            }
            return method
        }

    /**
     * The community name in the current settings wins; the saved login info is only a fallback.
     */
    val communityName: String?
        get() = DsApiSettings.getInstance().communityInfo.name ?: loginCommunityInfo.communityName

    /**
     * Read from the extras on each access; null when the Email extra is absent.
     */
    val email: String?
        get() = extras.getString("com.garlevio.android.voicestorm.Email", null)

    val hasValidCommunitySet get() = communityRepository.isLoginAvailable

    /**
     * With E for email sign-on and U for username sign-on: both gives hasEmailAndUsername, E alone
     * gives isEmailOnly, U alone gives isUsernameOnly, and any of these gives hasEmailOrUsername.
     */
    val hasEmailAndUsername get() = communityRepository.isEmailSignOnEnabled && communityRepository.isUsernameSignOnEnabled

    val isEmailOnly get() = communityRepository.isEmailSignOnEnabled && !communityRepository.isUsernameSignOnEnabled

    val hasEmailOrUsername get() = communityRepository.isEmailSignOnEnabled || communityRepository.isUsernameSignOnEnabled

    val isUsernameOnly get() = !communityRepository.isEmailSignOnEnabled && communityRepository.isUsernameSignOnEnabled

    /**
     * True only when SSO is enabled together with email or username sign-on.
     */
    val hasSsoAndCredentials get() = communityRepository.isSsoEnabled &&
            (communityRepository.isEmailSignOnEnabled || communityRepository.isUsernameSignOnEnabled)

    val isSsoEnabled get() = communityRepository.isSsoEnabled

    /**
     * True when SSO is enabled and neither email nor username sign-on is.
     */
    val isSsoOnly get() = !hasSsoAndCredentials && communityRepository.isSsoEnabled

    /**
     * Both options give MultipleDisambiguator, one gives CreateAccount, and none gives Default,
     * whether SSO is enabled or not.
     */
    val loginMode: LoginStep
        get() = if (hasEmailAndUsername) LoginStep.MultipleDisambiguator
                else if (hasEmailOrUsername) LoginStep.CreateAccount
                else LoginStep.Default

    fun isEmailAddress(email: CharSequence?) = DimensionUtils.isEmail(email)

    /**
     * Uses the community's own label for the identifier, or the default hint when it provides
     * none; the two properties below follow the same rule.
     */
    val signInIdentifier: String
        get() = communityRepository.mobileSignInIdentifier ?: app.getString(R.string.login_default_email_hint)

    val usernameIdentifier: String
        get() = communityRepository.mobileSignInUsernameIdentifier ?: app.getString(R.string.login_default_username_hint)

    val ssoIdentifier: String
        get() = communityRepository.mobileSignInSsoIdentifier ?: app.getString(R.string.login_default_sso_hint)

    val mobileSignInErrorIncorrect get() = communityRepository.mobileSignInErrorIncorrect

    val mobileSignInErrorSuspended get() = communityRepository.mobileSignInErrorSuspended

    /**
     * With a valid community, the button names the enabled options and falls back to email text
     * when only email or neither is enabled. Without one, the saved identifier decides, giving
     * email text when it passes isEmail.
     */
    val signInMethodButtonText: String
        get() = if (hasValidCommunitySet) {
            if (isUsernameOnly) {
                app.getString(R.string.login_choose_method_username_button_text, usernameIdentifier)
            } else if (hasEmailAndUsername) {
                app.getString(R.string.login_choose_method_username_or_email_button_text, signInIdentifier, usernameIdentifier)
            } else {
                app.getString(R.string.login_choose_method_email_button_text, signInIdentifier)
            }
        } else if (DimensionUtils.isEmail(loginCommunityInfo.identifier)) {
            app.getString(R.string.login_choose_method_email_button_text, signInIdentifier)
        } else {
            app.getString(R.string.login_choose_method_username_or_email_button_text, usernameIdentifier, signInIdentifier)
        }

    /**
     * Email-only communities and those with neither option both get the email hint.
     */
    val signInHint: String
        get() = if (isUsernameOnly) {
            app.getString(R.string.login_hint_username, usernameIdentifier)
        } else if (hasEmailAndUsername) {
            app.getString(R.string.login_hint_username_or_email, signInIdentifier, usernameIdentifier)
        } else {
            app.getString(R.string.login_community_email_hint, signInIdentifier)
        }

    /**
     * Only an email-only community gets the email icon; every other combination uses the user
     * icon.
     */
    val loginIcon: Drawable?
        get() = if (isEmailOnly) ContextCompat.getDrawable(app, R.drawable.ic_email)
                else ContextCompat.getDrawable(app, R.drawable.ic_user_new)

    /**
     * Communities with both options use the loginSelectRecover destination; all others go straight
     * to loginPasswordRecover.
     */
    val passwordRecoverId get() = if (hasEmailAndUsername) R.id.loginSelectRecover else R.id.loginPasswordRecover

    /**
     * Uses the same three-way choice as signInHint.
     */
    val signInError: String
        get() = if (isUsernameOnly) {
            app.getString(R.string.login_sign_in_error_username, usernameIdentifier)
        } else if (hasEmailAndUsername) {
            app.getString(R.string.login_sign_in_error_username_or_email, signInIdentifier, usernameIdentifier)
        } else {
            app.getString(R.string.login_sign_in_error_email, signInIdentifier)
        }
    val passwordError get() = app.getString(R.string.login_sign_in_error_password)
    val recoveryEmailError get() = app.getString(R.string.login_recovery_error_email)
    val forgotPasswordText get() = app.getString(R.string.login_sign_in_forgot_password)
    val recoverPasswordDescription get() = app.getString(R.string.login_description_recover_password)
    val defaultEmailHint get() = app.getString(R.string.login_default_email_hint)
    val recoverPasswordTitle get() = app.getString(R.string.login_title_recover_password)
    val welcomeBanner get() = app.getString(R.string.login_community_welcome_banner, communityName)
}
