/*
 * Runs the sign-in flow on a navigation graph that is inflated at runtime, with a start
 * destination picked per case. onCreate builds the view model factory, observes page events and
 * progress events, and then picks a start. That start is a biometric check, a community search by
 * sphere or custom community, or the view model's start page. Search results go through
 * handleFindResult, which turns them into page events. The page observer turns each event into
 * graph resets and navigations, ending in navigateToHome once the member is authenticated.
 */
package com.garlevio.android.voicestorm.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.android.voicestorm.Resource
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.activity.CallbackKeep
import com.garlevio.android.voicestorm.activity.DarkThemeActivity
import com.garlevio.android.voicestorm.analytics.EventBus
import com.garlevio.android.voicestorm.analytics.PerformanceLoginDialogShown
import com.garlevio.android.voicestorm.biometric.BiometricActivity
import com.garlevio.android.voicestorm.biometric.BiometricHelper
import com.garlevio.android.voicestorm.databinding.ActivityLoginBinding
import com.garlevio.android.voicestorm.login.LoginFragmentUtilsKt.isGraphSet
import com.garlevio.android.voicestorm.login.LoginFragmentUtilsKt.loginViewModelFactory
import com.garlevio.android.voicestorm.login.LoginViewModel2.LoginPage
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.util.LanguageUtils
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.helper.DsApiHelper
import common.core.log.util.toLogString
import java.util.Locale

class LoginActivity : DarkThemeActivity() {

    /**
     * Created on first access through loginViewModelFactory, so the factory must be assigned
     * before this property is first read; onCreate assigns it before its first use.
     */
    val viewModel: LoginViewModel2 by viewModels { loginViewModelFactory }

    /**
     * Looks the host fragment up on every read, so it only works once setContentView has placed
     * fragment_container. The cast fails if that view holds anything other than a NavHostFragment.
     */
    private val navController2: NavController
        get() {
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
            return navHostFragment.navController
        }

    @Suppress("UNUSED_PARAMETER")
    @CallbackKeep
    private fun onKeyboardWarning(branchId: Int) {
        // Only branch 1 acts; any other branch id is ignored.
        if (branchId == 1) {
            openInputMethodSettings()
        }
    }

    private fun hasSphereInCache(sphereId: Long): Boolean {
        // A sphere counts as cached when the settings singleton returns a non-null sphere for the
        // id.
        return DsApiSettings.getInstance().getSphere(sphereId) != null
    }

    private fun isCurrentOnFindScreen(): Boolean {
        // Yields false when there is no current destination, otherwise true for either of the two
        // find screens.
        val currentDest = navController2.currentDestination
        return currentDest != null && currentDest.id == R.id.loginFindByCode ||
                currentDest != null && currentDest.id == R.id.loginFindByEmail
    }

    private fun openInputMethodSettings() {
        // Some devices have no activity for the input method settings action, so the general
        // settings screen is opened instead.
        try {
            startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    private fun navigateToCompleteRegistration(emailOrUserName: CharSequence?) {
        // The value goes under the Email key when DimensionUtils.isEmail accepts it and under the
        // UserName key otherwise, never under both.
        val args = BundleBuilder.create()
        if (DimensionUtils.isEmail(emailOrUserName)) {
            args.putCharSequence("com.garlevio.android.voicestorm.Email", emailOrUserName)
        } else {
            args.putCharSequence("com.garlevio.android.voicestorm.UserName", emailOrUserName)
        }
        navigateTo(R.id.loginCompleteRegistration, args.build())
    }

    private fun isAtStartDestination(): Boolean {
        // Yields false when no graph has been set or there is no current destination yet.
        if (isGraphSet(navController2)) {
            val graph = navController2.graph
            val startDestId = graph.startDestination
            val currentDest = navController2.currentDestination
            if (null != currentDest && startDestId == currentDest.id) {
                return true
            }
        }
        return false
    }

    fun setScreenshotProtection(enable: Boolean) {
        loginLogger.info { "setScreenshotProtection: ${if (enable) "enabled" else "disabled"}" }
        // FLAG_SECURE is passed as the mask, so passing 0 clears only that flag and leaves the
        // other window flags as they were.
        window.setFlags(if (enable) WindowManager.LayoutParams.FLAG_SECURE else 0, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * fromInvite defaults from verificationCode, because default arguments are evaluated in order.
     * For example, null or "  " gives false, and "123" gives true unless the caller overrides it.
     */
    fun navigateToWebRegistration(
        webRegFlowMode: LoginStep,
        email: String? = null,
        userName: String? = null,
        verificationCode: String? = null,
        fromInvite: Boolean = !verificationCode.isNullOrBlank(),
    ) {
        val currDestId: Int? = navController2.currentDestination?.id
        // From sign-in or choose-method it uses the graph's action ids; from any other screen it
        // navigates to the web destination id directly.
        val destId = when (currDestId) {
            R.id.loginSignIn -> R.id.action_loginSignIn_to_loginWeb
            R.id.loginChooseMethod -> R.id.action_loginChooseMethod_to_loginWeb
            else -> R.id.loginWeb
        }
        // All five arguments are always put, even when null, so the destination receives every
        // key.
        val args = BundleBuilder.create("com.garlevio.android.voicestorm.WebRegFlowMode", webRegFlowMode.name)
        args.putString("com.garlevio.android.voicestorm.verificationCode", verificationCode)
        args.putBoolean("com.garlevio.android.voicestorm.FromInvite", fromInvite)
        args.putString("com.garlevio.android.voicestorm.UserName", userName)
        args.putString("com.garlevio.android.voicestorm.Email", email)
        navigateTo(destId, args.build())
    }

    /**
     * Only Success and Failure are acted on; a null result or any other Resource leaves the page
     * unchanged.
     */
    private fun handleFindResult(result: Resource<*, *>?) {
        if (result is Resource.Success<*>) {
            // Falls back when no login method is known: Sso when registration is open, otherwise
            // EmailOrUserName.
            val accountType = viewModel.loginMethod
                ?: if (viewModel.isRegistrationOpen())
                    LoginRepository.LoginMode.Sso
                else
                    LoginRepository.LoginMode.EmailOrUserName
            // With loginMethod null, registration open and no custom community, accountType is Sso
            // and neither Welcome rule applies, so the page is CreateAccount. A custom community
            // gives Welcome unless loginResult is -5.
            val page: LoginPage = when {
                viewModel.hasSsoAndCredentials && accountType == LoginRepository.LoginMode.Sso &&
                        CurrentUser.getInstance().isExpiryDatePassed && viewModel.loginResult != -5 -> LoginPage.Welcome
                viewModel.hasCustomCommunity && viewModel.loginResult != -5 -> LoginPage.Welcome
                else -> {
                    when (accountType) {
                        LoginRepository.LoginMode.EmailOrUserName -> LoginPage.CommunityCode
                        LoginRepository.LoginMode.Sso -> LoginPage.CreateAccount
                    }
                }
            }
            viewModel.showPage(page)
        } else if (result is Resource.Failure<*>) {
            val error = result.error as LoginError
            // A network error returns to Welcome. Any other error asks for a community again, via
            // the same page event the onCreate observer handles.
            val page = if (error.isNetworkError()) LoginPage.Welcome else LoginPage.CommunityPrompt
            viewModel.mutableLoginPage.postValue(SingleEvent(page))
        }
    }

    /**
     * Inflate the login navigation graph programmatically with the given start destination
     */
    fun showGraph(redId: Int) {
        // Setting a new graph replaces the current one and its back stack, so every call restarts
        // the flow at redId.
        val graph = navController2.navInflater.inflate(R.xml.login_nav_graph)
        graph.startDestination = redId
        navController2.graph = graph
    }

    fun navigateTo(@IdRes resId: Int, args: Bundle? = null) {
        // NavController throws if resId cannot be reached from the current destination, so callers
        // use ids valid from where the flow stands.
        navController2.navigate(resId, args)
    }

    @Suppress("UNUSED_PARAMETER", "MemberVisibilityCanBePrivate")
    fun popBackStackTo(@IdRes destId: Int? = null, inclusive: Boolean = false): Boolean {
        // Returns whether anything was popped. Without destId, only the top entry goes.
        return if (null != destId) navController2.popBackStack(destId, inclusive) else navController2.popBackStack()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun showProgress(show: Boolean = true, message: String? = null) {
        loginLogger.debug { "showProgress($show, $message)" }
        // Swaps the fragment container with the loading view. The footer is recomputed on every
        // call, whatever the value of show.
        if (show) {
            binding.fragmentContainer.visibility = View.GONE
            binding.loadingContainer.visibility = View.VISIBLE
            binding.loadingIndicator.show()
            binding.message.text = message
        } else {
            binding.fragmentContainer.visibility = View.VISIBLE
            binding.loadingContainer.visibility = View.GONE
            binding.loadingIndicator.hide()
            binding.message.text = null
        }
        binding.includeLoginFooter.root.visibility = if (viewModel.hasCustomCommunity) View.GONE else View.VISIBLE
    }

    override fun initLocale() {
        setLocale(LanguageUtils.getOverrideLocale() ?: Locale.getDefault())
    }

    fun resetLoginState() {
        viewModel.postConnectionError()
    }

    fun navigateToHome() {
        // NEW_TASK with CLEAR_TASK makes the main screen the only task content once this activity
        // finishes.
        val intent = ActivityNavigator.createIntent(this, ActivityNavigator.Destination.Main, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // fillIn copies action and data from the saved intent and merges its extras. The HomeUp
        // extra is therefore removed from the view model's intent first, so it does not reach the
        // main screen.
        viewModel.mainIntent?.let { mainIntent ->
            mainIntent.removeExtra("com.garlevio.android.voicestorm.HomeUpActivity")
            intent.fillIn(mainIntent, Intent.FILL_IN_ACTION or Intent.FILL_IN_DATA)
        }
        viewModel.postId?.let {
            intent.putExtra("com.garlevio.android.voicestorm.PostId", it)
        }
        startActivity(intent)
        finish()
        // Replaces the default close animation with a fade out, right after finish.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onBackPressed() {
        // Without a graph the default back handling applies. At the start destination it leaves
        // the activity unless launched as a home-up intent, in which case it navigates up like any
        // other screen.
        if (!isGraphSet(navController2)) {
            super.onBackPressed()
        } else {
            if (isAtStartDestination()) {
                hideKeyboard(currentFocus)
                if (!ActivityNavigator.isHomeUpIntent(this, intent)) {
                    super.onBackPressed()
                    return
                }
            }
            navController2.navigateUp()
        }
    }

    /**
     * Set in onCreate after the observers are registered. LiveData only delivers once the activity
     * has started, so the observers see it initialised.
     */
    lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When lifecycleHelper reports saved state, setup stops here: no binding, no observers and
        // no start page.
        if (lifecycleHelper.isStateSaved) {
            return
        }
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val app = application as VoiceStormApp
        // Intent extras become the factory's arguments, with an empty Bundle when the intent has
        // none.
        loginViewModelFactory = LoginViewModelFactory(app, intent.extras ?: Bundle(), LoginViewModel.sharedInstance, LoginRepository.getInstance())

        viewModel.mutableLoginPage.observe(this, {
            // Each SingleEvent yields its page only once; a null here means the event was already
            // handled.
            val loginPage = it.contentIfNotHandled
            if (null != loginPage) {
                loginLogger.debug { "liveShowPage: loginPage: $loginPage" }
                when (loginPage) {
                    LoginPage.CreateAccount -> {
                        showGraph(R.id.loginChooseMethod)
                        // The entered value goes in as the email when it looks like one, otherwise
                        // as the user name.
                        navigateToWebRegistration(
                            LoginStep.SsoSignIn,
                            if (DimensionUtils.isEmail(viewModel.email)) viewModel.email else null,
                            if (!DimensionUtils.isEmail(viewModel.email)) viewModel.email else null
                        )
                    }
                    LoginPage.Welcome -> {
                        // On a find screen the flow just moves forward. Elsewhere the graph is
                        // rebuilt; without a custom community it starts at find-by-code with
                        // choose-method pushed on top, so back returns to the code screen.
                        if (isCurrentOnFindScreen()) {
                            navigateTo(R.id.loginChooseMethod)
                        } else {
                            if (viewModel.hasCustomCommunity) {
                                showGraph(R.id.loginChooseMethod)
                            } else {
                                showGraph(R.id.loginFindByCode)
                                navigateTo(R.id.loginChooseMethod)
                            }
                            // Both checks can pass, which pushes two web registration screens, the
                            // invite one on top.
                            if (viewModel.shouldCreateAccount) {
                                navigateToWebRegistration(viewModel.loginMode)
                            }
                            if (viewModel.isFromInvite) {
                                navigateToWebRegistration(viewModel.loginMode, viewModel.email, null, viewModel.verificationCode, true)
                            }
                        }
                    }
                    LoginPage.CommunityCode -> {
                        when {
                            // Rebuilds the same base stack as Welcome and then pushes sign-in, so
                            // back leads to choose-method.
                            isCurrentOnFindScreen() -> navigateTo(R.id.loginSignIn)
                            else -> {
                                if (viewModel.hasCustomCommunity) {
                                    showGraph(R.id.loginChooseMethod)
                                } else {
                                    showGraph(R.id.loginFindByCode)
                                    navigateTo(R.id.loginChooseMethod)
                                }
                                navigateTo(R.id.loginSignIn)
                                if (viewModel.isFromInvite) {
                                    navigateToWebRegistration(viewModel.loginMode, viewModel.email, null, viewModel.verificationCode, true)
                                }
                            }
                        }
                    }
                    is LoginPage.CompleteRegistration -> {
                        navigateToCompleteRegistration(loginPage.emailOrUsername)
                    }
                    LoginPage.CommunityPrompt -> {
                        showGraph(R.id.loginFindByCode)
                    }
                    LoginPage.RecoverySent -> {
                        navigateTo(R.id.loginRecoverSent)
                    }
                    LoginPage.Authenticated -> {
                        // Theme colors are applied before the main screen opens, and the biometric
                        // key is made only when biometricHelper returns a helper.
                        applyThemeColors()
                        // A password sign-in makes the key that later starts confirm with biometric
                        // sign-in.
                        biometricHelper(this)?.generateKey()
                        navigateToHome()
                    }
                    LoginPage.SignInEmail -> {
                    }
                    LoginPage.Idle,
                    LoginPage.Reset, -> {
                        // Do nothing for these
                    }
                }
            }
        })

        viewModel.progress.observe(this, { progressVisible ->
            progressVisible.contentIfNotHandled?.let {
                // LiveData calls back on the main thread, so runOnUiThread runs the update at
                // once.
                runOnUiThread { showProgress(it.show, it.message) }
            }
        })

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listener only logs each destination change.
        navController2.addOnDestinationChangedListener(DestinationChangeListener)
        viewModel.loadCommunityInfo()
        // Start-up routing runs only on a fresh start, not when the activity is recreated with
        // saved state.
        if (null == savedInstanceState) {
            // A start that resumed the saved session (VoiceStormApp.onStartup) confirms it with
            // biometric sign-in first; this sign-in stays behind it.
            if (viewModel.loginResult == DsApiHelper.STATUS_SIGNED_IN) {
                // The sign-in flow below still runs; the result comes back in onActivityResult
                // under REQUEST_BIOMETRIC.
                startActivityForResult(Intent(this, BiometricActivity::class.java), REQUEST_BIOMETRIC)
            }
            // For example, sphereId 42 that is cached, with loginResult other than -5, posts
            // Welcome at once. Otherwise a search runs behind the progress view.
            if (0 < viewModel.sphereId) {
                loginLogger.debug {
                    "sphere ID: " + viewModel.sphereId +
                            ", loginResult: " + viewModel.loginResult?.let { DsApiHelper.loginResultName(it) }.toLogString()
                }
                if (hasSphereInCache(viewModel.sphereId) && viewModel.loginResult != -5) {
                    loginLogger.debug { "sphere exists in cache" }
                    viewModel.mutableLoginPage.postValue(SingleEvent(LoginPage.Welcome))
                } else {
                    loginLogger.debug { "sphere does not exist in cache" }
                    showProgress(true, getString(R.string.login_finding_community))
                    val liveSearchResult = viewModel.searchCommunityBySphere(viewModel.sphereId)
                    liveSearchResult.observe(this, { result ->
                        liveSearchResult.removeObservers(this)
                        showProgress(false, null)
                        handleFindResult(result)
                    })
                }
            } else {
                // Without a sphere, a custom community is searched the same way; otherwise the
                // graph starts at the view model's start page.
                if (viewModel.hasCustomCommunity) {
                    showProgress(true, getString(R.string.login_finding_community))
                    val liveSearchResult = viewModel.searchCommunity(viewModel.customCommunity)
                    liveSearchResult.observe(this, { result ->
                        liveSearchResult.removeObservers(this)
                        showProgress(false, null)
                        handleFindResult(result)
                    })
                } else {
                    showGraph(viewModel.startPage)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Returning false for home leaves the Up button unhandled here and skips the super call.
        return if (itemId == android.R.id.home) {
            // Don't handle the home button (Up button)
            false
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Dispatched on every resume, including returns from other screens.
        EventBus.INSTANCE.dispatchEvent(PerformanceLoginDialogShown())
    }

    /**
     * Result codes other than OK and CANCELED, such as RESULT_FIRST_USER, change nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Confirmed: home. A cancel leaves the member at sign-in, no longer signed in
        // (RESULT_FIRST_USER: the biometric screen has opened the accounts itself).
        if (requestCode == REQUEST_BIOMETRIC && resultCode == RESULT_OK) {
            navigateToHome()
        } else if (requestCode == REQUEST_BIOMETRIC && resultCode == RESULT_CANCELED) {
            CurrentUser.getInstance().reset()
        }
    }

    /**
     * biometricHelper also requires Android 10 (API level Q) or newer; on older versions it always
     * returns null.
     */
    companion object {
        /**
         * Matched in onActivityResult to tell the biometric screen's result apart from other
         * results.
         */
        private const val REQUEST_BIOMETRIC = 4304

        /**
         * The biometric key, where the community enables biometric sign-in and the device can use
         * it (a secure lock screen and an enrolled biometric); null otherwise.
         */
        @JvmStatic
        fun biometricHelper(context: Context): BiometricHelper? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                DsApiSettings.getInstance().communitySettings.enableBiometricAuthentication
            ) BiometricHelper.getOrCreate(context).takeIf { it.canUseBiometric() } else null
    }

    /**
     * A single stateless object, so the same instance can be registered with the controller
     * without holding on to the activity.
     */
    private object DestinationChangeListener : NavController.OnDestinationChangedListener {

        override fun onDestinationChanged(navController: NavController, navDestination: NavDestination, bundle: Bundle?) {
            loginLogger.debug { "onDestinationChanged: navController: $navController, navDestination: $navDestination, bundle: $bundle" }
        }
    }

}
