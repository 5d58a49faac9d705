/*
 * Shows the screen where the user chooses how to log in. It decides which sign-in buttons to show
 * and what they say, using the shared login view model. It also wires each button, the
 * registration link, the public feed link and the back arrow to the login activity's navigation.
 * The view model belongs to the activity, so state such as loginResult lasts while the user moves
 * between login screens. Network errors arrive as one-time events, and the retry check in onResume
 * also shows the same no-internet snackbar; a per-instance flag limits that snackbar to one
 * showing.
 */
package com.garlevio.android.voicestorm.login

import com.garlevio.android.voicestorm.login.LoginFragmentUtilsKt.getLoginViewModelFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.databinding.FragmentLoginChooseMethodBinding
import com.garlevio.dscore.ui.components.PrimaryButton
import com.garlevio.dscore.ui.components.showSnackbar
import com.garlevio.dsapi.session.DsApiSettings
import extensions.show

/**
 * Экран выбора способа авторизации
 */
open class LoginChooseMethodFragment : ActivityFragment() {

    lateinit var binding: FragmentLoginChooseMethodBinding
    /**
     * This is the activity-scoped LoginViewModel2 instance, so other fragments of the same
     * activity that request it this way get the same object; its factory comes from
     * provideViewModelFactory, which is open so a subclass can override it.
     */
    val viewModel: LoginViewModel2 by activityViewModels { provideViewModelFactory() }
    /**
     * Set to true once the no-internet snackbar has been requested, even if no view existed to
     * show it; onCreate clears it again.
     */
    private var snackbarShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginActivity?.setScreenshotProtection(DsApiSettings.getInstance().isScreenshotProtectionEnabled)

        snackbarShown = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentLoginChooseMethodBinding.inflate(inflater, container, false)

        // This changes the whole activity window, so the white status bar stays after this screen
        // is left unless another screen changes it.
        requireActivity().window.statusBarColor = Color.WHITE

        // The observer is tied to the view's lifecycle, so a recreated view registers again; only
        // events whose content is still unhandled reach handleError.
        viewModel.errors.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { error -> handleError(error) }
        }

        binding.loginChooseMethodBack.setOnClickListener {
            loginActivity?.onBackPressed()
        }

        binding.loginChooseMethodTitle.text = viewModel.welcomeBanner

        viewModel.loadLogo(binding.loginChooseMethodLogo)

        // With a valid community that has both SSO and credentials, SSO goes on top and
        // email/username below. Otherwise the lower button is hidden, and the top one gets SSO or
        // email/username, or is left untouched if neither applies. Without a valid community, the
        // top button uses loginMethod, or SSO when that is null, and the lower button is shown but
        // not set up here.
        if (viewModel.hasValidCommunitySet) {
            if (viewModel.hasSsoAndCredentials) {
                setupButton(binding.loginPrimaryButton, LoginRepository.LoginMode.Sso)
                setupButton(
                    binding.loginSecondaryButton,
                    LoginRepository.LoginMode.EmailOrUserName
                )
            } else {
                binding.loginSecondaryButton.show(false)
                if (viewModel.isSsoOnly) {
                    setupButton(binding.loginPrimaryButton, LoginRepository.LoginMode.Sso)
                } else if (viewModel.hasEmailOrUsername) {
                    setupButton(
                        binding.loginPrimaryButton,
                        LoginRepository.LoginMode.EmailOrUserName
                    )
                }
            }
        } else {
            setupButton(
                binding.loginPrimaryButton,
                viewModel.loginMethod ?: LoginRepository.LoginMode.Sso
            )
            binding.loginSecondaryButton.show(true)
        }

        // Show button for new user registration
        binding.loginRegisterNew.show(viewModel.isRegistrationOpen())

        //Registration.
        binding.loginRegisterNew.setOnClickListener {
            loginActivity?.navigateToWebRegistration(viewModel.loginMode)
        }

        // Where the community allows it, its public feed can be read without signing in.
        binding.loginPublicFeed.show(DsApiSettings.getInstance().communitySettings.allowAnonymousNewsFeedAccess)
        binding.loginPublicFeed.setOnClickListener {
            ActivityNavigator.navigate(requireActivity(), ActivityNavigator.Destination.PublicFeed, BundleBuilder.create()
                .putLong("com.garlevio.android.voicestorm.SphereId", DsApiSettings.getInstance().sphereId).build())
        }

        // The footer is shown only when the community is a custom one.
        binding.footer.root.show(viewModel.hasCustomCommunity)

        return binding.root
    }

    /**
     * Sets the label and click action of a button for one login mode; any mode other than SSO and
     * email/username leaves the button unchanged.
     */
    private fun setupButton(button: PrimaryButton, forMethod: LoginRepository.LoginMode) {
        when (forMethod) {
            LoginRepository.LoginMode.Sso -> {
                button.text = getString(R.string.login_choose_method_sso, viewModel.ssoIdentifier)
                button.setOnClickListener {
                    // Navigation to SSO sign-in waits for ensureSphere to report success; on
                    // failure the click does nothing more here.
                    viewModel.ensureSphere { success: Boolean ->
                        if (success) loginActivity?.navigateToWebRegistration(LoginStep.SsoSignIn)
                    }
                }
            }
            LoginRepository.LoginMode.EmailOrUserName -> {
                button.text = viewModel.signInMethodButtonText
                button.setOnClickListener {
                    loginActivity?.navigateTo(R.id.loginSignIn)
                }
            }
            else -> {}
        }
    }

    open fun provideViewModelFactory(): LoginViewModelFactory = getLoginViewModelFactory()

    private fun handleError(dsError: LoginError) {
        // Only network errors are handled; any other error is dropped without feedback.
        when {
            dsError.isNetworkError -> {
                viewModel.loginResult = -10
                showNoInternetSnackbar()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.isLoginResultRetryable()) {
            // In case of no Internet issue, allow showing the no Internet message the first time
            // the fragment is presented:
            showNoInternetSnackbar()
        }
    }

    private fun showNoInternetSnackbar() {
        if (!snackbarShown) {
            snackbarShown = true
            // With no view the snackbar is skipped, but the flag is already set, so later attempts
            // are blocked too.
            view?.showSnackbar {
                show {
                    it.setMessage(getString(R.string.login_snackbar_no_internet_connection))
                }
            }
        }
    }
}
